/*
 * Holds one service product as plain fields with getters and setters, and moves it between Android
 * components through Parcel. The Parcel constructor reads values in exactly the order
 * writeToParcel writes them, with the inventory list carried last through
 * ServiceProductInventory.CREATOR, so both methods must change together. concessions, failureType,
 * param1 to param4 and the image list are not written, so an instance rebuilt from a Parcel has
 * them null even when the sender had them set. toString prints every field, including those the
 * Parcel leaves out.
 */
package com.qk.zhiqin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Implements Parcelable, so a copy on the receiving side is built only through CREATOR and the
 * protected Parcel constructor, never through setters.
 */
public class ServiceProduct implements Parcelable {
    private String aircode;
    private String arraircode;
    private String booking;
    private String cabin;
    /**
     * Boxed, so it stays null until set; unboxing the result of getConcessions into an int throws
     * NullPointerException when unset, which is always the case on a copy read from a Parcel.
     */
    private Integer concessions;
    private String dataSource;
    private int deleted;
    private String depaircode;
    private String failureDate;
    /**
     * Boxed like concessions and likewise not parceled, so it reads null after a round trip.
     */
    private Integer failureType;
    private String flightNumber;
    private int id;
    private long insertTime;
    private int ismore;
    private String keyWord;
    private String name;
    /**
     * Declared as Object, so callers must check and cast whatever was stored; none of the four
     * param fields are written to a Parcel.
     */
    private Object param1;
    private Object param2;
    private Object param3;
    private Object param4;
    private String productDesc;
    private String rule;
    private String serviceLinkman;
    private String serviceLinkphone;
    private int serviceType;
    private String stateStr;
    private int status;
    private String terminal;
    private int terminalType;
    private int type;
    private long updateTime;
    /**
     * Starts at 0 and is written to the Parcel, so a value set before sending survives the round
     * trip.
     */
    private int productNum=0;
    /**
     * Never parceled; after createFromParcel this list is null whatever the sender held.
     */
    private List<ServiceProductImage> serviceProductImageVoList;
    /**
     * Parceled last as a typed list: a null list is written as length -1 and read back as null,
     * and an empty list comes back as an empty list.
     */
    private List<ServiceProductInventory> serviceProductInventoryVoList;

    /**
     * Reads each value in the same order writeToParcel wrote it; Parcel has no field tags, so one
     * read out of order shifts every later value, e.g. swapping the readString for depaircode with
     * the readInt for deleted would make both and everything after them wrong. CREATOR calls this.
     */
    protected ServiceProduct(Parcel in) {
        aircode = in.readString();
        arraircode = in.readString();
        booking = in.readString();
        cabin = in.readString();
        dataSource = in.readString();
        deleted = in.readInt();
        depaircode = in.readString();
        failureDate = in.readString();
        flightNumber = in.readString();
        id = in.readInt();
        insertTime = in.readLong();
        ismore = in.readInt();
        keyWord = in.readString();
        name = in.readString();
        productDesc = in.readString();
        rule = in.readString();
        serviceLinkman = in.readString();
        serviceLinkphone = in.readString();
        serviceType = in.readInt();
        stateStr = in.readString();
        status = in.readInt();
        terminal = in.readString();
        terminalType = in.readInt();
        type = in.readInt();
        updateTime = in.readLong();
        productNum = in.readInt();
        serviceProductInventoryVoList = in.createTypedArrayList(ServiceProductInventory.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aircode);
        dest.writeString(arraircode);
        dest.writeString(booking);
        dest.writeString(cabin);
        dest.writeString(dataSource);
        dest.writeInt(deleted);
        dest.writeString(depaircode);
        dest.writeString(failureDate);
        dest.writeString(flightNumber);
        dest.writeInt(id);
        dest.writeLong(insertTime);
        dest.writeInt(ismore);
        dest.writeString(keyWord);
        dest.writeString(name);
        dest.writeString(productDesc);
        dest.writeString(rule);
        dest.writeString(serviceLinkman);
        dest.writeString(serviceLinkphone);
        dest.writeInt(serviceType);
        dest.writeString(stateStr);
        dest.writeInt(status);
        dest.writeString(terminal);
        dest.writeInt(terminalType);
        dest.writeInt(type);
        dest.writeLong(updateTime);
        dest.writeInt(productNum);
        dest.writeTypedList(serviceProductInventoryVoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by its exact name to unparcel ServiceProduct;
     * renaming it or making it non-static stops Parcel from rebuilding the object.
     */
    public static final Creator<ServiceProduct> CREATOR = new Creator<ServiceProduct>() {
        @Override
        public ServiceProduct createFromParcel(Parcel in) {
            return new ServiceProduct(in);
        }

        @Override
        public ServiceProduct[] newArray(int size) {
            return new ServiceProduct[size];
        }
    };

    public String getAircode() {
        return aircode;
    }

    public String getArraircode() {
        return arraircode;
    }

    public String getBooking() {
        return booking;
    }

    public String getCabin() {
        return cabin;
    }

    public Integer getConcessions() {
        return concessions;
    }

    public String getDataSource() {
        return dataSource;
    }

    public int getDeleted() {
        return deleted;
    }

    public String getDepaircode() {
        return depaircode;
    }

    public String getFailureDate() {
        return failureDate;
    }

    public Integer getFailureType() {
        return failureType;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public int getId() {
        return id;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getIsmore() {
        return ismore;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getName() {
        return name;
    }

    public Object getParam1() {
        return param1;
    }

    public Object getParam2() {
        return param2;
    }

    public Object getParam3() {
        return param3;
    }

    public Object getParam4() {
        return param4;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getRule() {
        return rule;
    }

    public String getServiceLinkman() {
        return serviceLinkman;
    }

    public String getServiceLinkphone() {
        return serviceLinkphone;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes elements changes this object.
     */
    public List<ServiceProductImage> getServiceProductImageVoList() {
        return serviceProductImageVoList;
    }

    public List<ServiceProductInventory> getServiceProductInventoryVoList() {
        return serviceProductInventoryVoList;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getStateStr() {
        return stateStr;
    }

    public int getStatus() {
        return status;
    }

    public String getTerminal() {
        return terminal;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAircode(String aircode) {
        this.aircode = aircode;
    }

    public void setArraircode(String arraircode) {
        this.arraircode = arraircode;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setConcessions(Integer concessions) {
        this.concessions = concessions;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDepaircode(String depaircode) {
        this.depaircode = depaircode;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public void setFailureType(Integer failureType) {
        this.failureType = failureType;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsmore(int ismore) {
        this.ismore = ismore;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParam1(Object param1) {
        this.param1 = param1;
    }

    public void setParam2(Object param2) {
        this.param2 = param2;
    }

    public void setParam3(Object param3) {
        this.param3 = param3;
    }

    public void setParam4(Object param4) {
        this.param4 = param4;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setServiceLinkman(String serviceLinkman) {
        this.serviceLinkman = serviceLinkman;
    }

    public void setServiceLinkphone(String serviceLinkphone) {
        this.serviceLinkphone = serviceLinkphone;
    }

    /**
     * Stores the given list reference as is; later changes the caller makes to that list show
     * through this object.
     */
    public void setServiceProductImageVoList(List<ServiceProductImage> serviceProductImageVoList) {
        this.serviceProductImageVoList = serviceProductImageVoList;
    }

    public void setServiceProductInventoryVoList(List<ServiceProductInventory> serviceProductInventoryVoList) {
        this.serviceProductInventoryVoList = serviceProductInventoryVoList;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "ServiceProduct{" +
                "aircode='" + aircode + '\'' +
                ", arraircode='" + arraircode + '\'' +
                ", booking='" + booking + '\'' +
                ", cabin='" + cabin + '\'' +
                ", concessions=" + concessions +
                ", dataSource='" + dataSource + '\'' +
                ", deleted=" + deleted +
                ", depaircode='" + depaircode + '\'' +
                ", failureDate='" + failureDate + '\'' +
                ", failureType=" + failureType +
                ", flightNumber='" + flightNumber + '\'' +
                ", id=" + id +
                ", insertTime=" + insertTime +
                ", ismore=" + ismore +
                ", keyWord='" + keyWord + '\'' +
                ", name='" + name + '\'' +
                ", param1=" + param1 +
                ", param2=" + param2 +
                ", param3=" + param3 +
                ", param4=" + param4 +
                ", productDesc='" + productDesc + '\'' +
                ", rule='" + rule + '\'' +
                ", serviceLinkman='" + serviceLinkman + '\'' +
                ", serviceLinkphone='" + serviceLinkphone + '\'' +
                ", serviceType=" + serviceType +
                ", stateStr='" + stateStr + '\'' +
                ", status=" + status +
                ", terminal='" + terminal + '\'' +
                ", terminalType=" + terminalType +
                ", type=" + type +
                ", updateTime=" + updateTime +
                ", productNum=" + productNum +
                ", serviceProductImageVoList=" + serviceProductImageVoList +
                ", serviceProductInventoryVoList=" + serviceProductInventoryVoList +
                '}';
    }
}
