package com.renvadex.bean;

import java.util.List;

/**
 * A page of self-driving activities. Row status: 0/1 signing up, 2 under way, 3 ended.
 * personnelStatus 1 is a personal activity, 2 a group one; joinStatus 1 means the member has
 * signed up; idCard 1 means an ID number is required to sign up.
 */
public class SelfFragmentBean1 {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String id;
            private String title;
            private String detail;
            private String subject;
            private String startTime;
            private String endTime;
            private double cost;
            private int status;
            private int personnelStatus;
            private int joinStatus;
            private int applyStatus;
            private int idCard;
            private long groupNo;
            private List<ApproachListBean> approachList;
            private ClubBean club;
            private ActivityMemberBean activityMember;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public double getCost() {
                return cost;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPersonnelStatus() {
                return personnelStatus;
            }

            public void setPersonnelStatus(int personnelStatus) {
                this.personnelStatus = personnelStatus;
            }

            public int getJoinStatus() {
                return joinStatus;
            }

            public void setJoinStatus(int joinStatus) {
                this.joinStatus = joinStatus;
            }

            public int getApplyStatus() {
                return applyStatus;
            }

            public void setApplyStatus(int applyStatus) {
                this.applyStatus = applyStatus;
            }

            public int getIdCard() {
                return idCard;
            }

            public void setIdCard(int idCard) {
                this.idCard = idCard;
            }

            public long getGroupNo() {
                return groupNo;
            }

            public void setGroupNo(long groupNo) {
                this.groupNo = groupNo;
            }

            public List<ApproachListBean> getApproachList() {
                return approachList;
            }

            public void setApproachList(List<ApproachListBean> approachList) {
                this.approachList = approachList;
            }

            public ClubBean getClub() {
                return club;
            }

            public void setClub(ClubBean club) {
                this.club = club;
            }

            public ActivityMemberBean getActivityMember() {
                return activityMember;
            }

            public void setActivityMember(ActivityMemberBean activityMember) {
                this.activityMember = activityMember;
            }

            public static class ApproachListBean {
                private String address;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }

            public static class ClubBean {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            public static class ActivityMemberBean {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }
    }
}
