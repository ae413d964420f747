package com.renvadex.bean;

/**
 * Function permissions of the current device: the enabled functions and the SIM number.
 */
public class FunctionJurisdictionBean {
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
        private String simNo;

        public String getCardFunctions() {
            return cardFunctions;
        }

        public void setCardFunctions(String cardFunctions) {
            this.cardFunctions = cardFunctions;
        }

        public String getSimNo() {
            return simNo;
        }

        public void setSimNo(String simNo) {
            this.simNo = simNo;
        }
    }
}
