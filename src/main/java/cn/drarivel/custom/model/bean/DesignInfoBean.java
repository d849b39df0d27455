/*
 * Extends BaseBean with a data field that groups three records for one design. The custom record
 * holds price, visibility, details and DefaultCtrs. The design record holds prices and item ID.
 * The info record holds images, screenshot, designer and description. All classes here are plain
 * holders whose getters and setters store and return values unchanged; unset objects and strings
 * stay null, numbers 0 and booleans false.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

public class DesignInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each part is null until its setter is called, so check before chaining calls such as
         * getData().getInfo().getDesigner().
         */
        private CustomBean custom;
        private DesignBean design;
        private InfoBean info;

        /**
         * Returns the stored object itself; null until setCustom is called.
         */
        public CustomBean getCustom() {
            return custom;
        }

        public void setCustom(CustomBean custom) {
            this.custom = custom;
        }

        public DesignBean getDesign() {
            return design;
        }

        public void setDesign(DesignBean design) {
            this.design = design;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public static class CustomBean {

            private int ID;
            private int ItemID;
            private double Price;
            private String IndexImageURL;
            private boolean IsPrivate;
            private String Name;
            private String Code;
            private String CreatedAt;
            /**
             * Boolean flags stay false when never set.
             */
            private boolean IsOld;
            /**
             * Typed as Object, so whatever value is set is kept without a fixed shape; callers
             * must check its runtime type before use.
             */
            private Object Details;
            /**
             * Held as DefaultCtrs here and as DefautCtrs in DesignBean; the two lists are
             * independent and nothing keeps them in step.
             */
            private List<Integer> DefaultCtrs;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getItemID() {
                return ItemID;
            }

            public void setItemID(int ItemID) {
                this.ItemID = ItemID;
            }

            public double getPrice() {
                return Price;
            }

            /**
             * Setters store values as given, so a negative price is accepted.
             */
            public void setPrice(double Price) {
                this.Price = Price;
            }

            public String getIndexImageURL() {
                return IndexImageURL;
            }

            public void setIndexImageURL(String IndexImageURL) {
                this.IndexImageURL = IndexImageURL;
            }

            /**
             * Boolean getters follow the isIsX form built from the field name, so IsPrivate gives
             * isIsPrivate.
             */
            public boolean isIsPrivate() {
                return IsPrivate;
            }

            public void setIsPrivate(boolean IsPrivate) {
                this.IsPrivate = IsPrivate;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getCreatedAt() {
                return CreatedAt;
            }

            public void setCreatedAt(String CreatedAt) {
                this.CreatedAt = CreatedAt;
            }

            public boolean isIsOld() {
                return IsOld;
            }

            public void setIsOld(boolean IsOld) {
                this.IsOld = IsOld;
            }

            /**
             * Returns the raw Object as stored, with no cast.
             */
            public Object getDetails() {
                return Details;
            }

            public void setDetails(Object Details) {
                this.Details = Details;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<Integer> getDefaultCtrs() {
                return DefaultCtrs;
            }

            public void setDefaultCtrs(List<Integer> DefaultCtrs) {
                this.DefaultCtrs = DefaultCtrs;
            }
        }

        /**
         * Same fields as DesignDetail2's data, except that both prices are doubles here while
         * DesignDetail2 holds DefaultPrice as an int.
         */
        public static class DesignBean {

            private String Code;
            private String Image;
            private String Name;
            private double DefaultPrice;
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

            public double getDefaultPrice() {
                return DefaultPrice;
            }

            public void setDefaultPrice(double DefaultPrice) {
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

            public List<Integer> getDefautCtrs() {
                return DefautCtrs;
            }

            public void setDefautCtrs(List<Integer> DefautCtrs) {
                this.DefautCtrs = DefautCtrs;
            }
        }

        /**
         * Display and authoring info for the design; all fields are strings except the two int
         * IDs.
         */
        public static class InfoBean {

            private int ID;
            /**
             * Held as a number only; nothing here ties it to the CustomBean object in the same
             * DataBean.
             */
            private int CustomizationID;
            private String IndexImage;
            /**
             * One String, not a list; any separator inside it is not parsed here.
             */
            private String Images;
            private String NavImage;
            private String Screenshot;
            private String Designer;
            private String DescriptionOfDesign;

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

            public String getImages() {
                return Images;
            }

            public void setImages(String Images) {
                this.Images = Images;
            }

            public String getNavImage() {
                return NavImage;
            }

            public void setNavImage(String NavImage) {
                this.NavImage = NavImage;
            }

            public String getScreenshot() {
                return Screenshot;
            }

            public void setScreenshot(String Screenshot) {
                this.Screenshot = Screenshot;
            }

            public String getIndexImage() {
                return IndexImage;
            }

            public void setIndexImage(String IndexImage) {
                this.IndexImage = IndexImage;
            }

            public String getDesigner() {
                return Designer;
            }

            public void setDesigner(String Designer) {
                this.Designer = Designer;
            }

            public String getDescriptionOfDesign() {
                return DescriptionOfDesign;
            }

            /**
             * Stored as given, with no length or content checks.
             */
            public void setDescriptionOfDesign(String DescriptionOfDesign) {
                this.DescriptionOfDesign = DescriptionOfDesign;
            }
        }
    }
}
