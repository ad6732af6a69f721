package test.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * Who a chat is with. Handed to ChatActivity as the extra CHAT_INFO.
 */
public class ChatInfo implements Serializable {

    /** 1 = one-to-one chat (C2C). */
    private int type;
    /** The peer's member id. */
    private String id;
    private String chatName;

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
