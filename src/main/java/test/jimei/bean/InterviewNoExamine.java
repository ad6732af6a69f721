/*
 * Carries a reply whose data is a plain int count, so data reads 0 both when the count is zero and
 * when no value was ever set.
 */
package test.jimei.bean;

/**
 * Response of signed/v2/interviewNoExamine: data is the number of interviews not handled yet.
 */
public class InterviewNoExamine {

    private int code;
    /**
     * An Object, so any type can be stored here; toString prints it through its own toString, or
     * as null.
     */
    private Object message;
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
        return "InterviewNoExamine{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }
}
