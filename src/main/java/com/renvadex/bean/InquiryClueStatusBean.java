package com.renvadex.bean;

import java.io.Serializable;

/**
 * Answer of the club status query: obj holds the member's status and the club.
 */
public class InquiryClueStatusBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean implements Serializable {
        private int status;
        private ClubBean club;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ClubBean getClub() {
            return club;
        }

        public void setClub(ClubBean club) {
            this.club = club;
        }

        public static class ClubBean implements Serializable {
            private String id;
            private String enterpriseName;
            private String telephone;
            private String introduction;
            private String headPortrait;
            private String qrCodeUrl;
            private int status;
            private int activityCount;
            private int activityMemberCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public void setEnterpriseName(String enterpriseName) {
                this.enterpriseName = enterpriseName;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getQrCodeUrl() {
                return qrCodeUrl;
            }

            public void setQrCodeUrl(String qrCodeUrl) {
                this.qrCodeUrl = qrCodeUrl;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getActivityCount() {
                return activityCount;
            }

            public void setActivityCount(int activityCount) {
                this.activityCount = activityCount;
            }

            public int getActivityMemberCount() {
                return activityMemberCount;
            }

            public void setActivityMemberCount(int activityMemberCount) {
                this.activityMemberCount = activityMemberCount;
            }
        }
    }
}
