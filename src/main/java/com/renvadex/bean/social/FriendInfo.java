package com.renvadex.bean.social;

import com.renvadex.bean.IndexesBean;

import java.io.Serializable;

/**
 * @Desc: 车友（会员）信息，来自好友、申请、动态等接口，也在页面间以 Serializable 传递
 */

public class FriendInfo extends IndexesBean implements Serializable {

    /**
     * String fields default to "" so getters avoid null until a setter stores one.
     */
    private String id = "";
    private String name = "";
    private String nickName = "";
    private String account = "";
    private String imgPath = "";
    /**
     * "1" is male; any other value is shown as female.
     */
    private String sex = "";
    /**
     * The member's chat (IM) account, used to add or accept the contact there.
     */
    private String huanxin = "";
    /**
     * Ticked state on the group member picker; not part of the server data.
     */
    private boolean checkbox = false;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHuanxin() {
        return huanxin;
    }

    public void setHuanxin(String huanxin) {
        this.huanxin = huanxin;
    }

    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }
}
