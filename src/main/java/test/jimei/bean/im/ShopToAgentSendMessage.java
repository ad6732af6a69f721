/*
 * Request body for the shop-to-agent send-message call: two flags, a member number and the sender
 * and receiver ids, filled through setters and serialized as JSON, with toString listing every
 * field for logging.
 */
package test.jimei.bean.im;

/**
 * Body of tencentIm/v2/shopToAgentSendMessage (sent as JSON).
 */
public class ShopToAgentSendMessage {

    /**
     * Primitive fields: the flags default to false and memberId to 0 when their setters are never
     * called, while the two ids stay null.
     */
    private boolean isModel;
    private boolean isRecruit;
    private int memberId;
    private String senderId;
    private String receiverId;

    public boolean isIsModel() {
        return isModel;
    }

    public void setIsModel(boolean isModel) {
        this.isModel = isModel;
    }

    public boolean isIsRecruit() {
        return isRecruit;
    }

    public void setIsRecruit(boolean isRecruit) {
        this.isRecruit = isRecruit;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public String toString() {
        return "ShopToAgentSendMessage{" +
                "isModel=" + isModel +
                ", isRecruit=" + isRecruit +
                ", memberId=" + memberId +
                ", senderId='" + senderId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                '}';
    }
}
