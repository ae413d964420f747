package com.renvadex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Self-driving activity details. ObjBean and the beans it holds are Serializable because
 * they are passed between screens as Intent extras.
 */
public class CircuitDetailedBean {
    private String status;
    private String message;
    private ObjBean obj;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean implements Serializable {
        private String id;
        private String groupNo;
        private String title;
        private String subject;
        private String image;
        private String startTime;
        private String endTime;
        private String stopTime;
        private String cutoffTime;
        private String frequency;
        private String telephone;
        private String cost;
        private String idCard;
        private String remark;
        private String detail;
        private int status;
        private int joinStatus;
        private int memberCount;
        private int browseCount;
        private int shareCount;
        private GatherBean gather;
        private List<ApproachListBeanX> approachList;
        private ActivityMemberBean activityMember;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public String getCutoffTime() {
            return cutoffTime;
        }

        public void setCutoffTime(String cutoffTime) {
            this.cutoffTime = cutoffTime;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getJoinStatus() {
            return joinStatus;
        }

        public void setJoinStatus(int joinStatus) {
            this.joinStatus = joinStatus;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public GatherBean getGather() {
            return gather;
        }

        public void setGather(GatherBean gather) {
            this.gather = gather;
        }

        public List<ApproachListBeanX> getApproachList() {
            return approachList;
        }

        public void setApproachList(List<ApproachListBeanX> approachList) {
            this.approachList = approachList;
        }

        public ActivityMemberBean getActivityMember() {
            return activityMember;
        }

        public void setActivityMember(ActivityMemberBean activityMember) {
            this.activityMember = activityMember;
        }

        /**
         * Gathering point.
         */
        public static class GatherBean implements Serializable {
            private String address;
            private double latitude;
            private double longitude;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * Waypoint; the last one is the destination.
         */
        public static class ApproachListBeanX implements Serializable {
            private String address;
            private double latitude;
            private double longitude;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * The current user's membership in the activity.
         */
        public static class ActivityMemberBean implements Serializable {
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
