package test.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import test.jimei.MyApplication;
import test.jimei.util.PreferenceHelper;
import test.tencent.imservice.ImConversation;
import test.tencent.imservice.ImMessage;
import test.tencent.imservice.ImService;
import test.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

/**
 * The current user's conversations and their total unread count, from the IM service. The current
 * user is the stored member id (USER_FILE/ID); 0 means nobody is logged in.
 */
public class ConversationManagerKit implements ImService.Listener {
    private static final String TAG = ConversationManagerKit.class.getSimpleName();

    private static ConversationManagerKit instance;

    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConversationManagerKit() {
    }

    public static synchronized ConversationManagerKit getInstance() {
        if (instance == null) {
            instance = new ConversationManagerKit();
        }
        // Registered on every call (once at most), so the kit listens again after the service
        // has been reset.
        ImService.get().addListener(instance);
        return instance;
    }

    /**
     * The service keeps one conversation list per user whatever the role, so every role shares the
     * same kit.
     */
    public static ConversationManagerKit getInstance2(String roleCode) {
        return getInstance();
    }

    /** The logged-in member id as a String, or null when nobody is logged in. */
    public static String getLoginUser() {
        int id = PreferenceHelper.readInt(MyApplication.getInstance(), "USER_FILE", "ID");
        return id == 0 ? null : String.valueOf(id);
    }

    /**
     * Delivers the current user's conversations
     * (List of ImConversation, newest first). The unread watchers get the total.
     */
    public void loadConversation(IUIKitCallBack callBack) {
        String userId = getLoginUser();
        if (userId == null) {
            callBack.onError(TAG, -1, "未登录");
            return;
        }
        ImService service = ImService.get();
        String nickname = PreferenceHelper.readString(MyApplication.getInstance(), "USER_FILE", "NICKNAME");
        if (!TextUtils.isEmpty(nickname)) {
            service.setName(userId, nickname);
        }
        List<ImConversation> conversations = service.conversations(userId);
        updateUnreadTotal(service.unreadTotal(userId));
        callBack.onSuccess(conversations);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    @Override
    public void onNewMessage(ImMessage message) {
        String userId = getLoginUser();
        if (userId != null && userId.equals(message.getTo())) {
            updateUnreadTotal(ImService.get().unreadTotal(userId));
        }
    }

    @Override
    public void onRead(String userId, String peerId) {
        if (userId.equals(getLoginUser())) {
            updateUnreadTotal(ImService.get().unreadTotal(userId));
        }
    }

    private void updateUnreadTotal(final int count) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
                watcher.updateUnread(count);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateUnreadTotal(count);
                }
            });
        }
    }

    /**
     * 会话未读计数变化监听器
     */
    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
