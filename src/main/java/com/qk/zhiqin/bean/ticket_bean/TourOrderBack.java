/*
 * Holds one response to a tour-ticket order request: a result code, a result message and a nested
 * record of the order's data. No method has logic. Every getter returns its field unchanged, and
 * every setter stores its argument without any check. Reference fields start as null and numeric
 * fields start as 0 until something calls a setter, so a reader cannot tell an unset number from a
 * real zero.
 */
package com.qk.zhiqin.bean.ticket_bean;

/**
 * Because the object has no constructor logic, it can be filled in any order. Readers should not
 * assume that resultData is present just because resultCode has been set.
 */
public class TourOrderBack {

    /**
     * The code is a String, so compare it with equals rather than ==. Check it for null first,
     * because it stays null when never set.
     */
    private String resultCode;
    /**
     * This is null until setResultData is called. Callers must null-check it before reaching any
     * field of the nested record.
     */
    private ResultDataBean resultData;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Being a static nested class, it can be built and filled on its own without an enclosing
     * TourOrderBack instance. It carries no behaviour, only stored values.
     */
    public static class ResultDataBean {

        private int id;
        /**
         * Fields declared as Object, like this one, give no shape at compile time. A reader must
         * test the runtime type with instanceof before casting, or a ClassCastException follows.
         */
        private Object additional;
        private String orderNo;
        private String orderOutNo;
        /**
         * As an int it defaults to 0. A state of 0 and a record where the state was never set look
         * the same.
         */
        private int orderState;
        /**
         * Unlike the double orderPrice in TourOrderBean, this int holds only whole numbers. Moving
         * a price from that class into this one needs an explicit conversion that drops any
         * fraction.
         */
        private int orderPrice;
        private int userId;
        private String productId;
        private String productName;
        private int goodsPrice;
        private String goodsId;
        private String goodsName;
        /**
         * This phone value is typed Object while linkPhone below is a String. Code that treats the
         * two alike must cast or convert this one.
         */
        private Object goodsPhone;
        private String purchaseChannel;
        private String inDate;
        /**
         * inDate is a String but inTime is an Object here, whereas TourOrderBean types inTime as a
         * String. Copying getInTime() into TourOrderBean.setInTime needs a cast or toString, and a
         * null must be handled before calling toString.
         */
        private Object inTime;
        private String inAddress;
        private String inMode;
        private String scenicId;
        private String scenicName;
        private String ruleNotice;
        /**
         * This is an int here but a String in TourOrderBean. Moving the count between the two
         * classes needs Integer.parseInt or String.valueOf; parseInt throws NumberFormatException
         * on non-numeric text.
         */
        private int playPeopleNum;
        private String linkMan;
        private String linkPhone;
        private Object linkEmail;
        private Object linkAddress;
        private String outStatus;
        private Object qrCode;
        /**
         * This is an int with a default of 0, so a record with no ticket count reads as zero
         * tickets.
         */
        private int ticketNum;
        private String waitPaymentTime;
        private String placeToAddr;
        private String importantNotice;
        private String getTicketAddress;
        private String getTicketTime;
        private String placeInfo;
        private Object serialCode;
        private String introdution;
        /**
         * The Google longitude is an Object while googleLatitude further down is a String.
         * Building a coordinate pair from these two fields needs different handling for each. The
         * Baidu pair, by contrast, is two Strings.
         */
        private Object googleLongitude;
        private String limitTime;
        private String limitFlag;
        private Object effectiveDesc;
        private Object oldPeople;
        private Object age;
        private String offerCrowd;
        private String placeLevel;
        private String importentPoint;
        private String explanation;
        private String freePolicy;
        private String googleLatitude;
        private String baiduLongitude;
        private String baiduLatitude;
        private Object dataSource;
        /**
         * param1 to param5 are plain Object slots. Nothing in this class gives them meaning; they
         * are stored and returned exactly as given.
         */
        private Object param1;
        private Object param2;
        private Object param3;
        private Object param4;
        private Object param5;
        /**
         * insertTime and updateTime are long, so they can hold values beyond the int range. Both
         * read 0 when never set.
         */
        private long insertTime;
        private long updateTime;
        /**
         * This is an int flag with a default of 0. No code here reads it or filters on it.
         */
        private int deleted;

        public int getId() {
            return id;
        }

        /**
         * The same reference is returned, not a copy, so mutating the returned object changes what
         * this record holds.
         */
        public Object getAdditional() {
            return additional;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderOutNo() {
            return orderOutNo;
        }

        public int getOrderState() {
            return orderState;
        }

        public int getOrderPrice() {
            return orderPrice;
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

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public Object getGoodsPhone() {
            return goodsPhone;
        }

        public String getPurchaseChannel() {
            return purchaseChannel;
        }

        public String getInDate() {
            return inDate;
        }

        public Object getInTime() {
            return inTime;
        }

        public String getInAddress() {
            return inAddress;
        }

        public String getInMode() {
            return inMode;
        }

        public String getScenicId() {
            return scenicId;
        }

        public String getScenicName() {
            return scenicName;
        }

        public String getRuleNotice() {
            return ruleNotice;
        }

        public int getPlayPeopleNum() {
            return playPeopleNum;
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

        public String getOutStatus() {
            return outStatus;
        }

        public Object getQrCode() {
            return qrCode;
        }

        public int getTicketNum() {
            return ticketNum;
        }

        public String getWaitPaymentTime() {
            return waitPaymentTime;
        }

        public String getPlaceToAddr() {
            return placeToAddr;
        }

        public String getImportantNotice() {
            return importantNotice;
        }

        /**
         * The accessor name repeats "Get" because the field itself is named getTicketTime. The
         * standard get/set prefix is simply applied to that name, so both accessors must be kept
         * in step if the field is renamed.
         */
        public String getGetTicketAddress() {
            return getTicketAddress;
        }

        public String getGetTicketTime() {
            return getTicketTime;
        }

        public String getPlaceInfo() {
            return placeInfo;
        }

        public Object getSerialCode() {
            return serialCode;
        }

        public String getIntrodution() {
            return introdution;
        }

        public Object getGoogleLongitude() {
            return googleLongitude;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getLimitFlag() {
            return limitFlag;
        }

        public Object getEffectiveDesc() {
            return effectiveDesc;
        }

        public Object getOldPeople() {
            return oldPeople;
        }

        public Object getAge() {
            return age;
        }

        public String getOfferCrowd() {
            return offerCrowd;
        }

        public String getPlaceLevel() {
            return placeLevel;
        }

        public String getImportentPoint() {
            return importentPoint;
        }

        public String getExplanation() {
            return explanation;
        }

        public String getFreePolicy() {
            return freePolicy;
        }

        public String getGoogleLatitude() {
            return googleLatitude;
        }

        public String getBaiduLongitude() {
            return baiduLongitude;
        }

        public String getBaiduLatitude() {
            return baiduLatitude;
        }

        public Object getDataSource() {
            return dataSource;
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
         * This first setter is like all the rest: a plain assignment with no range or null check,
         * so any int is accepted as given.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setAdditional(Object additional) {
            this.additional = additional;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderOutNo(String orderOutNo) {
            this.orderOutNo = orderOutNo;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public void setOrderPrice(int orderPrice) {
            this.orderPrice = orderPrice;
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

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPhone(Object goodsPhone) {
            this.goodsPhone = goodsPhone;
        }

        public void setPurchaseChannel(String purchaseChannel) {
            this.purchaseChannel = purchaseChannel;
        }

        public void setInDate(String inDate) {
            this.inDate = inDate;
        }

        public void setInTime(Object inTime) {
            this.inTime = inTime;
        }

        public void setInAddress(String inAddress) {
            this.inAddress = inAddress;
        }

        public void setInMode(String inMode) {
            this.inMode = inMode;
        }

        public void setScenicId(String scenicId) {
            this.scenicId = scenicId;
        }

        public void setScenicName(String scenicName) {
            this.scenicName = scenicName;
        }

        public void setRuleNotice(String ruleNotice) {
            this.ruleNotice = ruleNotice;
        }

        public void setPlayPeopleNum(int playPeopleNum) {
            this.playPeopleNum = playPeopleNum;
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

        public void setOutStatus(String outStatus) {
            this.outStatus = outStatus;
        }

        /**
         * A null argument is stored as null. Nothing here rejects it.
         */
        public void setQrCode(Object qrCode) {
            this.qrCode = qrCode;
        }

        public void setTicketNum(int ticketNum) {
            this.ticketNum = ticketNum;
        }

        public void setWaitPaymentTime(String waitPaymentTime) {
            this.waitPaymentTime = waitPaymentTime;
        }

        public void setPlaceToAddr(String placeToAddr) {
            this.placeToAddr = placeToAddr;
        }

        public void setImportantNotice(String importantNotice) {
            this.importantNotice = importantNotice;
        }

        public void setGetTicketAddress(String getTicketAddress) {
            this.getTicketAddress = getTicketAddress;
        }

        public void setGetTicketTime(String getTicketTime) {
            this.getTicketTime = getTicketTime;
        }

        public void setPlaceInfo(String placeInfo) {
            this.placeInfo = placeInfo;
        }

        public void setSerialCode(Object serialCode) {
            this.serialCode = serialCode;
        }

        public void setIntrodution(String introdution) {
            this.introdution = introdution;
        }

        public void setGoogleLongitude(Object googleLongitude) {
            this.googleLongitude = googleLongitude;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public void setLimitFlag(String limitFlag) {
            this.limitFlag = limitFlag;
        }

        public void setEffectiveDesc(Object effectiveDesc) {
            this.effectiveDesc = effectiveDesc;
        }

        public void setOldPeople(Object oldPeople) {
            this.oldPeople = oldPeople;
        }

        public void setAge(Object age) {
            this.age = age;
        }

        public void setOfferCrowd(String offerCrowd) {
            this.offerCrowd = offerCrowd;
        }

        public void setPlaceLevel(String placeLevel) {
            this.placeLevel = placeLevel;
        }

        public void setImportentPoint(String importentPoint) {
            this.importentPoint = importentPoint;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public void setFreePolicy(String freePolicy) {
            this.freePolicy = freePolicy;
        }

        public void setGoogleLatitude(String googleLatitude) {
            this.googleLatitude = googleLatitude;
        }

        public void setBaiduLongitude(String baiduLongitude) {
            this.baiduLongitude = baiduLongitude;
        }

        public void setBaiduLatitude(String baiduLatitude) {
            this.baiduLatitude = baiduLatitude;
        }

        public void setDataSource(Object dataSource) {
            this.dataSource = dataSource;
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

        public void setParam5(Object param5) {
            this.param5 = param5;
        }

        /**
         * The value is stored as is, with no conversion of units or time zone.
         */
        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * This last setter overwrites the flag with no check, so any int is accepted.
         */
        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }
    }
}
