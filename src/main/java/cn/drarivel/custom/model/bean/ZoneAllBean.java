package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * Every zone; a row has the fields of ZoneSpanBean.DataBean.ZonesBean.
 */
public class ZoneAllBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ZoneSpanBean.DataBean.ZonesBean {
    }
}
