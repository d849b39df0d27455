package cn.drarivel.custom.model.bean;

/**
 * Response holding the order a payment is for: its id, amount and creation time.
 */
public class PayInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int ID;
        private double Price;
        private String CreatedAt;

        public int getID() {
            return ID;
        }

        public double getPrice() {
            return Price;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }
    }
}
