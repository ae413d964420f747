/*
 * Stand-in for the Alibaba OpenIM SDK's group (tribe) (com.alibaba.mobileim.tribe), as the SDK
 * cannot be had here: one group the account is in, held in memory by the IM stand-in. Groups are
 * known by their number only, so the name shown is the number.
 */
package com.alibaba.mobileim.tribe;

public class YWTribe {

    private final long mTribeId;

    YWTribe(long tribeId) {
        mTribeId = tribeId;
    }

    public long getTribeId() {
        return mTribeId;
    }

    public String getTribeName() {
        return String.valueOf(mTribeId);
    }
}
