/*
 * Holds one flight offer as a plain serializable data object: route, airports, times, airline,
 * aircraft, stops, terminals, cabin, a set of price, fuel and tax amounts, and fields used when an
 * existing ticket is changed. Nearly every accessor stores or returns its field unchanged, so
 * callers own all consistency between related fields. The exception is the two *Simple getters,
 * which derive a short month-day-time string from the full departure or arrival time on every call
 * and ignore their own stored fields. toString prints most fields, including the stored *Simple
 * values rather than the derived ones.
 */
package com.qk.zhiqin.bean;

import com.qk.zhiqin.utils.DateUtils2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Because Flight implements Serializable, every non-transient field is written with it, so the
 * types held here (Cabin, Fare, FlightMrs, FlightTgq) must be serializable too. No
 * serialVersionUID is declared, so the JVM computes one from the class shape, and adding, removing
 * or retyping a field changes it and stops older serialized instances from loading.
 */
public class Flight implements Serializable {
    private String depCode;
    private String depName;
    private String arrCode;
    private String arrName;
    private String depDate;

    private String depAirportCode;

    private String depAirportName;

    /**
     * Must be in the yyyy-MM-dd HH:mm form, because getDepDateTimeSimple parses it with exactly
     * that pattern.
     */
    private String depDateTime;

    private String depTime;

    /**
     * Written only by setDepDateTimeSimple and read only by toString; getDepDateTimeSimple never
     * returns this value but recomputes one from depDateTime.
     */
    private String depDateTimeSimple;

    private String arrAirportCode;

    private String arrAirportName;

    /**
     * Must be in the yyyy-MM-dd HH:mm form, because getArrDateTimeSimple parses it with exactly
     * that pattern.
     */
    private String arrDateTime;

    private String arrTime;

    /**
     * Written only by setArrDateTimeSimple and read only by toString; getArrDateTimeSimple
     * recomputes its result from arrDateTime instead.
     */
    private String arrDateTimeSimple;

    private String airlineCode;

    private String airlineName;

    private String airlineShortName;

    private String flightNo;

    private String shareFlightNo;

    private String shareAirlineShortName;

    private String aircraftType;

    private String aircraftClassifiedName;

    private String aircraftName;

    private String seatnum;

    /**
     * mileage, meals and stop are boxed Integers that stay null until set, so assigning one to an
     * int or comparing it arithmetically throws NullPointerException when it was never filled in.
     */
    private Integer mileage;

    private Integer meals;

    private Integer stop;

    /**
     * Kept independently of stop: no setter here checks that the stopping fields agree with the
     * stop count.
     */
    private String stoppingCode;

    private String stoppingName;

    private String stoppingTime;

    private String depTerminal;

    private String arrTerminal;

    private String cabinClass;

    private String cabinCode;

    private String cabinNum;

    /**
     * Prices are BigDecimal, whose equals also compares scale: new BigDecimal("100") equals new
     * BigDecimal("100.00") is false, while compareTo returns 0, so compare amounts with compareTo.
     */
    private BigDecimal basePrice;

    private BigDecimal yprice;

    private BigDecimal ticketPrice;

    private BigDecimal salePrice;

    private BigDecimal chdTicketPrice;

    private BigDecimal chdSalePrice;

    private BigDecimal infTicketPrice;

    private BigDecimal infSalePrice;

    private BigDecimal discount;

    private BigDecimal adtPrice;

    private BigDecimal chdPrice;

    private BigDecimal infPrice;

    /**
     * A string held next to the FlightTgq object in flightTgq; neither is derived from the other,
     * so each must be set through its own setter.
     */
    private String tgq;

    private BigDecimal adtFuel;

    private BigDecimal chdFuel;

    private BigDecimal infFuel;

    private BigDecimal adtAirportTax;

    private BigDecimal chdAirportTax;

    private BigDecimal infAirportTax;
    /**
     * productPrice, oldPrice and oldProductPrice are separate values; nothing in this class copies
     * the current price into the old one or the reverse.
     */
    private BigDecimal productPrice;
    private BigDecimal oldPrice;
    private BigDecimal oldProductPrice;
    private FlightMrs flightMrs;
    private FlightTgq flightTgq;

    /**
     * Both cabin maps are LinkedHashMaps, so iterating them yields cabins in the order they were
     * put in. The setters keep the caller's map and the getters hand it back, so a change made
     * through any holder of the reference is seen by all.
     */
    private LinkedHashMap<String, Cabin> orgCabinMap;
    private LinkedHashMap<String, Cabin> cabinMap;
    private String timeDifference;
    private Fare fare;
    /**
     * Not printed by toString; the setter keeps the caller's list rather than a copy.
     */
    private List<String> productVoArray; //服务产品vo
    //优选航班序号
    private Integer paragraphSeveral;
    // 改签相关
    // 改签航空公司代码
    private String oldAirlinecode;
    private Integer oldFlightid;
    /**
     * Held apart from oldSaleprice and from oldPrice; this class sets each only through its own
     * setter.
     */
    private BigDecimal oldTicketprice;
    private String oldAirticketno;
    private BigDecimal oldSaleprice;
    private String patNull;
    /**
     * Public as well as exposed through accessors, so code can replace or read it directly. It is
     * keyed by Integer, is left out of toString, and is null until assigned.
     */
    public Map<Integer, Boolean> isChooseServiceProduct;
    /**
     * qunaorderno and qunaprice are not included in toString output.
     */
    private String qunaorderno;
    private BigDecimal qunaprice;

    public BigDecimal getAdtAirportTax() {
        return adtAirportTax;
    }

    public BigDecimal getAdtFuel() {
        return adtFuel;
    }

    public BigDecimal getAdtPrice() {
        return adtPrice;
    }

    public String getAircraftClassifiedName() {
        return aircraftClassifiedName;
    }

    public String getAircraftName() {
        return aircraftName;
    }

    public String getAircraftType() {
        return aircraftType;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getAirlineShortName() {
        return airlineShortName;
    }

    public String getArrAirportCode() {
        return arrAirportCode;
    }

    public String getArrAirportName() {
        return arrAirportName;
    }

    public String getArrCode() {
        return arrCode;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    /**
     * Builds the short arrival time on each call: arrDateTime is parsed with yyyy-MM-dd HH:mm and
     * the resulting Date is formatted again with MM-dd HH:mm, which keeps month, day, hour and
     * minute and drops the four-digit year.
     */
    public String getArrDateTimeSimple() {
        DateUtils2 dateUtils2 = DateUtils2.getInstance();
        // The parsed Date goes straight into the formatter with no null check in between, so any
        // case in which parsing yields null is handled only by DateUtils2.
        Date parseDate = dateUtils2.parseDateWithPattern(this.arrDateTime, "yyyy-MM-dd HH:mm");
        DateUtils2 dateUtils22 = DateUtils2.getInstance();
        return dateUtils22.formatDateWithPattern(parseDate, "MM-dd HH:mm");
    }

    public String getArrName() {
        return arrName;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public String getArrTime() {
        return arrTime;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    /**
     * Returns the stored map itself, so edits by the caller change this flight's cabins.
     */
    public LinkedHashMap<String, Cabin> getCabinMap() {
        return cabinMap;
    }

    public String getCabinNum() {
        return cabinNum;
    }

    public BigDecimal getChdAirportTax() {
        return chdAirportTax;
    }

    public BigDecimal getChdFuel() {
        return chdFuel;
    }

    public BigDecimal getChdPrice() {
        return chdPrice;
    }

    public BigDecimal getChdSalePrice() {
        return chdSalePrice;
    }

    public BigDecimal getChdTicketPrice() {
        return chdTicketPrice;
    }

    public String getDepAirportCode() {
        return depAirportCode;
    }

    public String getDepAirportName() {
        return depAirportName;
    }

    public String getDepCode() {
        return depCode;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    /**
     * Same derivation as getArrDateTimeSimple, applied to depDateTime: full year-month-day
     * hour:minute in, month-day hour:minute out, with the stored depDateTimeSimple ignored.
     */
    public String getDepDateTimeSimple() {
        DateUtils2 dateUtils2 = DateUtils2.getInstance();
        Date parseDate = dateUtils2.parseDateWithPattern(this.depDateTime, "yyyy-MM-dd HH:mm");
        DateUtils2 dateUtils22 = DateUtils2.getInstance();
        return dateUtils22.formatDateWithPattern(parseDate, "MM-dd HH:mm");
    }

    public String getDepName() {
        return depName;
    }

    public String getDepTerminal() {
        return depTerminal;
    }

    public String getDepTime() {
        return depTime;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public Fare getFare() {
        return fare;
    }

    public FlightMrs getFlightMrs() {
        return flightMrs;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public FlightTgq getFlightTgq() {
        return flightTgq;
    }

    public BigDecimal getInfAirportTax() {
        return infAirportTax;
    }

    public BigDecimal getInfFuel() {
        return infFuel;
    }

    public BigDecimal getInfPrice() {
        return infPrice;
    }

    public BigDecimal getInfSalePrice() {
        return infSalePrice;
    }

    public BigDecimal getInfTicketPrice() {
        return infTicketPrice;
    }

    /**
     * Reads the same public field that callers can also touch directly.
     */
    public Map<Integer, Boolean> getIsChooseServiceProduct() {
        return isChooseServiceProduct;
    }

    public Integer getMeals() {
        return meals;
    }

    public Integer getMileage() {
        return mileage;
    }

    public String getOldAirlinecode() {
        return oldAirlinecode;
    }

    public String getOldAirticketno() {
        return oldAirticketno;
    }

    public Integer getOldFlightid() {
        return oldFlightid;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public BigDecimal getOldProductPrice() {
        return oldProductPrice;
    }

    public BigDecimal getOldSaleprice() {
        return oldSaleprice;
    }

    public BigDecimal getOldTicketprice() {
        return oldTicketprice;
    }

    /**
     * Returns the stored map itself; it is a separate reference from cabinMap only if the caller
     * set two different maps.
     */
    public LinkedHashMap<String, Cabin> getOrgCabinMap() {
        return orgCabinMap;
    }

    public Integer getParagraphSeveral() {
        return paragraphSeveral;
    }

    public String getPatNull() {
        return patNull;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public List<String> getProductVoArray() {
        return productVoArray;
    }

    public String getQunaorderno() {
        return qunaorderno;
    }

    public BigDecimal getQunaprice() {
        return qunaprice;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getSeatnum() {
        return seatnum;
    }

    public String getShareAirlineShortName() {
        return shareAirlineShortName;
    }

    public String getShareFlightNo() {
        return shareFlightNo;
    }

    public Integer getStop() {
        return stop;
    }

    public String getStoppingCode() {
        return stoppingCode;
    }

    public String getStoppingName() {
        return stoppingName;
    }

    public String getStoppingTime() {
        return stoppingTime;
    }

    public String getTgq() {
        return tgq;
    }

    public BigDecimal getTicketPrice() {
        return ticketPrice;
    }

    public String getTimeDifference() {
        return timeDifference;
    }

    public BigDecimal getYprice() {
        return yprice;
    }

    public void setAdtAirportTax(BigDecimal adtAirportTax) {
        this.adtAirportTax = adtAirportTax;
    }

    public void setAdtFuel(BigDecimal adtFuel) {
        this.adtFuel = adtFuel;
    }

    public void setAdtPrice(BigDecimal adtPrice) {
        this.adtPrice = adtPrice;
    }

    public void setAircraftClassifiedName(String aircraftClassifiedName) {
        this.aircraftClassifiedName = aircraftClassifiedName;
    }

    public void setAircraftName(String aircraftName) {
        this.aircraftName = aircraftName;
    }

    public void setAircraftType(String aircraftType) {
        this.aircraftType = aircraftType;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public void setAirlineShortName(String airlineShortName) {
        this.airlineShortName = airlineShortName;
    }

    public void setArrAirportCode(String arrAirportCode) {
        this.arrAirportCode = arrAirportCode;
    }

    public void setArrAirportName(String arrAirportName) {
        this.arrAirportName = arrAirportName;
    }

    public void setArrCode(String arrCode) {
        this.arrCode = arrCode;
    }

    public void setArrDateTime(String arrDateTime) {
        this.arrDateTime = arrDateTime;
    }

    /**
     * The value stored here shows up only in toString; getArrDateTimeSimple keeps deriving its
     * result from arrDateTime regardless.
     */
    public void setArrDateTimeSimple(String arrDateTimeSimple) {
        this.arrDateTimeSimple = arrDateTimeSimple;
    }

    public void setArrName(String arrName) {
        this.arrName = arrName;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public void setBasePrice(BigDecimal basePrice) {
        this.basePrice = basePrice;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public void setCabinMap(LinkedHashMap<String, Cabin> cabinMap) {
        this.cabinMap = cabinMap;
    }

    public void setCabinNum(String cabinNum) {
        this.cabinNum = cabinNum;
    }

    public void setChdAirportTax(BigDecimal chdAirportTax) {
        this.chdAirportTax = chdAirportTax;
    }

    public void setChdFuel(BigDecimal chdFuel) {
        this.chdFuel = chdFuel;
    }

    public void setChdPrice(BigDecimal chdPrice) {
        this.chdPrice = chdPrice;
    }

    public void setChdSalePrice(BigDecimal chdSalePrice) {
        this.chdSalePrice = chdSalePrice;
    }

    public void setChdTicketPrice(BigDecimal chdTicketPrice) {
        this.chdTicketPrice = chdTicketPrice;
    }

    public void setDepAirportCode(String depAirportCode) {
        this.depAirportCode = depAirportCode;
    }

    public void setDepAirportName(String depAirportName) {
        this.depAirportName = depAirportName;
    }

    public void setDepCode(String depCode) {
        this.depCode = depCode;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setDepDateTime(String depDateTime) {
        this.depDateTime = depDateTime;
    }

    /**
     * The value stored here shows up only in toString; getDepDateTimeSimple keeps deriving its
     * result from depDateTime regardless.
     */
    public void setDepDateTimeSimple(String depDateTimeSimple) {
        this.depDateTimeSimple = depDateTimeSimple;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public void setDepTerminal(String depTerminal) {
        this.depTerminal = depTerminal;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setFare(Fare fare) {
        this.fare = fare;
    }

    public void setFlightMrs(FlightMrs flightMrs) {
        this.flightMrs = flightMrs;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setFlightTgq(FlightTgq flightTgq) {
        this.flightTgq = flightTgq;
    }

    public void setInfAirportTax(BigDecimal infAirportTax) {
        this.infAirportTax = infAirportTax;
    }

    public void setInfFuel(BigDecimal infFuel) {
        this.infFuel = infFuel;
    }

    public void setInfPrice(BigDecimal infPrice) {
        this.infPrice = infPrice;
    }

    public void setInfSalePrice(BigDecimal infSalePrice) {
        this.infSalePrice = infSalePrice;
    }

    public void setInfTicketPrice(BigDecimal infTicketPrice) {
        this.infTicketPrice = infTicketPrice;
    }

    /**
     * Stores the caller's map reference, so later changes to that map are visible through this
     * flight.
     */
    public void setIsChooseServiceProduct(Map<Integer, Boolean> isChooseServiceProduct) {
        this.isChooseServiceProduct = isChooseServiceProduct;
    }

    public void setMeals(Integer meals) {
        this.meals = meals;
    }

    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    public void setOldAirlinecode(String oldAirlinecode) {
        this.oldAirlinecode = oldAirlinecode;
    }

    public void setOldAirticketno(String oldAirticketno) {
        this.oldAirticketno = oldAirticketno;
    }

    public void setOldFlightid(Integer oldFlightid) {
        this.oldFlightid = oldFlightid;
    }

    public void setOldPrice(BigDecimal oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOldProductPrice(BigDecimal oldProductPrice) {
        this.oldProductPrice = oldProductPrice;
    }

    public void setOldSaleprice(BigDecimal oldSaleprice) {
        this.oldSaleprice = oldSaleprice;
    }

    public void setOldTicketprice(BigDecimal oldTicketprice) {
        this.oldTicketprice = oldTicketprice;
    }

    /**
     * Stores the caller's map reference; passing the same map to setCabinMap as well makes both
     * fields one shared map.
     */
    public void setOrgCabinMap(LinkedHashMap<String, Cabin> orgCabinMap) {
        this.orgCabinMap = orgCabinMap;
    }

    public void setParagraphSeveral(Integer paragraphSeveral) {
        this.paragraphSeveral = paragraphSeveral;
    }

    public void setPatNull(String patNull) {
        this.patNull = patNull;
    }

    public void setProductPrice(BigDecimal productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setProductVoArray(List<String> productVoArray) {
        this.productVoArray = productVoArray;
    }

    public void setQunaorderno(String qunaorderno) {
        this.qunaorderno = qunaorderno;
    }

    public void setQunaprice(BigDecimal qunaprice) {
        this.qunaprice = qunaprice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setSeatnum(String seatnum) {
        this.seatnum = seatnum;
    }

    public void setShareAirlineShortName(String shareAirlineShortName) {
        this.shareAirlineShortName = shareAirlineShortName;
    }

    public void setShareFlightNo(String shareFlightNo) {
        this.shareFlightNo = shareFlightNo;
    }

    public void setStop(Integer stop) {
        this.stop = stop;
    }

    public void setStoppingCode(String stoppingCode) {
        this.stoppingCode = stoppingCode;
    }

    public void setStoppingName(String stoppingName) {
        this.stoppingName = stoppingName;
    }

    public void setStoppingTime(String stoppingTime) {
        this.stoppingTime = stoppingTime;
    }

    public void setTgq(String tgq) {
        this.tgq = tgq;
    }

    public void setTicketPrice(BigDecimal ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTimeDifference(String timeDifference) {
        this.timeDifference = timeDifference;
    }

    public void setYprice(BigDecimal yprice) {
        this.yprice = yprice;
    }

    /**
     * Concatenation prints null fields as the text null. Nested objects and both cabin maps are
     * expanded through their own toString, so output grows with the number of cabins. The *Simple
     * entries show the stored fields, which can differ from what the getters derive, and
     * productVoArray, isChooseServiceProduct, qunaorderno and qunaprice are omitted.
     */
    @Override
    public String toString() {
        return "Flight{" +
                "depCode='" + depCode + '\'' +
                ", depName='" + depName + '\'' +
                ", arrCode='" + arrCode + '\'' +
                ", arrName='" + arrName + '\'' +
                ", depDate='" + depDate + '\'' +
                ", depAirportCode='" + depAirportCode + '\'' +
                ", depAirportName='" + depAirportName + '\'' +
                ", depDateTime='" + depDateTime + '\'' +
                ", depTime='" + depTime + '\'' +
                ", depDateTimeSimple='" + depDateTimeSimple + '\'' +
                ", arrAirportCode='" + arrAirportCode + '\'' +
                ", arrAirportName='" + arrAirportName + '\'' +
                ", arrDateTime='" + arrDateTime + '\'' +
                ", arrTime='" + arrTime + '\'' +
                ", arrDateTimeSimple='" + arrDateTimeSimple + '\'' +
                ", airlineCode='" + airlineCode + '\'' +
                ", airlineName='" + airlineName + '\'' +
                ", airlineShortName='" + airlineShortName + '\'' +
                ", flightNo='" + flightNo + '\'' +
                ", shareFlightNo='" + shareFlightNo + '\'' +
                ", shareAirlineShortName='" + shareAirlineShortName + '\'' +
                ", aircraftType='" + aircraftType + '\'' +
                ", aircraftClassifiedName='" + aircraftClassifiedName + '\'' +
                ", aircraftName='" + aircraftName + '\'' +
                ", seatnum='" + seatnum + '\'' +
                ", mileage=" + mileage +
                ", meals=" + meals +
                ", stop=" + stop +
                ", stoppingCode='" + stoppingCode + '\'' +
                ", stoppingName='" + stoppingName + '\'' +
                ", stoppingTime='" + stoppingTime + '\'' +
                ", depTerminal='" + depTerminal + '\'' +
                ", arrTerminal='" + arrTerminal + '\'' +
                ", cabinClass='" + cabinClass + '\'' +
                ", cabinCode='" + cabinCode + '\'' +
                ", cabinNum='" + cabinNum + '\'' +
                ", basePrice=" + basePrice +
                ", yprice=" + yprice +
                ", ticketPrice=" + ticketPrice +
                ", salePrice=" + salePrice +
                ", chdTicketPrice=" + chdTicketPrice +
                ", chdSalePrice=" + chdSalePrice +
                ", infTicketPrice=" + infTicketPrice +
                ", infSalePrice=" + infSalePrice +
                ", discount=" + discount +
                ", adtPrice=" + adtPrice +
                ", chdPrice=" + chdPrice +
                ", infPrice=" + infPrice +
                ", tgq='" + tgq + '\'' +
                ", adtFuel=" + adtFuel +
                ", chdFuel=" + chdFuel +
                ", infFuel=" + infFuel +
                ", adtAirportTax=" + adtAirportTax +
                ", chdAirportTax=" + chdAirportTax +
                ", infAirportTax=" + infAirportTax +
                ", productPrice=" + productPrice +
                ", oldPrice=" + oldPrice +
                ", oldProductPrice=" + oldProductPrice +
                ", flightMrs=" + flightMrs +
                ", flightTgq=" + flightTgq +
                ", orgCabinMap=" + orgCabinMap +
                ", cabinMap=" + cabinMap +
                ", timeDifference='" + timeDifference + '\'' +
                ", fare=" + fare +
                ", paragraphSeveral=" + paragraphSeveral +
                ", oldAirlinecode='" + oldAirlinecode + '\'' +
                ", oldFlightid=" + oldFlightid +
                ", oldTicketprice=" + oldTicketprice +
                ", oldAirticketno='" + oldAirticketno + '\'' +
                ", oldSaleprice=" + oldSaleprice +
                ", patNull='" + patNull + '\'' +
                '}';
    }
}
