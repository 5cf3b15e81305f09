/*
 * Holds the detail of one flight ticket order as a plain data tree with no logic of its own. The
 * outer holder wraps one FlightOrderDetail, which groups lists of tickets, insurances, flight
 * segments, passengers and service products, plus one distribution record and one order record.
 * Every member is a private field reached through a getter and setter pair, so the tree is filled
 * by whatever calls the setters and is then read back through the getters. The nested types are
 * non-static inner classes, and the toString overrides build log text by string concatenation,
 * where a null field prints as null.
 */
package com.qk.zhiqin.bean;

import java.util.List;

/**
 * Top-level holder whose only state is one FlightOrderDetail. That field stays null until
 * setFlightOrderDetails is called, and nothing here creates a default one, so code that reads
 * getFlightOrderDetails must be ready for null.
 */
public class PlaneOrderDetailBean {
    private FlightOrderDetail flightOrderDetails;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned object
     * are seen by everyone else holding this bean.
     */
    public FlightOrderDetail getFlightOrderDetails() {
        return flightOrderDetails;
    }

    /**
     * Replaces the reference with no copy and no check. Passing null clears the detail, after
     * which toString prints flightOrderDetails=null instead of throwing.
     */
    public void setFlightOrderDetails(FlightOrderDetail flightOrderDetails) {
        this.flightOrderDetails = flightOrderDetails;
    }

    @Override
    public String toString() {
        // The nested part comes from FlightOrderDetail.toString; string concatenation turns a null
        // reference into the text null, so this never throws on an empty bean.
        return "PlaneOrderDetailBean{" +
                "flightOrderDetails=" + flightOrderDetails +
                '}';
    }

    /**
     * Non-static inner class: creating one needs an enclosing PlaneOrderDetailBean, as in bean.new
     * FlightOrderDetail(), and each instance keeps a hidden reference to that outer bean. All
     * seven fields start as null because none has an initialiser.
     */
    public class FlightOrderDetail{
        /**
         * The list fields keep whatever List object is passed in, with no defensive copy. A caller
         * that later adds to or removes from its own list changes this detail too, and a list that
         * was never set stays null rather than empty.
         */
        private List<AirTicket> airticketList;
        /**
         * A single object, not a list, so an order holds at most one distribution record here; it
         * is null until setDistribution is called.
         */
        private DistributionPrice distribution;
        private List<FlightOrder> flightList;
        private List<Insurance> insuranceList;
        private OrderAirticket orderAirticket;
        private List<OrderServiceProductVo> orderServiceProductVoList;
        private List<Passenger> passengerList;

        /**
         * Each getter in this class returns the live field with no copy and no null-to-empty
         * conversion, so callers must null-check before iterating, for example before a for-each
         * over getAirticketList().
         */
        public List<AirTicket> getAirticketList() {
            return airticketList;
        }

        public DistributionPrice getDistribution() {
            return distribution;
        }

        public List<FlightOrder> getFlightList() {
            return flightList;
        }

        public List<Insurance> getInsuranceList() {
            return insuranceList;
        }

        /**
         * The accessor pair is named getOrderAirServiceList and setOrderAirServiceList while the
         * field is orderServiceProductVoList. Code that maps properties by accessor name sees
         * orderAirServiceList, and code that maps by field name sees orderServiceProductVoList.
         */
        public List<OrderServiceProductVo> getOrderAirServiceList() {
            return orderServiceProductVoList;
        }

        public OrderAirticket getOrderAirticket() {
            return orderAirticket;
        }

        public List<Passenger> getPassengerList() {
            return passengerList;
        }

        /**
         * Each setter stores its argument as given, with no validation and no null check, and a
         * later call simply overwrites an earlier one.
         */
        public void setAirticketList(List<AirTicket> airticketList) {
            this.airticketList = airticketList;
        }

        public void setDistribution(DistributionPrice distribution) {
            this.distribution = distribution;
        }

        public void setFlightList(List<FlightOrder> flightList) {
            this.flightList = flightList;
        }

        public void setInsuranceList(List<Insurance> insuranceList) {
            this.insuranceList = insuranceList;
        }

        public void setOrderAirServiceList(List<OrderServiceProductVo> orderServiceProductVoList) {
            this.orderServiceProductVoList = orderServiceProductVoList;
        }

        public void setOrderAirticket(OrderAirticket orderAirticket) {
            this.orderAirticket = orderAirticket;
        }

        public void setPassengerList(List<Passenger> passengerList) {
            this.passengerList = passengerList;
        }

        @Override
        public String toString() {
            // Prints only passengerList, flightList, orderAirticket and distribution;
            // airticketList, insuranceList and the service product list do not appear in the text.
            // With the usual List implementations each list renders as [a, b], using each
            // element's own toString.
            return "PlaneOrderDetailBean{" +
                    "passengerList=" + passengerList +
                    ", flightList=" + flightList +
                    ", orderAirticket=" + orderAirticket +
                    ", distribution=" + distribution +
                    '}';
        }

        /**
         * 机票信息
         */
        public class AirTicket {

            /**
             * Money amounts in this class are doubles, and the int and long fields are primitives,
             * so a value that was never set reads as 0 or 0.0 and cannot be told apart from a real
             * zero. Only the Object and String fields can be null.
             */
            private double airporttax;
            /**
             * Fields typed Object, such as this one and insuranceList, accept any value. A reader
             * must check the runtime type, for example with instanceof, before using the contents,
             * and they print through whatever toString that object has.
             */
            private Object airticketInsList;
            private String airticketno;
            /**
             * buyprice, saleprice, serviceprice, ticketprice, airporttax, fuel and discount are
             * stored independently, and no getter derives one from the others. Any total is left
             * to the caller, and because these are binary doubles a sum like 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double buyprice;
            private int cha;
            private int deleted;
            private double discount;
            /**
             * flightid and passengerid are plain ints. Nothing in this class resolves them against
             * flightList or passengerList, so any matching of tickets to flights or passengers is
             * left to code outside this bean.
             */
            private int flightid;
            private double fuel;
            /**
             * goback has the same name and int type as FlightOrder.goback. The class puts no limit
             * on its range and does not keep the two in step.
             */
            private int goback;
            private int id;
            /**
             * inserttime and updatetime are longs whose unit and epoch this class does not fix; it
             * only stores them and prints them as plain digits.
             */
            private long inserttime;
            private Object insuranceList;
            private int isupchange;
            /**
             * The four new* fields are untyped Object values held next to the typed airticketno.
             * Setting any of them does not change airticketno or any other field.
             */
            private Object newairticketno;
            private Object newcabin;
            private Object newdepdatetime;
            private Object newflightno;
            /**
             * This field has the same name as FlightOrder.ordernoairticket, but the two are stored
             * separately, so keeping them consistent falls to whoever fills the tree.
             */
            private String ordernoairticket;
            private Object outdatetime;
            private Object outpaytypeid;
            private Object outpaytypename;
            private int outrountid;
            private String outrountname;
            private Object outtype;
            /**
             * param1 to param5 are untyped Object slots repeated in AirTicket, Insurance and
             * FlightOrder. This class gives them no meaning and passes them through unchanged.
             */
            private Object param1;
            private Object param2;
            private Object param3;
            private Object param4;
            private Object param5;
            private int passengerid;
            private int rbo;
            private Object reason;
            private int refund;
            private double saleprice;
            private double serviceprice;
            private Object sourceid;
            private Object sourcename;
            private Object ticketed;
            private double ticketprice;
            private int upd;
            private long updatetime;

            /**
             * Every getter here is a plain field read with no side effect, so calling them in any
             * order, or repeatedly, gives the same value until a setter runs.
             */
            public double getAirporttax() {
                return airporttax;
            }

            public Object getAirticketInsList() {
                return airticketInsList;
            }

            public String getAirticketno() {
                return airticketno;
            }

            public double getBuyprice() {
                return buyprice;
            }

            /**
             * Returns the raw int as stored; the class assigns no range or meaning to it.
             */
            public int getCha() {
                return cha;
            }

            public int getDeleted() {
                return deleted;
            }

            public double getDiscount() {
                return discount;
            }

            public int getFlightid() {
                return flightid;
            }

            public double getFuel() {
                return fuel;
            }

            public int getGoback() {
                return goback;
            }

            public int getId() {
                return id;
            }

            public long getInserttime() {
                return inserttime;
            }

            public Object getInsuranceList() {
                return insuranceList;
            }

            public int getIsupchange() {
                return isupchange;
            }

            public Object getNewairticketno() {
                return newairticketno;
            }

            public Object getNewcabin() {
                return newcabin;
            }

            public Object getNewdepdatetime() {
                return newdepdatetime;
            }

            public Object getNewflightno() {
                return newflightno;
            }

            public String getOrdernoairticket() {
                return ordernoairticket;
            }

            public Object getOutdatetime() {
                return outdatetime;
            }

            public Object getOutpaytypeid() {
                return outpaytypeid;
            }

            public Object getOutpaytypename() {
                return outpaytypename;
            }

            public int getOutrountid() {
                return outrountid;
            }

            public String getOutrountname() {
                return outrountname;
            }

            public Object getOuttype() {
                return outtype;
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

            public int getPassengerid() {
                return passengerid;
            }

            public int getRbo() {
                return rbo;
            }

            public Object getReason() {
                return reason;
            }

            public int getRefund() {
                return refund;
            }

            public double getSaleprice() {
                return saleprice;
            }

            public double getServiceprice() {
                return serviceprice;
            }

            public Object getSourceid() {
                return sourceid;
            }

            public Object getSourcename() {
                return sourcename;
            }

            public Object getTicketed() {
                return ticketed;
            }

            public double getTicketprice() {
                return ticketprice;
            }

            public int getUpd() {
                return upd;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            /**
             * The setters take the same types as their fields, so a double setter like this one
             * accepts negative values or NaN without complaint.
             */
            public void setAirporttax(double airporttax) {
                this.airporttax = airporttax;
            }

            /**
             * Accepts any Object, such as a List, a Map or null, and stores the reference as is.
             */
            public void setAirticketInsList(Object airticketInsList) {
                this.airticketInsList = airticketInsList;
            }

            public void setAirticketno(String airticketno) {
                this.airticketno = airticketno;
            }

            public void setBuyprice(double buyprice) {
                this.buyprice = buyprice;
            }

            public void setCha(int cha) {
                this.cha = cha;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            public void setFlightid(int flightid) {
                this.flightid = flightid;
            }

            public void setFuel(double fuel) {
                this.fuel = fuel;
            }

            public void setGoback(int goback) {
                this.goback = goback;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public void setInsuranceList(Object insuranceList) {
                this.insuranceList = insuranceList;
            }

            public void setIsupchange(int isupchange) {
                this.isupchange = isupchange;
            }

            public void setNewairticketno(Object newairticketno) {
                this.newairticketno = newairticketno;
            }

            public void setNewcabin(Object newcabin) {
                this.newcabin = newcabin;
            }

            public void setNewdepdatetime(Object newdepdatetime) {
                this.newdepdatetime = newdepdatetime;
            }

            public void setNewflightno(Object newflightno) {
                this.newflightno = newflightno;
            }

            public void setOrdernoairticket(String ordernoairticket) {
                this.ordernoairticket = ordernoairticket;
            }

            public void setOutdatetime(Object outdatetime) {
                this.outdatetime = outdatetime;
            }

            public void setOutpaytypeid(Object outpaytypeid) {
                this.outpaytypeid = outpaytypeid;
            }

            public void setOutpaytypename(Object outpaytypename) {
                this.outpaytypename = outpaytypename;
            }

            public void setOutrountid(int outrountid) {
                this.outrountid = outrountid;
            }

            public void setOutrountname(String outrountname) {
                this.outrountname = outrountname;
            }

            public void setOuttype(Object outtype) {
                this.outtype = outtype;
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

            public void setPassengerid(int passengerid) {
                this.passengerid = passengerid;
            }

            public void setRbo(int rbo) {
                this.rbo = rbo;
            }

            public void setReason(Object reason) {
                this.reason = reason;
            }

            public void setRefund(int refund) {
                this.refund = refund;
            }

            public void setSaleprice(double saleprice) {
                this.saleprice = saleprice;
            }

            public void setServiceprice(double serviceprice) {
                this.serviceprice = serviceprice;
            }

            public void setSourceid(Object sourceid) {
                this.sourceid = sourceid;
            }

            public void setSourcename(Object sourcename) {
                this.sourcename = sourcename;
            }

            public void setTicketed(Object ticketed) {
                this.ticketed = ticketed;
            }

            public void setTicketprice(double ticketprice) {
                this.ticketprice = ticketprice;
            }

            public void setUpd(int upd) {
                this.upd = upd;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            @Override
            public String toString() {
                // Lists all 42 fields in declaration order. String fields are wrapped in single
                // quotes and numeric and Object fields are not, so a null airticketno prints as
                // airticketno='null'. Doubles go through Double.toString, so a buyprice of 100
                // prints as 100.0 and 12.5 as 12.5.
                return "AirTicket{" +
                        "airporttax=" + airporttax +
                        ", airticketInsList=" + airticketInsList +
                        ", airticketno='" + airticketno + '\'' +
                        ", buyprice=" + buyprice +
                        ", cha=" + cha +
                        ", deleted=" + deleted +
                        ", discount=" + discount +
                        ", flightid=" + flightid +
                        ", fuel=" + fuel +
                        ", goback=" + goback +
                        ", id=" + id +
                        ", inserttime=" + inserttime +
                        ", insuranceList=" + insuranceList +
                        ", isupchange=" + isupchange +
                        ", newairticketno=" + newairticketno +
                        ", newcabin=" + newcabin +
                        ", newdepdatetime=" + newdepdatetime +
                        ", newflightno=" + newflightno +
                        ", ordernoairticket='" + ordernoairticket + '\'' +
                        ", outdatetime=" + outdatetime +
                        ", outpaytypeid=" + outpaytypeid +
                        ", outpaytypename=" + outpaytypename +
                        ", outrountid=" + outrountid +
                        ", outrountname='" + outrountname + '\'' +
                        ", outtype=" + outtype +
                        ", param1=" + param1 +
                        ", param2=" + param2 +
                        ", param3=" + param3 +
                        ", param4=" + param4 +
                        ", param5=" + param5 +
                        ", passengerid=" + passengerid +
                        ", rbo=" + rbo +
                        ", reason=" + reason +
                        ", refund=" + refund +
                        ", saleprice=" + saleprice +
                        ", serviceprice=" + serviceprice +
                        ", sourceid=" + sourceid +
                        ", sourcename=" + sourcename +
                        ", ticketed=" + ticketed +
                        ", ticketprice=" + ticketprice +
                        ", upd=" + upd +
                        ", updatetime=" + updatetime +
                        '}';
            }
        }

        /**
         * 机票保险
         */
        public class Insurance {

            /**
             * Unlike its sibling classes, Insurance does not override toString, so printing one,
             * or a list of them, shows the default Object form of class name, @ and hash code.
             */
            private double buyprice;
            private int cancleins;
            private Object company;
            private int deleted;
            /**
             * starttime and endtime are separate longs. Nothing here checks that starttime comes
             * before endtime, and a never-set value reads as 0.
             */
            private long endtime;
            private Object failcause;
            private int give;
            private int id;
            private String inscorrelation;
            /**
             * inscoverage and inscovname are stored separately; setting the int does not update
             * the name or the other way round.
             */
            private int inscoverage;
            private String inscovname;
            private long inserttime;
            private Object insno;
            private String insorderno;
            /**
             * insstate, cancleins, give and ordertype are raw ints with no constants or range
             * checks in this class, so any int value is accepted.
             */
            private int insstate;
            private int ordertype;
            private Object param1;
            private Object param2;
            private Object param3;
            private Object param4;
            private Object param5;
            /**
             * saleprice is an int while buyprice is a double, so only whole values fit here. A
             * caller holding a double must cast it, and (int) 19.9 gives 19 because the cast
             * truncates toward zero.
             */
            private int saleprice;
            private long starttime;
            private Object traorderno;
            private long updatetime;

            /**
             * Getters return the fields directly; the Object-typed ones, such as company,
             * failcause, insno and traorderno, need a runtime type check before use.
             */
            public double getBuyprice() {
                return buyprice;
            }

            public int getCancleins() {
                return cancleins;
            }

            public Object getCompany() {
                return company;
            }

            public int getDeleted() {
                return deleted;
            }

            public long getEndtime() {
                return endtime;
            }

            public Object getFailcause() {
                return failcause;
            }

            public int getGive() {
                return give;
            }

            public int getId() {
                return id;
            }

            public String getInscorrelation() {
                return inscorrelation;
            }

            public int getInscoverage() {
                return inscoverage;
            }

            public String getInscovname() {
                return inscovname;
            }

            public long getInserttime() {
                return inserttime;
            }

            public Object getInsno() {
                return insno;
            }

            public String getInsorderno() {
                return insorderno;
            }

            public int getInsstate() {
                return insstate;
            }

            public int getOrdertype() {
                return ordertype;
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
             * Returns an int, which widens without loss when assigned to a double: 20 becomes
             * 20.0.
             */
            public int getSaleprice() {
                return saleprice;
            }

            public long getStarttime() {
                return starttime;
            }

            public Object getTraorderno() {
                return traorderno;
            }

            public long getUpdatetime() {
                return updatetime;
            }

            /**
             * Setters overwrite the field with no validation; the last call wins.
             */
            public void setBuyprice(double buyprice) {
                this.buyprice = buyprice;
            }

            public void setCancleins(int cancleins) {
                this.cancleins = cancleins;
            }

            public void setCompany(Object company) {
                this.company = company;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            public void setEndtime(long endtime) {
                this.endtime = endtime;
            }

            public void setFailcause(Object failcause) {
                this.failcause = failcause;
            }

            public void setGive(int give) {
                this.give = give;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInscorrelation(String inscorrelation) {
                this.inscorrelation = inscorrelation;
            }

            public void setInscoverage(int inscoverage) {
                this.inscoverage = inscoverage;
            }

            public void setInscovname(String inscovname) {
                this.inscovname = inscovname;
            }

            public void setInserttime(long inserttime) {
                this.inserttime = inserttime;
            }

            public void setInsno(Object insno) {
                this.insno = insno;
            }

            public void setInsorderno(String insorderno) {
                this.insorderno = insorderno;
            }

            public void setInsstate(int insstate) {
                this.insstate = insstate;
            }

            public void setOrdertype(int ordertype) {
                this.ordertype = ordertype;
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
             * Takes an int, matching the field, so a fractional amount cannot be stored here.
             */
            public void setSaleprice(int saleprice) {
                this.saleprice = saleprice;
            }

            public void setStarttime(long starttime) {
                this.starttime = starttime;
            }

            public void setTraorderno(Object traorderno) {
                this.traorderno = traorderno;
            }

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }
        }

        /**
         * 机票分销信息
         */
        public class DistributionPrice {

            /**
             * disaddress, discorrelation, dislinkman and dislinkphone start as null, but
             * discompony starts as an empty String, so getDiscompony returns a non-null value
             * until setDiscompony(null) is called.
             */
            private String disaddress;
            private String discompony = "";
            private String discorrelation;
            private String dislinkman;
            private String dislinkphone;
            /**
             * disprice is a boxed Double initialised to 0.0, so a fresh instance reads 0.0.
             * setDisprice(null) is still accepted, and unboxing a null getDisprice() into a double
             * then throws NullPointerException.
             */
            private Double disprice = 0.0d;

            /**
             * inserttime here is a String, unlike the long inserttime of the other nested classes,
             * so it holds text as received; this class neither parses nor compares it.
             */
            private String inserttime;
            /**
             * A primitive int, so an instance whose id was never set reports 0.
             */
            private int id;

            public String getDisaddress() {
                return disaddress;

            }

            public String getDiscompony() {
                return discompony;
            }

            public String getDiscorrelation() {
                return discorrelation;
            }

            public String getDislinkman() {
                return dislinkman;
            }

            public String getDislinkphone() {
                return dislinkphone;
            }

            /**
             * Returns the Double object itself, which can be null after setDisprice(null).
             * Comparing two results with == checks identity rather than value, so equals or
             * unboxing is needed to compare amounts.
             */
            public Double getDisprice() {
                return disprice;
            }

            public int getId() {
                return id;
            }

            public String getInserttime() {
                return inserttime;
            }

            public void setDisaddress(String disaddress) {
                this.disaddress = disaddress;
            }

            /**
             * Overwrites the empty-string default; passing null here makes getDiscompony return
             * null from then on.
             */
            public void setDiscompony(String discompony) {
                this.discompony = discompony;
            }

            public void setDiscorrelation(String discorrelation) {
                this.discorrelation = discorrelation;
            }

            public void setDislinkman(String dislinkman) {
                this.dislinkman = dislinkman;
            }

            public void setDislinkphone(String dislinkphone) {
                this.dislinkphone = dislinkphone;
            }

            /**
             * Accepts null as well as any number, since the parameter is a boxed Double.
             */
            public void setDisprice(Double disprice) {
                this.disprice = disprice;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setInserttime(String inserttime) {
                this.inserttime = inserttime;
            }

            @Override
            public String toString() {
                // Covers all eight fields. String fields print in single quotes, so a fresh
                // instance shows discompony='' and disaddress='null', while disprice shows 0.0 and
                // id shows 0.
                return "DistributionPrice{" +
                        "disaddress='" + disaddress + '\'' +
                        ", discompony='" + discompony + '\'' +
                        ", discorrelation='" + discorrelation + '\'' +
                        ", dislinkman='" + dislinkman + '\'' +
                        ", dislinkphone='" + dislinkphone + '\'' +
                        ", disprice=" + disprice +
                        ", inserttime='" + inserttime + '\'' +
                        ", id=" + id +
                        '}';
            }
        }

        /**
         * 航班基本信息
         */
        public class FlightOrder {

            /**
             * The adt, chd and inf prefixes each head four parallel doubles: airporttax, fuel,
             * price and ticketprice. The class does not relate the three groups or compute any one
             * value from the others, so all twelve are set and read separately.
             */
            private double adtairporttax;
            private double adtfuel;
            private double adtprice;
            private double adtticketprice;
            private String aircraftSize;
            private String aircrafttype;
            private String airlinecode;
            private String airlinename;
            private String arrairportcode;
            private String arrairportname;
            /**
             * Arrival and departure times are each held twice, as a long and as a String. Each
             * setter touches only its own field, so updating arrdatetime leaves arrdatetimeStr
             * unchanged, and the two can disagree unless whoever fills the object sets both.
             */
            private long arrdatetime;
            private String arrdatetimeStr;
            private String arrterminal;
            private String cabin;
            private String cabinlevel;
            private double chdairporttax;
            private double chdfuel;
            private double chdprice;
            private double chdticketprice;
            private int deleted;
            private String depairportcode;
            private String depairportname;
            /**
             * The same pairing applies here: depdatetime and depdatetimeStr are independent
             * fields, and nothing converts one into the other.
             */
            private long depdatetime;
            private String depdatetimeStr;
            private String depterminal;
            private double discount;
            /**
             * flightMrs and flightQuNaTeHui each hold a single nested object. They stay null until
             * set and are not included in toString.
             */
            private FlightMrs flightMrs;
            private FlightQuNaTeHui flightQuNaTeHui;
            /**
             * flightno and shareflightno are separate Strings, and setting one leaves the other as
             * it was.
             */
            private String flightno;
            private int goback;
            private int id;
            private double infairporttax;
            private double inffuel;
            private double infprice;
            private double infticketprice;
            private long inserttime;
            /**
             * meals is a raw int with no range check, and a never-set value reads as 0.
             */
            private int meals;
            /**
             * mileage is typed Object, so it may hold a number, a String or null, and readers must
             * check which before using it.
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
             * This passengerList is typed Object, unlike the List<Passenger> passengerList in
             * FlightOrderDetail. The two fields are unrelated, and nothing here copies one into
             * the other.
             */
            private Object passengerList;
            private String shareAirlineShortName;
            private String shareflightno;
            /**
             * stoppingcode, stoppingname and stoppingtime are plain Strings with no format check;
             * any of them may be null.
             */
            private String stoppingcode;
            private String stoppingname;
            private String stoppingtime;
            private long updatetime;

            /**
             * Getters are plain field reads with no side effects; the order in which they are
             * called does not matter.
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

            public String getAircraftSize() {
                return aircraftSize;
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

            public long getArrdatetime() {
                return arrdatetime;
            }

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

            public String getDepdatetimeStr() {
                return depdatetimeStr;
            }

            public String getDepterminal() {
                return depterminal;
            }

            public double getDiscount() {
                return discount;
            }

            /**
             * Returns the nested object itself, not a copy, or null if it was never set.
             */
            public FlightMrs getFlightMrs() {
                return flightMrs;
            }

            public FlightQuNaTeHui getFlightQuNaTeHui() {
                return flightQuNaTeHui;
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
             * Returns Object, so a caller expecting a list must check the type and cast, for
             * example with instanceof List before iterating.
             */
            public Object getPassengerList() {
                return passengerList;
            }

            public String getShareAirlineShortName() {
                return shareAirlineShortName;
            }

            public String getShareflightno() {
                return shareflightno;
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

            public long getUpdatetime() {
                return updatetime;
            }

            /**
             * Setters store their argument unchanged, with no validation of amounts, codes or
             * times.
             */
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

            public void setAircraftSize(String aircraftSize) {
                this.aircraftSize = aircraftSize;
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

            public void setArrdatetime(long arrdatetime) {
                this.arrdatetime = arrdatetime;
            }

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

            public void setDepdatetime(long depdatetime) {
                this.depdatetime = depdatetime;
            }

            public void setDepdatetimeStr(String depdatetimeStr) {
                this.depdatetimeStr = depdatetimeStr;
            }

            public void setDepterminal(String depterminal) {
                this.depterminal = depterminal;
            }

            public void setDiscount(double discount) {
                this.discount = discount;
            }

            /**
             * Stores the reference as given, so later changes to the passed object show through
             * getFlightMrs.
             */
            public void setFlightMrs(FlightMrs flightMrs) {
                this.flightMrs = flightMrs;
            }

            public void setFlightQuNaTeHui(FlightQuNaTeHui flightQuNaTeHui) {
                this.flightQuNaTeHui = flightQuNaTeHui;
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
             * Accepts any Object, including null, with no check that it is a list.
             */
            public void setPassengerList(Object passengerList) {
                this.passengerList = passengerList;
            }

            public void setShareAirlineShortName(String shareAirlineShortName) {
                this.shareAirlineShortName = shareAirlineShortName;
            }

            public void setShareflightno(String shareflightno) {
                this.shareflightno = shareflightno;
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

            public void setUpdatetime(long updatetime) {
                this.updatetime = updatetime;
            }

            @Override
            public String toString() {
                // Prints most fields, but aircraftSize, flightMrs, flightQuNaTeHui,
                // shareAirlineShortName and stoppingtime are left out. Most String fields are
                // quoted, while shareflightno, stoppingcode and stoppingname print without quotes,
                // and long times such as depdatetime print as plain digits.
                return "FlightOrder{" +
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
}
