package com.renvadex.bean;

import java.util.List;

/**
 * The member's entries in club activities: each row has the member, the activity and the
 * member's settings in it (fleet number, location sharing 1 on / 2 off, message vibration).
 */
public class SetUpBean {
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
            private int joinNum;
            private int fleetNo;
            private int shareStatus;
            private int msgDisturb;
            private String exportFields;
            private MemberBean member;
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

            public int getFleetNo() {
                return fleetNo;
            }

            public void setFleetNo(int fleetNo) {
                this.fleetNo = fleetNo;
            }

            public int getShareStatus() {
                return shareStatus;
            }

            public void setShareStatus(int shareStatus) {
                this.shareStatus = shareStatus;
            }

            public int getMsgDisturb() {
                return msgDisturb;
            }

            public void setMsgDisturb(int msgDisturb) {
                this.msgDisturb = msgDisturb;
            }

            public String getExportFields() {
                return exportFields;
            }

            public void setExportFields(String exportFields) {
                this.exportFields = exportFields;
            }

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            public ClubActivityBean getClubActivity() {
                return clubActivity;
            }

            public void setClubActivity(ClubActivityBean clubActivity) {
                this.clubActivity = clubActivity;
            }

            public static class MemberBean {
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            public static class ClubActivityBean {
                private String id;
                private String title;
                private String stopTime;
                private String frequency;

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

                public String getStopTime() {
                    return stopTime;
                }

                public void setStopTime(String stopTime) {
                    this.stopTime = stopTime;
                }

                public String getFrequency() {
                    return frequency;
                }

                public void setFrequency(String frequency) {
                    this.frequency = frequency;
                }
            }
        }
    }
}
