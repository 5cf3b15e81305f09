/*
 * Holds a String result code and a ResultDataBean with three lists of strings: changPrice,
 * refundPrice and tgqsm. resultData and every list start null until their setters run.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class Note {

    private ResultDataBean resultData;
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Shows resultData through its own toString; ResultDataBean declares none, so that part prints
     * as the class name and hash code from Object, not the list contents.
     */
    @Override
    public String toString() {
        return "Note{" +
                "resultData=" + resultData +
                ", resultCode='" + resultCode + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created without a Note and passed to setResultData.
     */
    public static class ResultDataBean {
        private List<String> changPrice;
        private List<String> refundPrice;
        private List<String> tgqsm;

        public List<String> getChangPrice() {
            return changPrice;
        }

        public List<String> getRefundPrice() {
            return refundPrice;
        }

        public List<String> getTgqsm() {
            return tgqsm;
        }

        public void setChangPrice(List<String> changPrice) {
            this.changPrice = changPrice;
        }

        public void setRefundPrice(List<String> refundPrice) {
            this.refundPrice = refundPrice;
        }

        public void setTgqsm(List<String> tgqsm) {
            this.tgqsm = tgqsm;
        }
    }
}
