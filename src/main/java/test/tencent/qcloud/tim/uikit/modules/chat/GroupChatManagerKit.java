package test.tencent.qcloud.tim.uikit.modules.chat;

/**
 * Group chats. The app only has one-to-one chats, so this holds nothing; MainActivity creates it
 * at start.
 */
public class GroupChatManagerKit {

    private static GroupChatManagerKit instance;

    private GroupChatManagerKit() {
    }

    public static synchronized GroupChatManagerKit getInstance() {
        if (instance == null) {
            instance = new GroupChatManagerKit();
        }
        return instance;
    }
}
