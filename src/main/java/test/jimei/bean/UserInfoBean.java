/*
 * Holds a login reply in two levels. The outer object carries the code, the message and one
 * DataBean, and the DataBean gathers the session token with the account's identity, shop, team and
 * status fields. Every accessor reads or writes a single field with no checks or conversion, and
 * toString prints the whole account on one line. Primitive fields that were never set read 0 or
 * false instead of null.
 */
package test.jimei.bean;

/**
 * Response of base/v2/loginPhone: the token and the account the app keeps in USER_FILE.
 */
public class UserInfoBean {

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
        return "UserInfoBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Flat record of 16 fields; ints and booleans get default values, while the String fields stay
     * null until set.
     */
    public static class DataBean {

        /**
         * Stored as given, with no checks on length or format.
         */
        private String token;
        private String roleCode;
        private int id;
        /**
         * The int flags isBd and isAssign start at 0 when not set, so a missing value reads the
         * same as an explicit 0.
         */
        private int isBd;
        private int isAssign;
        /**
         * A primitive int: an account with no shop id set reads 0, not null.
         */
        private int shopId;
        private String shopName;
        private String headPortrait;
        private String nickname;
        private String shareCode;
        /**
         * A single String, not a list; any splitting into separate tags happens outside this
         * class.
         */
        private String tags;
        private int teamId;
        /**
         * Raw text, not a date type; comparing or formatting it is up to the caller.
         */
        private String createTime;
        private int shopStatus;
        /**
         * Both booleans default to false, and their getters use the is-prefix form, isShopCheck
         * and isPerfect.
         */
        private boolean shopCheck;
        private boolean perfect;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsBd() {
            return isBd;
        }

        public void setIsBd(int isBd) {
            this.isBd = isBd;
        }

        public int getIsAssign() {
            return isAssign;
        }

        public void setIsAssign(int isAssign) {
            this.isAssign = isAssign;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getShareCode() {
            return shareCode;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getShopStatus() {
            return shopStatus;
        }

        public void setShopStatus(int shopStatus) {
            this.shopStatus = shopStatus;
        }

        public boolean isShopCheck() {
            return shopCheck;
        }

        public void setShopCheck(boolean shopCheck) {
            this.shopCheck = shopCheck;
        }

        public boolean isPerfect() {
            return perfect;
        }

        public void setPerfect(boolean perfect) {
            this.perfect = perfect;
        }

        @Override
        public String toString() {
            // Prints all 16 fields in declaration order, with the String fields in single quotes,
            // e.g. shopName='...', and the number and boolean fields bare.
            return "DataBean{" +
                    "token='" + token + '\'' +
                    ", roleCode='" + roleCode + '\'' +
                    ", id=" + id +
                    ", isBd=" + isBd +
                    ", isAssign=" + isAssign +
                    ", shopId=" + shopId +
                    ", shopName='" + shopName + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", shareCode='" + shareCode + '\'' +
                    ", tags='" + tags + '\'' +
                    ", teamId=" + teamId +
                    ", createTime='" + createTime + '\'' +
                    ", shopStatus=" + shopStatus +
                    ", shopCheck=" + shopCheck +
                    ", perfect=" + perfect +
                    '}';
        }
    }
}
