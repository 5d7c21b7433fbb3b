// Stand-in for RongCloud IMLib's Message (not served by any registry): one text message as kept in the local
// store (io.rong.imlib.MessageStore).
package io.rong.imlib.model;

public class Message {

    private final long messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final String content;
    private final long sentTime;
    private final boolean read;

    public Message(long messageId, Conversation.ConversationType conversationType, String targetId,
                   String senderUserId, String content, long sentTime, boolean read) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentTime = sentTime;
        this.read = read;
    }

    public long getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /** The other side of the conversation (for a private chat, the peer's user id). */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    /** The message text. */
    public String getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public boolean isRead() {
        return read;
    }
}
