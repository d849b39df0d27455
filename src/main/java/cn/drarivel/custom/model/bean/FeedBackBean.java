/*
 * Extends BaseBean with a data field holding one feedback entry: its content, a contact string and
 * a user agent string, each behind a plain getter and setter that store and return it unchanged.
 */
package cn.drarivel.custom.model.bean;

public class FeedBackBean  extends  BaseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String Content;
        private String Contact;
        /**
         * Stored as given; nothing here builds or checks it.
         */
        private String UserAgent;

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getContact() {
            return Contact;
        }

        public void setContact(String Contact) {
            this.Contact = Contact;
        }

        public String getUserAgent() {
            return UserAgent;
        }

        public void setUserAgent(String UserAgent) {
            this.UserAgent = UserAgent;
        }
    }
}
