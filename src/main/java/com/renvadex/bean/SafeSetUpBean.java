package com.renvadex.bean;

/**
 * The member's safety settings: serial number of the bound phone, security password and
 * security question.
 */
public class SafeSetUpBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String serialNo;
        private String securityPwd;
        private String question;

        public String getSerialNo() {
            return serialNo;
        }

        public void setSerialNo(String serialNo) {
            this.serialNo = serialNo;
        }

        public String getSecurityPwd() {
            return securityPwd;
        }

        public void setSecurityPwd(String securityPwd) {
            this.securityPwd = securityPwd;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
