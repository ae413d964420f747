/*
 * Wraps a response as a status string, a message and an ObjEntity payload carrying display text, a
 * phone value and two booleans. Fields are set and read through plain accessors with no checks,
 * and obj stays null until setObj is called.
 */
package com.renvadex.bean;

public class Content {

    private ObjEntity obj;
    private String message;
    private String status;

    public void setObj(ObjEntity obj) {
        this.obj = obj;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ObjEntity getObj() {
        return obj;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * An inner class rather than a static one, so every ObjEntity instance needs an enclosing
     * Content; outside Content one is created as content.new ObjEntity().
     */
    public class ObjEntity {
        private boolean isJoint;
        private String leftWords;
        private String phone;
        private String rightWords;
        private boolean isTips;
        private String title;
        private String content;

        public void setIsJoint(boolean isJoint) {
            this.isJoint = isJoint;
        }

        public void setLeftWords(String leftWords) {
            this.leftWords = leftWords;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRightWords(String rightWords) {
            this.rightWords = rightWords;
        }

        public void setIsTips(boolean isTips) {
            this.isTips = isTips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * By JavaBeans naming, isIsJoint and setIsJoint both map to a property called isJoint, and
         * isIsTips and setIsTips map to isTips the same way.
         */
        public boolean isIsJoint() {
            return isJoint;
        }

        public String getLeftWords() {
            return leftWords;
        }

        public String getPhone() {
            return phone;
        }

        public String getRightWords() {
            return rightWords;
        }

        public boolean isIsTips() {
            return isTips;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
