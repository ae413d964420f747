package com.renvadex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One maintenance record: date, mileage, cost and the items done.
 */
public class MaintainRecordBean implements Serializable {
    private String id;
    private String maintainTime;
    private int maintainMil;
    private double money;
    private String remark;
    private List<ProList> proList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaintainTime() {
        return maintainTime;
    }

    public void setMaintainTime(String maintainTime) {
        this.maintainTime = maintainTime;
    }

    public int getMaintainMil() {
        return maintainMil;
    }

    public void setMaintainMil(int maintainMil) {
        this.maintainMil = maintainMil;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public List<ProList> getProList() {
        return proList;
    }

    public void setProList(List<ProList> proList) {
        this.proList = proList;
    }

    public static class ProList implements Serializable {
        private MaintainPro maintainPro;

        public MaintainPro getMaintainPro() {
            return maintainPro;
        }

        public void setMaintainPro(MaintainPro maintainPro) {
            this.maintainPro = maintainPro;
        }
    }

    /**
     * The maintenance item a record entry refers to.
     */
    public static class MaintainPro implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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
