/*
 * Serializable record of one flight segment: departure and arrival cities, airports, terminals and
 * times, flight and shared-flight numbers, cabin data, stopover details, an untyped note, a list
 * of AirTicketVo entries and a change flag. All date and time values are kept as strings exactly
 * as assigned, with no parsing or cross-checks. Getters and setters only read and write single
 * fields, and toString renders most fields for logging.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets instances travel in Bundles or Intent extras; without a declared
 * serialVersionUID the runtime derives one from the class shape, so adding or removing fields
 * makes older serialized forms unreadable.
 */
public class AirFlightVo implements Serializable{

    private String depCityName;// 出发城市名
    private String arrCityName;// 到达城市名
    private String depCityCode;// 出发城市简码
    private String arrCityCode;// 到达城市简码
    private String depAirCode;// 出发机场简码
    private String arrAirCode;// 到达机场简码
    private String depAirName;// 出发机场名称
    private String arrAirName;// 到达机场名
    /**
     * The combined date-time strings and the separate depDate, depTime and arrTime parts are
     * independent fields; setting one never updates the others, so callers must keep them
     * consistent.
     */
    private String depDateTime;// 起飞时间
    private String arrDateTime;// 降落时间
    private String depDate;    // 起飞日期
    private String depTime;    // 起飞时刻
    private String arrTime;    // 降落时刻
    private String flightNo;// 航班号
    /**
     * Nothing here links this to flightNo or shareAirlineShortName; each is set on its own.
     */
    private String shareFlightNo;// 共享航班号
    private String airlineshortname;// 航空公司简拼
    private String cabin;// 舱位
    /**
     * cabin and cabinlevel are separate strings with no checked relation.
     */
    private String cabinlevel;// 舱位等级
    private String stoppingcode;// 经停地code
    private String stoppingname;// 经停地名称
    /**
     * Kept as a string, so any duration format is stored unchanged.
     */
    private String stoppingtime;// 经停时长
    private String depterminal;// 航站楼
    private String arrterminal;// 到达航站楼
    private String shareAirlineShortName;// 共享承运简拼
    /**
     * Untyped; serializing this object succeeds only if the value held here is itself serializable
     * at runtime.
     */
    private Object note;
    /**
     * The same runtime rule applies to every element of this list.
     */
    private List<AirTicketVo> airTicketVoList;
    /**
     * A boxed Integer, so it is null when unset; unboxing a null into int throws
     * NullPointerException.
     */
    private Integer canChange;

    /**
     * Returns the stored list, not a copy, so edits made through it change this object.
     */
    public List<AirTicketVo> getAirTicketVoList() {
        return airTicketVoList;
    }

    public String getAirlineshortname() {
        return airlineshortname;
    }

    public String getArrAirCode() {
        return arrAirCode;
    }

    public String getArrAirName() {
        return arrAirName;
    }

    public String getArrCityCode() {
        return arrCityCode;
    }

    public String getArrCityName() {
        return arrCityName;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public String getArrterminal() {
        return arrterminal;
    }

    public String getCabin() {
        return cabin;
    }

    public String getCabinlevel() {
        return cabinlevel;
    }

    /**
     * Check for null before comparing with == or assigning to an int.
     */
    public Integer getCanChange() {
        return canChange;
    }

    public String getDepAirCode() {
        return depAirCode;
    }

    public String getDepAirName() {
        return depAirName;
    }

    public String getDepCityCode() {
        return depCityCode;
    }

    public String getDepCityName() {
        return depCityName;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public String getDepTime() {
        return depTime;
    }

    public String getDepterminal() {
        return depterminal;
    }

    public String getFlightNo() {
        return flightNo;
    }

    /**
     * Returns Object, so callers must check the runtime type before casting.
     */
    public Object getNote() {
        return note;
    }

    public String getShareAirlineShortName() {
        return shareAirlineShortName;
    }

    public String getShareFlightNo() {
        return shareFlightNo;
    }

    public String getStoppingcode() {
        return stoppingcode;
    }

    public String getStoppingname() {
        return stoppingname;
    }

    public String getStoppingtime() {
        return stoppingtime;
    }

    /**
     * Stores the caller's list reference directly.
     */
    public void setAirTicketVoList(List<AirTicketVo> airTicketVoList) {
        this.airTicketVoList = airTicketVoList;
    }

    public void setAirlineshortname(String airlineshortname) {
        this.airlineshortname = airlineshortname;
    }

    public void setArrAirCode(String arrAirCode) {
        this.arrAirCode = arrAirCode;
    }

    public void setArrAirName(String arrAirName) {
        this.arrAirName = arrAirName;
    }

    public void setArrCityCode(String arrCityCode) {
        this.arrCityCode = arrCityCode;
    }

    public void setArrCityName(String arrCityName) {
        this.arrCityName = arrCityName;
    }

    public void setArrDateTime(String arrDateTime) {
        this.arrDateTime = arrDateTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public void setArrterminal(String arrterminal) {
        this.arrterminal = arrterminal;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setCabinlevel(String cabinlevel) {
        this.cabinlevel = cabinlevel;
    }

    /**
     * Accepts null, which puts the flag back to unset.
     */
    public void setCanChange(Integer canChange) {
        this.canChange = canChange;
    }

    public void setDepAirCode(String depAirCode) {
        this.depAirCode = depAirCode;
    }

    public void setDepAirName(String depAirName) {
        this.depAirName = depAirName;
    }

    public void setDepCityCode(String depCityCode) {
        this.depCityCode = depCityCode;
    }

    public void setDepCityName(String depCityName) {
        this.depCityName = depCityName;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setDepDateTime(String depDateTime) {
        this.depDateTime = depDateTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public void setDepterminal(String depterminal) {
        this.depterminal = depterminal;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public void setShareAirlineShortName(String shareAirlineShortName) {
        this.shareAirlineShortName = shareAirlineShortName;
    }

    public void setShareFlightNo(String shareFlightNo) {
        this.shareFlightNo = shareFlightNo;
    }

    public void setStoppingcode(String stoppingcode) {
        this.stoppingcode = stoppingcode;
    }

    public void setStoppingname(String stoppingname) {
        this.stoppingname = stoppingname;
    }

    public void setStoppingtime(String stoppingtime) {
        this.stoppingtime = stoppingtime;
    }

    /**
     * Lists fields from depCityName to canChange but leaves out the stopover, terminal and
     * shared-carrier short-name fields, so those never appear in log output.
     */
    @Override
    public String toString() {
        // Nulls print as the text null, note prints through its own toString inside quotes, and
        // the ticket list prints each element through its toString.
        return "AirFlightVo{" +
                "depCityName='" + depCityName + '\'' +
                ", arrCityName='" + arrCityName + '\'' +
                ", depCityCode='" + depCityCode + '\'' +
                ", arrCityCode='" + arrCityCode + '\'' +
                ", depAirCode='" + depAirCode + '\'' +
                ", arrAirCode='" + arrAirCode + '\'' +
                ", depAirName='" + depAirName + '\'' +
                ", arrAirName='" + arrAirName + '\'' +
                ", depDateTime='" + depDateTime + '\'' +
                ", arrDateTime='" + arrDateTime + '\'' +
                ", depDate='" + depDate + '\'' +
                ", depTime='" + depTime + '\'' +
                ", arrTime='" + arrTime + '\'' +
                ", flightNo='" + flightNo + '\'' +
                ", shareFlightNo='" + shareFlightNo + '\'' +
                ", airlineshortname='" + airlineshortname + '\'' +
                ", cabin='" + cabin + '\'' +
                ", cabinlevel='" + cabinlevel + '\'' +
                ", note='" + note + '\'' +
                ", airTicketVoList=" + airTicketVoList +
                ", canChange=" + canChange +
                '}';
    }
}
