/*
 * Holds one record that bundles three mutable data holders: a set of refund and change terms with
 * their prices, one person's details, and one flight's details with its fares. The outer class
 * only keeps references to the three nested objects. Each nested class is a plain field holder
 * with public getters and setters, no validation and no logic between fields. Every field starts
 * at null, 0 or 0.0 until its setter runs, and setters may be called in any order or not at all.
 * Each class has a toString that renders all its fields for logging.
 */
package com.qk.zhiqin.bean;

/**
 * Has no explicit constructor, so the implicit public no-argument constructor creates an instance
 * whose three nested references are all null. Callers must set them, or check for null, before
 * reading through them.
 */
public class OldAndNewFlightBean {

    /**
     * Reference to the refund and change terms. It is independent of the other two fields, and
     * nothing ties its prices to the fares held in oldFlight.
     */
    private MapFlightMrsBean mapFlightMrs;
    /**
     * A single PassengerBean, not a list. It is unrelated to the passengerList field inside
     * OldFlightBean, and nothing keeps the two in step.
     */
    private PassengerBean passenger;
    /**
     * Details of one flight. There is no second flight field in this class, so it holds only this
     * one flight.
     */
    private OldFlightBean oldFlight;

    /**
     * Returns the stored reference itself, not a copy. Changing the returned object therefore
     * changes what this bean holds. The result is null if the setter was never called.
     */
    public MapFlightMrsBean getMapFlightMrs() {
        return mapFlightMrs;
    }

    public OldFlightBean getOldFlight() {
        return oldFlight;
    }

    public PassengerBean getPassenger() {
        return passenger;
    }

    /**
     * Replaces the stored reference without any check. Passing null clears it, and the previous
     * object is simply dropped.
     */
    public void setMapFlightMrs(MapFlightMrsBean mapFlightMrs) {
        this.mapFlightMrs = mapFlightMrs;
    }

    public void setOldFlight(OldFlightBean oldFlight) {
        this.oldFlight = oldFlight;
    }

    public void setPassenger(PassengerBean passenger) {
        this.passenger = passenger;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, which calls each nested bean's own toString. A
        // nested field that is null prints as the bare word null. A full PassengerBean or
        // OldFlightBean makes this string long.
        return "OldAndNewFlightBean{" +
                "mapFlightMrs=" + mapFlightMrs +
                ", passenger=" + passenger +
                ", oldFlight=" + oldFlight +
                '}';
    }

    /**
     * Static nested class, so it can be created on its own without an OldAndNewFlightBean
     * instance. It has six fields: two prices, two rule texts and two allow values, each held
     * separately.
     */
    public static class MapFlightMrsBean {

        /**
         * Free text for the refund terms. The class never parses it or checks it against
         * refundPrice or refundIsallow.
         */
        private String refundRule;
        /**
         * Primitive double, so it reads 0.0 when never set. A caller cannot tell "not provided"
         * from a real price of zero.
         */
        private double upchangePrice;
        /**
         * Same as upchangePrice: defaults to 0.0 and accepts any double, including negative or NaN
         * values, since the setter does no check.
         */
        private double refundPrice;
        private String upchangeRule;
        /**
         * Held as a String rather than a boolean, so callers must compare it with equals instead
         * of ==. It may also be null when never set.
         */
        private String refundIsallow;
        /**
         * String counterpart of refundIsallow for the change case, with the same null and equals
         * caveats.
         */
        private String upchangeIsallow;

        public String getRefundRule() {
            return refundRule;
        }

        public double getUpchangePrice() {
            return upchangePrice;
        }

        public double getRefundPrice() {
            return refundPrice;
        }

        public String getUpchangeRule() {
            return upchangeRule;
        }

        public String getRefundIsallow() {
            return refundIsallow;
        }

        public String getUpchangeIsallow() {
            return upchangeIsallow;
        }

        public void setRefundRule(String refundRule) {
            this.refundRule = refundRule;
        }

        /**
         * Stores the value as given. No rounding is applied, so binary floating-point inexactness
         * stays in the field.
         */
        public void setUpchangePrice(double upchangePrice) {
            this.upchangePrice = upchangePrice;
        }

        public void setRefundPrice(double refundPrice) {
            this.refundPrice = refundPrice;
        }

        public void setUpchangeRule(String upchangeRule) {
            this.upchangeRule = upchangeRule;
        }

        /**
         * Accepts any String, including null or an empty string. Nothing restricts it to a fixed
         * set of values.
         */
        public void setRefundIsallow(String refundIsallow) {
            this.refundIsallow = refundIsallow;
        }

        public void setUpchangeIsallow(String upchangeIsallow) {
            this.upchangeIsallow = upchangeIsallow;
        }

        @Override
        public String toString() {
            // Puts String fields in single quotes but leaves doubles bare. A null String therefore
            // prints as 'null' in quotes, which looks the same as the four-letter text "null". The
            // two prices print through Double.toString, so a value of 50 appears as 50.0.
            return "MapFlightMrsBean{" +
                    "refundRule='" + refundRule + '\'' +
                    ", upchangePrice=" + upchangePrice +
                    ", refundPrice=" + refundPrice +
                    ", upchangeRule='" + upchangeRule + '\'' +
                    ", refundIsallow='" + refundIsallow + '\'' +
                    ", upchangeIsallow='" + upchangeIsallow + '\'' +
                    '}';
        }
    }

    /**
     * Static nested holder with 31 fields. Many are typed Object, so their values carry whatever
     * runtime type the code that filled them chose. id, deleted, inserttime, updatetime,
     * ordernoairticket and param1 to param5 are also declared, independently, in OldFlightBean.
     */
    public static class PassengerBean {

        /**
         * Declared as Object, so any value can be stored. Readers must cast after an instanceof
         * check, or a ClassCastException follows.
         */
        private Object airticket;
        /**
         * Also typed Object, so nothing guarantees it is a collection. Treat it like airticket:
         * check the runtime type before use.
         */
        private Object airticketList;
        private Object backinsno;
        private Object backinsorderno;
        private Object backstate;
        private Object backticket;
        /**
         * A long whose unit and meaning this class does not define. It defaults to 0 when unset,
         * which is indistinguishable from a real 0.
         */
        private long birthday;
        /**
         * A primitive int flag that defaults to 0. Nothing in this class limits it to particular
         * values.
         */
        private int deleted;
        private Object goinsno;
        private Object goinsorderno;
        private Object gostate;
        private Object goticket;
        /**
         * Primitive int identifier that defaults to 0. Nothing enforces that it is unique or
         * nonzero.
         */
        private int id;
        private long inserttime;
        /**
         * String that also exists on OldFlightBean. The two copies are separate fields, so equal
         * values are not guaranteed.
         */
        private String ordernoairticket;
        /**
         * One of five generic Object slots with no fixed type. The same five names exist
         * separately on OldFlightBean.
         */
        private Object param1;
        private Object param2;
        private Object param3;
        private Object param4;
        private Object param5;
        /**
         * Kept as a String, so any leading zeros and letters are preserved as given. No format
         * check is made.
         */
        private String pascardno;
        private String pascardtype;
        /**
         * A numeric id that sits beside the pascardtype and pascardtypename strings. Nothing keeps
         * the three consistent, so a setter call on one leaves the others unchanged.
         */
        private int pascardtypeid;
        private String pascardtypename;
        private Object pasemail;
        private Object pasphone;
        private String pasrname;
        private String pastype;
        /**
         * Same pattern as pascardtypeid: an int beside the pastype and pastypename strings, with
         * no link enforced between them.
         */
        private int pastypeid;
        private String pastypename;
        private long updatetime;

        /**
         * Returns the raw Object. The caller decides what type to expect, and null comes back if
         * it was never set.
         */
        public Object getAirticket() {
            return airticket;
        }

        public Object getAirticketList() {
            return airticketList;
        }

        public Object getBackinsno() {
            return backinsno;
        }

        public Object getBackinsorderno() {
            return backinsorderno;
        }

        public Object getBackstate() {
            return backstate;
        }

        public Object getBackticket() {
            return backticket;
        }

        /**
         * Returns the primitive directly, so it is never null, and it is 0 when unset.
         */
        public long getBirthday() {
            return birthday;
        }

        public int getDeleted() {
            return deleted;
        }

        public Object getGoinsno() {
            return goinsno;
        }

        public Object getGoinsorderno() {
            return goinsorderno;
        }

        public Object getGostate() {
            return gostate;
        }

        public Object getGoticket() {
            return goticket;
        }

        /**
         * Returns 0 when unset. Callers cannot use null to detect a missing id.
         */
        public int getId() {
            return id;
        }

        public long getInserttime() {
            return inserttime;
        }

        public String getOrdernoairticket() {
            return ordernoairticket;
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

        public String getPascardno() {
            return pascardno;
        }

        public String getPascardtype() {
            return pascardtype;
        }

        public int getPascardtypeid() {
            return pascardtypeid;
        }

        public String getPascardtypename() {
            return pascardtypename;
        }

        public Object getPasemail() {
            return pasemail;
        }

        public Object getPasphone() {
            return pasphone;
        }

        public String getPasrname() {
            return pasrname;
        }

        public String getPastype() {
            return pastype;
        }

        public int getPastypeid() {
            return pastypeid;
        }

        public String getPastypename() {
            return pastypename;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        /**
         * Accepts any object or null. The stored reference is shared with the caller, so later
         * changes made through that reference show up here.
         */
        public void setAirticket(Object airticket) {
            this.airticket = airticket;
        }

        public void setAirticketList(Object airticketList) {
            this.airticketList = airticketList;
        }

        public void setBackinsno(Object backinsno) {
            this.backinsno = backinsno;
        }

        public void setBackinsorderno(Object backinsorderno) {
            this.backinsorderno = backinsorderno;
        }

        public void setBackstate(Object backstate) {
            this.backstate = backstate;
        }

        public void setBackticket(Object backticket) {
            this.backticket = backticket;
        }

        /**
         * Stores the value unchanged, with no range or sign check.
         */
        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        /**
         * Stores any int, so values outside any expected set are accepted silently.
         */
        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setGoinsno(Object goinsno) {
            this.goinsno = goinsno;
        }

        public void setGoinsorderno(Object goinsorderno) {
            this.goinsorderno = goinsorderno;
        }

        public void setGostate(Object gostate) {
            this.gostate = gostate;
        }

        public void setGoticket(Object goticket) {
            this.goticket = goticket;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setOrdernoairticket(String ordernoairticket) {
            this.ordernoairticket = ordernoairticket;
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
         * No trimming or validation is done, so surrounding spaces are kept exactly as passed.
         */
        public void setPascardno(String pascardno) {
            this.pascardno = pascardno;
        }

        public void setPascardtype(String pascardtype) {
            this.pascardtype = pascardtype;
        }

        public void setPascardtypeid(int pascardtypeid) {
            this.pascardtypeid = pascardtypeid;
        }

        public void setPascardtypename(String pascardtypename) {
            this.pascardtypename = pascardtypename;
        }

        public void setPasemail(Object pasemail) {
            this.pasemail = pasemail;
        }

        public void setPasphone(Object pasphone) {
            this.pasphone = pasphone;
        }

        public void setPasrname(String pasrname) {
            this.pasrname = pasrname;
        }

        public void setPastype(String pastype) {
            this.pastype = pastype;
        }

        public void setPastypeid(int pastypeid) {
            this.pastypeid = pastypeid;
        }

        public void setPastypename(String pastypename) {
            this.pastypename = pastypename;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        @Override
        public String toString() {
            // Object fields print through their own toString, or as null, without quotes. String
            // fields appear in single quotes, and the primitive long and int fields print as plain
            // numbers.
            return "PassengerBean{" +
                    "airticket=" + airticket +
                    ", airticketList=" + airticketList +
                    ", backinsno=" + backinsno +
                    ", backinsorderno=" + backinsorderno +
                    ", backstate=" + backstate +
                    ", backticket=" + backticket +
                    ", birthday=" + birthday +
                    ", deleted=" + deleted +
                    ", goinsno=" + goinsno +
                    ", goinsorderno=" + goinsorderno +
                    ", gostate=" + gostate +
                    ", goticket=" + goticket +
                    ", id=" + id +
                    ", inserttime=" + inserttime +
                    ", ordernoairticket='" + ordernoairticket + '\'' +
                    ", param1=" + param1 +
                    ", param2=" + param2 +
                    ", param3=" + param3 +
                    ", param4=" + param4 +
                    ", param5=" + param5 +
                    ", pascardno='" + pascardno + '\'' +
                    ", pascardtype='" + pascardtype + '\'' +
                    ", pascardtypeid=" + pascardtypeid +
                    ", pascardtypename='" + pascardtypename + '\'' +
                    ", pasemail=" + pasemail +
                    ", pasphone=" + pasphone +
                    ", pasrname='" + pasrname + '\'' +
                    ", pastype='" + pastype + '\'' +
                    ", pastypeid=" + pastypeid +
                    ", pastypename='" + pastypename + '\'' +
                    ", updatetime=" + updatetime +
                    '}';
        }
    }

    /**
     * Static nested holder for one flight, with 48 fields. Its fares come in three parallel groups
     * of four doubles, for the adt, chd and inf prefixes. No method sums the groups or derives one
     * value from another, so a total must be computed by the caller.
     */
    public static class OldFlightBean {

        /**
         * First of the four adt doubles. Each defaults to 0.0 and is set on its own, so adtprice
         * is not kept equal to any combination of tax, fuel and ticket price.
         */
        private double adtairporttax;
        private double adtfuel;
        private double adtprice;
        private double adtticketprice;
        private String aircrafttype;
        private String airlinecode;
        private String airlinename;
        private String arrairportcode;
        private String arrairportname;
        /**
         * The same arrival value is held twice, here as a long and in arrdatetimeStr as text. The
         * setters are separate, so updating one leaves the other stale.
         */
        private long arrdatetime;
        private String arrdatetimeStr;
        private String arrterminal;
        private String cabin;
        private String cabinlevel;
        /**
         * Start of the chd group, which mirrors the adt group field for field. Each of its doubles
         * is independent and defaults to 0.0.
         */
        private double chdairporttax;
        private double chdfuel;
        private double chdprice;
        private double chdticketprice;
        private int deleted;
        private String depairportcode;
        private String depairportname;
        /**
         * Like arrdatetime, it has a String twin, depdatetimeStr, that is never derived from it.
         */
        private long depdatetime;
        private String depdatetimeStr;
        private String depterminal;
        /**
         * A plain double with no defined range. The class never applies it to any of the prices.
         */
        private double discount;
        private String flightno;
        /**
         * An int that reads 0 when unset. Nothing restricts its values.
         */
        private int goback;
        private int id;
        /**
         * Start of the inf group, the third copy of the four-price pattern. Like the others it is
         * not linked to the adt or chd values.
         */
        private double infairporttax;
        private double inffuel;
        private double infprice;
        private double infticketprice;
        private long inserttime;
        /**
         * An int rather than a boolean, so callers must know which numbers count as which case.
         */
        private int meals;
        /**
         * Typed Object, so it may hold a number, a string or null. Casting without checking its
         * runtime type can fail.
         */
        private Object mileage;
        private String officeid;
        private String ordernoairticket;
        private Object param1;
        private Object param2;
        private Object param3;
        private Object param4;
        private Object param5;
        /**
         * Object, not a typed list, and separate from the outer bean's passenger field. The class
         * does nothing to keep the two consistent.
         */
        private Object passengerList;
        /**
         * Object slot whose runtime type is set by whoever fills it. Null means it was never set
         * or was set to null.
         */
        private Object shareflightno;
        private Object stoppingcode;
        private Object stoppingname;
        private long updatetime;

        /**
         * Returns the stored primitive, which is 0.0 when unset. Because of that a missing tax
         * reads the same as a zero tax.
         */
        public double getAdtairporttax() {
            return adtairporttax;
        }

        public double getAdtfuel() {
            return adtfuel;
        }

        public double getAdtprice() {
            return adtprice;
        }

        public double getAdtticketprice() {
            return adtticketprice;
        }

        public String getAircrafttype() {
            return aircrafttype;
        }

        public String getAirlinecode() {
            return airlinecode;
        }

        public String getAirlinename() {
            return airlinename;
        }

        public String getArrairportcode() {
            return arrairportcode;
        }

        public String getArrairportname() {
            return arrairportname;
        }

        /**
         * Returns the long form only. It does not consult arrdatetimeStr, so the two can disagree.
         */
        public long getArrdatetime() {
            return arrdatetime;
        }

        /**
         * Returns whatever text was last set, with no parsing or formatting done here. It is null
         * if never set.
         */
        public String getArrdatetimeStr() {
            return arrdatetimeStr;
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

        public double getChdairporttax() {
            return chdairporttax;
        }

        public double getChdfuel() {
            return chdfuel;
        }

        public double getChdprice() {
            return chdprice;
        }

        public double getChdticketprice() {
            return chdticketprice;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getDepairportcode() {
            return depairportcode;
        }

        public String getDepairportname() {
            return depairportname;
        }

        public long getDepdatetime() {
            return depdatetime;
        }

        /**
         * Independent of getDepdatetime. The text is not regenerated from the long.
         */
        public String getDepdatetimeStr() {
            return depdatetimeStr;
        }

        public String getDepterminal() {
            return depterminal;
        }

        public double getDiscount() {
            return discount;
        }

        public String getFlightno() {
            return flightno;
        }

        public int getGoback() {
            return goback;
        }

        public int getId() {
            return id;
        }

        public double getInfairporttax() {
            return infairporttax;
        }

        public double getInffuel() {
            return inffuel;
        }

        public double getInfprice() {
            return infprice;
        }

        public double getInfticketprice() {
            return infticketprice;
        }

        public long getInserttime() {
            return inserttime;
        }

        public int getMeals() {
            return meals;
        }

        public Object getMileage() {
            return mileage;
        }

        public String getOfficeid() {
            return officeid;
        }

        public String getOrdernoairticket() {
            return ordernoairticket;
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

        /**
         * Returns the raw Object reference. The caller must check and cast it before iterating.
         */
        public Object getPassengerList() {
            return passengerList;
        }

        public Object getShareflightno() {
            return shareflightno;
        }

        public Object getStoppingcode() {
            return stoppingcode;
        }

        public Object getStoppingname() {
            return stoppingname;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setAdtairporttax(double adtairporttax) {
            this.adtairporttax = adtairporttax;
        }

        public void setAdtfuel(double adtfuel) {
            this.adtfuel = adtfuel;
        }

        public void setAdtprice(double adtprice) {
            this.adtprice = adtprice;
        }

        public void setAdtticketprice(double adtticketprice) {
            this.adtticketprice = adtticketprice;
        }

        public void setAircrafttype(String aircrafttype) {
            this.aircrafttype = aircrafttype;
        }

        public void setAirlinecode(String airlinecode) {
            this.airlinecode = airlinecode;
        }

        public void setAirlinename(String airlinename) {
            this.airlinename = airlinename;
        }

        public void setArrairportcode(String arrairportcode) {
            this.arrairportcode = arrairportcode;
        }

        public void setArrairportname(String arrairportname) {
            this.arrairportname = arrairportname;
        }

        /**
         * Updates only the long field. Call setArrdatetimeStr as well if the text form must match.
         */
        public void setArrdatetime(long arrdatetime) {
            this.arrdatetime = arrdatetime;
        }

        /**
         * Stores the text as given. It is never checked against arrdatetime.
         */
        public void setArrdatetimeStr(String arrdatetimeStr) {
            this.arrdatetimeStr = arrdatetimeStr;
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

        public void setChdairporttax(double chdairporttax) {
            this.chdairporttax = chdairporttax;
        }

        public void setChdfuel(double chdfuel) {
            this.chdfuel = chdfuel;
        }

        public void setChdprice(double chdprice) {
            this.chdprice = chdprice;
        }

        public void setChdticketprice(double chdticketprice) {
            this.chdticketprice = chdticketprice;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setDepairportcode(String depairportcode) {
            this.depairportcode = depairportcode;
        }

        public void setDepairportname(String depairportname) {
            this.depairportname = depairportname;
        }

        /**
         * Changes only the numeric departure value. depdatetimeStr keeps its old text until its
         * own setter runs.
         */
        public void setDepdatetime(long depdatetime) {
            this.depdatetime = depdatetime;
        }

        public void setDepdatetimeStr(String depdatetimeStr) {
            this.depdatetimeStr = depdatetimeStr;
        }

        public void setDepterminal(String depterminal) {
            this.depterminal = depterminal;
        }

        /**
         * Accepts any double. The prices are not recalculated when the discount changes.
         */
        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setFlightno(String flightno) {
            this.flightno = flightno;
        }

        public void setGoback(int goback) {
            this.goback = goback;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInfairporttax(double infairporttax) {
            this.infairporttax = infairporttax;
        }

        public void setInffuel(double inffuel) {
            this.inffuel = inffuel;
        }

        public void setInfprice(double infprice) {
            this.infprice = infprice;
        }

        public void setInfticketprice(double infticketprice) {
            this.infticketprice = infticketprice;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setMeals(int meals) {
            this.meals = meals;
        }

        public void setMileage(Object mileage) {
            this.mileage = mileage;
        }

        public void setOfficeid(String officeid) {
            this.officeid = officeid;
        }

        public void setOrdernoairticket(String ordernoairticket) {
            this.ordernoairticket = ordernoairticket;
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
         * Stores any object reference, including null, without a type check.
         */
        public void setPassengerList(Object passengerList) {
            this.passengerList = passengerList;
        }

        public void setShareflightno(Object shareflightno) {
            this.shareflightno = shareflightno;
        }

        public void setStoppingcode(Object stoppingcode) {
            this.stoppingcode = stoppingcode;
        }

        public void setStoppingname(Object stoppingname) {
            this.stoppingname = stoppingname;
        }

        /**
         * Plain assignment, with no check that it is later than inserttime.
         */
        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        @Override
        public String toString() {
            // The longest of the toString methods, covering all fields. Doubles print through
            // Double.toString, so a fare of 1200 appears as 1200.0. Object fields like mileage and
            // passengerList print through their own toString, and a large passengerList makes the
            // output very long.
            return "OldFlightBean{" +
                    "adtairporttax=" + adtairporttax +
                    ", adtfuel=" + adtfuel +
                    ", adtprice=" + adtprice +
                    ", adtticketprice=" + adtticketprice +
                    ", aircrafttype='" + aircrafttype + '\'' +
                    ", airlinecode='" + airlinecode + '\'' +
                    ", airlinename='" + airlinename + '\'' +
                    ", arrairportcode='" + arrairportcode + '\'' +
                    ", arrairportname='" + arrairportname + '\'' +
                    ", arrdatetime=" + arrdatetime +
                    ", arrdatetimeStr='" + arrdatetimeStr + '\'' +
                    ", arrterminal='" + arrterminal + '\'' +
                    ", cabin='" + cabin + '\'' +
                    ", cabinlevel='" + cabinlevel + '\'' +
                    ", chdairporttax=" + chdairporttax +
                    ", chdfuel=" + chdfuel +
                    ", chdprice=" + chdprice +
                    ", chdticketprice=" + chdticketprice +
                    ", deleted=" + deleted +
                    ", depairportcode='" + depairportcode + '\'' +
                    ", depairportname='" + depairportname + '\'' +
                    ", depdatetime=" + depdatetime +
                    ", depdatetimeStr='" + depdatetimeStr + '\'' +
                    ", depterminal='" + depterminal + '\'' +
                    ", discount=" + discount +
                    ", flightno='" + flightno + '\'' +
                    ", goback=" + goback +
                    ", id=" + id +
                    ", infairporttax=" + infairporttax +
                    ", inffuel=" + inffuel +
                    ", infprice=" + infprice +
                    ", infticketprice=" + infticketprice +
                    ", inserttime=" + inserttime +
                    ", meals=" + meals +
                    ", mileage=" + mileage +
                    ", officeid='" + officeid + '\'' +
                    ", ordernoairticket='" + ordernoairticket + '\'' +
                    ", param1=" + param1 +
                    ", param2=" + param2 +
                    ", param3=" + param3 +
                    ", param4=" + param4 +
                    ", param5=" + param5 +
                    ", passengerList=" + passengerList +
                    ", shareflightno=" + shareflightno +
                    ", stoppingcode=" + stoppingcode +
                    ", stoppingname=" + stoppingname +
                    ", updatetime=" + updatetime +
                    '}';
        }
    }
}
