/*
 * Holds two strings, weekdate and datetime, with plain accessors that neither parse nor check
 * them.
 */
package com.renvadex.bean;

public class BookTimeBean {
    private String weekdate;
    private String datetime;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getWeekdate() {
        return weekdate;
    }

    public void setWeekdate(String weekdate) {
        this.weekdate = weekdate;
    }
}
