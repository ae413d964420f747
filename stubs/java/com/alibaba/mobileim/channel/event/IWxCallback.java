/*
 * Stand-in for the Alibaba OpenIM SDK's result callback (com.alibaba.mobileim.channel.event), as
 * the SDK cannot be had here. The in-process IM stand-in calls it on the caller's thread.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
