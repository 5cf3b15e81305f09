/*
 * Carries one cabin offer on a flight: codes and seat count, rule texts, BigDecimal prices, refund
 * and change percentages with their time points, fares, service products and choice flags. It
 * implements Parcelable, but writeToParcel and the Parcel constructor move only the eight leading
 * String fields, in the same order. A Cabin rebuilt through CREATOR therefore has null prices,
 * lists, map and nested objects, and faresize 0. The Parcel constructor is the only one declared,
 * so outside this package and its subclasses, instances come from CREATOR.
 */
package com.qk.zhiqin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class Cabin implements Parcelable {
    private String flightNo;
    private String cabinClass;
    private String cabinCode;
    private String cabinNum;
    private String tgq;
    private String refundStipulate;
    private String modifyStipulate;
    private String changeStipulate;

    /**
     * BigDecimal prices start null. Calling add or compareTo on one that was never set throws
     * NullPointerException, so check before doing arithmetic.
     */
    private BigDecimal basePrice;
    private BigDecimal ticketPrice;//票面价
    private BigDecimal salePrice;
    private BigDecimal discount;
    private BigDecimal adtPrice;
    private BigDecimal chdPrice;
    private BigDecimal infPrice;
    private BigDecimal refundPercentBefore;
    private BigDecimal refundPercentAfter;
    /**
     * The Integer fields here and below may be null. Unboxing one into an int, for example int t =
     * getRefundTimePoint(), then throws NullPointerException.
     */
    private Integer refundTimePoint;
    private BigDecimal changePercentBefore;
    private BigDecimal changePercentAfter;
    private Integer changeTimePoint;
    /**
     * refundPrice and changePrice are whole Integers while the percentages are BigDecimal. Both
     * getters return null when nothing was set.
     */
    private Integer refundPrice;
    private Integer changePrice;
    /**
     * Holds only what setFareList gives. faresize is a separate field and is never updated from
     * this list's size.
     */
    private List<Fare> fareList;
    private String chdCabinNum;
    private String infCabinNum;

    /**
     * Exposed as getProductList and setProductList, so the property name callers see is
     * productList, not the field name productVoList.
     */
    private List<ServiceProduct> productVoList;
    /**
     * Keyed by Integer and null until set. Nothing in this class fills or reads it, so the caller
     * creates and maintains the map.
     */
    private Map<Integer, Boolean> isChooseServiceProduct;
    private String basicsCabin;
    /**
     * Explicit 0. This is also what a Cabin built from a Parcel holds, since faresize is not read
     * back.
     */
    private int faresize=0;
    private FlightMrs flightCabinMrs;
    private String pname;

    public List<ServiceProduct> getProductList() {
        return productVoList;
    }

    public void setProductList(List<ServiceProduct> productList) {
        this.productVoList = productList;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public String getCabinNum() {
        return cabinNum;
    }

    public void setCabinNum(String cabinNum) {
        this.cabinNum = cabinNum;
    }

    public void setTgq(String tgq) {
        this.tgq = tgq;
    }

    public String getRefundStipulate() {
        return refundStipulate;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    public BigDecimal getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(BigDecimal ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getChdCabinNum() {
        return chdCabinNum;
    }

    public void setChdCabinNum(String chdCabinNum) {
        this.chdCabinNum = chdCabinNum;
    }

    public String getInfCabinNum() {
        return infCabinNum;
    }

    public void setInfCabinNum(String infCabinNum) {
        this.infCabinNum = infCabinNum;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public BigDecimal getAdtPrice() {
        return adtPrice;
    }

    public void setAdtPrice(BigDecimal adtPrice) {
        this.adtPrice = adtPrice;
    }

    public BigDecimal getChdPrice() {
        return chdPrice;
    }

    public void setChdPrice(BigDecimal chdPrice) {
        this.chdPrice = chdPrice;
    }

    public BigDecimal getInfPrice() {
        return infPrice;
    }

    public void setInfPrice(BigDecimal infPrice) {
        this.infPrice = infPrice;
    }

    public String getTgq() {
        return tgq;
    }

    public String getModifyStipulate() {
        return modifyStipulate;
    }

    public void setRefundStipulate(String refundStipulate) {
        this.refundStipulate = refundStipulate;
    }

    public BigDecimal getRefundPercentBefore() {
        return refundPercentBefore;
    }

    public void setRefundPercentBefore(BigDecimal refundPercentBefore) {
        this.refundPercentBefore = refundPercentBefore;
    }

    public BigDecimal getRefundPercentAfter() {
        return refundPercentAfter;
    }

    public void setRefundPercentAfter(BigDecimal refundPercentAfter) {
        this.refundPercentAfter = refundPercentAfter;
    }

    public Integer getRefundTimePoint() {
        return refundTimePoint;
    }

    public void setRefundTimePoint(Integer refundTimePoint) {
        this.refundTimePoint = refundTimePoint;
    }

    public void setModifyStipulate(String modifyStipulate) {
        this.modifyStipulate = modifyStipulate;
    }

    public String getChangeStipulate() {
        return changeStipulate;
    }

    public void setChangeStipulate(String changeStipulate) {
        this.changeStipulate = changeStipulate;
    }

    public BigDecimal getChangePercentBefore() {
        return changePercentBefore;
    }

    public void setChangePercentBefore(BigDecimal changePercentBefore) {
        this.changePercentBefore = changePercentBefore;
    }

    public BigDecimal getChangePercentAfter() {
        return changePercentAfter;
    }

    public void setChangePercentAfter(BigDecimal changePercentAfter) {
        this.changePercentAfter = changePercentAfter;
    }

    public Integer getChangeTimePoint() {
        return changeTimePoint;
    }

    public void setChangeTimePoint(Integer changeTimePoint) {
        this.changeTimePoint = changeTimePoint;
    }

    public Integer getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(Integer refundPrice) {
        this.refundPrice = refundPrice;
    }

    public Integer getChangePrice() {

        return changePrice;
    }

    public void setChangePrice(Integer changePrice) {
        this.changePrice = changePrice;
    }

    public List<Fare> getFareList() {
        return fareList;
    }

    public void setFareList(List<Fare> fareList) {
        this.fareList = fareList;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public BigDecimal getDiscount() {

        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setPname(String pname) {

        this.pname = pname;
    }

    public String getPname() {

        return pname;
    }


    public Map<Integer, Boolean> getIsChooseServiceProduct() {
        return isChooseServiceProduct;
    }

    public void setIsChooseServiceProduct(Map<Integer, Boolean> isChooseServiceProduct) {
        this.isChooseServiceProduct = isChooseServiceProduct;
    }

    public String getBasicsCabin() {
        return basicsCabin;
    }

    public void setBasicsCabin(String basicsCabin) {
        this.basicsCabin = basicsCabin;
    }

    public void setFaresize(int f){
        this.faresize=f;
    }

    public int getFaresize(){
        return faresize;
    }

    public FlightMrs getFlightCabinMrs() {
        return flightCabinMrs;
    }

    public void setFlightCabinMrs(FlightMrs flightCabinMrs) {
        this.flightCabinMrs = flightCabinMrs;
    }

    @Override
    public int describeContents() {
        // Only Strings are written, no file descriptors, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor one for one. Adding a field
        // means adding it at the same position in both places. flags is not used.
        dest.writeString(this.flightNo);
        dest.writeString(this.cabinClass);
        dest.writeString(this.cabinCode);
        dest.writeString(this.cabinNum);
        dest.writeString(this.tgq);
        dest.writeString(this.refundStipulate);
        dest.writeString(this.modifyStipulate);
        dest.writeString(this.changeStipulate);
    }

    protected Cabin(Parcel in) {
        // Reads the strings back in the order writeToParcel wrote them. Every field not read here
        // keeps its Java default, for example basePrice stays null and faresize stays 0.
        this.flightNo = in.readString();
        this.cabinClass = in.readString();
        this.cabinCode = in.readString();
        this.cabinNum = in.readString();
        this.tgq = in.readString();
        this.refundStipulate = in.readString();
        this.modifyStipulate = in.readString();
        this.changeStipulate = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR. createFromParcel hands
     * the Parcel to the protected constructor.
     */
    public static final Creator<Cabin> CREATOR = new Creator<Cabin>() {
        @Override
        public Cabin createFromParcel(Parcel source) {
            return new Cabin(source);
        }

        @Override
        public Cabin[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new Cabin[size];
        }
    };

    @Override
    public String toString() {
        // Lists the prices and rule fields but leaves out chdCabinNum, infCabinNum, productVoList,
        // isChooseServiceProduct, basicsCabin, faresize, flightCabinMrs and pname. fareList prints
        // through each Fare's own toString, and unset fields print as null.
        return "Cabin{" +
                "flightNo='" + flightNo + '\'' +
                ", cabinClass='" + cabinClass + '\'' +
                ", cabinCode='" + cabinCode + '\'' +
                ", cabinNum='" + cabinNum + '\'' +
                ", basePrice=" + basePrice +
                ", ticketPrice=" + ticketPrice +
                ", salePrice=" + salePrice +
                ", discount=" + discount +
                ", adtPrice=" + adtPrice +
                ", chdPrice=" + chdPrice +
                ", infPrice=" + infPrice +
                ", tgq='" + tgq + '\'' +
                ", refundStipulate='" + refundStipulate + '\'' +
                ", refundPercentBefore=" + refundPercentBefore +
                ", refundPercentAfter=" + refundPercentAfter +
                ", refundTimePoint=" + refundTimePoint +
                ", modifyStipulate='" + modifyStipulate + '\'' +
                ", changeStipulate='" + changeStipulate + '\'' +
                ", changePercentBefore=" + changePercentBefore +
                ", changePercentAfter=" + changePercentAfter +
                ", changeTimePoint=" + changeTimePoint +
                ", refundPrice=" + refundPrice +
                ", changePrice=" + changePrice +
                ", fareList=" + fareList +
                '}';
    }
}
