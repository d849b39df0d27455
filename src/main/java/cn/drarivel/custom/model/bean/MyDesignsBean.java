package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * The user's own designs. Each row has the fields of HotListBean.DataBean.DesignsBean.
 */
public class MyDesignsBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HotListBean.DataBean.DesignsBean {
    }
}
