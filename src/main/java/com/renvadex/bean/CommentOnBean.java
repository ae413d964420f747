package com.renvadex.bean;

import java.util.List;

/**
 * Activity comments. type 1 is a comment and type 2 a reply to replyMember; modifyTime is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class CommentOnBean {
    private String status;
    private String message;
    private List<ObjBean> obj;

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

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String id;
        private String content;
        private String modifyTime;
        private int type;
        private MemberBean member;
        private ReplyMemberBean replyMember;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public MemberBean getMember() {
            return member;
        }

        public void setMember(MemberBean member) {
            this.member = member;
        }

        public ReplyMemberBean getReplyMember() {
            return replyMember;
        }

        public void setReplyMember(ReplyMemberBean replyMember) {
            this.replyMember = replyMember;
        }

        public static class MemberBean {
            private String id;
            private String name;
            private String account;
            private String imgPath;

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

        public static class ReplyMemberBean {
            private String name;
            private String account;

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
        }
    }
}
