/*
 * Holds a response with a status string, a message string and one ObjEntity payload of climate and
 * cabin readings, whose DoorStatusEntity sits one level further down. Each setter stores its
 * value, and each getter returns it, with no conversion or checking. ObjEntity and
 * DoorStatusEntity are non-static inner classes. Each instance is therefore bound to an instance
 * of the class that encloses it, and cannot be created without one.
 */
package com.renvadex.bean;

public class AirConditionerBean {
    /**
     * The payload stays null until setObj is called, so code reading nested values through getObj
     * must handle a null result.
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

    /**
     * Most fields are ints, which read 0 when no setter has run, so an unset reading looks the
     * same as a real 0. acc is the only String, sensorTemperature is the only double, and
     * doorStatus holds a nested object.
     */
    public class ObjEntity {
        private int temperature;
        private int seatHeating;
        private int seatVentilation;
        private int online;
        private String acc;
        private int aircon;
        private int windforce;
        private int autoStatus;
        /**
         * Unlike the int temperature field, this one is a double, so fractional readings keep
         * their decimals.
         */
        private double sensorTemperature;
        private int cycleStatus;
        /**
         * Stays null until setDoorStatus runs. DoorStatusEntity is an inner class of ObjEntity, so
         * each instance must be created from an ObjEntity instance.
         */
        private DoorStatusEntity doorStatus;

        public int getSeatHeating() {
            return seatHeating;
        }

        public void setSeatHeating(int seatHeating) {
            this.seatHeating = seatHeating;
        }

        public int getSeatVentilation() {
            return seatVentilation;
        }

        public void setSeatVentilation(int seatVentilation) {
            this.seatVentilation = seatVentilation;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setAcc(String acc) {
            this.acc = acc;
        }

        public void setAircon(int aircon) {
            this.aircon = aircon;
        }

        public void setWindforce(int windforce) {
            this.windforce = windforce;
        }

        public void setAutoStatus(int autoStatus) {
            this.autoStatus = autoStatus;
        }

        public void setSensorTemperature(double sensorTemperature) {
            this.sensorTemperature = sensorTemperature;
        }

        public void setCycleStatus(int cycleStatus) {
            this.cycleStatus = cycleStatus;
        }

        public void setDoorStatus(DoorStatusEntity doorStatus) {
            this.doorStatus = doorStatus;
        }

        public int getTemperature() {
            return temperature;
        }

        public int getOnline() {
            return online;
        }

        public String getAcc() {
            return acc;
        }

        public int getAircon() {
            return aircon;
        }

        public int getWindforce() {
            return windforce;
        }

        public int getAutoStatus() {
            return autoStatus;
        }

        public double getSensorTemperature() {
            return sensorTemperature;
        }

        public int getCycleStatus() {
            return cycleStatus;
        }

        public DoorStatusEntity getDoorStatus() {
            return doorStatus;
        }

        /**
         * Seven int fields with plain accessors, and every field reads 0 until its setter is
         * called.
         */
        public class DoorStatusEntity {
            private int postern;
            private int rf;
            private int lp;
            private int lf;
            private int rp;
            private int epDirection;
            private int electricPostern;

            public void setPostern(int postern) {
                this.postern = postern;
            }

            public void setRf(int rf) {
                this.rf = rf;
            }

            public void setLp(int lp) {
                this.lp = lp;
            }

            public void setLf(int lf) {
                this.lf = lf;
            }

            public void setRp(int rp) {
                this.rp = rp;
            }

            public void setEpDirection(int epDirection) {
                this.epDirection = epDirection;
            }

            public void setElectricPostern(int electricPostern) {
                this.electricPostern = electricPostern;
            }

            public int getPostern() {
                return postern;
            }

            public int getRf() {
                return rf;
            }

            public int getLp() {
                return lp;
            }

            public int getLf() {
                return lf;
            }

            public int getRp() {
                return rp;
            }

            public int getEpDirection() {
                return epDirection;
            }

            public int getElectricPostern() {
                return electricPostern;
            }
        }
    }
}
