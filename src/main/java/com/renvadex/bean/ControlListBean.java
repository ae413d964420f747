package com.renvadex.bean;

/**
 * Latest car-control command kept in SPAccounts: its name, time, type and succeed flag.
 */
public class ControlListBean {
    private String command;
    private String time;
    private int type;
    private int succeed;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }
}
