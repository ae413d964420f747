package com.renvadex.bean;

/**
 * Answer of the voice keyword query (car/voice/query.json) for one command type: obj is null
 * while no keywords were saved for that type.
 */
public class KeywordsBean {
    private String status;
    private String message;
    private ObjBean obj;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        /**
         * Id of the saved entry; sent back with SaveReviseKeywords to update it.
         */
        private String id;
        /**
         * Keywords of the command joined by "-", e.g. "开锁-解锁".
         */
        private String keywords;
        /**
         * Command the keywords trigger (1 to 10, as keywordsWholdBean).
         */
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
