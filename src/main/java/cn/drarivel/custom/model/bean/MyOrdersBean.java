/*
 * Response whose data is a list of order rows. Each row gives its ID, state code, price and
 * ordered design, all through getters.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * The user's orders, newest first.
 */
public class MyOrdersBean extends BaseBean {

    /**
     * Nothing here assigns data, so it stays null unless the response fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int ID;
        /**
         * 0 awaiting payment, 1 paid, 2 shipped, 3 received, -1 cancelled, -2 order error.
         */
        private int State;
        private double Price;
        /**
         * Design uses HotListBean's design row type, the same type that the design-list responses
         * extend.
         */
        private HotListBean.DataBean.DesignsBean Design;

        public int getID() {
            return ID;
        }

        public int getState() {
            return State;
        }

        public double getPrice() {
            return Price;
        }

        public HotListBean.DataBean.DesignsBean getDesign() {
            return Design;
        }
    }
}
