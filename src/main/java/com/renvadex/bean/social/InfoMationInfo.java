/*
 * Serializable record of one information item, holding its name, three image paths, read and like
 * counts, content URL, type, author, key, timestamps, editors and publish status. Every string
 * field starts as an empty string and likeNum starts as 0, so a fresh object has no null fields,
 * although any setter still accepts null. getImgList is the only member with logic: it turns the
 * three image fields into a list of image URLs that are ready to load.
 */
package com.renvadex.bean.social;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 获取信息的实体类
 */

public class InfoMationInfo implements Serializable {

    private String id = "";
    private String infName = "";
    private String infImageOne = "";
    private String infImageTwo = "";
    private String infImageThree = "";

    /**
     * The read count is kept as text while likeNum is an int, so readNum has to be parsed before
     * it can be used in any arithmetic.
     */
    private String readNum = "";
    private int likeNum = 0;
    private String infContentUrl = "";
    private String infType = "";
    private String penName = "";
    private String infKey = "";
    private String pubTime = "";
    private String createTime = "";
    private String updateTime = "";
    private String createMember = "";
    private String updateMember = "";
    private String pubStatus = "";
    private String comTimestape = "";

    //是否被点赞过
    private String likeState = "";

    public String getLikeState() {
        return likeState;
    }

    public void setLikeState(String likeState) {
        this.likeState = likeState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfName() {
        return infName;
    }

    public void setInfName(String infName) {
        this.infName = infName;
    }

    public String getInfImageOne() {
        return infImageOne;
    }

    public void setInfImageOne(String infImageOne) {
        this.infImageOne = infImageOne;
    }

    public String getInfImageTwo() {
        return infImageTwo;
    }

    public void setInfImageTwo(String infImageTwo) {
        this.infImageTwo = infImageTwo;
    }

    public String getInfImageThree() {
        return infImageThree;
    }

    public void setInfImageThree(String infImageThree) {
        this.infImageThree = infImageThree;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getInfContentUrl() {
        return infContentUrl;
    }

    public void setInfContentUrl(String infContentUrl) {
        this.infContentUrl = infContentUrl;
    }

    public String getInfType() {
        return infType;
    }

    public void setInfType(String infType) {
        this.infType = infType;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getInfKey() {
        return infKey;
    }

    public void setInfKey(String infKey) {
        this.infKey = infKey;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateMember() {
        return createMember;
    }

    public void setCreateMember(String createMember) {
        this.createMember = createMember;
    }

    public String getUpdateMember() {
        return updateMember;
    }

    public void setUpdateMember(String updateMember) {
        this.updateMember = updateMember;
    }

    public String getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getComTimestape() {
        return comTimestape;
    }

    public void setComTimestape(String comTimestape) {
        this.comTimestape = comTimestape;
    }


    /**
     * Builds a new list on each call from infImageOne, infImageTwo and infImageThree in that
     * order, skipping any that are null or empty. The result therefore has zero to three entries,
     * and changing it leaves the fields untouched.
     */
    public List<String> getImgList() {
        List<String> list = new ArrayList<>();
        if (infImageOne!=null&& infImageOne.length()>0) {
            if (infImageOne.contains("http://") || infImageOne.contains("https://")) {
                list.add(infImageOne);
            } else {
                list.add("https://images.example/android" + infImageOne);
            }
        }
        // Same rule as the first image. For example, if one is "/a.jpg", two is empty and three is
        // a full https address, the list holds the prefixed "/a.jpg" followed by the https address
        // unchanged.
        if (infImageTwo!=null&& infImageTwo.length()>0) {
            if (infImageTwo.contains("http://") || infImageTwo.contains("https://")) {
                list.add(infImageTwo);
            }else {
                list.add("https://images.example/android" + infImageTwo);
            }
        }
        // The third image follows the same rule; when all three fields are empty or null, the
        // method returns an empty list, never null.
        if (infImageThree!=null&& infImageThree.length()>0){
            if (infImageThree.contains("http://") || infImageThree.contains("https://")) {
                list.add(infImageThree);
            }else {
                list.add("https://images.example/android" + infImageThree);
            }
        }
        return list;
    }
}
