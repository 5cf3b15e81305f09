/*
 * Holds the figures and contact text of one payment summary as mutable fields whose defaults come
 * from field initializers: passenger counts, fuel and sale prices, money per passenger type in
 * unsuffixed and _back variants, three totals, linkman and express text, and park and vip service
 * name, price and count. Each of the 30 fields has one getter and one setter that return and store
 * values as given. There are no checks and no derived values, so any sum or consistency between
 * fields is left to whoever fills the bean. toString prints every field in declaration order.
 */
package com.qk.zhiqin.bean;

public class PayDetailBean {
    /**
     * The counts and prices in this block are ints starting at 0, so an unset count cannot be told
     * apart from a real zero; the setters also accept negative values.
     */
    private int goback = 0;
    private int manNum = 0;
    private int childNum = 0;
    private int babyNum = 0;
    private int adtFuel = 0;
    private int adtFuel_back = 0;
    private int saleprice1 = 0;
    private int saleprice2 = 0;

    /**
     * totalMoney is text, while totalMoney_go and totalMoney_back are doubles, and no method links
     * the three. Example: after setTotalMoney_go(300.5) and setTotalMoney_back(200),
     * getTotalMoney() still returns "".
     */
    private String totalMoney = "";
    private double totalMoney_go = 0;
    private double totalMoney_back = 0;
    /**
     * adtMoney, childMoney and babyMoney are text, unlike the int counts and the double
     * servicePrice, so any arithmetic on them needs a parse first.
     */
    private String adtMoney = "";
    private String childMoney = "";
    private String babyMoney = "";
    private double servicePrice = 0;

    /**
     * The _back money fields repeat the types of their unsuffixed counterparts: three String
     * amounts and a double service price, starting at "" or 0.
     */
    private String babyMoney_back = "";
    private String adtMoney_back = "";
    private String childMoney_back = "";
    private double servicePrice_back = 0;

    // 订单号
    private String orderNo;
    /**
     * The contact and express fields start as "" rather than null. orderNo, declared just above
     * without an initializer, is the only reference field in the class that starts as null.
     */
    private String linkman = "";
    private String linknumber = "";
    private String expressname = "";
    private String expressprice = "";

    /**
     * 服务
     */
    private String serviceParkName = "";
    private String serviceVipName = "";
    /**
     * serviceParkPirce and serviceVipPirce are ints, so their setters cannot hold a fractional
     * price; the matching Num fields count each service separately.
     */
    private int serviceParkPirce = 0;
    private int serviceVipPirce = 0;
    private int serviceParkNum = 0;
    private int serviceVipNum = 0;
    
    /**
     * Adds nothing beyond Object's constructor, so a new bean carries only the field-initializer
     * defaults: every number is 0 and every String is "", except orderNo, which is null.
     */
    public PayDetailBean() {
        super();
    }

    public int getAdtFuel() {
        return adtFuel;
    }

    public int getAdtFuel_back() {
        return adtFuel_back;
    }

    public String getAdtMoney() {
        return adtMoney;
    }

    public String getAdtMoney_back() {
        return adtMoney_back;
    }

    public String getBabyMoney() {
        return babyMoney;
    }

    public String getBabyMoney_back() {
        return babyMoney_back;
    }

    public int getBabyNum() {
        return babyNum;
    }

    public String getChildMoney() {
        return childMoney;
    }

    public String getChildMoney_back() {
        return childMoney_back;
    }

    public int getChildNum() {
        return childNum;
    }

    public String getExpressname() {
        return expressname;
    }

    public String getExpressprice() {
        return expressprice;
    }

    public int getGoback() {
        return goback;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinknumber() {
        return linknumber;
    }

    public int getManNum() {
        return manNum;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getSaleprice1() {
        return saleprice1;
    }

    public int getSaleprice2() {
        return saleprice2;
    }

    public String getServiceParkName() {
        return serviceParkName;
    }

    public int getServiceParkNum() {
        return serviceParkNum;
    }

    public int getServiceParkPirce() {
        return serviceParkPirce;
    }

    public double getServicePrice() {
        return servicePrice;
    }

    public double getServicePrice_back() {
        return servicePrice_back;
    }

    public String getServiceVipName() {
        return serviceVipName;
    }

    public int getServiceVipNum() {
        return serviceVipNum;
    }

    public int getServiceVipPirce() {
        return serviceVipPirce;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public double getTotalMoney_back() {
        return totalMoney_back;
    }

    public double getTotalMoney_go() {
        return totalMoney_go;
    }

    public void setAdtFuel(int adtFuel) {
        this.adtFuel = adtFuel;
    }

    public void setAdtFuel_back(int adtFuel_back) {
        this.adtFuel_back = adtFuel_back;
    }

    public void setAdtMoney(String adtMoney) {
        this.adtMoney = adtMoney;
    }

    public void setAdtMoney_back(String adtMoney_back) {
        this.adtMoney_back = adtMoney_back;
    }

    public void setBabyMoney(String babyMoney) {
        this.babyMoney = babyMoney;
    }

    public void setBabyMoney_back(String babyMoney_back) {
        this.babyMoney_back = babyMoney_back;
    }

    public void setBabyNum(int babyNum) {
        this.babyNum = babyNum;
    }

    public void setChildMoney(String childMoney) {
        this.childMoney = childMoney;
    }

    public void setChildMoney_back(String childMoney_back) {
        this.childMoney_back = childMoney_back;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public void setExpressname(String expressname) {
        this.expressname = expressname;
    }

    public void setExpressprice(String expressprice) {
        this.expressprice = expressprice;
    }

    public void setGoback(int goback) {
        this.goback = goback;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinknumber(String linknumber) {
        this.linknumber = linknumber;
    }

    public void setManNum(int manNum) {
        this.manNum = manNum;
    }

    /**
     * No check is made, so null or an empty string is stored as is.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSaleprice1(int saleprice1) {
        this.saleprice1 = saleprice1;
    }

    public void setSaleprice2(int saleprice2) {
        this.saleprice2 = saleprice2;
    }

    public void setServiceParkName(String serviceParkName) {
        this.serviceParkName = serviceParkName;
    }

    public void setServiceParkNum(int serviceParkNum) {
        this.serviceParkNum = serviceParkNum;
    }

    public void setServiceParkPirce(int serviceParkPirce) {
        this.serviceParkPirce = serviceParkPirce;
    }

    public void setServicePrice(double servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setServicePrice_back(double servicePrice_back) {
        this.servicePrice_back = servicePrice_back;
    }

    public void setServiceVipName(String serviceVipName) {
        this.serviceVipName = serviceVipName;
    }

    public void setServiceVipNum(int serviceVipNum) {
        this.serviceVipNum = serviceVipNum;
    }

    public void setServiceVipPirce(int serviceVipPirce) {
        this.serviceVipPirce = serviceVipPirce;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalMoney_back(double totalMoney_back) {
        this.totalMoney_back = totalMoney_back;
    }

    public void setTotalMoney_go(double totalMoney_go) {
        this.totalMoney_go = totalMoney_go;
    }

    @Override
    public String toString() {
        // Concatenates all 30 fields in declaration order, wrapping String fields in single quotes
        // and leaving numbers bare. A fresh bean yields, for instance, totalMoney='',
        // totalMoney_go=0.0 and orderNo='null', because a null reference concatenates as the text
        // null and a double 0 prints as 0.0.
        return "PayDetailBean{" +
                "goback=" + goback +
                ", manNum=" + manNum +
                ", childNum=" + childNum +
                ", babyNum=" + babyNum +
                ", adtFuel=" + adtFuel +
                ", adtFuel_back=" + adtFuel_back +
                ", saleprice1=" + saleprice1 +
                ", saleprice2=" + saleprice2 +
                ", totalMoney='" + totalMoney + '\'' +
                ", totalMoney_go=" + totalMoney_go +
                ", totalMoney_back=" + totalMoney_back +
                ", adtMoney='" + adtMoney + '\'' +
                ", childMoney='" + childMoney + '\'' +
                ", babyMoney='" + babyMoney + '\'' +
                ", servicePrice=" + servicePrice +
                ", babyMoney_back='" + babyMoney_back + '\'' +
                ", adtMoney_back='" + adtMoney_back + '\'' +
                ", childMoney_back='" + childMoney_back + '\'' +
                ", servicePrice_back=" + servicePrice_back +
                ", orderNo='" + orderNo + '\'' +
                ", linkman='" + linkman + '\'' +
                ", linknumber='" + linknumber + '\'' +
                ", expressname='" + expressname + '\'' +
                ", expressprice='" + expressprice + '\'' +
                ", serviceParkName='" + serviceParkName + '\'' +
                ", serviceVipName='" + serviceVipName + '\'' +
                ", serviceParkPirce=" + serviceParkPirce +
                ", serviceVipPirce=" + serviceVipPirce +
                ", serviceParkNum=" + serviceParkNum +
                ", serviceVipNum=" + serviceVipNum +
                '}';
    }
}
