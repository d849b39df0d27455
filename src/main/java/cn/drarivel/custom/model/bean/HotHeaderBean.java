/*
 * Extends BaseBean with a data field that is a list of design summaries rather than a single
 * object. Each summary keeps code, image, name, both prices as ints, item ID, creation time and
 * the DefautCtrs integer list, behind plain getters and setters.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

public class HotHeaderBean  extends  BaseBean{


    /**
     * Null until set, and getData returns the stored list itself, so callers must handle a missing
     * list apart from an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String Code;
        private String Image;
        private String Name;
        /**
         * Both prices are ints here, so a fractional price cannot be held, unlike the double
         * prices in HotListBean's designs.
         */
        private int DefaultPrice;
        private int CustomPrice;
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

        public int getCustomPrice() {
            return CustomPrice;
        }

        public void setCustomPrice(int CustomPrice) {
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

        public List<Integer> getDefautCtrs() {
            return DefautCtrs;
        }

        public void setDefautCtrs(List<Integer> DefautCtrs) {
            this.DefautCtrs = DefautCtrs;
        }
    }
}
