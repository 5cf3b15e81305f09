/*
 * Holds one change order: its own, old and first order numbers, state, type, contact details,
 * money totals as double, distribution data and the list of AirFlightVo flights. Setters store
 * values as given, with no checks and nothing derived between fields. totalFee is not computed
 * from the other totals or from the flight list, so a caller that needs them consistent must set
 * each one.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class ChangeDetailBean {

    /**
     * distributionRelationVo and distribution are two separate objects of different types, set and
     * read independently, and both start null.
     */
    private DistributionRelationVo distributionRelationVo;
    private DistributionPrice distribution;
    private String orderNo;
    private String oldOrderNo;
    private String ordernofilling;
    /**
     * state and ordertype are free Strings, and nothing here limits them to a fixed set of values.
     */
    private String state;
    private String linkMan;
    private String ordertype;
    /**
     * Money is held as double, so sums can carry binary rounding error. For example, 0.1 + 0.2
     * gives 0.30000000000000004, so round before display or an equality test.
     */
    private double totalFee;
    private double totalCustomerChangePrice;
    private double totalCusRefundPrice;
    private String linkPhone;
    /**
     * id is a String here, unlike the int ids of the other beans in this package.
     */
    private String id;
    private String firstOrderNo;
    /**
     * Null until set. The setter keeps the caller's list reference rather than making a copy.
     */
    private List<AirFlightVo> airFlightVoList;

    public DistributionRelationVo getDistributionRelationVo() {
        return distributionRelationVo;
    }

    public void setDistributionRelationVo(DistributionRelationVo distributionRelationVo) {
        this.distributionRelationVo = distributionRelationVo;
    }

    public DistributionPrice getDistribution() {
        return distribution;
    }

    public void setDistribution(DistributionPrice distribution) {
        this.distribution = distribution;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOldOrderNo() {
        return oldOrderNo;
    }

    public void setOldOrderNo(String oldOrderNo) {
        this.oldOrderNo = oldOrderNo;
    }

    public String getOrdernofilling() {
        return ordernofilling;
    }

    public void setOrdernofilling(String ordernofilling) {
        this.ordernofilling = ordernofilling;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getTotalCustomerChangePrice() {
        return totalCustomerChangePrice;
    }

    public void setTotalCustomerChangePrice(double totalCustomerChangePrice) {
        this.totalCustomerChangePrice = totalCustomerChangePrice;
    }

    public double getTotalCusRefundPrice() {
        return totalCusRefundPrice;
    }

    public void setTotalCusRefundPrice(double totalCusRefundPrice) {
        this.totalCusRefundPrice = totalCusRefundPrice;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstOrderNo() {
        return firstOrderNo;
    }

    public void setFirstOrderNo(String firstOrderNo) {
        this.firstOrderNo = firstOrderNo;
    }

    public List<AirFlightVo> getAirFlightVoList() {
        return airFlightVoList;
    }

    public void setAirFlightVoList(List<AirFlightVo> airFlightVoList) {
        this.airFlightVoList = airFlightVoList;
    }

    @Override
    public String toString() {
        // Leaves out ordernofilling. Nested objects and each list element print through their own
        // toString, and any unset reference prints as null.
        return "ChangeDetailBean{" +
                "distribution=" + distribution +
                ", firstOrderNo='" + firstOrderNo + '\'' +
                ", id='" + id + '\'' +
                ", linkMan='" + linkMan + '\'' +
                ", linkPhone='" + linkPhone + '\'' +
                ", oldOrderNo='" + oldOrderNo + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", state='" + state + '\'' +
                ", totalCusRefundPrice=" + totalCusRefundPrice +
                ", totalCustomerChangePrice=" + totalCustomerChangePrice +
                ", totalFee=" + totalFee +
                ", airFlightVoList=" + airFlightVoList +
                ", distributionRelationVo=" + distributionRelationVo +
                '}';
    }
}
