/*
 * Holds an order number, a passenger name, the old flight number and cabin, query_ departure,
 * arrival, date and airline strings, an order type and a flight id as plain mutable fields. Each
 * field has one getter and one setter, with no checks.
 */
package com.qk.zhiqin.bean;

public class PlaneFindForChange {
    /**
     * orderType starts at 1, while every other field starts at null or 0, so a fresh instance
     * already reports orderType=1.
     */
    private int orderType = 1;
    private String oldFlightNo;
	private String orderNo;
    private String pasrname;
    private String oldcabin;
	private String query_dep;
	private String query_arr;
	private String query_depDate;
	private String query_airline;
	/**
	 * flightid is an int, so an unset id reads as 0.
	 */
	private int flightid;

    public int getFlightid() {
        return flightid;
    }

    public String getOldFlightNo() {
        return oldFlightNo;
    }

    public String getOldcabin() {
        return oldcabin;
    }

	public String getOrderNo() {
		return orderNo;
	}

    public int getOrderType() {
        return orderType;
    }

    public String getPasrname() {
        return pasrname;
    }

    public String getQuery_airline() {
		return query_airline;
	}

	public String getQuery_arr() {
		return query_arr;
	}

	public String getQuery_dep() {
		return query_dep;
	}

	public String getQuery_depDate() {
		return query_depDate;
	}

    public void setFlightid(int flightid) {
        this.flightid = flightid;
    }

    public void setOldFlightNo(String oldFlightNo) {
        this.oldFlightNo = oldFlightNo;
    }

    public void setOldcabin(String oldcabin) {
        this.oldcabin = oldcabin;
    }

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPasrname(String pasrname) {
        this.pasrname = pasrname;
    }

    public void setQuery_airline(String query_airline) {
		this.query_airline = query_airline;
	}

	public void setQuery_arr(String query_arr) {
		this.query_arr = query_arr;
	}

	public void setQuery_dep(String query_dep) {
		this.query_dep = query_dep;
	}

	public void setQuery_depDate(String query_depDate) {
		this.query_depDate = query_depDate;
	}

    @Override
    public String toString() {
        // Prints the query_dep, query_arr and query_depDate fields first, then flightid, oldcabin,
        // pasrname, query_airline, orderType and orderNo. oldFlightNo does not appear, and null
        // Strings print as 'null'.
        return "PlaneFindForChange{" +
                "query_dep='" + query_dep + '\'' +
                ", query_arr='" + query_arr + '\'' +
                ", query_depDate='" + query_depDate + '\'' +
                ", flightid=" + flightid +
                ", oldcabin='" + oldcabin + '\'' +
                ", pasrname='" + pasrname + '\'' +
                ", query_airline='" + query_airline + '\'' +
                ", orderType=" + orderType +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
