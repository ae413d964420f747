/*
 * Holds three int values named anion, ozone and spray; each is returned exactly as set and reads 0
 * until its setter runs.
 */
package com.renvadex.bean;

public class AirDurationBean {
    private int anion;
    private int ozone;
    private int spray;

    public int getOzone() {
        return ozone;
    }

    public void setOzone(int ozone) {
        this.ozone = ozone;
    }

    public int getAnion() {
        return anion;
    }

    public void setAnion(int anion) {
        this.anion = anion;
    }

    public int getSpray() {
        return spray;
    }

    public void setSpray(int spray) {
        this.spray = spray;
    }
}
