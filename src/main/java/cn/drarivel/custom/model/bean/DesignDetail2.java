/*
 * Extends BaseBean with a data field holding one design summary: code, image, name, prices, item
 * ID, creation time and the integer list DefautCtrs. Every field is private behind a plain getter
 * and setter that store and return it as is, with no checks.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

public class DesignDetail2 extends  BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String Code;
        private String Image;
        private String Name;
        /**
         * DefaultPrice is an int while CustomPrice is a double, so a fractional default price
         * cannot be held here.
         */
        private int DefaultPrice;
        private double CustomPrice;
        private int ItemID;
        private String CreatedAt;
        private List<Integer> DefautCtrs;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getDefaultPrice() {
            return DefaultPrice;
        }

        public void setDefaultPrice(int DefaultPrice) {
            this.DefaultPrice = DefaultPrice;
        }

        public double getCustomPrice() {
            return CustomPrice;
        }

        public void setCustomPrice(double CustomPrice) {
            this.CustomPrice = CustomPrice;
        }

        public int getItemID() {
            return ItemID;
        }

        public void setItemID(int ItemID) {
            this.ItemID = ItemID;
        }

        public String getCreatedAt() {
            return CreatedAt;
        }

        public void setCreatedAt(String CreatedAt) {
            this.CreatedAt = CreatedAt;
        }

        /**
         * Returns the stored list itself, so changes made by the caller show in this bean; null if
         * never set.
         */
        public List<Integer> getDefautCtrs() {
            return DefautCtrs;
        }

        public void setDefautCtrs(List<Integer> DefautCtrs) {
            this.DefautCtrs = DefautCtrs;
        }
    }
}
