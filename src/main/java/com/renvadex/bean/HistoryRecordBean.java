package com.renvadex.bean;

import java.util.List;

/**
 * One page of device action history: the total row count and this page's rows.
 */
public class HistoryRecordBean {
    private int total;
    private List<ObjBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ObjBean> getRows() {
        return rows;
    }

    public void setRows(List<ObjBean> rows) {
        this.rows = rows;
    }

    public static class ObjBean {
        private int type;
        private String time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
