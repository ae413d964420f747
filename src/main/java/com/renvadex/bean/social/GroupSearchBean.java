package com.renvadex.bean.social;

import java.io.Serializable;

/**
 * @Desc: 搜索群组的结果，传给群组验证页
 */

public class GroupSearchBean implements Serializable {

    private String id = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
