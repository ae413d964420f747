/*
 * Stand-in for the Alibaba OpenIM SDK's contact service (com.alibaba.mobileim.contact), as the SDK
 * and its chat service cannot be had here. It keeps one account's friends in memory for the life of
 * the process. With no other party to ask, a friend request is taken as accepted at once: the
 * contact is added and the callback told of success; the one asked gets the request, as the SDK's
 * system message, in its custom conversation SYSTEM_FRIEND_REQUESTS. Only what the app's callers
 * use, plus what the stand-in's own screens need.
 */
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWContactService {

    /** error for an empty user id */
    public static final int CODE_BAD_ARGUMENT = -1;

    /** The id of the custom conversation that holds the friend requests an account was sent. */
    public static final String SYSTEM_FRIEND_REQUESTS = "sysfrdreq";

    private final Map<String, YWContact> mContacts = new LinkedHashMap<>();
    /** The account whose contacts these are ("" when not known: then no request is delivered). */
    private final String mSelfId;

    public YWContactService() {
        this("");
    }

    /** Made by the account's YWIMKit. */
    public YWContactService(String selfId) {
        mSelfId = selfId == null ? "" : selfId;
    }

    /**
     * Asks userId to be a friend with the message; here the contact is added at once (showName may
     * be null) and callback.onSuccess gets the YWContact. An empty userId fails.
     */
    public void addContact(String userId, String appKey, String showName, String message,
                           IWxCallback callback) {
        if (userId == null || userId.isEmpty()) {
            if (callback != null) {
                callback.onError(CODE_BAD_ARGUMENT, "empty user id");
            }
            return;
        }
        YWContact contact = put(userId, appKey, showName);
        if (!mSelfId.isEmpty() && !mSelfId.equals(userId)) {
            YWAPI.getIMKitInstance(userId, appKey).getConversationService().receiveText(
                    YWConversation.TYPE_CUSTOM, SYSTEM_FRIEND_REQUESTS, mSelfId,
                    message == null || message.isEmpty() ? "请求添加你为好友" : message);
        }
        if (callback != null) {
            callback.onSuccess(contact);
        }
    }

    /**
     * Answers userId's friend request: accepted adds the contact (onSuccess gets the YWContact),
     * refused adds nothing (onSuccess gets nothing). An empty userId fails.
     */
    public void ackAddContact(String userId, String appKey, boolean accept, String message,
                              IWxCallback callback) {
        if (userId == null || userId.isEmpty()) {
            if (callback != null) {
                callback.onError(CODE_BAD_ARGUMENT, "empty user id");
            }
            return;
        }
        if (!accept) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        YWContact contact = put(userId, appKey, null);
        if (callback != null) {
            callback.onSuccess(contact);
        }
    }

    /** the contact with that user id, or null */
    public synchronized YWContact getContact(String userId) {
        return mContacts.get(userId);
    }

    /** the contacts, first added first */
    public synchronized List<YWContact> getContacts() {
        return new ArrayList<>(mContacts.values());
    }

    private synchronized YWContact put(String userId, String appKey, String showName) {
        YWContact old = mContacts.get(userId);
        if (old != null && (showName == null || showName.isEmpty())) {
            return old;
        }
        YWContact contact = new YWContact(userId, appKey, showName);
        mContacts.put(userId, contact);
        return contact;
    }
}
