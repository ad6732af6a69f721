package test.jimei.bean.jpush;

/**
 * Push extras of type "TeamApplyMessageData" with a status: the answer to a join application.
 */
public class TeamApplyResultPush {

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
        return "TeamApplyResultPush{" +
                "type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
