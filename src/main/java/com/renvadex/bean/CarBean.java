/*
 * Describes one car and its device. The outer bean holds ids, names, a logo path, a Bluetooth MAC
 * and a few flags, and it owns a Device, which in turn holds a list of CustomModules. All three
 * types implement Serializable. Device and CustomModules are non-static inner classes, so each
 * instance keeps a reference to its enclosing instance and is serialized together with it. Most
 * String fields start as empty strings and the device starts as a new Device, so a fresh bean
 * gives non-null values for these fields. customModules and the CustomModules fields are the
 * exceptions and start null.
 */
package com.renvadex.bean;

import java.io.Serializable;
import java.util.List;

public class CarBean implements Serializable {
    /**
     * The empty-string defaults mean a bean built without setters still returns non-null values
     * from these getters. A setter can still store null.
     */
    private String id = "";
    private String carNumber = "";
    private String dId = "";
    private String cpName = "";
    private String cpId = "";
    private String cxName = "";
    private String cxId = "";
    private String cxgName = "";
    private String cxgId = "";
    private String logoPath = "";
    /**
     * Created in the field initializer, which runs for each CarBean instance and supplies the
     * enclosing instance that an inner Device needs. setDevice can replace it, including with
     * null.
     */
    private Device device = new Device();
    /**
     * The getter keeps the is prefix (isShowDel), but the setter drops it (setShowDel).
     */
    private boolean isShowDel = false;
    private String bluetoothMac = "";
    /**
     * An int that defaults to 0; like receive, it is left out of toString.
     */
    private int hasSeriesImg = 0;
    /**
     * Has no initializer, so it reads 0 until setReceive runs.
     */
    private int receive;

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public int getHasSeriesImg() {
        return hasSeriesImg;
    }

    public void setHasSeriesImg(int hasSeriesImg) {
        this.hasSeriesImg = hasSeriesImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getdId() {
        return dId;
    }

    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getCxName() {
        return cxName;
    }

    public void setCxName(String cxName) {
        this.cxName = cxName;
    }

    public String getCxId() {
        return cxId;
    }

    public void setCxId(String cxId) {
        this.cxId = cxId;
    }

    public String getCxgName() {
        return cxgName;
    }

    public void setCxgName(String cxgName) {
        this.cxgName = cxgName;
    }

    public String getCxgId() {
        return cxgId;
    }

    public void setCxgId(String cxgId) {
        this.cxgId = cxgId;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of most fields. The device is rendered through Device.toString,
        // bluetoothMac appears under the label macAddr, and hasSeriesImg and receive are omitted.
        // A null device prints as the text null.
        return "CarBean{" +
                "id='" + id + '\'' +
                ", carNumber='" + carNumber + '\'' +
                ", dId='" + dId + '\'' +
                ", cpName='" + cpName + '\'' +
                ", cpId='" + cpId + '\'' +
                ", cxName='" + cxName + '\'' +
                ", cxId='" + cxId + '\'' +
                ", cxgName='" + cxgName + '\'' +
                ", cxgId='" + cxgId + '\'' +
                ", logoPath='" + logoPath + '\'' +
                ", device=" + device +
                ", isShowDel=" + isShowDel +
                ", macAddr='" + bluetoothMac + '\'' +
                '}';
    }

    /**
     * Its Strings start empty and controller starts at 0, so only customModules is null on a fresh
     * instance.
     */
    public class Device implements Serializable {
        private String bindTime = "";
        private String categoryId = "";
        private int controller = 0;
        private String versionNo = "";
        private String newVersionNo = "";
        private String newRemark = "";
        private String bluetoothName = "";
        /**
         * Null until setCustomModules is called. The getter returns this same list object, so
         * changes made through it show up in this Device.
         */
        private List<CustomModules> customModules;

        public String getBluetoothName() {
            return bluetoothName;
        }

        public void setBluetoothName(String bluetoothName) {
            this.bluetoothName = bluetoothName;
        }

        public String getBindTime() {
            return bindTime;
        }

        public void setBindTime(String bindTime) {
            this.bindTime = bindTime;
        }

        public int getController() {
            return controller;
        }

        public void setController(int controller) {
            this.controller = controller;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getNewVersionNo() {
            return newVersionNo;
        }

        public void setNewVersionNo(String newVersionNo) {
            this.newVersionNo = newVersionNo;
        }

        public String getNewRemark() {
            return newRemark;
        }

        public void setNewRemark(String newRemark) {
            this.newRemark = newRemark;
        }

        public List<CustomModules> getCustomModules() {
            return customModules;
        }

        public void setCustomModules(List<CustomModules> customModules) {
            this.customModules = customModules;
        }

        @Override
        public String toString() {
            // Prints only categoryId, controller, versionNo, newVersionNo and newRemark. bindTime,
            // bluetoothName and customModules are left out, so they never appear in CarBean's
            // toString either.
            return "Device{" +
                    "categoryId='" + categoryId + '\'' +
                    ", controller=" + controller +
                    ", versionNo='" + versionNo + '\'' +
                    ", newVersionNo='" + newVersionNo + '\'' +
                    ", newRemark='" + newRemark + '\'' +
                    '}';
        }

        /**
         * Holds an id and a name, both null until set. As an inner class of Device, each instance
         * must be created from a Device.
         */
        public class CustomModules implements Serializable{
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
