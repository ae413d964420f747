package com.renvadex.bean.social;

import java.io.Serializable;

/**
 * @Desc: 群组成员关系（我的群组列表的一项）
 */

public class GroupInfo implements Serializable {

    /**
     * No default: stays null when the server sends no member, which callers check.
     */
    private FriendInfo member;
    /**
     * The group itself (name and avatar for the address book's group list); null when not sent.
     */
    private GroupBean group;

    public FriendInfo getMember() {
        return member;
    }

    public void setMember(FriendInfo member) {
        this.member = member;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public static class GroupBean implements Serializable {
        private String id = "";
        private String name = "";
        /**
         * Avatar path relative to the image server.
         */
        private String imgPath = "";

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

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
