package com.renvadex.bean;

/**
 * Function permissions answer. cardFunctions is the server's list of enabled functions as
 * one string.
 */
public class BlockFunctionBean {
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
        private String cardFunctions;

        public String getCardFunctions() {
            return cardFunctions;
        }

        public void setCardFunctions(String cardFunctions) {
            this.cardFunctions = cardFunctions;
        }
    }
}
