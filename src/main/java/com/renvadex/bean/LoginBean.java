package com.renvadex.bean;

/**
 * Logged-in member (obj of the login answer). appSid is empty when a third-party login is not
 * bound yet.
 */
public class LoginBean {
    private String id;
    private String appSid;
    private String account;
    private String huanxin;
    private String nickName;
    private String phone;
    private String imgPath;
    /**
     * language index
     */
    private int lang;
    private int sTravel;
    private OrgBean org;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppSid() {
        return appSid;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHuanxin() {
        return huanxin;
    }

    public void setHuanxin(String huanxin) {
        this.huanxin = huanxin;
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

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }

    public int getsTravel() {
        return sTravel;
    }

    public void setsTravel(int sTravel) {
        this.sTravel = sTravel;
    }

    public OrgBean getOrg() {
        return org;
    }

    public void setOrg(OrgBean org) {
        this.org = org;
    }
}
