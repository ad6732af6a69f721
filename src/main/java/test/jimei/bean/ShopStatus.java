/*
 * Holds a status code, an untyped message and an int data value; because data is a primitive, it
 * can never be null and toString prints it bare.
 */
package test.jimei.bean;

/**
 * Response of shop/v2/getShopStatus: data is -1 (nothing submitted), 0 (under review), 1 (passed) or 2 (rejected).
 */
public class ShopStatus {

    private int code;
    private Object message;
    /**
     * An unset field also reads 0, so a missing value looks the same as the under-review case.
     */
    private int data;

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

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShopStatus{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
