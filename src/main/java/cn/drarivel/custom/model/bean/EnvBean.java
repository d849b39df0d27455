package cn.drarivel.custom.model.bean;

import java.util.List;

/**
 * Shop settings: key cap colours (0xRRGGBB), freight and the gift that offsets it.
 */
public class EnvBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Integer> Colors;
        private double TransportationExpenses;
        private double Gift;

        public List<Integer> getColors() {
            return Colors;
        }

        public double getTransportationExpenses() {
            return TransportationExpenses;
        }

        public double getGift() {
            return Gift;
        }
    }
}
