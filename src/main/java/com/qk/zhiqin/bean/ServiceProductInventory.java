/*
 * Holds one inventory record of a service product: sale and validity periods as strings, prices as
 * BigDecimal, and stock counts and flags as boxed Integers. It travels inside ServiceProduct's
 * inventory list through Parcel, but only the twelve String fields are written and read, in
 * matching order. id, relationId, the three prices, total, occupied, available, state and deleted
 * are not parceled, so after a round trip through ServiceProduct they are null.
 */
package com.qk.zhiqin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class ServiceProductInventory implements Parcelable {
    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer relationId;

    private String saleStart;

    private String saleEnd;

    private String saleException;

    private String validstartString;

    private String validendString;

    /**
     * BigDecimal keeps decimal prices exact; compare with compareTo, because equals also checks
     * scale, so 2.0 and 2.00 are not equal under equals.
     */
    private BigDecimal costPrice;

    private BigDecimal retailPrice;

    private BigDecimal salePrice;

    /**
     * Boxed counts, null when not set; nothing here derives one from the others, e.g. total 10 and
     * occupied 3 leave available at whatever value was set, or null.
     */
    private Integer total;

    private Integer occupied;

    private Integer available;

    private Integer state;

    /**
     * Kept as a String, unlike the long insertTime of ServiceProduct, so the two cannot be
     * compared without parsing.
     */
    private String insertTime;

    private String upStringTime;

    private Integer deleted;

    private String param1;

    private String param2;

    private String param3;

    private String param4;

    private String param5;

    /**
     * Reads the twelve strings in the order writeToParcel writes them; every other field stays
     * null because none of them is read.
     */
    protected ServiceProductInventory(Parcel in) {
        saleStart = in.readString();
        saleEnd = in.readString();
        saleException = in.readString();
        validstartString = in.readString();
        validendString = in.readString();
        insertTime = in.readString();
        upStringTime = in.readString();
        param1 = in.readString();
        param2 = in.readString();
        param3 = in.readString();
        param4 = in.readString();
        param5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(saleStart);
        dest.writeString(saleEnd);
        dest.writeString(saleException);
        dest.writeString(validstartString);
        dest.writeString(validendString);
        dest.writeString(insertTime);
        dest.writeString(upStringTime);
        dest.writeString(param1);
        dest.writeString(param2);
        dest.writeString(param3);
        dest.writeString(param4);
        dest.writeString(param5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ServiceProduct passes this to createTypedArrayList to rebuild each element of its inventory
     * list; the public static name CREATOR is what Android looks up.
     */
    public static final Creator<ServiceProductInventory> CREATOR = new Creator<ServiceProductInventory>() {
        @Override
        public ServiceProductInventory createFromParcel(Parcel in) {
            return new ServiceProductInventory(in);
        }

        @Override
        public ServiceProductInventory[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ServiceProductInventory[size];
        }
    };

    /**
     * May be null, and always is on a copy made from a Parcel since available is not parceled.
     */
    public Integer getAvailable() {
        return available;
    }

    /**
     * Null on any copy made from a Parcel, as are the retail and sale prices.
     */
    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public Integer getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public Integer getOccupied() {
        return occupied;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public String getParam3() {
        return param3;
    }

    public String getParam4() {
        return param4;
    }

    public String getParam5() {
        return param5;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public BigDecimal getRetailPrice() {
        return retailPrice;
    }

    public String getSaleEnd() {
        return saleEnd;
    }

    public String getSaleException() {
        return saleException;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getSaleStart() {
        return saleStart;
    }

    public Integer getState() {
        return state;
    }

    public Integer getTotal() {
        return total;
    }

    /**
     * Same parceled string as the insert time, read and written right after it.
     */
    public String getUpStringTime() {
        return upStringTime;
    }

    public String getValidendString() {
        return validendString;
    }

    public String getValidstartString() {
        return validstartString;
    }

    public void setAvailable(Integer available) {
        this.available = available;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setOccupied(Integer occupied) {
        this.occupied = occupied;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }

    public void setRetailPrice(BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public void setSaleEnd(String saleEnd) {
        this.saleEnd = saleEnd;
    }

    public void setSaleException(String saleException) {
        this.saleException = saleException;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleStart(String saleStart) {
        this.saleStart = saleStart;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public void setUpStringTime(String upStringTime) {
        this.upStringTime = upStringTime;
    }

    public void setValidendString(String validendString) {
        this.validendString = validendString;
    }

    public void setValidstartString(String validstartString) {
        this.validstartString = validstartString;
    }

    @Override
    public String toString() {
        // Also prints prices and counts, which read null on a copy rebuilt from a Parcel;
        // saleException and the param fields are quoted, the other strings are not.
        return "ServiceProductInventory{" +
                "id=" + id +
                ", relationId=" + relationId +
                ", saleStart=" + saleStart +
                ", saleEnd=" + saleEnd +
                ", saleException='" + saleException + '\'' +
                ", validstartString=" + validstartString +
                ", validendString=" + validendString +
                ", costPrice=" + costPrice +
                ", retailPrice=" + retailPrice +
                ", salePrice=" + salePrice +
                ", total=" + total +
                ", occupied=" + occupied +
                ", available=" + available +
                ", state=" + state +
                ", insertTime=" + insertTime +
                ", upStringTime=" + upStringTime +
                ", deleted=" + deleted +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                ", param3='" + param3 + '\'' +
                ", param4='" + param4 + '\'' +
                ", param5='" + param5 + '\'' +
                '}';
    }
}
