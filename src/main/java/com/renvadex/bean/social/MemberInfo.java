package com.renvadex.bean.social;

import java.io.Serializable;

/**
 * @Desc: 评论者信息
 */

public class MemberInfo implements Serializable {

    private String id = "";
    private String name = "";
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
