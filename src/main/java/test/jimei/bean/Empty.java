/*
 * Response envelope whose data is a single String, with an int code and an untyped message beside
 * it.
 */
package test.jimei.bean;

/**
 * A response whose data is a plain value ("1"/"0", an order string) or null.
 */
public class Empty {

    private int code;
    private Object message;
    /**
     * Kept as String, so a "1" reply is compared as text, not as a number, and may be null.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Empty{" +
                "code=" + code +
                ", message=" + message +
                ", data='" + data + '\'' +
                '}';
    }
}
