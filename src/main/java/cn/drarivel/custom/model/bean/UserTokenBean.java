package cn.drarivel.custom.model.bean;

/**
 * Response to a log-in code: the user's token (without the "token " prefix) and the user.
 */
public class UserTokenBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AccessTokenBean.DataBean AccessToken;
        private UserInfoBean.DataBean UserInfo;

        public AccessTokenBean.DataBean getAccessToken() {
            return AccessToken;
        }

        public UserInfoBean.DataBean getUserInfo() {
            return UserInfo;
        }
    }
}
