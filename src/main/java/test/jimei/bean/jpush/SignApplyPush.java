/*
 * Bean for sign pushes: one class serves both the apply and the handle message types, told apart
 * by type, and status is compared as the text "1" or "2".
 */
package test.jimei.bean.jpush;

/**
 * Push extras of type "SignApplyMessageData" or "SignHandleMessageData" (status "1" passed, "2" rejected).
 */
public class SignApplyPush {

    private String type;
    private String status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SignApplyPush{" +
                "type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
