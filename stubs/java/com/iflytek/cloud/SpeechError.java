/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry reached here
 * serves and which runs on a native engine: a failed session's error code and description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The description, followed by the error code when withCode is true. */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + errorCode + ")" : description;
    }

    @Override
    public String toString() {
        return getMessage() + " (" + errorCode + ")";
    }
}
