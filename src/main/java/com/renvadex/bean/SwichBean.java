package com.renvadex.bean;

/**
 * 车队成员设置（位置共享、消息免打扰），整条序列化后作为 JSON 数组提交
 */
public class SwichBean {

    /**
     * No defaults: Gson leaves out null fields, so a value that is not set (fleetNo when the row
     * has none) is not sent.
     */
    private String id;
    private int joinNum;
    private int msgDisturb;
    private String fleetNo;
    private int shareStatus;
    private ClubActivityBean clubActivity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getMsgDisturb() {
        return msgDisturb;
    }

    public void setMsgDisturb(int msgDisturb) {
        this.msgDisturb = msgDisturb;
    }

    public String getFleetNo() {
        return fleetNo;
    }

    public void setFleetNo(String fleetNo) {
        this.fleetNo = fleetNo;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public ClubActivityBean getClubActivity() {
        return clubActivity;
    }

    public void setClubActivity(ClubActivityBean clubActivity) {
        this.clubActivity = clubActivity;
    }

    /**
     * Only the activity id is sent.
     */
    public static class ClubActivityBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
