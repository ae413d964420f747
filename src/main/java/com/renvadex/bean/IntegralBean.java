package com.renvadex.bean;

/**
 * The user's points total (obj of the points query).
 */
public class IntegralBean {
    private int totalPoint;

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }
}
