package com.renvadex.bean;

/**
 * One chat bubble of the voice destination screen: id 1 is the app (left), 2 the user (right).
 */
public class NavVoiceBean {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
