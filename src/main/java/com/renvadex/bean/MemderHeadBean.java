package com.renvadex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a group or activity, one obj entry per member, with the member's car and its last
 * known position.
 */
public class MemderHeadBean implements Serializable {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean implements Serializable {
        private String id;
        /**
         * 1 leader, 2 manager, 3 member
         */
        private int memberRole;
        private String createTime;
        private int acc;
        private int online;
        private double latitude;
        private double longitude;
        private int azimuth;
        private double speed;
        private String time;
        private MemberBean member;
        private MemberCarBean memberCar;
        private ActivityMemberBean activityMember;
        private GroupBean group;
        private CarModelBean carModel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMemberRole() {
            return memberRole;
        }

        public void setMemberRole(int memberRole) {
            this.memberRole = memberRole;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getAcc() {
            return acc;
        }

        public void setAcc(int acc) {
            this.acc = acc;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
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

        public int getAzimuth() {
            return azimuth;
        }

        public void setAzimuth(int azimuth) {
            this.azimuth = azimuth;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public MemberCarBean getMemberCar() {
            return memberCar;
        }

        public void setMemberCar(MemberCarBean memberCar) {
            this.memberCar = memberCar;
        }

        public ActivityMemberBean getActivityMember() {
            return activityMember;
        }

        public void setActivityMember(ActivityMemberBean activityMember) {
            this.activityMember = activityMember;
        }

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public CarModelBean getCarModel() {
            return carModel;
        }

        public void setCarModel(CarModelBean carModel) {
            this.carModel = carModel;
        }

        public static class MemberBean implements Serializable {
            private String id;
            private String account;
            private String nickName;
            private String imgPath;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }

        public static class MemberCarBean implements Serializable {
            private String carNumber;

            public String getCarNumber() {
                return carNumber;
            }

            public void setCarNumber(String carNumber) {
                this.carNumber = carNumber;
            }
        }

        public static class ActivityMemberBean implements Serializable {
            private String id;
            private String fleetNo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFleetNo() {
                return fleetNo;
            }

            public void setFleetNo(String fleetNo) {
                this.fleetNo = fleetNo;
            }
        }

        public static class GroupBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class CarModelBean implements Serializable {
            private String logoPath;

            public String getLogoPath() {
                return logoPath;
            }

            public void setLogoPath(String logoPath) {
                this.logoPath = logoPath;
            }
        }
    }
}
