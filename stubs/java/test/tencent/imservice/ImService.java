/*
 * Stand-in for the cloud IM service (and its SDK) that the app's chat kit
 * test.tencent.qcloud.tim.uikit talks to; neither can be had here. It is a plain in-memory,
 * in-process service, not the SDK's API: it keeps every user's one-to-one conversations, the
 * messages (text and custom JSON payloads), unread counts, display names and offline-push tokens.
 * Users are the app's member ids as Strings. Anything may send as anyone (tests inject a peer's
 * messages with send(peerId, myId, ...)). Listeners are called on the sending thread.
 */
package test.tencent.imservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImService {

    public interface Listener {
        /** A message was stored; it is in both users' conversations. */
        void onNewMessage(ImMessage message);

        /** userId has read all that peerId sent (the unread count of that conversation is 0). */
        void onRead(String userId, String peerId);
    }

    private static final ImService INSTANCE = new ImService();

    /** One side of a conversation: the messages and what this side has not read. */
    private static final class Conversation {
        final List<ImMessage> messages = new ArrayList<>();
        int unread;
    }

    /** user id -> peer id -> that user's side of the conversation */
    private final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long seq;

    private ImService() {
    }

    public static ImService get() {
        return INSTANCE;
    }

    /** Drops all users, messages, names, tokens and listeners. */
    public synchronized void reset() {
        listeners.clear();
        conversations.clear();
        names.clear();
        pushTokens.clear();
        seq = 0;
    }

    public synchronized void setName(String userId, String name) {
        names.put(userId, name);
    }

    /** The display name stored for userId, or null. */
    public synchronized String name(String userId) {
        return names.get(userId);
    }

    /** Stores message from -> to, counts it unread for to, and tells the listeners. */
    public ImMessage send(String from, String to, ImMessage message) {
        ImMessage stored;
        synchronized (this) {
            stored = message.sent(from, to, ++seq);
            side(from, to).messages.add(stored);
            if (!from.equals(to)) {
                Conversation other = side(to, from);
                other.messages.add(stored);
                other.unread++;
            }
        }
        for (Listener listener : listeners) {
            listener.onNewMessage(stored);
        }
        return stored;
    }

    /** userId's conversations, the one with the newest message first. */
    public synchronized List<ImConversation> conversations(String userId) {
        List<ImConversation> list = new ArrayList<>();
        Map<String, Conversation> mine = conversations.get(userId);
        if (mine == null) {
            return list;
        }
        for (Map.Entry<String, Conversation> entry : mine.entrySet()) {
            Conversation c = entry.getValue();
            String peerName = names.get(entry.getKey());
            list.add(new ImConversation(entry.getKey(), peerName == null ? entry.getKey() : peerName,
                    c.messages.get(c.messages.size() - 1), c.unread));
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getSeq(), a.getLastMessage().getSeq()));
        return list;
    }

    /** The messages between userId and peerId, oldest first. */
    public synchronized List<ImMessage> messages(String userId, String peerId) {
        Map<String, Conversation> mine = conversations.get(userId);
        Conversation c = mine == null ? null : mine.get(peerId);
        return c == null ? new ArrayList<ImMessage>() : new ArrayList<>(c.messages);
    }

    /** Sets the unread count of userId's conversation with peerId to 0. */
    public void markRead(String userId, String peerId) {
        synchronized (this) {
            Map<String, Conversation> mine = conversations.get(userId);
            Conversation c = mine == null ? null : mine.get(peerId);
            if (c == null || c.unread == 0) {
                return;
            }
            c.unread = 0;
        }
        for (Listener listener : listeners) {
            listener.onRead(userId, peerId);
        }
    }

    public synchronized int unread(String userId, String peerId) {
        Map<String, Conversation> mine = conversations.get(userId);
        Conversation c = mine == null ? null : mine.get(peerId);
        return c == null ? 0 : c.unread;
    }

    /** The sum of userId's unread counts. */
    public synchronized int unreadTotal(String userId) {
        int total = 0;
        Map<String, Conversation> mine = conversations.get(userId);
        if (mine != null) {
            for (Conversation c : mine.values()) {
                total += c.unread;
            }
        }
        return total;
    }

    /** The vendor offline-push token for userId's device. */
    public synchronized void setPushToken(String userId, String token) {
        pushTokens.put(userId, token);
    }

    public synchronized String pushToken(String userId) {
        return pushTokens.get(userId);
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private Conversation side(String userId, String peerId) {
        Map<String, Conversation> mine = conversations.get(userId);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(userId, mine);
        }
        Conversation c = mine.get(peerId);
        if (c == null) {
            c = new Conversation();
            mine.put(peerId, c);
        }
        return c;
    }
}
