package com.renvadex.bean;

import java.util.List;

/**
 * Members (or followers) of a club: obj.rows holds one entry per member.
 */
public class MemberBean {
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
            private int joinActivityCount;
            private String createTime;
            private MemberBean2 member;

            public int getJoinActivityCount() {
                return joinActivityCount;
            }

            public void setJoinActivityCount(int joinActivityCount) {
                this.joinActivityCount = joinActivityCount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public MemberBean2 getMember() {
                return member;
            }

            public void setMember(MemberBean2 member) {
                this.member = member;
            }

            /**
             * The member's account (JSON name "member"; the class cannot share the outer name).
             */
            public static class MemberBean2 {
                private String account;
                private String imgPath;

                public String getAccount() {
                    return account;
                }

                public void setAccount(String account) {
                    this.account = account;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public void setImgPath(String imgPath) {
                    this.imgPath = imgPath;
                }
            }
        }
    }
}
