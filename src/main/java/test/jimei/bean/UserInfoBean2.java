/*
 * Holds the current user's reply. The outer object has the code, the message and a DataBean, and
 * the DataBean holds the shop id, shop name, nickname and portrait. Accessors pass values straight
 * through, and toString prints the outer fields with the nested DataBean inside.
 */
package test.jimei.bean;

/**
 * Response of member/v2/getUserInfo: the current user (shopId 0 = no shop).
 */
public class UserInfoBean2 {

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
        return "UserInfoBean2{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * A primitive int, so an unset shop id also reads 0 and looks the same as the no-shop
         * case.
         */
        private int shopId;
        /**
         * Can still hold a name when shopId is 0, since nothing in this class keeps the two fields
         * in step.
         */
        private String shopName;
        private String nickname;
        private String headPortrait;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        @Override
        public String toString() {
            // Quotes the String fields and prints shopId bare, e.g. DataBean{shopId=0,
            // shopName='null', ...} when the name is unset.
            return "DataBean{" +
                    "shopId=" + shopId +
                    ", shopName='" + shopName + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    '}';
        }
    }
}
