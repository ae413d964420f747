/*
 * Stand-in for the Alibaba OpenIM SDK's conversation (com.alibaba.mobileim.conversation), as the
 * SDK cannot be had here: one chat (with a contact, a group or a custom one) and its messages, held
 * in memory by the IM stand-in.
 */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {

    public static final int TYPE_P2P = 1;
    public static final int TYPE_TRIBE = 2;
    public static final int TYPE_CUSTOM = 3;

    private final String mConversationId;
    private final int mType;
    private final String mTarget;
    private final List<YWMessage> mMessages = new ArrayList<>();
    private int mUnreadCount;

    YWConversation(String conversationId, int type, String target) {
        mConversationId = conversationId;
        mType = type;
        mTarget = target;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /** TYPE_P2P, TYPE_TRIBE or TYPE_CUSTOM */
    public int getConversationType() {
        return mType;
    }

    /** the contact's user id, the group (tribe) id, or the custom conversation's id */
    public String getTarget() {
        return mTarget;
    }

    /** the messages, oldest first */
    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<>(mMessages);
    }

    /** the newest message, or null when there is none */
    public synchronized YWMessage getLatestMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized int getUnreadCount() {
        return mUnreadCount;
    }

    synchronized void add(YWMessage message, boolean unread) {
        mMessages.add(message);
        if (unread) {
            mUnreadCount++;
        }
    }

    synchronized void markRead() {
        mUnreadCount = 0;
    }
}
