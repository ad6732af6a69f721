/*
 * Bean the push extras are read into for a shop settlement review; status stays a String, so
 * callers compare it with the text "true" or "false" rather than a boolean.
 */
package test.jimei.bean.jpush;

/**
 * Push extras of type "ShopHandleMessageData" (status "true"/"false"): the shop settlement was reviewed.
 */
public class ShopHandlePush {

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
        return "ShopHandlePush{" +
                "type='" + type + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
