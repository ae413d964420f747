/*
 * Stand-in for the iFlytek speech SDK's InitListener (com.iflytek.cloud, not served on Maven
 * Central), used by utils.TTSUtil. Called once when an engine has started; code 0 is success.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
