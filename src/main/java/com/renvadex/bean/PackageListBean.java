package com.renvadex.bean;

import java.util.List;

/**
 * Insurance packages on sale, one obj entry per value section and validity period.
 */
public class PackageListBean {
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String id;
        private String valueSection;
        private String validityPeriod;
        private String salePrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValueSection() {
            return valueSection;
        }

        public void setValueSection(String valueSection) {
            this.valueSection = valueSection;
        }

        public String getValidityPeriod() {
            return validityPeriod;
        }

        public void setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }
    }
}
