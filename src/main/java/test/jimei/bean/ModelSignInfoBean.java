/*
 * Holds a reply whose data is one DataBean of sign-in state: shop and address text, start, end and
 * session times as strings, a nested SessionsVoBean, and several flags and codes. Values go in
 * only through the setters and come out through the getters as stored. toString prints every level
 * down to SessionsVoBean.
 */
package test.jimei.bean;

/**
 * Response of signed/v2/getModelSignInfo: today's sign-in state of the model.
 */
public class ModelSignInfoBean {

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
        return "ModelSignInfoBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * A primitive boolean, so it reads false both when it was set to false and when it was
         * never set.
         */
        private boolean openConfirmStatus;
        private String signShopName;
        private String signAddress;
        /**
         * All three time values are plain strings; nothing here parses them or checks that the
         * start comes before the end.
         */
        private String signStartTime;
        private String signEndTime;
        private String sessionTime;
        /**
         * Null until setSessionsVo runs; toString then prints sessionsVo=null.
         */
        private SessionsVoBean sessionsVo;
        /**
         * The field is named isSign, so its accessors are isIsSign and setIsSign, the same pattern
         * as MemberSignedBean.DateItemsBean.
         */
        private boolean isSign;
        private int status;
        /**
         * isLate is an int, not a boolean, so values other than 0 and 1 can be stored; it reads 0
         * when unset.
         */
        private int isLate;
        /**
         * modelSignTime and reason are untyped Objects, so they may hold any value or null and
         * must be checked before casting.
         */
        private Object modelSignTime;
        private Object reason;

        public boolean isOpenConfirmStatus() {
            return openConfirmStatus;
        }

        public void setOpenConfirmStatus(boolean openConfirmStatus) {
            this.openConfirmStatus = openConfirmStatus;
        }

        public String getSignShopName() {
            return signShopName;
        }

        public void setSignShopName(String signShopName) {
            this.signShopName = signShopName;
        }

        public String getSignAddress() {
            return signAddress;
        }

        public void setSignAddress(String signAddress) {
            this.signAddress = signAddress;
        }

        public String getSignStartTime() {
            return signStartTime;
        }

        public void setSignStartTime(String signStartTime) {
            this.signStartTime = signStartTime;
        }

        public String getSignEndTime() {
            return signEndTime;
        }

        public void setSignEndTime(String signEndTime) {
            this.signEndTime = signEndTime;
        }

        public String getSessionTime() {
            return sessionTime;
        }

        public void setSessionTime(String sessionTime) {
            this.sessionTime = sessionTime;
        }

        public SessionsVoBean getSessionsVo() {
            return sessionsVo;
        }

        public void setSessionsVo(SessionsVoBean sessionsVo) {
            this.sessionsVo = sessionsVo;
        }

        public boolean isIsSign() {
            return isSign;
        }

        public void setIsSign(boolean isSign) {
            this.isSign = isSign;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsLate() {
            return isLate;
        }

        public void setIsLate(int isLate) {
            this.isLate = isLate;
        }

        public Object getModelSignTime() {
            return modelSignTime;
        }

        public void setModelSignTime(Object modelSignTime) {
            this.modelSignTime = modelSignTime;
        }

        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            // Prints all twelve fields in declaration order; the two Object fields print through
            // their own toString, or as null, without quotes.
            return "DataBean{" +
                    "openConfirmStatus=" + openConfirmStatus +
                    ", signShopName='" + signShopName + '\'' +
                    ", signAddress='" + signAddress + '\'' +
                    ", signStartTime='" + signStartTime + '\'' +
                    ", signEndTime='" + signEndTime + '\'' +
                    ", sessionTime='" + sessionTime + '\'' +
                    ", sessionsVo=" + sessionsVo +
                    ", isSign=" + isSign +
                    ", status=" + status +
                    ", isLate=" + isLate +
                    ", modelSignTime=" + modelSignTime +
                    ", reason=" + reason +
                    '}';
        }

        /**
         * A pair of strings, txt and data, both null until set and printed in quotes, so a fresh
         * instance shows as SessionsVoBean{txt='null', data='null'}.
         */
        public static class SessionsVoBean {

            private String txt;
            private String data;

            public String getTxt() {
                return txt;
            }

            public void setTxt(String txt) {
                this.txt = txt;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            @Override
            public String toString() {
                return "SessionsVoBean{" +
                        "txt='" + txt + '\'' +
                        ", data='" + data + '\'' +
                        '}';
            }
        }
    }
}
