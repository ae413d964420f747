/*
 * Stand-in for the Alibaba OpenIM SDK's kit (com.alibaba.mobileim), as the SDK and its chat
 * service cannot be had here. One kit per account (YWAPI.getIMKitInstance) holds that account's
 * conversations, contacts and groups (tribes) in memory for the life of the process; login and
 * logout need no server and report to the callback at once. Only what the app's callers use,
 * plus what the stand-in's own screens need.
 */
package com.alibaba.mobileim;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.YWContactService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationService;
import com.alibaba.mobileim.tribe.YWTribeService;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.mobileim.ui.ContactsFragment;
import com.alibaba.mobileim.ui.ConversationListFragment;

public class YWIMKit {

    /** login error: the account is empty, so there is no IM account to log in to */
    public static final int CODE_NO_ACCOUNT = 1;
    /** error for an argument the stand-in cannot use (an empty user id) */
    public static final int CODE_BAD_ARGUMENT = -1;

    private final String mUserId;
    private final String mAppKey;
    private final YWConversationService mConversationService;
    private final YWContactService mContactService;
    private final YWTribeService mTribeService = new YWTribeService();
    private boolean mLoggedIn;

    YWIMKit(String userId, String appKey) {
        mUserId = userId;
        mAppKey = appKey;
        mConversationService = new YWConversationService(userId);
        mContactService = new YWContactService(userId);
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public YWConversationService getConversationService() {
        return mConversationService;
    }

    public YWContactService getContactService() {
        return mContactService;
    }

    public YWTribeService getTribeService() {
        return mTribeService;
    }

    public synchronized boolean isLoggedIn() {
        return mLoggedIn;
    }

    /** Logs the account in; only an empty account fails (CODE_NO_ACCOUNT). The password is not checked. */
    public void login(String password, IWxCallback callback) {
        if (mUserId.isEmpty()) {
            if (callback != null) {
                callback.onError(CODE_NO_ACCOUNT, "no IM account");
            }
            return;
        }
        synchronized (this) {
            mLoggedIn = true;
        }
        if (callback != null) {
            callback.onSuccess(mUserId);
        }
    }

    /** Logs the account out; its in-memory data stays for a later login. */
    public void logout(IWxCallback callback) {
        synchronized (this) {
            mLoggedIn = false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** A new page listing this account's conversations that hold messages. */
    public Fragment getConversationFragment() {
        return ConversationListFragment.newInstance(mUserId, mAppKey);
    }

    /** A new page listing this account's contacts. */
    public Fragment getContactsFragment() {
        return ContactsFragment.newInstance(mUserId, mAppKey);
    }

    /** Opens the chat with one contact. */
    public Intent getChattingActivityIntent(String contactId) {
        return ChattingActivity.intent(YWChannel.getApplication(), mUserId, mAppKey,
                YWConversation.TYPE_P2P, contactId);
    }

    /** Opens the chat of one group (tribe); the screen puts the group into this account's groups. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        return ChattingActivity.intent(YWChannel.getApplication(), mUserId, mAppKey,
                YWConversation.TYPE_TRIBE, String.valueOf(tribeId));
    }
}
