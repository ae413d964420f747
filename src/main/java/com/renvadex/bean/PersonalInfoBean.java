package com.renvadex.bean;

/**
 * The member's profile (obj of the personal info answer). sex 0 or 1 picks one of the two sex
 * labels; sTravel 1 hides the member's travel.
 */
public class PersonalInfoBean {
    private String name;
    private String nickName;
    private String phone;
    private String imgPath;
    private String email;
    private int sex;
    private int clubStatus;
    private int sTravel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getClubStatus() {
        return clubStatus;
    }

    public void setClubStatus(int clubStatus) {
        this.clubStatus = clubStatus;
    }

    public int getsTravel() {
        return sTravel;
    }

    public void setsTravel(int sTravel) {
        this.sTravel = sTravel;
    }
}
