/*
 * Gathers one set of flight and price values (route codes, departure time, flight number, cabin
 * fields, ticket and sale prices, including the chd and inf pairs) together with policy fields,
 * all as Strings with getters and setters. Nothing here converts or checks them, so prices and the
 * date pass through as text.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so Java derives one from the class shape;
 * adding or removing members changes it, and streams written earlier then fail to load.
 */
public class GetExplainBean implements Serializable {
	/**
	 * airlineCode has the same name and String type as the field in FlightTgq.
	 */
	private String airlineCode;
	private String arr;
	private String businessExt;
	private String cabin;
	private String cabinlevel;
	/**
	 * Prices are Strings, so "100" and "100.0" are different values here, and any arithmetic needs
	 * parsing first.
	 */
	private String chdSalePrice;
	private String chdTicketPrice;
	private String client;
	private String dep;
	/**
	 * Held as text; no date format is fixed or checked here.
	 */
	private String depDatetime;
	private String flightNo;
	private String infSalePrice;
	private String infTicketPrice;
	/**
	 * policyId and policyType sit beside businessExt, client, tag and wrapperId, the same String
	 * fields FlightQuNaTeHui holds.
	 */
	private String policyId;
	private String policyType;
	private String salePrice;
	private String tag;
	private String ticketPrice;
	private String wrapperId;

	public String getAirlineCode() {
		return airlineCode;
	}

	public String getArr() {
		return arr;
	}

	public String getBusinessExt() {
		return businessExt;
	}

	public String getCabin() {
		return cabin;
	}

	public String getCabinlevel() {
		return cabinlevel;
	}

	public String getChdSalePrice() {
		return chdSalePrice;
	}

	public String getChdTicketPrice() {
		return chdTicketPrice;
	}

	public String getClient() {
		return client;
	}

	public String getDep() {
		return dep;
	}

	public String getDepDatetime() {
		return depDatetime;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getInfSalePrice() {
		return infSalePrice;
	}

	public String getInfTicketPrice() {
		return infTicketPrice;
	}

	public String getPolicyId() {
		return policyId;
	}

	public String getPolicyType() {
		return policyType;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public String getTag() {
		return tag;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public String getWrapperId() {
		return wrapperId;
	}

	/**
	 * Setters store the argument as given, so an empty string and null stay distinct.
	 */
	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public void setArr(String arr) {
		this.arr = arr;
	}

	public void setBusinessExt(String businessExt) {
		this.businessExt = businessExt;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}

	public void setCabinlevel(String cabinlevel) {
		this.cabinlevel = cabinlevel;
	}

	public void setChdSalePrice(String chdSalePrice) {
		this.chdSalePrice = chdSalePrice;
	}

	public void setChdTicketPrice(String chdTicketPrice) {
		this.chdTicketPrice = chdTicketPrice;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setDep(String dep) {
		this.dep = dep;
	}

	public void setDepDatetime(String depDatetime) {
		this.depDatetime = depDatetime;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setInfSalePrice(String infSalePrice) {
		this.infSalePrice = infSalePrice;
	}

	public void setInfTicketPrice(String infTicketPrice) {
		this.infTicketPrice = infTicketPrice;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public void setPolicyType(String policyType) {
		this.policyType = policyType;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public void setWrapperId(String wrapperId) {
		this.wrapperId = wrapperId;
	}
}
