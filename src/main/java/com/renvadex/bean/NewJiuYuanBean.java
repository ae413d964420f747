package com.renvadex.bean;

import java.util.List;

/**
 * Nearby stores from the app's own server. baiduFlag 1 means Baidu search results are to be
 * added to the list.
 */
public class NewJiuYuanBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private int baiduFlag;
        private List<ListBean> list;

        public int getBaiduFlag() {
            return baiduFlag;
        }

        public void setBaiduFlag(int baiduFlag) {
            this.baiduFlag = baiduFlag;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String name;
            private String address;
            private String phone;
            private double latitude;
            private double longitude;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }
    }
}
