package com.renvadex.bean;

/**
 * One entry of the small menu grid: title, logo drawable id and a short description.
 */
public class MenuBean {
    private String title;
    private int logo;
    private String describe;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
