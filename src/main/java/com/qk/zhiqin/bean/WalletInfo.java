/*
 * Wallet record mapped to the local wallet table through xUtils column annotations, with one
 * getter and setter per column. All fields are private and are reached only through those
 * accessors.
 */
package com.qk.zhiqin.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 钱包信息：服务器返回的 "wallet" 对象（Gson），并由 xUtils 存在本地（findFirst / saveOrUpdate）。
 * 状态字段：0 未设置，1 已设置。
 */
@Table(name = "wallet")
public class WalletInfo {

    /**
     * autoGen is false, so the row key is whatever id holds when the record is saved; the database
     * never assigns it.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;

    /**
     * Amounts are kept as the strings received, so no number parsing or rounding happens in this
     * class.
     */
    @Column(name = "amount")
    private String amount;// 余额

    @Column(name = "creditamount")
    private String creditamount;// 信用额度

    @Column(name = "cashBack")
    private String cashBack;

    /**
     * The Integer fields can be null. Unboxing a null one into an int, for example to compare it
     * with 1, throws NullPointerException.
     */
    @Column(name = "wallettype")
    private Integer wallettype;// 1 余额钱包，其他 信用钱包

    @Column(name = "identityStatus")
    private Integer identityStatus;// 实名认证

    @Column(name = "identitynum")
    private String identitynum;

    @Column(name = "name")
    private String name;

    @Column(name = "mobile")
    private String mobile;

    @Column(name = "mobileStatus")
    private Integer mobileStatus;// 手机绑定

    @Column(name = "paypwdStatus")
    private Integer paypwdStatus;// 支付密码

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreditamount() {
        return creditamount;
    }

    public void setCreditamount(String creditamount) {
        this.creditamount = creditamount;
    }

    public String getCashBack() {
        return cashBack;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public Integer getWallettype() {
        return wallettype;
    }

    public void setWallettype(Integer wallettype) {
        this.wallettype = wallettype;
    }

    public Integer getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(Integer identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getIdentitynum() {
        return identitynum;
    }

    public void setIdentitynum(String identitynum) {
        this.identitynum = identitynum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(Integer mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public Integer getPaypwdStatus() {
        return paypwdStatus;
    }

    public void setPaypwdStatus(Integer paypwdStatus) {
        this.paypwdStatus = paypwdStatus;
    }

    /**
     * Prints the amounts, wallet type and the three status fields, and leaves out id, cash back,
     * identity number, name and mobile.
     */
    @Override
    public String toString() {
        return "WalletInfo{amount=" + amount + ", creditamount=" + creditamount + ", wallettype=" + wallettype
                + ", identityStatus=" + identityStatus + ", mobileStatus=" + mobileStatus + ", paypwdStatus=" + paypwdStatus + "}";
    }
}
