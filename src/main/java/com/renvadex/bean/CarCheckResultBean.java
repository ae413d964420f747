package com.renvadex.bean;

import java.util.List;

/**
 * One group of car-check results: the group icon, its title and the check items in it.
 */
public class CarCheckResultBean {
    private int icon;
    private String name;
    private List<CarCheckBean> carCheckBeens;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarCheckBean> getCarCheckBeens() {
        return carCheckBeens;
    }

    public void setCarCheckBeens(List<CarCheckBean> carCheckBeens) {
        this.carCheckBeens = carCheckBeens;
    }
}
