package test.jimei.bean.jpush;

/**
 * Push extras of type "InterviewMessageData": an interview arrived.
 */
public class InterviewPush {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "InterviewPush{" +
                "type='" + type + '\'' +
                '}';
    }
}
