/*
 * Extends BaseBean with a data field holding one design and its per-component details, each with
 * an optional image. Apart from data, all fields are public with no accessors. ImageBean keeps
 * size and rectangles as integer lists rather than Rect objects.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

public class DesignDetails extends  BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class ImageBean {
        public String httpURL;
        public int backgroundColor;
        /**
         * Integer lists of unchecked length; nothing here enforces a width-height pair or four
         * rectangle edges.
         */
        public List<Integer> size;
        public List<Integer> soruceRect;
        public List<Integer> destRect;
    }

    public static class DataBean {

        public int ID;
        public String Code;
        public String Name;
        public int ItemID;
        public double Price;
        public String CreatedAt;
        public boolean IsOld;
        public String IndexImageURL;
        public boolean IsPrivate;
        public List<Integer> DefaultCtrs;
        public List<DetailsBean> Details;

        public static class DetailsBean {

            public int CustomizationID;
            public int ComponentID;
            public int ComponentType;
            public String CreateAt;
            public ImageBean Image;
            public List<Integer> DesignCtrTypeIDs;
        }
    }
}
