/*
 * Response envelope whose data describes one shop: title, city, address and a latitude and
 * longitude pair, read through the nested DataBean getters.
 */
package test.jimei.bean;

/**
 * Response of shop/v2/getFrontShopDto.
 */
public class BusinessSettlementBean {

    private int code;
    private Object message;
    /**
     * Null until set, so the shop fields can only be read after a null check.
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
        return "BusinessSettlementBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Has no toString of its own, so the outer toString prints this object in Object's default
     * class-name-and-hash form.
     */
    public static class DataBean {

        private String title;
        private String city;
        private String address;
        /**
         * Stored as doubles, so an unset coordinate reads 0.0 and cannot be told apart from a real
         * 0.0 value.
         */
        private double lat;
        private double lng;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
