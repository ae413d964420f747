/*
 * Describes one car-friend relation: its id, creation time, position status, car number and logo
 * path, plus a FriendInfo for the user and another for the friend.
 */
package com.renvadex.bean.social;

/**
 * @Desc: 我的车友
 */

public class MyFriendInfo {
    /**
     * String fields start empty, so their getters return an empty string instead of null unless a
     * setter stores null.
     */
    private String id = "";
    private String createTime = "";
    private String positionStatus = "";
    private String carNumber = "";
    private String logoPath = "";

    /**
     * Unlike the string fields, self and friend have no default and read as null until they are
     * set, so callers should check them before use.
     */
    private FriendInfo self;
    private FriendInfo friend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public FriendInfo getSelf() {
        return self;
    }

    public void setSelf(FriendInfo self) {
        this.self = self;
    }

    public FriendInfo getFriend() {
        return friend;
    }

    public void setFriend(FriendInfo friend) {
        this.friend = friend;
    }

    public String getPositionStatus() {
        return positionStatus;
    }

    public void setPositionStatus(String positionStatus) {
        this.positionStatus = positionStatus;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
