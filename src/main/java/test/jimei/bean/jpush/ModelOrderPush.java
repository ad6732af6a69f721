package test.jimei.bean.jpush;

/**
 * Push extras of type "OrderMessageData" or "ModelOrderMessageData": an order changed.
 */
public class ModelOrderPush {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ModelOrderPush{" +
                "type='" + type + '\'' +
                '}';
    }
}
