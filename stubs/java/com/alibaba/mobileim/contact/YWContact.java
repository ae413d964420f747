/*
 * Stand-in for the Alibaba OpenIM SDK's contact (com.alibaba.mobileim.contact), as the SDK cannot
 * be had here: one friend held in memory by the IM stand-in.
 */
package com.alibaba.mobileim.contact;

public class YWContact {

    private final String mUserId;
    private final String mAppKey;
    private final String mShowName;

    YWContact(String userId, String appKey, String showName) {
        mUserId = userId;
        mAppKey = appKey;
        mShowName = showName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    /** the name to show: the one given when adding, else the user id */
    public String getShowName() {
        return mShowName == null || mShowName.isEmpty() ? mUserId : mShowName;
    }
}
