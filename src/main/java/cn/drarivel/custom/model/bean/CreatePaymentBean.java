package cn.drarivel.custom.model.bean;

/**
 * Response holding the pay URL of a new payment.
 */
public class CreatePaymentBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String PayUrl;

        public String getPayUrl() {
            return PayUrl;
        }
    }
}
