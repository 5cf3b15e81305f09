/*
 * Holds the parsed detail of one ticket product as a tree of plain data objects, with getters and
 * setters and no other logic. The top object gathers a product header, description and image
 * lists, the goods on sale, and nearby hotels and scenic spots. The hotel and scenic entries reuse
 * the element types of the hotel search and ticket home responses. Each goodsListBean groups Data
 * entries, and each Data carries its own Prices and RuleListBean lists. Nothing is copied or
 * validated: each getter hands back the exact reference its setter last stored, and every field
 * stays null, zero or false until set.
 */
package com.qk.zhiqin.bean.ticket_bean;

import com.qk.zhiqin.bean.SearchHotelsResultBean;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean.ResultDataBean.ScenicListBean;

import java.io.Serializable;
import java.util.List;

/*
 * @Description: 门票详细
 */

public class TicketDetalisBean {
    /**
     * Description entries for the product. The field is null until setDescList is called, and no
     * getter swaps null for an empty list, so callers must check before iterating.
     */
    private List<DescList> descList;
    /**
     * Ticket groups on sale. Each element names a ticket kind and holds its own list of Data
     * entries, so prices and rules sit two levels below this field.
     */
    private List<goodsListBean> goodsList;
    /**
     * Elements are ImageList instances, which declare no fields, so this list can carry only how
     * many entries there are and no image content.
     */
    private List<ImageList> imageList;
    /**
     * Uses the hotel element type from SearchHotelsResultBean, so any change to that class changes
     * what this list holds and how its entries read.
     */
    private List<SearchHotelsResultBean.ResultBean.HotelsBean> nearbyHotel;
    /**
     * Shares ScenicListBean with the ticket home response, so nearby spots have the same shape as
     * the scenic entries listed there.
     */
    private List<ScenicListBean> nearbyScenic;
    /**
     * Single header object for the product. The qualified name TicketDetalisBean.Product is the
     * same type that getProduct and setProduct use.
     */
    private TicketDetalisBean.Product product;

    /**
     * Getters return the stored list itself. A caller that adds or removes elements changes this
     * object's contents for every other holder of that reference.
     */
    public List<DescList> getDescList() {
        return descList;
    }

    public List<goodsListBean> getGoodsList() {
        return goodsList;
    }

    public List<ImageList> getImageList() {
        return imageList;
    }

    public List<SearchHotelsResultBean.ResultBean.HotelsBean> getNearbyHotel() {
        return nearbyHotel;
    }

    public List<ScenicListBean> getNearbyScenic() {
        return nearbyScenic;
    }

    /**
     * Returns null when no product header was set, so callers must check before reading its
     * fields.
     */
    public Product getProduct() {

        return product;
    }

    /**
     * Setters store the given reference with no copy or null check. Passing null clears the field,
     * and later changes to the passed list show through the matching getter.
     */
    public void setDescList(List<DescList> descList) {
        this.descList = descList;
    }

    public void setGoodsList(List<goodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setImageList(List<ImageList> imageList) {
        this.imageList = imageList;
    }

    public void setNearbyHotel(List<SearchHotelsResultBean.ResultBean.HotelsBean> nearbyHotel) {
        this.nearbyHotel = nearbyHotel;
    }

    public void setNearbyScenic(List<ScenicListBean> nearbyScenic) {
        this.nearbyScenic = nearbyScenic;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * One description block of the product, linked back to it by productId and productSource.
     */
    public static class DescList {
        /**
         * id : id
         * productId : 产品ID
         * productSource : 产品供应商
         * description : 描述
         */

        private int id;
        /**
         * productId is text here, while id above is a primitive int that reads 0 when never set.
         */
        private String productId;
        private String productSource;
        private String description;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductSource() {
            return productSource;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductSource(String productSource) {
            this.productSource = productSource;
        }
    }

    /**
     * Header data for the product as a whole, as opposed to the per-ticket data held in Data.
     */
    public static class Product {
        /**
         * age : 20
         * explanation : 景区讲解
         * freePolicy : 政策优惠
         * id : id
         * insertTime : 创建时间
         * introdution : 景区介绍
         * mainName : 目的地名称
         * offerCrowd : 1.适合儿童带小孩
         * 2.青少年增长见识
         * 3.成人释放压力
         * oldPeople : 老人：60岁以上（含60岁）
         * 孩子：1.2米以下（含1.2米
         * otherName : 后缀地名（国家/城市）
         * placeId : 目的地ID
         * productId : 产品ID
         * productName : 产品名称
         * productSource : 产品供应商
         * productStatus : 产品状态（0，未验收；1，正常；2，停用；3，删除）
         * productType : 产品类型
         * refundRuleNotice : 规则通告
         * serviceGuarantee : 服务保证
         * updateTime : 更新时间
         */

        private int age;
        private String explanation;
        private String freePolicy;
        private int id;
        /**
         * insertTime and updateTime are kept as long values and are never converted here. Both
         * read 0 when unset.
         */
        private long insertTime;
        /**
         * The field and both accessors are spelled introdution. A rename has to change all three
         * together, or the property name no longer matches.
         */
        private String introdution;
        private String mainName;
        /**
         * offerCrowd and oldPeople are free text that may span several lines, as the numbered
         * items in the header show. Nothing here splits or parses them.
         */
        private String offerCrowd;
        private String oldPeople;
        private String otherName;
        private String placeId;
        private String productId;
        private String productName;
        private String productSource;
        /**
         * The status is stored as text even though its documented values are numeric codes. Checks
         * must compare against the string form, and an unknown or null value passes through
         * unchanged.
         */
        private String productStatus;
        private String productType;
        private String refundRuleNotice;
        private String serviceGuarantee;
        private long updateTime;

        /**
         * age is a primitive int, so a missing value reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        public int getAge() {
            return age;
        }

        public String getExplanation() {
            return explanation;
        }

        public String getFreePolicy() {
            return freePolicy;
        }

        public int getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public String getIntrodution() {
            return introdution;
        }

        public String getMainName() {
            return mainName;
        }

        public String getOfferCrowd() {
            return offerCrowd;
        }

        public String getOldPeople() {
            return oldPeople;
        }

        public String getOtherName() {
            return otherName;
        }

        public String getPlaceId() {
            return placeId;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductSource() {
            return productSource;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public String getProductType() {
            return productType;
        }

        public String getRefundRuleNotice() {
            return refundRuleNotice;
        }

        public String getServiceGuarantee() {
            return serviceGuarantee;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public void setFreePolicy(String freePolicy) {
            this.freePolicy = freePolicy;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setIntrodution(String introdution) {
            this.introdution = introdution;
        }

        public void setMainName(String mainName) {
            this.mainName = mainName;
        }

        public void setOfferCrowd(String offerCrowd) {
            this.offerCrowd = offerCrowd;
        }

        public void setOldPeople(String oldPeople) {
            this.oldPeople = oldPeople;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductSource(String productSource) {
            this.productSource = productSource;
        }

        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setRefundRuleNotice(String refundRuleNotice) {
            this.refundRuleNotice = refundRuleNotice;
        }

        public void setServiceGuarantee(String serviceGuarantee) {
            this.serviceGuarantee = serviceGuarantee;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Declares no fields or methods, so an entry built from any input keeps none of its content.
     */
    public static class ImageList {
    }
    /**
     * One ticket kind offered for the product: its name, its type text and the Data entries under
     * it. The lowercase class name is part of the type and must be used exactly as written.
     */
    public static class goodsListBean{
        private String ticketName;
        private String ticketType;
        /**
         * Data is a non-static inner class. Each element is tied to an enclosing TicketDetalisBean
         * instance, not to this goodsListBean.
         */
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public String getTicketName() {
            return ticketName;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }
    }
    /**
     * Declared without static, unlike the other nested types, so creating a Data needs an
     * enclosing TicketDetalisBean instance, as in outer.new Data(). Its implicit constructor takes
     * that instance as a hidden argument, so it has no true no-argument constructor.
     */
    public class Data{
        /**
         * adultTicket and childTicket are plain text, with no parsing or checks here.
         */
        private String adultTicket;
        private String amountCycle;
        private String certificate;
        private String childTicket;
        private String costInclude;
        private String credentialsType;
        /**
         * dueTimeToday and id are the only int fields in this class, so they read 0 when absent,
         * while the text fields read null.
         */
        private int dueTimeToday;
        private String effective;
        private String effectiveDesc;
        /**
         * These field names begin with get, so their accessors carry a doubled prefix, such as
         * getGetTicketEmail and setGetTicketEmail.
         */
        private String getTicketEmail;
        private String getTicketMobile;
        private String getTicketName;
        private String getTicketPlace;
        private String getTicketTime;
        private String goodsId;
        private String goodsName;
        private String goodsSort;
        private String goodsSource;
        private String goodsType;
        private int id;
        private String importantNotice;
        /**
         * importentPoint is a field separate from importantNotice, with its own accessors. The two
         * hold independent values.
         */
        private String importentPoint;
        private long insertTime;
        private String limitFlag;
        private String limitTime;
        /**
         * maximum and minimum are text. Any count bound must be parsed by the caller, and a null
         * or non-numeric value has to be handled there.
         */
        private String maximum;
        private String minimum;
        private String notice;
        /**
         * These two fields are kept apart from the deduction fields of each RuleListBean in
         * ruleList. Nothing here chooses between them.
         */
        private String otherDeductionType;
        private String otherDeductionValue;
        /**
         * A primitive boolean, so an absent value reads as false. Its getter uses the is-prefix
         * form isOtherIsChange.
         */
        private boolean otherIsChange;
        private String passTimeLimit;
        private String paymentType;
        /**
         * Price rows for this entry, with each amount held as text. Totals need conversion first:
         * a sellPrice of "88" bought twice gives 176 only after the caller parses it to a number.
         */
        private List<Prices> prices;
        private String productId;
        private String refundRuleNotice;
        /**
         * Rules for this entry, one RuleListBean per rule, each linked back by goodsId and
         * productId.
         */
        private List<RuleListBean> ruleList;
        private String standardName;
        private String status;
        private String touristCredentials;
        private String touristEmail;
        private String touristEnname;
        private String touristMobile;
        private String touristName;
        private String visitAddress;
        private String ways;

        public String getAdultTicket() {
            return adultTicket;
        }

        public String getAmountCycle() {
            return amountCycle;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getChildTicket() {
            return childTicket;
        }

        public String getCostInclude() {
            return costInclude;
        }

        public String getCredentialsType() {
            return credentialsType;
        }

        public int getDueTimeToday() {
            return dueTimeToday;
        }

        public String getEffective() {
            return effective;
        }

        public String getEffectiveDesc() {
            return effectiveDesc;
        }

        public String getGetTicketEmail() {
            return getTicketEmail;
        }

        public String getGetTicketMobile() {
            return getTicketMobile;
        }

        public String getGetTicketName() {
            return getTicketName;
        }

        public String getGetTicketPlace() {
            return getTicketPlace;
        }

        public String getGetTicketTime() {
            return getTicketTime;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSort() {
            return goodsSort;
        }

        public String getGoodsSource() {
            return goodsSource;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public int getId() {
            return id;
        }

        public String getImportantNotice() {
            return importantNotice;
        }

        public String getImportentPoint() {
            return importentPoint;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public String getLimitFlag() {
            return limitFlag;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getMaximum() {
            return maximum;
        }

        public String getMinimum() {
            return minimum;
        }

        public String getNotice() {
            return notice;
        }

        public String getOtherDeductionType() {
            return otherDeductionType;
        }

        public String getOtherDeductionValue() {
            return otherDeductionValue;
        }

        public String getPassTimeLimit() {
            return passTimeLimit;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public List<Prices> getPrices() {
            return prices;
        }

        public String getProductId() {
            return productId;
        }

        public String getRefundRuleNotice() {
            return refundRuleNotice;
        }

        public List<RuleListBean> getRuleList() {
            return ruleList;
        }

        public String getStandardName() {
            return standardName;
        }

        public String getStatus() {
            return status;
        }

        public String getTouristCredentials() {
            return touristCredentials;
        }

        public String getTouristEmail() {
            return touristEmail;
        }

        public String getTouristEnname() {
            return touristEnname;
        }

        public String getTouristMobile() {
            return touristMobile;
        }

        public String getTouristName() {
            return touristName;
        }

        public String getVisitAddress() {
            return visitAddress;
        }

        public String getWays() {
            return ways;
        }

        /**
         * This boolean getter uses the is prefix, while RuleListBean reads its flag through
         * getIsChange.
         */
        public boolean isOtherIsChange() {
            return otherIsChange;
        }

        public void setAdultTicket(String adultTicket) {
            this.adultTicket = adultTicket;
        }

        public void setAmountCycle(String amountCycle) {
            this.amountCycle = amountCycle;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setChildTicket(String childTicket) {
            this.childTicket = childTicket;
        }

        public void setCostInclude(String costInclude) {
            this.costInclude = costInclude;
        }

        public void setCredentialsType(String credentialsType) {
            this.credentialsType = credentialsType;
        }

        public void setDueTimeToday(int dueTimeToday) {
            this.dueTimeToday = dueTimeToday;
        }

        public void setEffective(String effective) {
            this.effective = effective;
        }

        public void setEffectiveDesc(String effectiveDesc) {
            this.effectiveDesc = effectiveDesc;
        }

        public void setGetTicketEmail(String getTicketEmail) {
            this.getTicketEmail = getTicketEmail;
        }

        public void setGetTicketMobile(String getTicketMobile) {
            this.getTicketMobile = getTicketMobile;
        }

        public void setGetTicketName(String getTicketName) {
            this.getTicketName = getTicketName;
        }

        public void setGetTicketPlace(String getTicketPlace) {
            this.getTicketPlace = getTicketPlace;
        }

        public void setGetTicketTime(String getTicketTime) {
            this.getTicketTime = getTicketTime;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsSort(String goodsSort) {
            this.goodsSort = goodsSort;
        }

        public void setGoodsSource(String goodsSource) {
            this.goodsSource = goodsSource;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImportantNotice(String importantNotice) {
            this.importantNotice = importantNotice;
        }

        public void setImportentPoint(String importentPoint) {
            this.importentPoint = importentPoint;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setLimitFlag(String limitFlag) {
            this.limitFlag = limitFlag;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public void setMaximum(String maximum) {
            this.maximum = maximum;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setOtherDeductionType(String otherDeductionType) {
            this.otherDeductionType = otherDeductionType;
        }

        public void setOtherDeductionValue(String otherDeductionValue) {
            this.otherDeductionValue = otherDeductionValue;
        }

        public void setOtherIsChange(boolean otherIsChange) {
            this.otherIsChange = otherIsChange;
        }

        public void setPassTimeLimit(String passTimeLimit) {
            this.passTimeLimit = passTimeLimit;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public void setPrices(List<Prices> prices) {
            this.prices = prices;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setRefundRuleNotice(String refundRuleNotice) {
            this.refundRuleNotice = refundRuleNotice;
        }

        public void setRuleList(List<RuleListBean> ruleList) {
            this.ruleList = ruleList;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTouristCredentials(String touristCredentials) {
            this.touristCredentials = touristCredentials;
        }

        public void setTouristEmail(String touristEmail) {
            this.touristEmail = touristEmail;
        }

        public void setTouristEnname(String touristEnname) {
            this.touristEnname = touristEnname;
        }

        public void setTouristMobile(String touristMobile) {
            this.touristMobile = touristMobile;
        }

        public void setTouristName(String touristName) {
            this.touristName = touristName;
        }

        public void setVisitAddress(String visitAddress) {
            this.visitAddress = visitAddress;
        }

        public void setWays(String ways) {
            this.ways = ways;
        }
    }

    /**
     * The only type in this file that implements Serializable. The enclosing class, Data and
     * RuleListBean do not, so Java serialization can write a Prices on its own but not a Data or a
     * whole detail object. No serialVersionUID is declared, so the runtime derives one from the
     * class shape, and any change to its members alters that value.
     */
    public static class Prices implements Serializable{
        /**
         * sellPrice : 销售价
         * marketPrice : 门市价（市场价）
         * b2bPrice : 结算价（b2b价）
         */

        private String b2bPrice;
        private String marketPrice;
        /**
         * All three amounts are strings, so an empty or non-numeric value is stored without
         * complaint and only fails when a caller parses it.
         */
        private String sellPrice;

        public String getB2bPrice() {
            return b2bPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public void setB2bPrice(String b2bPrice) {
            this.b2bPrice = b2bPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }
    }

    /**
     * One rule from a Data entry's ruleList. All its values are stored as given, and none is
     * interpreted here.
     */
    public static class RuleListBean {
        /**
         * id : ID
         * goodsId : 商品ID（结算价编号）
         * productId : 产品ID
         * aheadTime : 提前时间 小时
         * deductionValue : 扣款值
         * deductionType : 扣款类型（0：固定金额；1：百分比）
         * goodsSource : 商品供应商
         */

        private String aheadTime;
        /**
         * deductionType and deductionValue are text, so a caller tells rule kinds apart by
         * comparing the type string and must parse the value itself. For example, type "1" with
         * value "20" reads as 20 percent under the header above.
         */
        private String deductionType;
        private String deductionValue;
        private String goodsId;
        private String goodsSource;
        private int id;
        /**
         * Named isChange, so its accessors are getIsChange and setIsChange. As a primitive it
         * reads false when absent.
         */
        private boolean isChange;
        private String productId;

        public String getAheadTime() {
            return aheadTime;
        }

        public String getDeductionType() {
            return deductionType;
        }

        public String getDeductionValue() {
            return deductionValue;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsSource() {
            return goodsSource;
        }

        public int getId() {
            return id;
        }

        public boolean getIsChange() {
            return isChange;
        }

        public String getProductId() {
            return productId;
        }

        public void setAheadTime(String aheadTime) {
            this.aheadTime = aheadTime;
        }

        public void setDeductionType(String deductionType) {
            this.deductionType = deductionType;
        }

        public void setDeductionValue(String deductionValue) {
            this.deductionValue = deductionValue;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsSource(String goodsSource) {
            this.goodsSource = goodsSource;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsChange(boolean isChange) {
            this.isChange = isChange;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
