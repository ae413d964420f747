package com.renvadex.bean;

/**
 * EventBus event asking to withdraw from an activity; id is the activity member id.
 */
public class EventTcActivityBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
