package com.renvadex.bean;

/**
 * APP动态参数
 */
public class TemperatureBean {

    /**
     * Null when the answer has no obj.
     */
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        /**
         * Interval in minutes; 0 when the server sends none.
         */
        private int temperatureIntervalTime;

        public int getTemperatureIntervalTime() {
            return temperatureIntervalTime;
        }

        public void setTemperatureIntervalTime(int temperatureIntervalTime) {
            this.temperatureIntervalTime = temperatureIntervalTime;
        }
    }
}
