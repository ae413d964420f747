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

    public FriendInfo getMember() {
        return member;
    }

    public void setMember(FriendInfo member) {
        this.member = member;
    }
}
