/*
 * Stand-in (not the real SDK): one message of the in-memory IM service in ImService, which
 * replaces the cloud IM service and its SDK that can't be had here. A message is either text or a
 * custom payload (a kind name chosen by the app plus a JSON string).
 */
package test.tencent.imservice;

public final class ImMessage {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_CUSTOM = 2;

    private final String from;
    private final String to;
    private final int type;
    private final String text;
    private final String kind;
    private final String data;
    private final long seq;

    private ImMessage(String from, String to, int type, String text, String kind, String data, long seq) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.text = text;
        this.kind = kind;
        this.data = data;
        this.seq = seq;
    }

    /** A text message to hand to {@link ImService#send}. */
    public static ImMessage text(String text) {
        return new ImMessage(null, null, TYPE_TEXT, text, null, null, 0);
    }

    /** A custom message: kind names the payload, data is its JSON. */
    public static ImMessage custom(String kind, String data) {
        return new ImMessage(null, null, TYPE_CUSTOM, null, kind, data, 0);
    }

    /** The stored copy, with sender, receiver and the service's sequence number. */
    ImMessage sent(String from, String to, long seq) {
        return new ImMessage(from, to, type, text, kind, data, seq);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getKind() {
        return kind;
    }

    public String getData() {
        return data;
    }

    /** Order of arrival at the service (1, 2, ...); 0 for a message not sent yet. */
    public long getSeq() {
        return seq;
    }

    @Override
    public String toString() {
        return type == TYPE_TEXT ? from + "->" + to + ": " + text : from + "->" + to + ": [" + kind + "] " + data;
    }
}
