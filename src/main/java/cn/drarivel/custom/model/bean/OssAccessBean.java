/*
 * Response that nests the upload credentials three levels deep: data, then Access, then
 * Credentials. The three credential strings are public fields, unlike the rest, which are read
 * through getters.
 */
package cn.drarivel.custom.model.bean;

/**
 * Storage path of the user and the short-lived credentials to upload under it.
 */
public class OssAccessBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String Path;
        private AccessBean Access;

        public String getPath() {
            return Path;
        }

        public AccessBean getAccess() {
            return Access;
        }

        public static class AccessBean {

            /**
             * Any level can be null if the response omits it, so callers walk data, Access and
             * Credentials in turn.
             */
            private CredentialsBean Credentials;

            public CredentialsBean getCredentials() {
                return Credentials;
            }

            public static class CredentialsBean {

                public String AccessKeyId;
                public String AccessKeySecret;
                public String SecurityToken;
            }
        }
    }
}
