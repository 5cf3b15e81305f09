/*
 * Holds one flight booking as a mutable, serializable bean: route and dates, flights and
 * passengers, contact and delivery details, add-on flags, per-passenger-type counts and prices,
 * and booking codes. Nothing here computes anything. Each getter returns exactly what its setter
 * last stored, so the count, unit-price and total fields stay independent and callers must keep
 * them consistent. Lists and maps are kept by reference, not copied. Reference-typed fields start
 * as null except the two add-on flags (false) and the three passenger counts (0).
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serializing a Trip also writes every non-null object it holds, such as each Flight, Passenger,
 * DistributionPrice, InsuranceType and the link bean. Java serialization throws
 * NotSerializableException if any of those classes does not implement Serializable.
 */
public class Trip implements Serializable {

    //订单类型
    private int orderType;

    //机票类型
    private Integer tripType;

    //出发机场三字码
    private String depCode;

    //出发机场名称
    private String depName;

    //到达机场三字码
    private String arrCode;

    //到达机场名称
    private String arrName;

    //出发日期
    private String depDate;

    //到达日期
    private String arrDate;

    //去程/返程
    private Integer goback;

    //航班列表
    private List<Flight> flightList;

    //乘机人列表
    private List<Passenger> passengerList;

    //联系人
    private String linkman;

    //联系人手机号
    private String linkphone;

    //联系人邮箱
    private String linkemail;

    //联系人地址
    private String linkaddress;

    //是否配送
    private Boolean distribution;

    //配送人
    private String dislinkman;

    //配送人电话
    private String dislinkphone;

    //配送省
    private String province;

    //配送市
    private String city;

    //配送具体县区
    private String county;

    //配送的详细地址
    private String disddress;

    //发票
    private String oftenInvoiceId;

    //是否行意险
    private Boolean traservice = false;

    //是否vip服务
    private Boolean vipservice = false;

    //成人数
    private Integer adtNum = 0;

    //成人价格
    private BigDecimal adtPrice;

    //成人合计
    private BigDecimal adtTotalPrice;

    //儿童数目
    private Integer chdNum = 0;

    //儿童价格
    private BigDecimal chdPrice;

    //儿童合计
    private BigDecimal chdTotalPrice;

    //婴童数目
    private Integer infNum = 0;

    //婴童价格
    private BigDecimal infPrice;

    //婴童合计
    private BigDecimal infTotalPrice;

    //保险价格
    private BigDecimal insTotalPrice;

    //配送总费用
    private BigDecimal disTotalPrice;

    //行意险总费用
    private BigDecimal traserviceTotalPrice;

    //vip总费用
    private BigDecimal vipserviceTotalPrice;

    //机票总费用
    private BigDecimal airticketTotalPrice;

    //价格总计
    private BigDecimal totalPrice;

    //配送方式的中文
    private String disTypeName;

    //联系人信息
    private PlaneOrderBean.LinkBean linkJson;

    //成人编码
    private List<String> adtPnrList;

    //儿童编码
    private List<String> chdPnrList;

    //配送价格列表
    private List<DistributionPrice> distributionPriceList;

    //去程
    private LinkedHashMap<String, Flight> goFlightMap;

    //保险
    private LinkedHashMap<String, InsuranceType> insuranceTypeMap;

    /**
     * Has no default, so it is null until setMinCode is called, and toString leaves it out.
     */
    private String minCode;

    public String getMinCode() {
        return minCode;
    }

    public void setMinCode(String minCode) {
        this.minCode = minCode;
    }

    /**
     * Returns the wrapper, so the result is null until setDistribution is called. Unboxing it
     * directly in a boolean condition then throws NullPointerException, unlike traservice and
     * vipservice, which start as false.
     */
    public Boolean getDistribution() {
        return distribution;
    }

    /**
     * Returns the same field as getDistribution. Under JavaBeans naming an is-prefixed getter is
     * recognized only for primitive boolean, so introspection-based tools use getDistribution for
     * this property.
     */
    public Boolean isDistribution() {
        return distribution;
    }

    /**
     * These delivery contact and address getters, and their setters further down, return null
     * until set. This class does not tie them to distribution, so they can hold values while
     * delivery is off.
     */
    public String getDislinkman() {
        return dislinkman;
    }

    public String getDislinkphone() {
        return dislinkphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDisddress() {
        return disddress;
    }

    /**
     * Returns the stored list itself, so adding or removing passengers through it changes this
     * Trip.
     */
    public List<Passenger> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<Passenger> passengerList) {
        this.passengerList = passengerList;
    }

    /**
     * Declared among the accessors rather than with the other fields. Like minCode, it is null
     * until set and is left out of toString.
     */
    private String pnrNull;

    public List<String> getChdPnrList() {
        return chdPnrList;
    }

    public void setChdPnrList(List<String> chdPnrList) {
        this.chdPnrList = chdPnrList;
    }

    public String getPnrNull() {
        return pnrNull;
    }

    public void setPnrNull(String pnrNull) {
        this.pnrNull = pnrNull;
    }

    /**
     * A primitive int, so an unset order type reads as 0 rather than null, unlike tripType and
     * goback.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Independent of chdPnrList: either list may be null while the other is set.
     */
    public List<String> getAdtPnrList() {
        return adtPnrList;
    }

    public void setAdtPnrList(List<String> adtPnrList) {
        this.adtPnrList = adtPnrList;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getArrName() {
        return arrName;
    }

    public void setArrName(String arrName) {
        this.arrName = arrName;
    }

    /**
     * A LinkedHashMap, so iteration yields flights in the order their keys were first put. Putting
     * an existing key again keeps its original position.
     */
    public LinkedHashMap<String, Flight> getGoFlightMap() {
        return goFlightMap;
    }

    public void setGoFlightMap(LinkedHashMap<String, Flight> goFlightMap) {
        this.goFlightMap = goFlightMap;
    }

    public LinkedHashMap<String, InsuranceType> getInsuranceTypeMap() {
        return insuranceTypeMap;
    }

    public void setInsuranceTypeMap(LinkedHashMap<String, InsuranceType> insuranceTypeMap) {
        this.insuranceTypeMap = insuranceTypeMap;
    }

    public List<DistributionPrice> getDistributionPriceList() {
        return distributionPriceList;
    }

    public void setDistributionPriceList(List<DistributionPrice> distributionPriceList) {
        this.distributionPriceList = distributionPriceList;
    }

    public String getDisTypeName() {
        return disTypeName;
    }

    public void setDisTypeName(String disTypeName) {
        this.disTypeName = disTypeName;
    }

    /**
     * Kept alongside the separate linkman, linkphone, linkemail and linkaddress strings. Setting
     * one does not update the other, so the two can disagree.
     */
    public PlaneOrderBean.LinkBean getLinkJson() {
        return linkJson;
    }

    public void setLinkJson(PlaneOrderBean.LinkBean linkJson) {
        this.linkJson = linkJson;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getLinkemail() {
        return linkemail;
    }

    public void setLinkemail(String linkemail) {
        this.linkemail = linkemail;
    }

    public String getLinkaddress() {
        return linkaddress;
    }

    public void setLinkaddress(String linkaddress) {
        this.linkaddress = linkaddress;
    }

    public String getOftenInvoiceId() {
        return oftenInvoiceId;
    }

    public void setOftenInvoiceId(String oftenInvoiceId) {
        this.oftenInvoiceId = oftenInvoiceId;
    }

    /**
     * Stored independently of the traservice flag, so setting the flag to false does not reset
     * this total.
     */
    public BigDecimal getTraserviceTotalPrice() {
        return traserviceTotalPrice;
    }

    public void setTraserviceTotalPrice(BigDecimal traserviceTotalPrice) {
        this.traserviceTotalPrice = traserviceTotalPrice;
    }

    public BigDecimal getVipserviceTotalPrice() {
        return vipserviceTotalPrice;
    }

    public void setVipserviceTotalPrice(BigDecimal vipserviceTotalPrice) {
        this.vipserviceTotalPrice = vipserviceTotalPrice;
    }

    public BigDecimal getAirticketTotalPrice() {
        return airticketTotalPrice;
    }

    public void setAirticketTotalPrice(BigDecimal airticketTotalPrice) {
        this.airticketTotalPrice = airticketTotalPrice;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stores the value as given; it is not derived from the component totals. With adtTotalPrice
     * 1000, chdTotalPrice 500 and insTotalPrice 40, totalPrice keeps its last set value until the
     * caller sets 1540 itself.
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Accepts null, after which both getDistribution and isDistribution return null.
     */
    public void setDistribution(Boolean distribution) {
        this.distribution = distribution;
    }

    public void setDislinkman(String dislinkman) {
        this.dislinkman = dislinkman;
    }

    public void setDislinkphone(String dislinkphone) {
        this.dislinkphone = dislinkphone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDisddress(String disddress) {
        this.disddress = disddress;
    }

    public Integer getTripType() {
        return tripType;
    }

    public void setTripType(Integer tripType) {
        this.tripType = tripType;
    }

    public String getDepCode() {
        return depCode;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public String getArrCode() {
        return arrCode;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getArrDate() {
        return arrDate;
    }

    public void setArrDate(String arrDate) {
        this.arrDate = arrDate;
    }

    public Integer getGoback() {
        return goback;
    }

    public void setGoback(Integer goback) {
        this.goback = goback;
    }

    /**
     * Starts as false from the field initializer. setTraservice(null) replaces that, after which
     * both getTraservice and isTraservice return null. vipservice below behaves the same way.
     */
    public Boolean getTraservice() {
        return traservice;
    }

    public Boolean isTraservice() {
        return traservice;
    }

    public void setTraservice(Boolean traservice) {
        this.traservice = traservice;
    }

    public Boolean getVipservice() {
        return vipservice;
    }

    public Boolean isVipservice() {
        return vipservice;
    }

    public void setVipservice(Boolean vipservice) {
        this.vipservice = vipservice;
    }

    /**
     * Starts at 0, so unboxing is safe on a fresh Trip, but setAdtNum(null) makes it null. The
     * count is not tied to adtPrice or adtTotalPrice: for 2 adults at 800, the caller must store
     * 1600 in adtTotalPrice. The child and infant counts follow the same rule.
     */
    public Integer getAdtNum() {
        return adtNum;
    }

    public void setAdtNum(Integer adtNum) {
        this.adtNum = adtNum;
    }

    public BigDecimal getAdtPrice() {
        return adtPrice;
    }

    public void setAdtPrice(BigDecimal adtPrice) {
        this.adtPrice = adtPrice;
    }

    public BigDecimal getAdtTotalPrice() {
        return adtTotalPrice;
    }

    public void setAdtTotalPrice(BigDecimal adtTotalPrice) {
        this.adtTotalPrice = adtTotalPrice;
    }

    public Integer getChdNum() {
        return chdNum;
    }

    public void setChdNum(Integer chdNum) {
        this.chdNum = chdNum;
    }

    public BigDecimal getChdPrice() {
        return chdPrice;
    }

    public void setChdPrice(BigDecimal chdPrice) {
        this.chdPrice = chdPrice;
    }

    public BigDecimal getChdTotalPrice() {
        return chdTotalPrice;
    }

    public void setChdTotalPrice(BigDecimal chdTotalPrice) {
        this.chdTotalPrice = chdTotalPrice;
    }

    public Integer getInfNum() {
        return infNum;
    }

    public void setInfNum(Integer infNum) {
        this.infNum = infNum;
    }

    public BigDecimal getInfPrice() {
        return infPrice;
    }

    public void setInfPrice(BigDecimal infPrice) {
        this.infPrice = infPrice;
    }

    public BigDecimal getInfTotalPrice() {
        return infTotalPrice;
    }

    public void setInfTotalPrice(BigDecimal infTotalPrice) {
        this.infTotalPrice = infTotalPrice;
    }

    /**
     * Null until set, like every BigDecimal price here. Summing totals with BigDecimal.add throws
     * NullPointerException if any argument is still unset.
     */
    public BigDecimal getInsTotalPrice() {
        return insTotalPrice;
    }

    public void setInsTotalPrice(BigDecimal insTotalPrice) {
        this.insTotalPrice = insTotalPrice;
    }

    public BigDecimal getDisTotalPrice() {
        return disTotalPrice;
    }

    public void setDisTotalPrice(BigDecimal disTotalPrice) {
        this.disTotalPrice = disTotalPrice;
    }

    /**
     * Returns the live list. flightList and goFlightMap are separate fields and neither updates
     * the other.
     */
    public List<Flight> getFlightList() {
        return flightList;
    }

    public void setFlightList(List<Flight> flightList) {
        this.flightList = flightList;
    }

    /**
     * Builds the text by plain concatenation. String fields are wrapped in single quotes, numbers
     * and Booleans are not, and null fields print as null. Lists, maps and linkJson print through
     * their own toString. minCode and pnrNull are not included.
     */
    @Override
    public String toString() {
        return "Trip{" +
                "orderType=" + orderType +
                ", tripType=" + tripType +
                ", depCode='" + depCode + '\'' +
                ", depName='" + depName + '\'' +
                ", arrCode='" + arrCode + '\'' +
                ", arrName='" + arrName + '\'' +
                ", depDate='" + depDate + '\'' +
                ", arrDate='" + arrDate + '\'' +
                ", goback=" + goback +
                ", flightList=" + flightList +
                ", passengerList=" + passengerList +
                ", linkman='" + linkman + '\'' +
                ", linkphone='" + linkphone + '\'' +
                ", linkemail='" + linkemail + '\'' +
                ", linkaddress='" + linkaddress + '\'' +
                ", distribution=" + distribution +
                ", dislinkman='" + dislinkman + '\'' +
                ", dislinkphone='" + dislinkphone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", disddress='" + disddress + '\'' +
                ", oftenInvoiceId='" + oftenInvoiceId + '\'' +
                ", traservice=" + traservice +
                ", vipservice=" + vipservice +
                ", adtNum=" + adtNum +
                ", adtPrice=" + adtPrice +
                ", adtTotalPrice=" + adtTotalPrice +
                ", chdNum=" + chdNum +
                ", chdPrice=" + chdPrice +
                ", chdTotalPrice=" + chdTotalPrice +
                ", infNum=" + infNum +
                ", infPrice=" + infPrice +
                ", infTotalPrice=" + infTotalPrice +
                ", insTotalPrice=" + insTotalPrice +
                ", disTotalPrice=" + disTotalPrice +
                ", traserviceTotalPrice=" + traserviceTotalPrice +
                ", vipserviceTotalPrice=" + vipserviceTotalPrice +
                ", airticketTotalPrice=" + airticketTotalPrice +
                ", totalPrice=" + totalPrice +
                ", disTypeName='" + disTypeName + '\'' +
                ", linkJson=" + linkJson +
                ", adtPnrList=" + adtPnrList +
                ", chdPnrList=" + chdPnrList +
                ", distributionPriceList=" + distributionPriceList +
                ", goFlightMap=" + goFlightMap +
                ", insuranceTypeMap=" + insuranceTypeMap +
                '}';
    }
}
