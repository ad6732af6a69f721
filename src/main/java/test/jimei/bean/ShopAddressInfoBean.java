/*
 * Holds a status code, an untyped message and an untyped data value, with setters that accept
 * anything; callers must cast data, and code reads 0 if it was never set.
 */
package test.jimei.bean;

/**
 * Response of shop/v2/getShopAddress.
 */
public class ShopAddressInfoBean {

    private int code;
    private Object message;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShopAddressInfoBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
