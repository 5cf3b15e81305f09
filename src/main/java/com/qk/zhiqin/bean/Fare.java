/*
 * Holds one fare offer as a plain mutable bean: each field has a matching getter and setter that
 * only read or store it, with no validation, defaults or derived values, so a getter returns
 * exactly what the last setter stored, or null if it was never set. Amounts come in two forms:
 * price, productPrice, oldPrice, oldProductPrice, yPrice and proDiscount are Strings that callers
 * must parse, while discount, packagePrice, policyPrice and discountPrice are BigDecimal. The
 * class implements Serializable, so every non-transient field, including the FlightMrs and
 * FlightTgq references, must hold serializable objects for writing an instance to succeed.
 * toString prints every field in declaration order.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 产品价格信息 - Fare
 */

public class Fare implements Serializable{
	/**
	 * Kept as text, not a number, so nothing here checks that it parses; a caller doing new
	 * BigDecimal(getPrice()) gets an exception when the value is null or not numeric text.
	 */
	private String price;//机票实际结算价格和税
	/**
	 * 机建+燃油
	 */
	private String productPrice;
	/**
	 * Free text that this class neither checks nor interprets; any value, including null, is
	 * stored as given.
	 */
	private String type;
	/**
	 * Printed by toString as from='...', quoted like the other String fields.
	 */
	private String from;
	/**
	 * 机票价格折扣
	 */
	private String proDiscount;
	/**
	 * 结算价
	 */
	private String oldPrice;
	/**
	 * 机建+燃油,结算价
	 */
	private String oldProductPrice;
	/**
	 * The setter stores the caller's reference without copying it, so later changes to that
	 * FlightMrs object show through getFlightMrs.
	 */
	private FlightMrs flightMrs;
	/**
	 * Same reference handling as flightMrs; toString prints it through its own toString, or as
	 * flightTgq=null when unset.
	 */
	private FlightTgq flightTgq;
	/**
	 * 产品价格的折扣
	 */
	private BigDecimal discount;
	/**
	 * 套餐产品显示类型
	 */
	private Integer showType;
	/**
	 * 产品名称
	 */
	private String productName;
	/**
	 * 取消险
	 */
	private Integer isCancelInsurance;
	/**
	 * 开具发票说明
	 */
	private String invoiceExplain;
	/**
	 * 出票说明
	 */
	private String outTicketExplain;
	/**
	 * 允许的星期范围
	 */
	private String weekLimit;
	/**
	 * 可销售（预订）日期
	 */
	private String salesStartDate;
	/**
	 * Pairs with salesStartDate; both are Strings with no format or ordering check, so an end date
	 * earlier than the start is stored unchanged.
	 */
	private String salesEndDate;
	/**
	 * 出行有效日期
	 */
	private String validStartDate;
	/**
	 * Pairs with validStartDate under the same rule: no parsing, and no check that the range is in
	 * order.
	 */
	private String validEndDate;
	/**
	 * 出行日期
	 */
	private String inTravelDate;
	/**
	 * 出行时间范围
	 */
	private String inTravelTime;
	/**
	 * 提前出票早时间
	 */
	private String beforeIssuedEarly;
	/**
	 * 提前出票晚时间
	 */
	private String beforeIssuedLate;
	/**
	 * 用户限制
	 */
	private String userLimit;
	/**
	 * 业务拓展
	 */
	private String businessExt;

	//产品附加信息
	private String tag;
	/**
	 * 儿童标识
	 */
	private String chdTag;
	/**
	 * 婴儿标识
	 */
	private String infTag;
	/**
	 * 策略类型
	 */
	private String policyType;
	/**
	 * 包装编号
	 */
	private String wrapperId;
	/**
	 * 客户编号
	 */
	private String client;
	/**
	 * 策略编号
	 */
	private String policyId;
	/**
	 * y 价格
	 */
	private String yPrice;
	/**
	 * 儿童舱位
	 */
	private String childCabin;
	/**
	 * 婴儿舱位
	 */
	private String babyCabin;
	/**
	 * 预约标识
	 */
	private String bookingTag;
	//机票信息
    /**
     * 机票QT值
     */
	private String qt;
    /**
     * 套餐价格
     */
	private BigDecimal packagePrice;
	/**
     * 策略售价
     */
	private BigDecimal policyPrice;
    /**
     * Free text identifier; nothing in this class ties it to productName or policyId.
     */
    private String productCode;//产品编号
    /**
     * Accessors keep this exact lowercase spelling: getPastypeid and setPastypeid.
     */
    private String pastypeid;//乘客类型
    /**
     * 年龄范围
     */
	private Integer minAge;
    /**
     * Integer rather than int, so null means unset and differs from 0; nothing checks minAge <=
     * maxAge, and unboxing a null into an int throws NullPointerException.
     */
    private Integer maxAge;
    /**
     * 绑定产品可进行的产品类型
     */
    private Integer bindingInType;
    /**
     * 折扣类型
     */
    private Integer discountType;
    /**
     * 下单是否生成pnr
     */
    private Integer isCreatPnr;
    /**
     * 测试价格方式
     */
    private Integer testPriceWay;
    /**
     * 测试价格类型
     */
    private Integer testPriceType;
    /**
     * 折扣后的单价
     */
    private BigDecimal discountPrice;
    /**
     * 机票可绑定的产品
     */
    private String airProductBinding;
    /**
     * 绑定产品限制说明
     */
    private String bindingExplain;
    /**
     * 机票绑定商品类型
     */
    private Integer bindingProductType;

	/**
	 * Getters return the stored value directly; for the BigDecimal fields this shares the object,
	 * which is harmless because BigDecimal is immutable.
	 */
	public String getAirProductBinding() {
		return airProductBinding;
	}

	public String getBabyCabin() {
		return babyCabin;
	}

	public String getBeforeIssuedEarly() {
		return beforeIssuedEarly;
	}

	public String getBeforeIssuedLate() {
		return beforeIssuedLate;
	}

	public String getBindingExplain() {
		return bindingExplain;
	}

	public Integer getBindingInType() {
		return bindingInType;
	}

	public Integer getBindingProductType() {
		return bindingProductType;
	}

	public String getBookingTag() {
		return bookingTag;
	}

	public String getBusinessExt() {
		return businessExt;
	}

	public String getChdTag() {
		return chdTag;
	}

	public String getChildCabin() {
		return childCabin;
	}

	public String getClient() {
		return client;
	}

	/**
	 * A BigDecimal keeps the scale it was created with, so equals treats 0.9 and 0.90 as different
	 * while compareTo treats them as equal; compare discounts with compareTo.
	 */
	public BigDecimal getDiscount() {
		return discount;
	}

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public Integer getDiscountType() {
		return discountType;
	}

	public FlightMrs getFlightMrs() {
		return flightMrs;
	}

	public FlightTgq getFlightTgq() {
		return flightTgq;
	}

	public String getFrom() {
		return from;
	}

	public String getInTravelDate() {
		return inTravelDate;
	}

	public String getInTravelTime() {
		return inTravelTime;
	}

	public String getInfTag() {
		return infTag;
	}

	public String getInvoiceExplain() {
		return invoiceExplain;
	}

	public Integer getIsCancelInsurance() {
		return isCancelInsurance;
	}

	public Integer getIsCreatPnr() {
		return isCreatPnr;
	}

	public Integer getMaxAge() {
		return maxAge;
	}

	public Integer getMinAge() {
		return minAge;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public String getOldProductPrice() {
		return oldProductPrice;
	}

	public String getOutTicketExplain() {
		return outTicketExplain;
	}

	public BigDecimal getPackagePrice() {
		return packagePrice;
	}

	public String getPastypeid() {
		return pastypeid;
	}

	public String getPolicyId() {
		return policyId;
	}

	public BigDecimal getPolicyPrice() {
		return policyPrice;
	}

	public String getPolicyType() {
		return policyType;
	}

	public String getPrice() {
		return price;
	}

	public String getProDiscount() {
		return proDiscount;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getQt() {
		return qt;
	}

	public String getSalesEndDate() {
		return salesEndDate;
	}

	public String getSalesStartDate() {
		return salesStartDate;
	}

	public Integer getShowType() {
		return showType;
	}

	public String getTag() {
		return tag;
	}

	public Integer getTestPriceType() {
		return testPriceType;
	}

	public Integer getTestPriceWay() {
		return testPriceWay;
	}

	public String getType() {
		return type;
	}

	public String getUserLimit() {
		return userLimit;
	}

	public String getValidEndDate() {
		return validEndDate;
	}

	public String getValidStartDate() {
		return validStartDate;
	}

	public String getWeekLimit() {
		return weekLimit;
	}

	public String getWrapperId() {
		return wrapperId;
	}

	/**
	 * The accessor keeps the field's lowercase y right after get, giving getyPrice rather than
	 * getYPrice.
	 */
	public String getyPrice() {
		return yPrice;
	}

	/**
	 * Setters assign the argument as is, with no null check, trimming or format validation;
	 * calling one twice keeps only the last value.
	 */
	public void setAirProductBinding(String airProductBinding) {
		this.airProductBinding = airProductBinding;
	}

	public void setBabyCabin(String babyCabin) {
		this.babyCabin = babyCabin;
	}

	public void setBeforeIssuedEarly(String beforeIssuedEarly) {
		this.beforeIssuedEarly = beforeIssuedEarly;
	}

	public void setBeforeIssuedLate(String beforeIssuedLate) {
		this.beforeIssuedLate = beforeIssuedLate;
	}

	public void setBindingExplain(String bindingExplain) {
		this.bindingExplain = bindingExplain;
	}

	public void setBindingInType(Integer bindingInType) {
		this.bindingInType = bindingInType;
	}

	public void setBindingProductType(Integer bindingProductType) {
		this.bindingProductType = bindingProductType;
	}

	public void setBookingTag(String bookingTag) {
		this.bookingTag = bookingTag;
	}

	public void setBusinessExt(String businessExt) {
		this.businessExt = businessExt;
	}

	public void setChdTag(String chdTag) {
		this.chdTag = chdTag;
	}

	public void setChildCabin(String childCabin) {
		this.childCabin = childCabin;
	}

	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * Stores the BigDecimal with whatever scale the caller built it with; no rounding is applied
	 * here.
	 */
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	/**
	 * Replaces the previous reference outright; passing null clears it.
	 */
	public void setFlightMrs(FlightMrs flightMrs) {
		this.flightMrs = flightMrs;
	}

	public void setFlightTgq(FlightTgq flightTgq) {
		this.flightTgq = flightTgq;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setInTravelDate(String inTravelDate) {
		this.inTravelDate = inTravelDate;
	}

	public void setInTravelTime(String inTravelTime) {
		this.inTravelTime = inTravelTime;
	}

	public void setInfTag(String infTag) {
		this.infTag = infTag;
	}

	public void setInvoiceExplain(String invoiceExplain) {
		this.invoiceExplain = invoiceExplain;
	}

	public void setIsCancelInsurance(Integer isCancelInsurance) {
		this.isCancelInsurance = isCancelInsurance;
	}

	public void setIsCreatPnr(Integer isCreatPnr) {
		this.isCreatPnr = isCreatPnr;
	}

	public void setMaxAge(Integer maxAge) {
		this.maxAge = maxAge;
	}

	/**
	 * No range check: a negative age or a minAge above maxAge is accepted.
	 */
	public void setMinAge(Integer minAge) {
		this.minAge = minAge;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public void setOldProductPrice(String oldProductPrice) {
		this.oldProductPrice = oldProductPrice;
	}

	public void setOutTicketExplain(String outTicketExplain) {
		this.outTicketExplain = outTicketExplain;
	}

	/**
	 * Amounts stored as BigDecimal avoid binary floating-point rounding, unlike a double, so 0.1
	 * plus 0.2 stays exactly 0.3.
	 */
	public void setPackagePrice(BigDecimal packagePrice) {
		this.packagePrice = packagePrice;
	}

	public void setPastypeid(String pastypeid) {
		this.pastypeid = pastypeid;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public void setPolicyPrice(BigDecimal policyPrice) {
		this.policyPrice = policyPrice;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	/**
	 * Any String is accepted, including an empty one or non-numeric text; parsing is left to
	 * whoever reads it.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public void setProDiscount(String proDiscount) {
		this.proDiscount = proDiscount;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public void setQt(String qt) {
		this.qt = qt;
	}

	public void setSalesEndDate(String salesEndDate) {
		this.salesEndDate = salesEndDate;
	}

	public void setSalesStartDate(String salesStartDate) {
		this.salesStartDate = salesStartDate;
	}

	public void setShowType(Integer showType) {
		this.showType = showType;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTestPriceType(Integer testPriceType) {
		this.testPriceType = testPriceType;
	}

	public void setTestPriceWay(Integer testPriceWay) {
		this.testPriceWay = testPriceWay;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserLimit(String userLimit) {
		this.userLimit = userLimit;
	}

	public void setValidEndDate(String validEndDate) {
		this.validEndDate = validEndDate;
	}

	public void setValidStartDate(String validStartDate) {
		this.validStartDate = validStartDate;
	}

	public void setWeekLimit(String weekLimit) {
		this.weekLimit = weekLimit;
	}

	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}

	/**
	 * Setter name mirrors getyPrice, keeping the lowercase y.
	 */
	public void setyPrice(String yPrice) {
		this.yPrice = yPrice;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and the others are not; a null price prints
		// as price='null', while a null discount prints as discount=null, so the quotes show which
		// fields are text.
		return "Fare{" +
				"price='" + price + '\'' +
				", productPrice='" + productPrice + '\'' +
				", type='" + type + '\'' +
				", from='" + from + '\'' +
				", proDiscount='" + proDiscount + '\'' +
				", oldPrice='" + oldPrice + '\'' +
				", oldProductPrice='" + oldProductPrice + '\'' +
				", flightMrs=" + flightMrs +
				", flightTgq=" + flightTgq +
				", discount=" + discount +
				", showType=" + showType +
				", productName='" + productName + '\'' +
				", isCancelInsurance=" + isCancelInsurance +
				", invoiceExplain='" + invoiceExplain + '\'' +
				", outTicketExplain='" + outTicketExplain + '\'' +
				", weekLimit='" + weekLimit + '\'' +
				", salesStartDate='" + salesStartDate + '\'' +
				", salesEndDate='" + salesEndDate + '\'' +
				", validStartDate='" + validStartDate + '\'' +
				", validEndDate='" + validEndDate + '\'' +
				", inTravelDate='" + inTravelDate + '\'' +
				", inTravelTime='" + inTravelTime + '\'' +
				", beforeIssuedEarly='" + beforeIssuedEarly + '\'' +
				", beforeIssuedLate='" + beforeIssuedLate + '\'' +
				", userLimit='" + userLimit + '\'' +
				", businessExt='" + businessExt + '\'' +
				", tag='" + tag + '\'' +
				", chdTag='" + chdTag + '\'' +
				", infTag='" + infTag + '\'' +
				", policyType='" + policyType + '\'' +
				", wrapperId='" + wrapperId + '\'' +
				", client='" + client + '\'' +
				", policyId='" + policyId + '\'' +
				", yPrice='" + yPrice + '\'' +
				", childCabin='" + childCabin + '\'' +
				", babyCabin='" + babyCabin + '\'' +
				", bookingTag='" + bookingTag + '\'' +
				", qt='" + qt + '\'' +
				", packagePrice=" + packagePrice +
				", policyPrice=" + policyPrice +
				", productCode='" + productCode + '\'' +
				", pastypeid='" + pastypeid + '\'' +
				", minAge=" + minAge +
				", maxAge=" + maxAge +
				", bindingInType=" + bindingInType +
				", discountType=" + discountType +
				", isCreatPnr=" + isCreatPnr +
				", testPriceWay=" + testPriceWay +
				", testPriceType=" + testPriceType +
				", discountPrice=" + discountPrice +
				", airProductBinding='" + airProductBinding + '\'' +
				", bindingExplain='" + bindingExplain + '\'' +
				", bindingProductType=" + bindingProductType +
				'}';
	}
}
