/*
 * Stand-in for the iFlytek speech SDK's SpeechSynthesizer (com.iflytek.cloud, not served on
 * Maven Central; the real one needs the vendor's native engine and cloud service), used by
 * utils.TTSUtil. It makes no sound: it keeps the parameters and, for each startSpeaking, calls
 * the listener on the main thread in the SDK's order for a text spoken to the end:
 * onBufferProgress(100), onSpeakBegin, onSpeakProgress(100), onCompleted(null).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** startSpeaking's code for success (the SDK's ErrorCode.SUCCESS). */
    private static final int SUCCESS = 0;
    /** startSpeaking's code for empty text (the SDK's ErrorCode.ERROR_EMPTY_UTTERANCE). */
    private static final int ERROR_EMPTY_UTTERANCE = 20009;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** A new synthesizer; listener, if any, gets onInit(0) on the main thread. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        final SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Speaks text (silently here); 0 when started, ERROR_EMPTY_UTTERANCE for empty text. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        if (text == null || text.length() == 0) {
            return ERROR_EMPTY_UTTERANCE;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                int end = text.length();
                if (listener != null) {
                    listener.onBufferProgress(100, 0, end, null);
                    listener.onSpeakBegin();
                    listener.onSpeakProgress(100, 0, end);
                }
                if (listener != null) {
                    listener.onCompleted(null);
                }
            }
        });
        return SUCCESS;
    }
}
