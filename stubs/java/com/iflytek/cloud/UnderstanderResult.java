/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry reached here
 * serves and which runs on a native engine. There is no speech engine in this build: creating an
 * understander reports ENGINE_NOT_AVAILABLE to its InitListener, and a session reports the same
 * code to its listener's onError. Only what the app's callers use.
 */
package com.iflytek.cloud;

/** The understanding of one utterance, as the JSON text the engine returns. */
public class UnderstanderResult {

    private final String resultString;

    public UnderstanderResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
