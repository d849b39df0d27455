package cn.drarivel.custom.model.bean;

/**
 * Only its DataBean is used, as the UserInfo part of UserTokenBean.
 */
public class UserInfoBean extends BaseBean {

    public static class DataBean {

        private String Name;
        private String Avatar;

        public String getName() {
            return Name;
        }

        public String getAvatar() {
            return Avatar;
        }
    }
}
