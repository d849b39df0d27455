package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * Recommended designs. Each row has the fields of HotListBean.DataBean.DesignsBean.
 */
public class RecommendBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HotListBean.DataBean.DesignsBean {
    }
}
