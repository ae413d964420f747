/*
 * Holds two int fields and two String fields with plain accessors, and nothing is converted on the
 * way in or out.
 */
package com.renvadex.bean;

public class AliBean {
    private int extern;
    private int speech;
    private String time;
    /**
     * The accessors keep the underscore in their names, getEm_push_content and setEm_push_content,
     * to match the field name.
     */
    private String em_push_content;

    public int getSpeech() {
        return speech;
    }

    public void setSpeech(int speech) {
        this.speech = speech;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEm_push_content() {
        return em_push_content;
    }

    public void setEm_push_content(String em_push_content) {
        this.em_push_content = em_push_content;
    }

    public int getExtern() {
        return extern;
    }

    public void setExtern(int extern) {
        this.extern = extern;
    }
}
