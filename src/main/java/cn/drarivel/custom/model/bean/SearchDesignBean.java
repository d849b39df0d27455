package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * Designs that match a search word. Each row has the fields of HotListBean.DataBean.DesignsBean.
 */
public class SearchDesignBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HotListBean.DataBean.DesignsBean {
    }
}
