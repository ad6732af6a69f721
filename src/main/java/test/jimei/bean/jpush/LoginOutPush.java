package test.jimei.bean.jpush;

/**
 * Push extras of type "LoginOutMessageData": the account logged in elsewhere.
 */
public class LoginOutPush {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "LoginOutPush{" +
                "type='" + type + '\'' +
                '}';
    }
}
