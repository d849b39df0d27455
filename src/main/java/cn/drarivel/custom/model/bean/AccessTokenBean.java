package cn.drarivel.custom.model.bean;

/**
 * Only its DataBean is used, as the AccessToken part of UserTokenBean.
 */
public class AccessTokenBean extends BaseBean {

    public static class DataBean {

        private String AccessToken;

        public String getAccessToken() {
            return AccessToken;
        }
    }
}
