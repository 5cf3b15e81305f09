/*
 * Stores one flight's refund and change rule record for an airline code and seat code, as mutable
 * fields with getters and setters only. Timestamps are java.util.Date and the numeric fields are
 * Integer, so unset values are null rather than zero.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.Date;

//航班退改签政策
public class FlightTgq implements Serializable {
	/**
	 * Fixed at 1 so serialized instances keep matching when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private String airlineCode;
	private String changeStipulate;
	/**
	 * deleted is an Integer, so null, 0 and any other number are all distinct values; no allowed
	 * values are enforced here.
	 */
	private Integer deleted;
	private Integer flightId;
	private Integer id;
	/**
	 * Date is mutable and the setter keeps the caller's object itself, so later changes to that
	 * Date show through getInsertTime; the same holds for updateTime.
	 */
	private Date insertTime;
	private String modifyStipulate;
	private String param1;
	private String param2;
	private String param3;
	private String param4;
	private String param5;
	private String refundStipulate;
	private String seatCode;
	/**
	 * tgqs is a single String; nothing here parses any structure inside it.
	 */
	private String tgqs;
	private Date updateTime;

	public String getAirlineCode() {
		return airlineCode;
	}

	public String getChangeStipulate() {
		return changeStipulate;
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

	public Date getInsertTime() {
		return insertTime;
	}

	public String getModifyStipulate() {
		return modifyStipulate;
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

	public String getRefundStipulate() {
		return refundStipulate;
	}

	public String getSeatCode() {
		return seatCode;
	}

	public String getTgqs() {
		return tgqs;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public void setChangeStipulate(String changeStipulate) {
		this.changeStipulate = changeStipulate;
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

	/**
	 * Stores the given reference as is; passing null clears the time.
	 */
	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	public void setModifyStipulate(String modifyStipulate) {
		this.modifyStipulate = modifyStipulate;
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

	public void setRefundStipulate(String refundStipulate) {
		this.refundStipulate = refundStipulate;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public void setTgqs(String tgqs) {
		this.tgqs = tgqs;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
