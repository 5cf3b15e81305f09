/*
 * Holds the details of one order as a flat mutable object with sixty fields. The fields cover the
 * order itself, the contact, the place and goods, and five untyped extras. Money is held in two
 * types: orderPrice is a BigDecimal and goodsPrice is a double. Thirteen fields are typed Object,
 * so their runtime type has to be tested before a cast. No constructor or logic is declared: each
 * getter returns its field as stored and each setter overwrites it without validation.
 */
package com.qk.zhiqin.bean.ticket_bean;

import java.math.BigDecimal;

/**
 * The class only has fields and accessors, so every invariant between fields, such as ticket
 * counts against prices, has to be kept by whoever fills it.
 */
public class TicketOrderDetilBean {

    /**
     * The int and long fields (id, userId, ticketNum, playPeopleNum, orderState, deleted,
     * insertTime, updateTime) read 0 when never set, and that can't be told apart from a real 0.
     */
    private int id;
    private String orderNo;
    private String orderOutNo;
    /**
     * BigDecimal holds exact decimal digits, unlike goodsPrice. To combine the two,
     * BigDecimal.valueOf(0.1) gives 0.1, while new BigDecimal(0.1) gives
     * 0.1000000000000000055511151231257827. Use compareTo to compare values, because equals also
     * compares scale, so 1.0 and 1.00 are not equal by equals.
     */
    private BigDecimal orderPrice;
    private String importentPoint;
    private int userId;
    private String productId;
    private String productName;
    private String goodsId;
    private String goodsName;
    /**
     * ticketNum and playPeopleNum are separate ints, and nothing here links one to the other.
     */
    private int ticketNum;
    private int playPeopleNum;
    private String purchaseChannel;
    /**
     * A bare int. The meanings of its values are not defined in this class.
     */
    private int orderState;
    private String freePolicy;
    private String explanation;
    private String additional;
    private String waitPaymentTime;
    private String serialCode;
    private String inMode;
    /**
     * Typed Object, so read it with an instanceof test before casting; a wrong cast throws
     * ClassCastException.
     */
    private Object inTime;
    private String inDate;
    private String inAddress;
    private String outStatus;
    private String linkMan;
    private String linkPhone;
    /**
     * linkEmail and linkAddress are Object, while linkMan and linkPhone are String, so the contact
     * fields can't all be handled as text.
     */
    private Object linkEmail;
    private Object linkAddress;
    /**
     * Both are longs that are stored and returned without any conversion.
     */
    private long insertTime;
    private long updateTime;
    private int deleted;
    /**
     * Because the field is named getTicketAddress, its accessors come out as getGetTicketAddress
     * and setGetTicketAddress. Renaming the field changes those public method names.
     */
    private String getTicketAddress;
    private String getTicketTime;
    private String qrCode;
    private String limitTime;
    private String scenicId;
    private String scenicName;
    private String placeToAddr;
    private String placeLevel;
    private String baiduLongitude;
    private String baiduLatitude;
    /**
     * googleLongitude is Object while googleLatitude is String, so this pair needs different
     * handling for each half. Both Baidu coordinates are strings.
     */
    private Object googleLongitude;
    private String googleLatitude;
    private String placeInfo;
    private String effectiveDesc;
    private Object dataSource;
    private String introdution;
    private String importantNotice;
    private String ruleNotice;
    private String offerCrowd;
    private Object oldPeople;
    private Object age;
    private Object goodsPhone;
    /**
     * A binary floating-point value, so sums such as 0.1 + 0.2 give 0.30000000000000004. Convert
     * it with BigDecimal.valueOf before mixing it with orderPrice.
     */
    private double goodsPrice;
    private String limitFlag;
    /**
     * Five untyped extra fields. This class gives them no meaning, so any reader must test the
     * runtime type of each one.
     */
    private Object param1;
    private Object param2;
    private Object param3;
    private Object param4;
    private Object param5;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderOutNo() {
        return orderOutNo;
    }

    /**
     * Returns the stored reference, which may be null. Calling compareTo or add on a null
     * orderPrice throws NullPointerException.
     */
    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public String getImportentPoint() {
        return importentPoint;
    }

    public int getUserId() {
        return userId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public int getPlayPeopleNum() {
        return playPeopleNum;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public int getOrderState() {
        return orderState;
    }

    public String getFreePolicy() {
        return freePolicy;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getAdditional() {
        return additional;
    }

    public String getWaitPaymentTime() {
        return waitPaymentTime;
    }

    public String getSerialCode() {
        return serialCode;
    }

    public String getInMode() {
        return inMode;
    }

    public Object getInTime() {
        return inTime;
    }

    public String getInDate() {
        return inDate;
    }

    public String getInAddress() {
        return inAddress;
    }

    public String getOutStatus() {
        return outStatus;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public Object getLinkEmail() {
        return linkEmail;
    }

    public Object getLinkAddress() {
        return linkAddress;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getDeleted() {
        return deleted;
    }

    /**
     * The doubled prefix comes from the field name getTicketAddress, not from a second lookup.
     */
    public String getGetTicketAddress() {
        return getTicketAddress;
    }

    public String getGetTicketTime() {
        return getTicketTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getScenicId() {
        return scenicId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public String getPlaceToAddr() {
        return placeToAddr;
    }

    public String getPlaceLevel() {
        return placeLevel;
    }

    public String getBaiduLongitude() {
        return baiduLongitude;
    }

    public String getBaiduLatitude() {
        return baiduLatitude;
    }

    public Object getGoogleLongitude() {
        return googleLongitude;
    }

    public String getGoogleLatitude() {
        return googleLatitude;
    }

    public String getPlaceInfo() {
        return placeInfo;
    }

    public String getEffectiveDesc() {
        return effectiveDesc;
    }

    public Object getDataSource() {
        return dataSource;
    }

    public String getIntrodution() {
        return introdution;
    }

    public String getImportantNotice() {
        return importantNotice;
    }

    public String getRuleNotice() {
        return ruleNotice;
    }

    public String getOfferCrowd() {
        return offerCrowd;
    }

    public Object getOldPeople() {
        return oldPeople;
    }

    public Object getAge() {
        return age;
    }

    public Object getGoodsPhone() {
        return goodsPhone;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getLimitFlag() {
        return limitFlag;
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

    public Object getParam5() {
        return param5;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderOutNo(String orderOutNo) {
        this.orderOutNo = orderOutNo;
    }

    /**
     * Keeps the caller's reference. Since BigDecimal is immutable, the caller can't change the
     * stored amount through that reference later.
     */
    public void setOrderPrice(BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setImportentPoint(String importentPoint) {
        this.importentPoint = importentPoint;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setPlayPeopleNum(int playPeopleNum) {
        this.playPeopleNum = playPeopleNum;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setFreePolicy(String freePolicy) {
        this.freePolicy = freePolicy;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public void setWaitPaymentTime(String waitPaymentTime) {
        this.waitPaymentTime = waitPaymentTime;
    }

    public void setSerialCode(String serialCode) {
        this.serialCode = serialCode;
    }

    public void setInMode(String inMode) {
        this.inMode = inMode;
    }

    /**
     * Accepts an object of any type, so the type that later reads find depends entirely on what
     * was set.
     */
    public void setInTime(Object inTime) {
        this.inTime = inTime;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public void setInAddress(String inAddress) {
        this.inAddress = inAddress;
    }

    public void setOutStatus(String outStatus) {
        this.outStatus = outStatus;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLinkEmail(Object linkEmail) {
        this.linkEmail = linkEmail;
    }

    public void setLinkAddress(Object linkAddress) {
        this.linkAddress = linkAddress;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Stores any int. Which values count as deleted is not defined here.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setGetTicketAddress(String getTicketAddress) {
        this.getTicketAddress = getTicketAddress;
    }

    public void setGetTicketTime(String getTicketTime) {
        this.getTicketTime = getTicketTime;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setLimitTime(String limitTime) {
        this.limitTime = limitTime;
    }

    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public void setPlaceToAddr(String placeToAddr) {
        this.placeToAddr = placeToAddr;
    }

    public void setPlaceLevel(String placeLevel) {
        this.placeLevel = placeLevel;
    }

    public void setBaiduLongitude(String baiduLongitude) {
        this.baiduLongitude = baiduLongitude;
    }

    public void setBaiduLatitude(String baiduLatitude) {
        this.baiduLatitude = baiduLatitude;
    }

    public void setGoogleLongitude(Object googleLongitude) {
        this.googleLongitude = googleLongitude;
    }

    public void setGoogleLatitude(String googleLatitude) {
        this.googleLatitude = googleLatitude;
    }

    public void setPlaceInfo(String placeInfo) {
        this.placeInfo = placeInfo;
    }

    public void setEffectiveDesc(String effectiveDesc) {
        this.effectiveDesc = effectiveDesc;
    }

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    public void setIntrodution(String introdution) {
        this.introdution = introdution;
    }

    public void setImportantNotice(String importantNotice) {
        this.importantNotice = importantNotice;
    }

    public void setRuleNotice(String ruleNotice) {
        this.ruleNotice = ruleNotice;
    }

    public void setOfferCrowd(String offerCrowd) {
        this.offerCrowd = offerCrowd;
    }

    public void setOldPeople(Object oldPeople) {
        this.oldPeople = oldPeople;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public void setGoodsPhone(Object goodsPhone) {
        this.goodsPhone = goodsPhone;
    }

    /**
     * Accepts any double, including NaN and infinity, with no check.
     */
    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setLimitFlag(String limitFlag) {
        this.limitFlag = limitFlag;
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

    /**
     * The last setter, which stores any object without a type check.
     */
    public void setParam5(Object param5) {
        this.param5 = param5;
    }
}
