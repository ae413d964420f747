package com.renvadex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告的已读、未读成员列表
 */
public class member1Bean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        /**
         * Both lists start empty, so their sizes can be shown when a key is missing.
         */
        private List<LstReadBean> lstRead = new ArrayList<>();
        private List<LstNoReadBean> lstNoRead = new ArrayList<>();

        public List<LstReadBean> getLstRead() {
            return lstRead;
        }

        public void setLstRead(List<LstReadBean> lstRead) {
            this.lstRead = lstRead;
        }

        public List<LstNoReadBean> getLstNoRead() {
            return lstNoRead;
        }

        public void setLstNoRead(List<LstNoReadBean> lstNoRead) {
            this.lstNoRead = lstNoRead;
        }

        public static class LstReadBean {
            /**
             * Read time as "yyyy-MM-dd HH:mm:ss".
             */
            private String createTime = "";
            private MemberBeanX member;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public MemberBeanX getMember() {
                return member;
            }

            public void setMember(MemberBeanX member) {
                this.member = member;
            }

            public static class MemberBeanX {
                private String name = "";
                private String account = "";
                private String imgPath = "";

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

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

        public static class LstNoReadBean {
            private MemberBean member;

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            public static class MemberBean {
                private String name = "";
                private String account = "";
                private String imgPath = "";

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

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
