/*
 * Stand-in for the Alibaba OpenIM SDK's conversation service (com.alibaba.mobileim.conversation),
 * as the SDK and its chat service cannot be had here. It keeps one account's conversations in
 * memory for the life of the process; a message sent is added to its conversation at once (there is
 * no other party to deliver it to). Only what the app's callers use, plus what the stand-in's own
 * screens need.
 */
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWConversationService {

    private final String mSelfId;
    private final Map<String, YWConversation> mConversations = new LinkedHashMap<>();

    /** Made by the account's YWIMKit. */
    public YWConversationService(String selfId) {
        mSelfId = selfId;
    }

    /** The conversation with that id, or null when there is none. */
    public synchronized YWConversation getConversationByConversationId(String conversationId) {
        return mConversations.get(conversationId);
    }

    /** The custom conversation with that id, or null when there is none. */
    public synchronized YWConversation getCustomConversationByConversationId(String conversationId) {
        YWConversation conversation = mConversations.get(conversationId);
        return conversation != null && conversation.getConversationType() == YWConversation.TYPE_CUSTOM
                ? conversation : null;
    }

    /** The conversation of that type with that contact, group id or custom id, made when missing. */
    public synchronized YWConversation getOrCreateConversation(int type, String target) {
        String id = conversationId(type, target);
        YWConversation conversation = mConversations.get(id);
        if (conversation == null) {
            conversation = new YWConversation(id, type, target);
            mConversations.put(id, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages, the one with the newest message first. */
    public synchronized List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>();
        for (YWConversation conversation : mConversations.values()) {
            if (conversation.getLatestMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                long ta = a.getLatestMessage().getTime();
                long tb = b.getLatestMessage().getTime();
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return list;
    }

    /** Clears the conversation's unread count; a null conversation is ignored. */
    public void markReaded(YWConversation conversation) {
        if (conversation != null) {
            conversation.markRead();
        }
    }

    /** Adds a text message from this account to the conversation and returns it. */
    public YWMessage sendText(YWConversation conversation, String text) {
        YWMessage message = new YWMessage(mSelfId, text, System.currentTimeMillis());
        conversation.add(message, false);
        return message;
    }

    /** Adds a text message from another account to this account's conversation, unread, and returns it. */
    public YWMessage receiveText(int type, String target, String authorId, String text) {
        YWMessage message = new YWMessage(authorId, text, System.currentTimeMillis());
        getOrCreateConversation(type, target).add(message, true);
        return message;
    }

    private static String conversationId(int type, String target) {
        switch (type) {
            case YWConversation.TYPE_P2P:
                return "p2p:" + target;
            case YWConversation.TYPE_TRIBE:
                return "tribe:" + target;
            default:
                return target;
        }
    }
}
