package com.renvadex.bean;

/**
 * 语音助手的一条对话，存于 voice_bean 表
 */
public class VoiceBean {

    /**
     * Who speaks: 1 the user, 2 the assistant. Not a row key; the table's _id is.
     */
    private int id;
    /**
     * Icon of an assistant reply: 1 the car-position icon, 2 the trajectory icon, 0 none.
     */
    private int type;
    private String content = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
