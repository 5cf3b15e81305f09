/*
 * Carries one policy number record linked to a flight id and an order ticket number, as mutable
 * fields with plain getters and setters and no logic. Every field is a reference type, so any of
 * them can be null, and each setter stores its argument without checks.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;

//去哪儿特惠使用的政策编号
public class FlightQuNaTeHui implements Serializable {
	/**
	 * Fixed at 1 so serialized instances keep matching when fields change.
	 */
	private static final long serialVersionUID = 1L;
	
	private String businessExt;
	private String client;
	/**
	 * Integer rather than int, so an unset value is null, not 0; unboxing a null into an int
	 * throws NullPointerException.
	 */
	private Integer deleted;
	private Integer flightId;
	private Integer id;
	/**
	 * Kept as a String, unlike FlightTgq which uses Date, so no date format is parsed or checked
	 * here.
	 */
	private String insertTime;
	private String orderAirTicketNo;
	/**
	 * Five free String slots whose meaning is not fixed by this class.
	 */
	private String param1;
	private String param2;
	private String param3;
	private String param4;
	private String param5;
	/**
	 * policyId, policyType, businessExt, client, tag and wrapperId are Strings here and in
	 * GetExplainBean, so their values can be assigned across directly.
	 */
	private String policyId;
	private String policyType;
	private String tag;
	private String wrapperId;
	
	public String getBusinessExt() {
		return businessExt;
	}
	public String getClient() {
		return client;
	}
	public Integer getDeleted() {
		return deleted;
	}
	public Integer getFlightId() {
		return flightId;
	}
	public Integer getId() {
		return id;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public String getOrderAirTicketNo() {
		return orderAirTicketNo;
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
	public String getPolicyId() {
		return policyId;
	}
	public String getPolicyType() {
		return policyType;
	}
	public String getTag() {
		return tag;
	}
	public String getWrapperId() {
		return wrapperId;
	}
	public void setBusinessExt(String businessExt) {
		this.businessExt = businessExt;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public void setDeleted(Integer deleted) {
		this.deleted = deleted;
	}
	public void setFlightId(Integer flightId) {
		this.flightId = flightId;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public void setOrderAirTicketNo(String orderAirTicketNo) {
		this.orderAirTicketNo = orderAirTicketNo;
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
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
