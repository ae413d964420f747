package com.renvadex.bean.social;

import java.io.Serializable;

/**
 * @Desc: 好友申请
 */

public class NewFriendInfo implements Serializable {

    /**
     * friend is the member who asked, self the member asked. Both stay null until set.
     */
    private FriendInfo friend;
    private FriendInfo self;
    private String remark = "";
    /**
     * Shown instead of the remark when the remark is empty.
     */
    private String tipMessage = "";
    /**
     * "1" is still waiting for an answer; other values count as handled.
     */
    private String applyStatus = "";

    public FriendInfo getFriend() {
        return friend;
    }

    public void setFriend(FriendInfo friend) {
        this.friend = friend;
    }

    public FriendInfo getSelf() {
        return self;
    }

    public void setSelf(FriendInfo self) {
        this.self = self;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }
}
