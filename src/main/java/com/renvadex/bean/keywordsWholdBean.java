package com.renvadex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音关键词列表
 */
public class keywordsWholdBean {

    private List<ObjBean> obj = new ArrayList<>();

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        /**
         * Keywords of one command joined by "-", e.g. "开锁-解锁".
         */
        private String keywords = "";
        /**
         * Command the keywords trigger (1 to 10).
         */
        private int type;

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
