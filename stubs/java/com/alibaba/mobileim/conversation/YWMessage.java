/*
 * Stand-in for the Alibaba OpenIM SDK's message (com.alibaba.mobileim.conversation), as the SDK
 * cannot be had here: one text message held in memory by the IM stand-in.
 */
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final String mAuthorId;
    private final String mContent;
    private final long mTime;

    YWMessage(String authorId, String content, long time) {
        mAuthorId = authorId;
        mContent = content;
        mTime = time;
    }

    public String getAuthorUserId() {
        return mAuthorId;
    }

    public String getContent() {
        return mContent;
    }

    /** when it was sent, in milliseconds since the epoch */
    public long getTime() {
        return mTime;
    }
}
