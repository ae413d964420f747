package com.renvadex.bean;

import java.util.List;

/**
 * The app look set for the member's organisation: names, logo, phone, and the ad positions of
 * the home and car control screens.
 */
public class QueryAppCustomInfoBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private AppCustomBean appCustom;
        /**
         * ads of the home screen
         */
        private AdPositionBean adPosition;
        /**
         * ads of the car control screen
         */
        private AdPositionBean controlAd;

        public AppCustomBean getAppCustom() {
            return appCustom;
        }

        public void setAppCustom(AppCustomBean appCustom) {
            this.appCustom = appCustom;
        }

        public AdPositionBean getAdPosition() {
            return adPosition;
        }

        public void setAdPosition(AdPositionBean adPosition) {
            this.adPosition = adPosition;
        }

        public AdPositionBean getControlAd() {
            return controlAd;
        }

        public void setControlAd(AdPositionBean controlAd) {
            this.controlAd = controlAd;
        }

        public static class AppCustomBean {
            private String appName;
            private String companyName;
            private String logoImg;
            private String phone;
            private OrgBean org;

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getLogoImg() {
                return logoImg;
            }

            public void setLogoImg(String logoImg) {
                this.logoImg = logoImg;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public OrgBean getOrg() {
                return org;
            }

            public void setOrg(OrgBean org) {
                this.org = org;
            }

            public static class OrgBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        public static class AdPositionBean {
            /**
             * time each ad stays, in milliseconds
             */
            private int spaceTime;
            private List<AdListBean> adList;

            public int getSpaceTime() {
                return spaceTime;
            }

            public void setSpaceTime(int spaceTime) {
                this.spaceTime = spaceTime;
            }

            public List<AdListBean> getAdList() {
                return adList;
            }

            public void setAdList(List<AdListBean> adList) {
                this.adList = adList;
            }

            public static class AdListBean {
                private String name;
                private String path;
                private String url;
                private int type;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
