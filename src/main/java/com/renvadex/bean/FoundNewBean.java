/*
 * Holds club-related details: a title, several time strings, contact, cost, remarks, status, an
 * image given as a File or as a string, a gathering point, and a list of ApproachList points.
 * Every value is stored as set, with no parsing or checks. The time fields and gathering
 * coordinates stay strings, while ApproachList coordinates are doubles.
 */
package com.renvadex.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, the serialization runtime derives one from the class shape,
 * so adding, removing or retyping a field breaks reading instances serialized before the change.
 */
public class FoundNewBean implements Serializable {

    private String club_id;
    private String club_name;
    /**
     * java.io.File is Serializable and carries its path, not the file's contents, so only the path
     * travels with the bean.
     */
    private File imageFile;
    private String startTime;
    private String endTime;
    private String cutoffTime;
    private String stopTime;
    private String frequency;
    private String telephone;
    private String cost;
    private String idCard;
    private String remark;
    private String detail;
    private String status;
    private String image;
    private String gather_longitude;
    private String gather_latitude;
    private String gather_address;
    private String title;
    private String id;

    /**
     * Serializing the bean requires the list implementation and every element to be serializable,
     * and ApproachList implements Serializable for that reason; the accessors are named getmList
     * and setmList.
     */
    private List<ApproachList> mList;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<ApproachList> getmList() {
        return mList;
    }

    public void setmList(List<ApproachList> mList) {
        this.mList = mList;
    }

    public void setGather_longitude(String gather_longitude) {
        this.gather_longitude = gather_longitude;
    }

    public void setGather_latitude(String gather_latitude) {
        this.gather_latitude = gather_latitude;
    }

    public void setGather_address(String gather_address) {
        this.gather_address = gather_address;
    }

    public String getGather_longitude() {
        return gather_longitude;
    }

    public String getGather_latitude() {
        return gather_latitude;
    }

    public String getGather_address() {
        return gather_address;
    }

    public String getTitle() {
        return title;
    }

    public String getClub_id() {
        return club_id;
    }

    public String getClub_name() {
        return club_name;
    }

    public File getImageFile() {
        return imageFile;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCutoffTime() {
        return cutoffTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCost() {
        return cost;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getDetail() {
        return detail;
    }

    public String getImage() {
        return image;
    }

    /**
     * Explicit no-argument constructor that sets nothing, so every field starts null.
     */
    public FoundNewBean() {

    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCutoffTime(String cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Static nested class, so instances exist without a FoundNewBean; sequence is stored as given,
     * and nothing here sorts mList by it.
     */
    public static class ApproachList implements Serializable {
        private int sequence;
        private double longitude;
        private double latitude;
        private String address;

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
