package test.jimei.bean.jpush;

/**
 * Push extras of type "TeamApplyMessageData": someone applied to join the team.
 */
public class TeamApplyPush {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TeamApplyPush{" +
                "type='" + type + '\'' +
                '}';
    }
}
