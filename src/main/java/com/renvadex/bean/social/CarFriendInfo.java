package com.renvadex.bean.social;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 车友圈动态（帖子）
 */

public class CarFriendInfo implements Serializable {

    private String id = "";
    /**
     * Author; null when the server sends none, which the list checks.
     */
    private FriendInfo member;
    private String topicContent = "";
    /**
     * "yyyy-MM-dd HH:mm:ss"; the list cuts it into day and "HH:mm".
     */
    private String pubTime = "";
    /**
     * Plate numbers of the author's cars; null when none are sent.
     */
    private String[] carInfs;
    /**
     * Where the post was made; 0 means unknown.
     */
    private double lat;
    private double lon;
    private int clickNum;
    private int commentNum;
    private int likeNum;
    /**
     * 1 when the current user has liked the post.
     */
    private int isLike;
    /**
     * Image paths relative to the image server, in display order.
     */
    private List<String> imgList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FriendInfo getMember() {
        return member;
    }

    public void setMember(FriendInfo member) {
        this.member = member;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String[] getCarInfs() {
        return carInfs;
    }

    public void setCarInfs(String[] carInfs) {
        this.carInfs = carInfs;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
