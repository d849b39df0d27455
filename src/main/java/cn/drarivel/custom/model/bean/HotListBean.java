/*
 * Extends BaseBean with a data field holding one page of design summaries. A PageBean carries the
 * page number, page size and total, and the designs list holds that page's entries. Every class is
 * a plain holder with private fields whose getters and setters store and return values unchanged.
 */
package cn.drarivel.custom.model.bean;

import java.util.List;

public class HotListBean  extends  BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Both parts are null until set, so callers must handle designs being null as well as
         * empty.
         */
        private PageBean page;
        private List<DesignsBean> designs;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Returns the stored list itself, not a copy; null until setDesigns is called.
         */
        public List<DesignsBean> getDesigns() {
            return designs;
        }

        public void setDesigns(List<DesignsBean> designs) {
            this.designs = designs;
        }

        public static class PageBean {

            private int Page;
            private int PageSize;
            /**
             * Kept as given; nothing here checks it against the size of the designs list.
             */
            private int Total;

            public int getPage() {
                return Page;
            }

            /**
             * Setters store values as given, so a zero or negative page is accepted.
             */
            public void setPage(int Page) {
                this.Page = Page;
            }

            public int getPageSize() {
                return PageSize;
            }

            public void setPageSize(int PageSize) {
                this.PageSize = PageSize;
            }

            public int getTotal() {
                return Total;
            }

            public void setTotal(int Total) {
                this.Total = Total;
            }
        }

        /**
         * Same fields as DesignInfoBean's DesignBean, with both prices as doubles.
         */
        public static class DesignsBean {

            private String Code;
            private String Image;
            private String Name;
            /**
             * Doubles, so prices with fractions are kept, whereas HotHeaderBean's summaries hold
             * them as ints.
             */
            private double DefaultPrice;
            private double CustomPrice;
            private int ItemID;
            private String CreatedAt;
            /**
             * Kept by reference; getDefautCtrs hands back this same list, so editing it changes
             * the bean.
             */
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
    }
}
