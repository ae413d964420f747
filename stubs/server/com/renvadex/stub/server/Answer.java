package com.renvadex.stub.server;

/**
 * The JSON every path of the backend answers: {"status":"success"|"failed","message":...,"obj":...},
 * plus "result" where the app reads a plain string from there (the SMS code). Null fields are left
 * out of the JSON.
 */
public class Answer {

    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";

    private final String status;
    private final String message;
    private Object obj;
    private String result;
    /** A body sent as it is instead of this JSON (a file, or the JSON of another service), with its type. */
    private transient byte[] raw;
    private transient String rawType;

    private Answer(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public static Answer success(String message) {
        return new Answer(SUCCESS, message);
    }

    public static Answer success(String message, Object obj) {
        return new Answer(SUCCESS, message).obj(obj);
    }

    public static Answer failed(String message) {
        return new Answer(FAILED, message);
    }

    /** The answer of a path that needs a logged-in member when app_member_sid names no session. */
    public static Answer noSession() {
        return failed("登录已失效，请重新登录");
    }

    /** An answer whose body is the bytes given, of the content type given, instead of the JSON above. */
    public static Answer raw(byte[] body, String contentType) {
        Answer answer = new Answer(SUCCESS, null);
        answer.raw = body;
        answer.rawType = contentType;
        return answer;
    }

    public byte[] getRaw() {
        return raw;
    }

    public String getRawType() {
        return rawType;
    }

    public Answer obj(Object obj) {
        this.obj = obj;
        return this;
    }

    public Answer result(String result) {
        this.result = result;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getObj() {
        return obj;
    }

    public String getResult() {
        return result;
    }
}
