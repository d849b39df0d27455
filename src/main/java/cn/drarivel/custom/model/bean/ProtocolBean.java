package cn.drarivel.custom.model.bean;

/**
 * Response whose data is the service protocol itself, as HTML text.
 */
public class ProtocolBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
