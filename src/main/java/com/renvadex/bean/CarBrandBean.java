package com.renvadex.bean;

/**
 * One car brand, series or type in the letter-indexed picker lists; the same shape serves all
 * three levels.
 */
public class CarBrandBean extends IndexesBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
