package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * Designs of one zone. Each row has the fields of HotListBean.DataBean.DesignsBean.
 */
public class ZoneListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends HotListBean.DataBean.DesignsBean {
    }
}
