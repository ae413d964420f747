package com.renvadex.bean;

/**
 * One activity member entry sent (as JSON) to change a fleet number: the activity member id, its
 * club activity, the number of people joining and the fleet number.
 */
public class NumBean {
    private String id;
    private int joinNum;
    private String fleetNo;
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

    public String getFleetNo() {
        return fleetNo;
    }

    public void setFleetNo(String fleetNo) {
        this.fleetNo = fleetNo;
    }

    public ClubActivityBean getClubActivity() {
        return clubActivity;
    }

    public void setClubActivity(ClubActivityBean clubActivity) {
        this.clubActivity = clubActivity;
    }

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
