/*
 * Stand-in (not the real SDK): a snapshot of one user's conversation with a peer, as listed by the
 * in-memory IM service ImService that replaces the cloud IM service here.
 */
package test.tencent.imservice;

public final class ImConversation {
    private final String peerId;
    private final String peerName;
    private final ImMessage lastMessage;
    private final int unreadCount;

    ImConversation(String peerId, String peerName, ImMessage lastMessage, int unreadCount) {
        this.peerId = peerId;
        this.peerName = peerName;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public String getPeerId() {
        return peerId;
    }

    /** The peer's display name known to the service, or the peer id when none is known. */
    public String getPeerName() {
        return peerName;
    }

    public ImMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public String toString() {
        return peerId + "(" + peerName + ") unread=" + unreadCount + " last=" + lastMessage;
    }
}
