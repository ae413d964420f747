package com.renvadex.bean;

/**
 * Air-quality answer. obj carries the quality value, the working duration in minutes, the
 * grade (1 excellent, 2 fine, 3 bad) and the on/off state of each cleaner part.
 */
public class AirLevelBean {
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
        private int value;
        private int duration;
        private int grade;
        private AirCleanerStatus airCleanerStatus;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public AirCleanerStatus getAirCleanerStatus() {
            return airCleanerStatus;
        }

        public void setAirCleanerStatus(AirCleanerStatus airCleanerStatus) {
            this.airCleanerStatus = airCleanerStatus;
        }

        /**
         * Each part reads 1 while it is working and 0 otherwise.
         */
        public static class AirCleanerStatus {
            private int anion;
            private int atomizer;
            private int fan;
            private int ozone;

            public int getAnion() {
                return anion;
            }

            public void setAnion(int anion) {
                this.anion = anion;
            }

            public int getAtomizer() {
                return atomizer;
            }

            public void setAtomizer(int atomizer) {
                this.atomizer = atomizer;
            }

            public int getFan() {
                return fan;
            }

            public void setFan(int fan) {
                this.fan = fan;
            }

            public int getOzone() {
                return ozone;
            }

            public void setOzone(int ozone) {
                this.ozone = ozone;
            }
        }
    }
}
