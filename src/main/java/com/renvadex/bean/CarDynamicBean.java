/*
 * Carries one snapshot of a vehicle's live readings, position and status flags, filled through
 * setters and read through getters. Most getters return the field as stored, but getSpeed,
 * getObdSpeed and getMileage pass values through ConvertUtils.rounding, and getTime passes the raw
 * string through TimeUtils.timeFormat, so what callers read can differ from what toString prints.
 * Two static nested classes hold grouped state: AirconStatus, which itself nests DoorStatus, and
 * BodyworkStatusBean. No method checks or converts input on the way in.
 */
package com.renvadex.bean;

import com.renvadex.utils.ConvertUtils;
import com.renvadex.utils.TimeUtils;

public class CarDynamicBean {

    /**
     * Null until setAirconStatus is called; the getter hands back the same nested object, so
     * changes made through it show up in this bean.
     */
    private AirconStatus airconStatus;
    /**
     * A single int for doors, separate from the five ints in AirconStatus.DoorStatus and from
     * BodyworkStatusBean's doorStatus; nothing in this class keeps the three in step.
     */
    private int door;
    /**
     * Boxed Double, like obdDashboardMileage and obdRemainingGas, so it can stay null; toString
     * then prints null, and unboxing the getter's result into a double throws
     * NullPointerException.
     */
    private Double batteryVoltage;
    private String carStatus;
    private Double obdDashboardMileage;
    private Double obdRemainingGas;
    private double distanceMile;
    private double sensorTemperature;
    /**
     * Stored as a String here, whereas CarStateBean keeps a field of the same name as a double.
     */
    private String obdBV;
    private double speed;
    private double obdSpeed;
    /**
     * getMileage chooses between this and obdMileage; obdMileage has no setter in this class, so
     * setMileage can only change the fallback value.
     */
    private double mileage;
    private double obdMileage;
    /**
     * Starts at 0 explicitly, as does online, which matches the int default, so a bean built
     * without these setters reads 0.
     */
    private int acc = 0;
    private double lon;
    private double lat;
    private int azimuth;
    private double obdIFC;
    private int online = 0;
    /**
     * Kept exactly as set; only getTime formats it, and toString prints this raw form.
     */
    private String time;
    private String onlineText;
    
    //车身状态
    private BodyworkStatusBean bodyworkStatus;


    public AirconStatus getAirconStatus() {
        return airconStatus;
    }

    public void setAirconStatus(AirconStatus airconStatus) {
        this.airconStatus = airconStatus;
    }

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
    }

    public Double getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(Double batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public Double getObdDashboardMileage() {
        return obdDashboardMileage;
    }

    public void setObdDashboardMileage(Double obdDashboardMileage) {
        this.obdDashboardMileage = obdDashboardMileage;
    }

    public Double getObdRemainingGas() {
        return obdRemainingGas;
    }

    public void setObdRemainingGas(Double obdRemainingGas) {
        this.obdRemainingGas = obdRemainingGas;
    }

    public double getDistanceMile() {
        return distanceMile;
    }

    public void setDistanceMile(double distanceMile) {
        this.distanceMile = distanceMile;
    }

    public double getSensorTemperature() {
        return sensorTemperature;
    }

    public void setSensorTemperature(double sensorTemperature) {
        this.sensorTemperature = sensorTemperature;
    }

    public String getObdBV() {
        return obdBV;
    }

    public void setObdBV(String obdBV) {
        this.obdBV = obdBV;
    }

    public double getSpeed() {
        // The stored speed is left untouched; ConvertUtils.rounding with 2 is applied on every
        // read, and getObdSpeed does the same for obdSpeed.
        return ConvertUtils.rounding(speed, 2);
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getObdSpeed() {
        return ConvertUtils.rounding(obdSpeed, 2);
    }

    public void setObdSpeed(double obdSpeed) {
        this.obdSpeed = obdSpeed;
    }

    public double getMileage() {
        // Any nonzero obdMileage, even a negative one, wins over mileage. With obdMileage 0 and
        // mileage 35.678 the else branch returns rounding(35.678, 2), while obdMileage 36.1 is
        // returned through this branch whatever mileage holds. The test is exact on doubles, so
        // -0.0 counts as zero and 1e-9 does not.
        if(obdMileage != 0){
            return ConvertUtils.rounding(obdMileage, 2);
        }else{
            return ConvertUtils.rounding(mileage, 2);
        }

    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(int azimuth) {
        this.azimuth = azimuth;
    }

    public double getObdIFC() {
        return obdIFC;
    }

    public void setObdIFC(double obdIFC) {
        this.obdIFC = obdIFC;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getTime() {
        // Calls TimeUtils.timeFormat on each read and returns its result; the stored string itself
        // is never replaced.
        return TimeUtils.timeFormat(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOnlineText() {
        return onlineText;
    }

    public void setOnlineText(String onlineText) {
        this.onlineText = onlineText;
    }

    @Override
    public String toString() {
        // Prints raw fields, not getter results, so speed, obdSpeed and time appear unrounded and
        // unformatted, and obdMileage appears even when getMileage would not use it; airconStatus,
        // door and bodyworkStatus are left out, and sensorTemperature is quoted although it is a
        // double.
        return "CarDynamicBean{" +
                "speed=" + speed +
                ", obdSpeed=" + obdSpeed +
                ", mileage=" + mileage +
                ", obdMileage=" + obdMileage +
                ", acc=" + acc +
                ", lon=" + lon +
                ", lat=" + lat +
                ", azimuth=" + azimuth +
                ", obdIFC=" + obdIFC +
                ", online=" + online +
                ", time='" + time + '\'' +
                ", onlineText='" + onlineText + '\'' +
                ", obdBV='" + obdBV + '\'' +
                ", sensorTemperature='" + sensorTemperature + '\'' +
                ", obdRemainingGas=" + obdRemainingGas +
                ", distanceMile=" + distanceMile +
                ", batteryVoltage=" + batteryVoltage +
                ", carStatus='" + carStatus + '\'' +
                ", obdDashboardMileage=" + obdDashboardMileage +
                '}';
    }


    public BodyworkStatusBean getBodyworkStatus() {
        return bodyworkStatus;
    }

    public void setBodyworkStatus(BodyworkStatusBean bodyworkStatus) {
        this.bodyworkStatus = bodyworkStatus;
    }

    /**
     * Static nested class, so it can be created without a CarDynamicBean; aircon, cycleStatus and
     * windforce start at 0 explicitly, while autoStatus and temperature rely on the int default.
     */
    public static class AirconStatus {

        private int aircon = 0;
        private int autoStatus;
        private int cycleStatus = 0;
        private DoorStatus doorStatus;
        private int temperature;
        private int windforce = 0;
        /**
         * Free-form string kept beside the int flags; nothing in this class reads or parses it.
         */
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getAircon() {
            return aircon;
        }

        public void setAircon(int aircon) {
            this.aircon = aircon;
        }

        public int getAutoStatus() {
            return autoStatus;
        }

        public void setAutoStatus(int autoStatus) {
            this.autoStatus = autoStatus;
        }

        public int getCycleStatus() {
            return cycleStatus;
        }

        public void setCycleStatus(int cycleStatus) {
            this.cycleStatus = cycleStatus;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public int getWindforce() {
            return windforce;
        }

        public void setWindforce(int windforce) {
            this.windforce = windforce;
        }

        public DoorStatus getDoorStatus() {
            return doorStatus;
        }

        public void setDoorStatus(DoorStatus doorStatus) {
            this.doorStatus = doorStatus;
        }

        /**
         * Five int fields with plain accessors and no range checks; an instance holds no link back
         * to the AirconStatus that owns it.
         */
        public static class DoorStatus {

            private int lf;
            private int lp;
            private int rf;
            private int rp;
            private int twindoor;

            public int getTwindoor() {
                return twindoor;
            }

            public void setTwindoor(int twindoor) {
                this.twindoor = twindoor;
            }

            public int getRf() {
                return rf;
            }

            public void setRf(int rf) {
                this.rf = rf;
            }

            public int getLf() {
                return lf;
            }

            public void setLf(int lf) {
                this.lf = lf;
            }

            public int getRp() {
                return rp;
            }

            public void setRp(int rp) {
                this.rp = rp;
            }

            public int getLp() {
                return lp;
            }

            public void setLp(int lp) {
                this.lp = lp;
            }

        }
    }
    
    /**
     * Ten int flags with plain accessors; no method ties them together, so engineStatus, engineOn
     * and engineOff are each set on their own.
     */
    public static class BodyworkStatusBean {
        private int lockStatus;
        /**
         * A single int, unlike AirconStatus.doorStatus, which is a DoorStatus object; the two
         * getDoorStatus methods share a name but return different types.
         */
        private int doorStatus;
        private int bootStatus;
        private int hoodStatus;
        private int engineStatus;
        private int igniterStatus;
        private int remoteSuccessful;
        private int remoteFailing;
        private int engineOff;
        private int engineOn;

        
        public int getLockStatus() {
            return lockStatus;
        }

        public void setLockStatus(int lockStatus) {
            this.lockStatus = lockStatus;
        }

        public int getDoorStatus() {
            return doorStatus;
        }

        public void setDoorStatus(int doorStatus) {
            this.doorStatus = doorStatus;
        }

        public int getBootStatus() {
            return bootStatus;
        }

        public void setBootStatus(int bootStatus) {
            this.bootStatus = bootStatus;
        }

        public int getHoodStatus() {
            return hoodStatus;
        }

        public void setHoodStatus(int hoodStatus) {
            this.hoodStatus = hoodStatus;
        }

        public int getEngineStatus() {
            return engineStatus;
        }

        public void setEngineStatus(int engineStatus) {
            this.engineStatus = engineStatus;
        }

        public int getIgniterStatus() {
            return igniterStatus;
        }

        public void setIgniterStatus(int igniterStatus) {
            this.igniterStatus = igniterStatus;
        }


        public int getRemoteSuccessful() {
            return remoteSuccessful;
        }

        public void setRemoteSuccessful(int remoteSuccessful) {
            this.remoteSuccessful = remoteSuccessful;
        }

        public int getRemoteFailing() {
            return remoteFailing;
        }

        public void setRemoteFailing(int remoteFailing) {
            this.remoteFailing = remoteFailing;
        }

        public int getEngineOff() {
            return engineOff;
        }

        public void setEngineOff(int engineOff) {
            this.engineOff = engineOff;
        }

        public int getEngineOn() {
            return engineOn;
        }

        public void setEngineOn(int engineOn) {
            this.engineOn = engineOn;
        }
    }
}
