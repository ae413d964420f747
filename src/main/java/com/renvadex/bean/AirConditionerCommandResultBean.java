/*
 * Holds a command result: an outer status and message, plus one ObjEntity that stores the record's
 * ids, send and reply text, two boolean flags and a timestamp as given. Every accessor stores or
 * returns its value unchanged. ObjEntity is a non-static inner class, so each instance needs an
 * enclosing AirConditionerCommandResultBean.
 */
package com.renvadex.bean;

public class AirConditionerCommandResultBean {
    /**
     * Null until setObj is called.
     */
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

    public class ObjEntity {
        private String historyId;
        private String deviceId;
        /**
         * The boolean flags use is-prefixed getters, isEncrypt and isCommand, and read false until
         * they are set.
         */
        private boolean encrypt;
        private String commandId;
        private String reply;
        private String send;
        private boolean command;
        /**
         * Stored as a plain String, so no time parsing happens here.
         */
        private String timestamp;
        /**
         * This status is separate from the outer bean's status field: the two can hold different
         * values, and neither is derived from the other.
         */
        private String status;

        public void setHistoryId(String historyId) {
            this.historyId = historyId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setEncrypt(boolean encrypt) {
            this.encrypt = encrypt;
        }

        public void setCommandId(String commandId) {
            this.commandId = commandId;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setSend(String send) {
            this.send = send;
        }

        public void setCommand(boolean command) {
            this.command = command;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHistoryId() {
            return historyId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public boolean isEncrypt() {
            return encrypt;
        }

        public String getCommandId() {
            return commandId;
        }

        public String getReply() {
            return reply;
        }

        public String getSend() {
            return send;
        }

        public boolean isCommand() {
            return command;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getStatus() {
            return status;
        }
    }
}
