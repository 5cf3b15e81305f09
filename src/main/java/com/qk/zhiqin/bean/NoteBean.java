/*
 * Holds a result code and a list of maps, each pairing String keys with DataBean values that carry
 * the changPrice, refundPrice and tgqsm string lists. Unlike Note, resultCode is a boxed Integer
 * that can be null, and the data sits in a list of maps rather than in one object.
 */
package com.qk.zhiqin.bean;

import java.util.List;
import java.util.Map;

public class NoteBean {
    private Integer resultCode;
    /**
     * Each list element is a separate map, so the same key can appear in several maps and a reader
     * has to look it up in each element.
     */
    private List<Map<String, DataBean>> resultData;

    public Integer getResultCode() {
        return resultCode;
    }

    public List<Map<String, DataBean>> getResultData() {
        return resultData;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(List<Map<String, DataBean>> resultData) {
        this.resultData = resultData;
    }

    /**
     * Non-static inner class, so a DataBean instance exists only alongside an enclosing NoteBean
     * instance and is created as outer.new DataBean().
     */
    public class DataBean {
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

        @Override
        public String toString() {
            return "DataBean{" +
                    "changPrice=" + changPrice +
                    ", refundPrice=" + refundPrice +
                    ", tgqsm=" + tgqsm +
                    '}';
        }
    }

    /**
     * Wraps resultCode in single quotes although it is an Integer, so a null code prints as
     * 'null'; resultData prints through the toString of the list and its maps, which calls
     * DataBean.toString for each value.
     */
    @Override
    public String toString() {
        return "NoteBean{" +
                "resultCode='" + resultCode + '\'' +
                ", resultData=" + resultData +
                '}';
    }
}
