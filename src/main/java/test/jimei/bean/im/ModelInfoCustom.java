/*
 * A Serializable record for a chat card that points at a model's profile. It holds the card kind
 * plus the model, sender and receiver ids, all as Strings, with plain accessors.
 */
package test.jimei.bean.im;

import java.io.Serializable;

/**
 * Chat card with a model's profile (custom IM message).
 */
public class ModelInfoCustom implements Serializable {

    private String cellName;
    /**
     * The three ids are stored as Strings, not ints, so callers turn numeric ids into text before
     * setting them.
     */
    private String modelId;
    private String senderId;
    private String receiverId;

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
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
        // All four fields print quoted, e.g. modelId='...', so an unset id shows as 'null'.
        return "ModelInfoCustom{" +
                "cellName='" + cellName + '\'' +
                ", modelId='" + modelId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                '}';
    }
}
