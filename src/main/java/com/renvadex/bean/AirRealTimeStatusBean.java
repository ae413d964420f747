package com.renvadex.bean;

/**
 * Real-time air-cleaner state. A stage object (ozone, anion, spray) is null while that stage
 * is off; its workingTime and duration share one unit.
 */
public class AirRealTimeStatusBean {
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
        private String acc;
        /**
         * Only compared with null by callers, so it is kept as whatever JSON value the
         * server sends.
         */
        private Object airStatus;
        private String nextTime;
        private StatusBean ozone;
        private StatusBean anion;
        private StatusBean spray;

        public String getAcc() {
            return acc;
        }

        public void setAcc(String acc) {
            this.acc = acc;
        }

        public Object getAirStatus() {
            return airStatus;
        }

        public void setAirStatus(Object airStatus) {
            this.airStatus = airStatus;
        }

        public String getNextTime() {
            return nextTime;
        }

        public void setNextTime(String nextTime) {
            this.nextTime = nextTime;
        }

        public StatusBean getOzone() {
            return ozone;
        }

        public void setOzone(StatusBean ozone) {
            this.ozone = ozone;
        }

        public StatusBean getAnion() {
            return anion;
        }

        public void setAnion(StatusBean anion) {
            this.anion = anion;
        }

        public StatusBean getSpray() {
            return spray;
        }

        public void setSpray(StatusBean spray) {
            this.spray = spray;
        }

        public static class StatusBean {
            private int code;
            private int duration;
            private int workingTime;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getWorkingTime() {
                return workingTime;
            }

            public void setWorkingTime(int workingTime) {
                this.workingTime = workingTime;
            }
        }
    }
}
