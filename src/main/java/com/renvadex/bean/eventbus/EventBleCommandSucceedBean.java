package com.renvadex.bean.eventbus;

/**
 * 蓝牙控车命令的执行结果
 */

public class EventBleCommandSucceedBean {

    /**
     * Result code from CommInfo.getInfoValue; the subscriber maps it to the command shown.
     */
    private int succeedState;

    public EventBleCommandSucceedBean(int succeedState) {
        this.succeedState = succeedState;
    }

    public int getSucceedState() {
        return succeedState;
    }

    public void setSucceedState(int succeedState) {
        this.succeedState = succeedState;
    }

    @Override
    public String toString() {
        return "EventBleCommandSucceedBean{" +
                "succeedState=" + succeedState +
                '}';
    }
}
