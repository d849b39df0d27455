package cn.drarivel.custom.model.bean;

/**
 * Response holding the code the server gave a saved design.
 */
public class SaveDesignBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Code;

        public String getCode() {
            return Code;
        }
    }
}
