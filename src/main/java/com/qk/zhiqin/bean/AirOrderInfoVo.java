/*
 * Serializable order record holding order numbers, state and type, distribution data, fee totals
 * held as BigDecimal, the list of AirFlightVo segments and contact details. Every accessor reads
 * or writes one field, and toString prints all fourteen fields for logging.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializing succeeds only if the DistributionPrice, DistributionRelationVo and list element
 * values held at runtime are serializable too; AirFlightVo is.
 */
public class AirOrderInfoVo implements Serializable{

    /**
     * Boxed Integer, null when unset; unboxing a null into int throws NullPointerException.
     */
    private Integer id;
    /**
     * orderNo, oldOrderNo and firstOrderNo are independent strings; nothing here checks that they
     * form a chain.
     */
    private String orderNo;
    private String oldOrderNo;// 原订单流水号
    private String firstOrderNo;// 最初订单流水号
    /**
     * Kept as a free string; no set of allowed states is enforced here.
     */
    private String state;
    /**
     * Boxed like id, so null and 0 are different values.
     */
    private Integer ordertype;// 订单类型
    private DistributionPrice distribution;// 渠道信息

    private DistributionRelationVo distributionRelationVo;

    /**
     * BigDecimal keeps exact decimal amounts; compare with compareTo, since equals also compares
     * scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal totalFee;
    private BigDecimal totalCusRefundPrice;// 客户退款总额
    private BigDecimal totalCustomerChangePrice;// 客户改签总额

    /**
     * Setter and getter share this list reference; no copy is made.
     */
    private List<AirFlightVo> airFlightVoList;
    private String linkPhone;
    private String linkMan;

    public List<AirFlightVo> getAirFlightVoList() {
        return airFlightVoList;
    }

    public DistributionPrice getDistribution() {
        return distribution;
    }

    public DistributionRelationVo getDistributionRelationVo() {
        return distributionRelationVo;
    }

    public String getFirstOrderNo() {
        return firstOrderNo;
    }

    public Integer getId() {
        return id;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getOldOrderNo() {
        return oldOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrdertype() {
        return ordertype;
    }

    public String getState() {
        return state;
    }

    public BigDecimal getTotalCusRefundPrice() {
        return totalCusRefundPrice;
    }

    public BigDecimal getTotalCustomerChangePrice() {
        return totalCustomerChangePrice;
    }

    /**
     * Returns null when unset; nothing here sums the refund or change totals into it.
     */
    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setAirFlightVoList(List<AirFlightVo> airFlightVoList) {
        this.airFlightVoList = airFlightVoList;
    }

    public void setDistribution(DistributionPrice distribution) {
        this.distribution = distribution;
    }

    public void setDistributionRelationVo(DistributionRelationVo distributionRelationVo) {
        this.distributionRelationVo = distributionRelationVo;
    }

    public void setFirstOrderNo(String firstOrderNo) {
        this.firstOrderNo = firstOrderNo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setOldOrderNo(String oldOrderNo) {
        this.oldOrderNo = oldOrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrdertype(Integer ordertype) {
        this.ordertype = ordertype;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTotalCusRefundPrice(BigDecimal totalCusRefundPrice) {
        this.totalCusRefundPrice = totalCusRefundPrice;
    }

    public void setTotalCustomerChangePrice(BigDecimal totalCustomerChangePrice) {
        this.totalCustomerChangePrice = totalCustomerChangePrice;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Nested distribution objects and the flight list print through their own toString, so output
     * grows with the number of segments.
     */
    @Override
    public String toString() {
        return "AirOrderInfoVo{" +
                "id=" + id +
                ", orderNo='" + orderNo + '\'' +
                ", oldOrderNo='" + oldOrderNo + '\'' +
                ", firstOrderNo='" + firstOrderNo + '\'' +
                ", state='" + state + '\'' +
                ", ordertype=" + ordertype +
                ", distribution=" + distribution +
                ", distributionRelationVo=" + distributionRelationVo +
                ", totalFee=" + totalFee +
                ", totalCusRefundPrice=" + totalCusRefundPrice +
                ", totalCustomerChangePrice=" + totalCustomerChangePrice +
                ", airFlightVoList=" + airFlightVoList +
                ", linkPhone='" + linkPhone + '\'' +
                ", linkMan='" + linkMan + '\'' +
                '}';
    }
}
