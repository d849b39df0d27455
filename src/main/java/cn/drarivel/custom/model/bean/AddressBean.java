/*
 * Extends BaseBean with a data field holding one address record: phone, name, address, transport
 * type and code, and creation time. Each field has a plain getter and setter with no checks, so
 * unset strings stay null and TransportType stays 0.
 */
package cn.drarivel.custom.model.bean;

public class AddressBean  extends  BaseBean{

    /**
     * Null until setData is called, so callers must check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String Phone;
        private String Name;
        private String Addr;
        private int TransportType;
        private String TransportCode;
        /**
         * Kept as a string; no date parsing happens here.
         */
        private String CreatedAt;

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String Addr) {
            this.Addr = Addr;
        }

        public int getTransportType() {
            return TransportType;
        }

        public void setTransportType(int TransportType) {
            this.TransportType = TransportType;
        }

        public String getTransportCode() {
            return TransportCode;
        }

        public void setTransportCode(String TransportCode) {
            this.TransportCode = TransportCode;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }

        public void setCreatedAt(String CreatedAt) {
            this.CreatedAt = CreatedAt;
        }
    }
}
