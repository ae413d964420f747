package com.renvadex.bean;

/**
 * SIM card details of a type 2 (4G) card: data amounts are texts in MB.
 */
public class RechargeBigBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String cardNum;
        private String expireTime;
        private String packageTotalTransfer;
        private String monthTotalTransfer;
        private String monthUsedTransfer;

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getPackageTotalTransfer() {
            return packageTotalTransfer;
        }

        public void setPackageTotalTransfer(String packageTotalTransfer) {
            this.packageTotalTransfer = packageTotalTransfer;
        }

        public String getMonthTotalTransfer() {
            return monthTotalTransfer;
        }

        public void setMonthTotalTransfer(String monthTotalTransfer) {
            this.monthTotalTransfer = monthTotalTransfer;
        }

        public String getMonthUsedTransfer() {
            return monthUsedTransfer;
        }

        public void setMonthUsedTransfer(String monthUsedTransfer) {
            this.monthUsedTransfer = monthUsedTransfer;
        }
    }
}
