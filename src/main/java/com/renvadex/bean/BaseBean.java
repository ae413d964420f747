/*
 * Holds a public int code and a String msg, which start as 0 and an empty string rather than null.
 */
package com.renvadex.bean;

public class BaseBean {
    public int code = 0;
    public String msg = "";
}
