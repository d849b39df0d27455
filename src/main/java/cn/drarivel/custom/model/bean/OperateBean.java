/*
 * Response whose data wraps one list of Ctr objects. The class only exposes getters and never
 * checks or computes anything.
 */
package cn.drarivel.custom.model.bean;

import cn.drarivel.custom.model.Ctr;

import java.util.List;

/**
 * Response holding the controls (Ctr) an item offers.
 */
public class OperateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Ctr> Ctrs;

        public List<Ctr> getCtrs() {
            return Ctrs;
        }
    }
}
