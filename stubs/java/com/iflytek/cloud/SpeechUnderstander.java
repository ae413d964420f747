/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry reached here
 * serves and which runs on a native engine. There is no speech engine in this build: creating an
 * understander reports ENGINE_NOT_AVAILABLE to its InitListener, and a session reports the same
 * code to its listener's onError. Only what the app's callers use.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Listens to the microphone and understands what is said: here, always without an engine. */
public class SpeechUnderstander {

    /** the code this stand-in reports: no speech engine is present */
    public static final int ENGINE_NOT_AVAILABLE = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean understanding;

    private SpeechUnderstander(final InitListener listener) {
        if (listener != null) {
            // the SDK reports its start-up later, on the main thread, not from inside create
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ENGINE_NOT_AVAILABLE);
                }
            });
        }
    }

    public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
        return new SpeechUnderstander(listener);
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public boolean isUnderstanding() {
        return understanding;
    }

    /** Starts a session; without an engine it ends at once with onError(ENGINE_NOT_AVAILABLE). */
    public int startUnderstanding(final SpeechUnderstanderListener listener) {
        understanding = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!understanding) {
                    return;
                }
                understanding = false;
                if (listener != null) {
                    listener.onError(new SpeechError(ENGINE_NOT_AVAILABLE, "no speech engine"));
                }
            }
        });
        return ENGINE_NOT_AVAILABLE;
    }

    public void cancel() {
        understanding = false;
    }
}
