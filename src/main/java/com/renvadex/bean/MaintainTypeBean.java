package com.renvadex.bean;

/**
 * One maintenance item. status 1 means the item is chosen, 0 that it is not.
 */
public class MaintainTypeBean {
    private int id;
    private String name;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
