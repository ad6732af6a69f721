/*
 * Response envelope whose data is a boolean, read through isData, with an int code and an untyped
 * message.
 */
package test.jimei.bean;

/**
 * A response whose data is true when the action succeeded.
 */
public class Empty2 {

    private int code;
    private Object message;
    /**
     * A primitive, so an unset value reads false, the same as a failed action.
     */
    private boolean data;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Empty2{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
