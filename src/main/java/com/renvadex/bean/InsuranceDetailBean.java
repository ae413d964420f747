package com.renvadex.bean;

/**
 * Answer of the insurance order query: obj holds the payment state, the coupon code and service
 * phones, and detail holds the order itself.
 */
public class InsuranceDetailBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        /**
         * 1 Alipay, 2 WeChat, 4 coupon code
         */
        private int payMent;
        private String couponCode;
        /**
         * service phones separated by ';'
         */
        private String phone;
        private DetailObjBean detail;

        public int getPayMent() {
            return payMent;
        }

        public void setPayMent(int payMent) {
            this.payMent = payMent;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public DetailObjBean getDetail() {
            return detail;
        }

        public void setDetail(DetailObjBean detail) {
            this.detail = detail;
        }

        public static class DetailObjBean {
            private String orderNo;
            private String carNo;
            private String ownerName;
            private String idFrontPath;
            private String idBackPath;
            private String permitPath;
            private String effectiveDate;
            private String terminationDate;
            private String createTime;
            private String validityPeriod;
            private String vehicleValue;
            private String remark;
            private double cost;
            private int status;

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getCarNo() {
                return carNo;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getIdFrontPath() {
                return idFrontPath;
            }

            public void setIdFrontPath(String idFrontPath) {
                this.idFrontPath = idFrontPath;
            }

            public String getIdBackPath() {
                return idBackPath;
            }

            public void setIdBackPath(String idBackPath) {
                this.idBackPath = idBackPath;
            }

            public String getPermitPath() {
                return permitPath;
            }

            public void setPermitPath(String permitPath) {
                this.permitPath = permitPath;
            }

            public String getEffectiveDate() {
                return effectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                this.effectiveDate = effectiveDate;
            }

            public String getTerminationDate() {
                return terminationDate;
            }

            public void setTerminationDate(String terminationDate) {
                this.terminationDate = terminationDate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getValidityPeriod() {
                return validityPeriod;
            }

            public void setValidityPeriod(String validityPeriod) {
                this.validityPeriod = validityPeriod;
            }

            public String getVehicleValue() {
                return vehicleValue;
            }

            public void setVehicleValue(String vehicleValue) {
                this.vehicleValue = vehicleValue;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public double getCost() {
                return cost;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
