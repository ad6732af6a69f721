/*
 * Describes the newest version in two levels. The outer object holds the code, the message and a
 * DataBean, and the DataBean holds two boolean flags, a numeric version code, a version label, a
 * summary text and a download link. Accessors only read and write fields, and toString prints the
 * outer fields followed by the nested DataBean.
 */
package test.jimei.bean;

/**
 * Response of base/v2/getLastVersion: the newest app version.
 */
public class VersionUpdate {

    private int code;
    private Object message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VersionUpdate{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Bean naming turns this boolean's getter into isIsShow, with setIsShow as its setter;
         * both flags read false until set.
         */
        private boolean isShow;
        private boolean update;
        /**
         * The numeric versionCode sits alongside the text label version; any comparison against
         * the installed app must use the int, since the String is not parsed here.
         */
        private int versionCode;
        private String version;
        private String summary;
        /**
         * Stored as plain text with no format check; null when the reply had no link.
         */
        private String appLink;

        public boolean isIsShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public boolean isUpdate() {
            return update;
        }

        public void setUpdate(boolean update) {
            this.update = update;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAppLink() {
            return appLink;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        @Override
        public String toString() {
            // Lists all six fields, quoting only the String ones, e.g. versionCode=12,
            // version='...'.
            return "DataBean{" +
                    "isShow=" + isShow +
                    ", update=" + update +
                    ", versionCode=" + versionCode +
                    ", version='" + version + '\'' +
                    ", summary='" + summary + '\'' +
                    ", appLink='" + appLink + '\'' +
                    '}';
        }
    }
}
