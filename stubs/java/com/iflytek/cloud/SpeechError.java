/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry reached here
 * serves and which runs on a native engine. There is no speech engine in this build: creating an
 * understander reports ENGINE_NOT_AVAILABLE to its InitListener, and a session reports the same
 * code to its listener's onError. Only what the app's callers use.
 */
package com.iflytek.cloud;

/** A failed session: its error code and a description. */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getMessage() + " (" + errorCode + ")";
    }
}
