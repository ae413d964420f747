package com.renvadex.bean;

import java.util.List;

/**
 * One group of reminder settings: its message types, each with the member's on/off flags (1 on,
 * 0 off) for app push, SMS and WeChat.
 */
public class RemindSettingBean {
    private String id;
    private String name;
    /**
     * screen-side flag of the group's expand image; not part of the server answer
     */
    private boolean imgtype;
    private List<MessageCategoryTypeBean> messageCategoryTypes;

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

    public boolean isImgtype() {
        return imgtype;
    }

    public void setImgtype(boolean imgtype) {
        this.imgtype = imgtype;
    }

    public List<MessageCategoryTypeBean> getMessageCategoryTypes() {
        return messageCategoryTypes;
    }

    public void setMessageCategoryTypes(List<MessageCategoryTypeBean> messageCategoryTypes) {
        this.messageCategoryTypes = messageCategoryTypes;
    }

    public static class MessageCategoryTypeBean {
        private String name;
        private String type;
        private MemberMsgSet memberMsgSet;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public MemberMsgSet getMemberMsgSet() {
            return memberMsgSet;
        }

        public void setMemberMsgSet(MemberMsgSet memberMsgSet) {
            this.memberMsgSet = memberMsgSet;
        }
    }

    public static class MemberMsgSet {
        private int appFlag;
        private int smsFlag;
        private int wxFlag;

        public int getAppFlag() {
            return appFlag;
        }

        public void setAppFlag(int appFlag) {
            this.appFlag = appFlag;
        }

        public int getSmsFlag() {
            return smsFlag;
        }

        public void setSmsFlag(int smsFlag) {
            this.smsFlag = smsFlag;
        }

        public int getWxFlag() {
            return wxFlag;
        }

        public void setWxFlag(int wxFlag) {
            this.wxFlag = wxFlag;
        }
    }
}
