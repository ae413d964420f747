/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry reached here
 * serves and which runs on a native engine. There is no speech engine in this build: creating an
 * understander reports ENGINE_NOT_AVAILABLE to its InitListener, and a session reports the same
 * code to its listener's onError. Only what the app's callers use.
 */
package com.iflytek.cloud;

import android.os.Bundle;

/** Events of one understanding session. */
public interface SpeechUnderstanderListener {

    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(UnderstanderResult result);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
