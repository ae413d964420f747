/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry reached here
 * serves and which runs on a native engine with a microphone. What the microphone hears is a
 * setting: the system property crjzk.speech.text. Without it there is no speech engine: creating
 * an understander reports ENGINE_NOT_AVAILABLE to its InitListener, and a session reports the same
 * code to its listener's onError. With it the engine starts (onInit(0)), and each session, later
 * on the main thread, hears that text: onBeginOfSpeech, onEndOfSpeech, then onResult with the
 * engine's JSON {"text": ...}; a blank text is a session in which nothing was said, reported as
 * onError(NO_SPEECH). The property is read when the session starts. Only what the app's callers use.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Listens to the microphone and understands what is said. */
public class SpeechUnderstander {

    /** the system property holding what the microphone hears */
    public static final String PROPERTY_TEXT = "crjzk.speech.text";
    /** the code this stand-in reports when no text is set: no speech engine is present */
    public static final int ENGINE_NOT_AVAILABLE = 21001;
    /** the SDK's code for a session in which no speech was heard */
    public static final int NO_SPEECH = 10118;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean understanding;

    private SpeechUnderstander(final InitListener listener) {
        if (listener != null) {
            // the SDK reports its start-up later, on the main thread, not from inside create
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(System.getProperty(PROPERTY_TEXT) == null ? ENGINE_NOT_AVAILABLE : 0);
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

    /**
     * Starts a session that hears crjzk.speech.text; without the setting it ends at once with
     * onError(ENGINE_NOT_AVAILABLE).
     */
    public int startUnderstanding(final SpeechUnderstanderListener listener) {
        understanding = true;
        final String text = System.getProperty(PROPERTY_TEXT);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!understanding) {
                    return;
                }
                understanding = false;
                if (listener == null) {
                    return;
                }
                if (text == null) {
                    listener.onError(new SpeechError(ENGINE_NOT_AVAILABLE, "no speech engine"));
                } else if (text.trim().isEmpty()) {
                    listener.onError(new SpeechError(NO_SPEECH, "no speech heard"));
                } else {
                    listener.onBeginOfSpeech();
                    listener.onEndOfSpeech();
                    listener.onResult(new UnderstanderResult(json(text)));
                }
            }
        });
        return text == null ? ENGINE_NOT_AVAILABLE : 0;
    }

    public void cancel() {
        understanding = false;
    }

    private static String json(String text) {
        try {
            return new JSONObject().put("text", text).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
