/*
 * Read-only response for one order. Its data holds the state, creation time, remark and payable
 * price, along with nested parts: an AddressBean address row, a HotListBean design row, a money
 * breakdown and a list of timeline steps. No getter computes anything, so Price is never worked
 * out from MoneyBean here; both are separate fields taken as given.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * One order with its address, design, money lines and timeline.
 */
public class OrderDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int State;
        /**
         * CreatedAt stays raw text here; any parsing or formatting happens in the callers.
         */
        private String CreatedAt;
        private String Remark;
        /**
         * What is to be paid: customization + control + freight - gift.
         */
        private double Price;
        private AddressBean.DataBean Addr;
        private HotListBean.DataBean.DesignsBean Design;
        private MoneyBean Money;
        private List<TimelinesBean> Timelines;

        public int getState() {
            return State;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }

        public String getRemark() {
            return Remark;
        }

        public double getPrice() {
            return Price;
        }

        public AddressBean.DataBean getAddr() {
            return Addr;
        }

        public HotListBean.DataBean.DesignsBean getDesign() {
            return Design;
        }

        public MoneyBean getMoney() {
            return Money;
        }

        public List<TimelinesBean> getTimelines() {
            return Timelines;
        }

        /**
         * The parts behind the payable Price. With customization 100, control 20, freight 10 and
         * gift 10, Price reads 100 + 20 + 10 - 10 = 120.
         */
        public static class MoneyBean {

            private double MoneyCustomization;
            private double MoneyItemCtr;
            private double MoneyTransport;
            /**
             * The gift offsets the freight, so it is the one term subtracted in Price.
             */
            private double MoneyTransportGift;

            public double getMoneyCustomization() {
                return MoneyCustomization;
            }

            public double getMoneyItemCtr() {
                return MoneyItemCtr;
            }

            public double getMoneyTransport() {
                return MoneyTransport;
            }

            public double getMoneyTransportGift() {
                return MoneyTransportGift;
            }
        }

        /**
         * One step of the order: the state it reached and when.
         */
        public static class TimelinesBean {

            /**
             * OrderState holds the state this step reached, as a code like the order's own State.
             */
            private int OrderState;
            private String CreatedAt;

            public int getOrderState() {
                return OrderState;
            }

            public String getCreatedAt() {
                return CreatedAt;
            }
        }
    }
}
