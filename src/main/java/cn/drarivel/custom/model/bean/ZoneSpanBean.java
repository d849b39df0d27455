/*
 * Plain data holder that adds a data payload to BaseBean: a DataBean holding a list of zone
 * entries and a list of lists of design entries. Every class here only stores and returns values
 * through getters and setters. Nothing is validated or copied, so a field stays null (or 0 for
 * ints) until its setter runs, and lists come back as the same mutable instances that were set.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

public class ZoneSpanBean  extends BaseBean {

    /**
     * Null until setData is called, so callers must check it before reading designs or zones.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Nested list: each inner list is one group of designs, and the bean keeps no link between
         * a group's position and any entry in zones.
         */
        private List<List<DesignsBean>> designs;
        private List<ZonesBean> zones;

        public List<List<DesignsBean>> getDesigns() {
            return designs;
        }

        public void setDesigns(List<List<DesignsBean>> designs) {
            this.designs = designs;
        }

        public List<ZonesBean> getZones() {
            return zones;
        }

        public void setZones(List<ZonesBean> zones) {
            this.zones = zones;
        }

        /**
         * Zone entry; ID is a primitive int, so an unset value reads as 0 rather than null.
         */
        public static class ZonesBean {
            private int ID;
            private String Name;
            private String SubName;
            private String Icon;
            private String IconB;
            private String Background;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getName() {
                return Name;
            }

            /**
             * Setter parameters are lower-case, which is what lets these setters assign the
             * capitalised fields without this.; giving a parameter the field's exact name would
             * turn the line into a self-assignment.
             */
            public void setName(String name) {
                Name = name;
            }

            public String getSubName() {
                return SubName;
            }

            public void setSubName(String subName) {
                SubName = subName;
            }

            public String getIcon() {
                return Icon;
            }

            public void setIcon(String icon) {
                Icon = icon;
            }

            public String getIconB() {
                return IconB;
            }

            public void setIconB(String iconB) {
                IconB = iconB;
            }

            public String getBackground() {
                return Background;
            }

            public void setBackground(String background) {
                Background = background;
            }
        }

        public static class DesignsBean {
            private String Code;
            private String Image;
            private String Name;
            /**
             * Both prices are whole ints, and no unit or conversion is applied here.
             */
            private int DefaultPrice;
            private int CustomPrice;
            private int ItemID;
            /**
             * Kept as the raw string; nothing here parses it into a date.
             */
            private String CreatedAt;
            private List<Integer> DefautCtrs;

            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String image) {
                Image = image;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public int getDefaultPrice() {
                return DefaultPrice;
            }

            public void setDefaultPrice(int defaultPrice) {
                DefaultPrice = defaultPrice;
            }

            public int getCustomPrice() {
                return CustomPrice;
            }

            public void setCustomPrice(int customPrice) {
                CustomPrice = customPrice;
            }

            public int getItemID() {
                return ItemID;
            }

            public void setItemID(int itemID) {
                ItemID = itemID;
            }

            public String getCreatedAt() {
                return CreatedAt;
            }

            public void setCreatedAt(String createdAt) {
                CreatedAt = createdAt;
            }

            /**
             * Returns the stored list itself, so changes made by a caller show up in this bean.
             */
            public List<Integer> getDefautCtrs() {
                return DefautCtrs;
            }

            public void setDefautCtrs(List<Integer> defautCtrs) {
                DefautCtrs = defautCtrs;
            }
        }
    }
}
