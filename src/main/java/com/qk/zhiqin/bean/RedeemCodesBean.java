/*
 * Pairs an int codeId with its redeemCode string; an unset codeId reads 0 and an unset redeemCode
 * reads null.
 */
package com.qk.zhiqin.bean;

public class RedeemCodesBean {
    private int codeId;
    private String    redeemCode;

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }
}
