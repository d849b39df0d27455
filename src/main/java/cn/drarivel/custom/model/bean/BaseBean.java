package cn.drarivel.custom.model.bean;

/**
 * Envelope every response shares: code 0 means success, any other code comes with a message.
 */
public class BaseBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
