/*
 * Holds the parameters of one ticket query: trip-type and go-back flags, entId, parallel arrays of
 * departure and arrival places and dates, cabin, flight, fare and trip objects, an order type and
 * old date, flight and cabin values. Only query_tripType and query_goback start with a value, "1";
 * everything else is null until set. Accessors store and return references as given, and toString
 * gives a one-line summary of part of the state.
 */
package com.qk.zhiqin.bean;

import java.util.Arrays;

public class QuarTicketsBean {
	/**
	 * Both flags start as "1", so a query built without calling their setters still carries that
	 * value. The setters can replace it with any string, null included.
	 */
	private String query_tripType = "1";
	private String query_goback = "1";
	private String entId = null;
	/**
	 * The four arrays are separate fields. Nothing checks that they have the same length or that
	 * index i in each refers to the same leg.
	 */
	private String[] query_arrDates;
	private String[] query_depDates;
	private String[] query_arrs;
	private String[] query_deps;
	private Cabin cabin;
	private Flight flight;
	private Fare query_fare;
	private Trip trip;
	private String orderType;
	/**
	 * The three old* fields are plain strings, and toString does not print them.
	 */
	private String oldDepDate;
	private String oldFlightNo;
	private String oldCabin;

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getQuery_tripType() {
		return query_tripType;
	}

	public void setQuery_tripType(String query_tripType) {
		this.query_tripType = query_tripType;
	}



	public Flight getFlight() {
		return flight;
	}

	public void setFlight(Flight flight) {
		this.flight = flight;
	}

	/**
	 * Returns the array itself, so writing into it changes this bean's contents.
	 */
	public String[] getQuery_arrDates() {
		return query_arrDates;
	}

	public void setQuery_arrDates(String[] query_arrDates) {
		this.query_arrDates = query_arrDates;
	}

	public String[] getQuery_deps() {
		return query_deps;
	}

	public void setQuery_deps(String[] query_deps) {
		this.query_deps = query_deps;
	}

	public String[] getQuery_arrs() {
		return query_arrs;
	}

	public void setQuery_arrs(String[] query_arrs) {
		this.query_arrs = query_arrs;
	}

	public String[] getQuery_depDates() {
		return query_depDates;
	}

	public void setQuery_depDates(String[] query_depDates) {
		this.query_depDates = query_depDates;
	}

	public Cabin getCabin() {
		return cabin;
	}

	public void setCabin(Cabin cabin) {
		this.cabin = cabin;
	}

	public String getQuery_goback() {
		return query_goback;
	}

	public void setQuery_goback(String query_goback) {
		this.query_goback = query_goback;
	}

	public Fare getQuery_fare() {
		return query_fare;
	}

	public void setQuery_fare(Fare query_fare) {
		this.query_fare = query_fare;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public Trip getTrip() {
		return trip;
	}

	public void setTrip(Trip trip) {
		this.trip = trip;
	}

	/**
	 * Labels cabin as cabinCode and flight as flightNo, printing each through its own toString, or
	 * 'null' when unset. query_fare, trip and the old* fields are left out. Arrays.toString gives
	 * a form like [a, b], or null for an unset array.
	 */
	@Override
	public String toString() {
		return "QuarTicketsBean{" +
				"entId='" + entId + '\'' +
				", cabinCode='" + cabin + '\'' +
				", flightNo='" + flight + '\'' +
				", query_arrDates=" + Arrays.toString(query_arrDates) +
				", query_depDates=" + Arrays.toString(query_depDates) +
				", query_arrs=" + Arrays.toString(query_arrs) +
				", query_deps=" + Arrays.toString(query_deps) +
				", query_goback='" + query_goback + '\'' +
				", query_tripType='" + query_tripType + '\'' +
				", orderType='" + orderType + '\'' +
				'}';
	}

	public String getOldDepDate() {
		return oldDepDate;
	}

	public void setOldDepDate(String oldDepDate) {
		this.oldDepDate = oldDepDate;
	}

	public String getOldFlightNo() {
		return oldFlightNo;
	}

	public void setOldFlightNo(String oldFlightNo) {
		this.oldFlightNo = oldFlightNo;
	}

	public String getOldCabin() {
		return oldCabin;
	}

	public void setOldCabin(String oldCabin) {
		this.oldCabin = oldCabin;
	}
}
