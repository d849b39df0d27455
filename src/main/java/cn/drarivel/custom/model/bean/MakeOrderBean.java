/*
 * Extends BaseBean with a data field holding one order record. ID, customization ID, price,
 * remark, state and creation time are typed fields, while timelines, money, Ctrs, address and
 * design are kept as untyped Objects. Every field is private behind a getter and setter that store
 * and return it unchanged.
 */
package cn.drarivel.custom.model.bean;

public class MakeOrderBean  extends  BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int ID;
        private int CustomizationID;
        /**
         * Double price, as in DesignInfoBean's CustomBean.
         */
        private double Price;
        private String Remark;
        /**
         * Plain int with no mapping to named states in this class; 0 when never set.
         */
        private int State;
        private String CreatedAt;
        /**
         * These five are typed as Object, so each holds whatever value was assigned, and callers
         * must check the runtime type, for example with instanceof, before using it.
         */
        private Object Timelines;
        private Object Money;
        private Object Ctrs;
        private Object Addr;
        private Object Design;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCustomizationID() {
            return CustomizationID;
        }

        public void setCustomizationID(int CustomizationID) {
            this.CustomizationID = CustomizationID;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }

        public void setCreatedAt(String CreatedAt) {
            this.CreatedAt = CreatedAt;
        }

        /**
         * Returns the raw Object with no cast; null if never set.
         */
        public Object getTimelines() {
            return Timelines;
        }

        public void setTimelines(Object Timelines) {
            this.Timelines = Timelines;
        }

        public Object getMoney() {
            return Money;
        }

        public void setMoney(Object Money) {
            this.Money = Money;
        }

        public Object getCtrs() {
            return Ctrs;
        }

        public void setCtrs(Object Ctrs) {
            this.Ctrs = Ctrs;
        }

        public Object getAddr() {
            return Addr;
        }

        public void setAddr(Object Addr) {
            this.Addr = Addr;
        }

        public Object getDesign() {
            return Design;
        }

        public void setDesign(Object Design) {
            this.Design = Design;
        }
    }
}
