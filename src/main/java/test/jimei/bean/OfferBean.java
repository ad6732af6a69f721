/*
 * Holds a status code, an untyped message and a DataBean describing an offer with a shop name, a
 * phone, an int day count and an address. The inner fields are plain values set without checks.
 * The outer toString prints the inner bean in place, so the whole offer appears on one line.
 */
package test.jimei.bean;

/**
 * Response of team/v2/getOffer: data is null when the model has no offer.
 */
public class OfferBean {

    private int code;
    private Object message;
    /**
     * Callers must test this for null before reading any offer field, since getData returns it as
     * stored.
     */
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
        return "OfferBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String shopName;
        private String directorPhone;
        /**
         * The only numeric field of the offer; it reads 0 when unset, the same as an explicit
         * zero.
         */
        private int day;
        private String address;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getDirectorPhone() {
            return directorPhone;
        }

        public void setDirectorPhone(String directorPhone) {
            this.directorPhone = directorPhone;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        @Override
        public String toString() {
            // day is printed bare because it is an int, while the three string fields are
            // single-quoted.
            return "DataBean{" +
                    "shopName='" + shopName + '\'' +
                    ", directorPhone='" + directorPhone + '\'' +
                    ", day=" + day +
                    ", address='" + address + '\'' +
                    '}';
        }
    }
}
