/*
 * Holds one air-ticket order as a plain serializable bean: route fields, contact details, service
 * flags, BigDecimal price parts, state codes, insert and update times, and five spare string
 * params. Each instance field except id has a getter and setter, and id is read only by toString.
 * No method checks, converts or derives any value. Codes such as triptype or deleted, and the
 * display strings depStringStr, arrStringStr and orderstateStr, hold exactly what a caller last
 * set. toString prints every field in declaration order.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 机票订单
 */

public class OrderAirticket implements Serializable {

    /**
     * Fixed serial version for Java serialization. Changing it makes streams written under the old
     * value fail to deserialize with InvalidClassException. Adding or removing fields under the
     * same value is tolerated, and fields missing from the stream are left null.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键ID
     */
    private Integer id;
    /**
     * 订单号
     */
    private String ordernoairticket;
    /**
     * 订单类型
     */
    private Integer ordertype;
    //单程 往返 联程
    private Integer triptype;
    /**
     * 出发机场
     */
    private String depairportcode;
    /**
     * Set independently of depairportcode and depString. Nothing here keeps the code, the name and
     * the joined string in agreement, so a caller that changes one must update the others.
     */
    private String depname;
    /**
     * 拼接出发机场
     */
    private String depString;
    /**
     * 落地机场
     */
    private String arrairportcode;
    /**
     * Arrival counterpart of depname, under the same rule: arrairportcode, arrname and arrString
     * are stored separately and never synced by this class.
     */
    private String arrname;
    private String arrString;

    /**
     * 联系人
     */
    private String linkman;
    //联系电话
    private String linkphone;
    //联系邮箱
    private String linkemail;
    /**
     * 联系地址
     */
    private String linkaddress;
    /**
     * A boxed Integer, like the other flags here, so an unset itinerary is null. Unboxing it into
     * an int, for example in an == comparison with an int literal, throws NullPointerException.
     */
    private Integer itinerary;
    /**
     * 派送方式,0自取，1邮递
     */
    private Integer dismode;
    /**
     * Nothing in this class links traservice to pricetraservice, or vipservice to pricevipservice.
     * The caller must keep each flag consistent with its fee.
     */
    private Integer traservice;
    /**
     * VIP服务,0不需要，1需要
     */
    private Integer vipservice;
    /**
     * 该订单中的机票总价
     */
    private BigDecimal priceorderairticket;
    /**
     * 机票 的总价
     */
    private BigDecimal priceairticket;

    /**
     * 机票保险的总价
     */
    private BigDecimal priceinsurance;

    /**
     * 派送费
     */
    private BigDecimal pricedistribution;

    /**
     * 单独的服务费
     */
    private BigDecimal pricetraservice;
    /**
     * 单独的VIP服务费
     */
    private BigDecimal pricevipservice;

    /**
     * 机票订单的状态
     */
    private Integer orderticketstate;

    /**
     * 订单的最终状态
     */
    private Integer finalstate;
    /**
     * 旅行社DD下单的用户ID
     */
    private Integer userid;
    /**
     * DD下单时，锁定用户的名称
     */
    private String lockedusername;

    /**
     * 是否是国际机票
     */
    private Integer inter;
    /**
     * 保留字段
     */
    private Integer rbo;

    /**
     * 新增时间
     */
    private String inserttime;
    //修改时间
    private String upStringtime;
    /**
     * 删除标识,0为删除，1为未删除
     */
    private Integer deleted;

    /**
     * 保留字段参数1
     */
    private String param1;
    /**
     * 保留字段参数2
     */
    private String param2;
    /**
     * 保留字段参数3
     */
    private String param3;
    /**
     * 保留字段参数4
     */
    private String param4;
    /**
     * 保留字段参数5
     */
    private String param5;

    /**
     * 一般展示使用
     * 拼接的出发时间时间戳转LocalDate
     */
    private String depStringStr;

    /**
     * 一般展示使用
     * 拼接的落地时间时间戳转LocalDate
     */
    private String arrStringStr;


    //订单状态转Str
    private String orderstateStr;


    public String getArrString() {
        return arrString;
    }

    public void setArrString(String arrString) {
        this.arrString = arrString;
    }

    public String getDepString() {
        return depString;
    }

    public void setDepString(String depString) {
        this.depString = depString;
    }

    public String getArrairportcode() {
        return arrairportcode;
    }

    public void setArrairportcode(String arrairportcode) {
        this.arrairportcode = arrairportcode;
    }

    public String getDepairportcode() {
        return depairportcode;
    }

    public void setDepairportcode(String depairportcode) {
        this.depairportcode = depairportcode;
    }

    /**
     * orderstateStr is never derived from orderticketstate or finalstate here. It stays null until
     * a caller sets the display text, and changing either state code leaves it as it was.
     */
    public String getOrderstateStr() {
        return orderstateStr;
    }

    public void setOrderstateStr(String orderstateStr) {
        this.orderstateStr = orderstateStr;
    }

    public String getArrname() {
        return arrname;
    }

    public void setArrname(String arrname) {
        this.arrname = arrname;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    /**
     * depStringStr is a separate String from depString. Setting depString leaves depStringStr
     * unchanged, so both must be set when the display value is wanted.
     */
    public String getDepStringStr() {
        return depStringStr;
    }

    public void setDepStringStr(String depStringStr) {
        this.depStringStr = depStringStr;
    }

    public String getArrStringStr() {
        return arrStringStr;
    }

    public void setArrStringStr(String arrStringStr) {
        this.arrStringStr = arrStringStr;
    }

    public Integer getFinalstate() {
        return finalstate;
    }

    public void setFinalstate(Integer finalstate) {
        this.finalstate = finalstate;
    }

    /**
     * Price fields are BigDecimal and stored exactly as passed, with no scale or rounding applied.
     * So 10.0 and 10.00 stay unequal under equals, while compareTo returns 0 for them.
     */
    public BigDecimal getPricetraservice() {
        return pricetraservice;
    }

    public void setPricetraservice(BigDecimal pricetraservice) {
        this.pricetraservice = pricetraservice;
    }

    public BigDecimal getPricevipservice() {
        return pricevipservice;
    }

    public void setPricevipservice(BigDecimal pricevipservice) {
        this.pricevipservice = pricevipservice;
    }

    public Integer getTriptype() {
        return triptype;
    }

    public void setTriptype(Integer triptype) {
        this.triptype = triptype;
    }

    public String getOrdernoairticket() {
        return ordernoairticket;
    }

    public void setOrdernoairticket(String ordernoairticket) {
        this.ordernoairticket = ordernoairticket;
    }

    public Integer getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(Integer ordertype) {
        this.ordertype = ordertype;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public String getLinkemail() {
        return linkemail;
    }

    public void setLinkemail(String linkemail) {
        this.linkemail = linkemail;
    }

    public String getLinkaddress() {
        return linkaddress;
    }

    public void setLinkaddress(String linkaddress) {
        this.linkaddress = linkaddress;
    }

    public Integer getItinerary() {
        return itinerary;
    }

    public void setItinerary(Integer itinerary) {
        this.itinerary = itinerary;
    }

    public Integer getDismode() {
        return dismode;
    }

    public void setDismode(Integer dismode) {
        this.dismode = dismode;
    }

    public Integer getTraservice() {
        return traservice;
    }

    public void setTraservice(Integer traservice) {
        this.traservice = traservice;
    }

    public Integer getVipservice() {
        return vipservice;
    }

    public void setVipservice(Integer vipservice) {
        this.vipservice = vipservice;
    }

    public BigDecimal getPriceinsurance() {
        return priceinsurance;
    }

    public void setPriceinsurance(BigDecimal priceinsurance) {
        this.priceinsurance = priceinsurance;
    }

    public BigDecimal getPricedistribution() {
        return pricedistribution;
    }

    public void setPricedistribution(BigDecimal pricedistribution) {
        this.pricedistribution = pricedistribution;
    }

    /**
     * priceorderairticket is not computed from priceairticket, priceinsurance, pricedistribution,
     * pricetraservice or pricevipservice. The setter stores whatever total the caller gives, so a
     * change to any part needs a matching update here.
     */
    public BigDecimal getPriceorderairticket() {
        return priceorderairticket;
    }

    public void setPriceorderairticket(BigDecimal priceorderairticket) {
        this.priceorderairticket = priceorderairticket;
    }

    public BigDecimal getPriceairticket() {
        return priceairticket;
    }

    public void setPriceairticket(BigDecimal priceairticket) {
        this.priceairticket = priceairticket;
    }

    public Integer getOrderticketstate() {
        return orderticketstate;
    }

    public void setOrderticketstate(Integer orderticketstate) {
        this.orderticketstate = orderticketstate;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getLockedusername() {
        return lockedusername;
    }

    public void setLockedusername(String lockedusername) {
        this.lockedusername = lockedusername;
    }

    /**
     * inter is an Integer, not a Boolean, so any number or null can be stored. The class does not
     * limit it to two values.
     */
    public Integer getInter() {
        return inter;
    }

    public void setInter(Integer inter) {
        this.inter = inter;
    }

    public Integer getRbo() {
        return rbo;
    }

    public void setRbo(Integer rbo) {
        this.rbo = rbo;
    }

    public String getInserttime() {
        return inserttime;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    /**
     * The accessors keep the field name upStringtime, so tools that map bean properties by
     * accessor name see a property called upStringtime.
     */
    public String getUpStringtime() {
        return upStringtime;
    }

    public void setUpStringtime(String upStringtime) {
        this.upStringtime = upStringtime;
    }

    public Integer getDeleted() {
        return deleted;
    }

    /**
     * Accepts any Integer, including null and values other than 0 and 1. The flag is not checked
     * here.
     */
    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    /**
     * param1 through param5 are free-form strings with no meaning assigned in this class. They
     * start null and are printed by toString like any other field.
     */
    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public String getParam5() {
        return param5;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    /**
     * Builds the text by plain string concatenation, so a null field prints as null. String fields
     * are wrapped in single quotes: an unset order number gives ordernoairticket='null', and A1
     * gives ordernoairticket='A1'. Numeric and BigDecimal fields print unquoted, for example
     * priceairticket=12.50.
     */
    @Override
    public String toString() {
        // The output includes linkman, linkphone, linkemail and linkaddress, so anything that logs
        // this string carries those contact values with it.
        return "OrderAirticket{" +
                "id=" + id +
                ", ordernoairticket='" + ordernoairticket + '\'' +
                ", ordertype=" + ordertype +
                ", triptype=" + triptype +
                ", depairportcode='" + depairportcode + '\'' +
                ", depname='" + depname + '\'' +
                ", depString='" + depString + '\'' +
                ", arrairportcode='" + arrairportcode + '\'' +
                ", arrname='" + arrname + '\'' +
                ", arrString='" + arrString + '\'' +
                ", linkman='" + linkman + '\'' +
                ", linkphone='" + linkphone + '\'' +
                ", linkemail='" + linkemail + '\'' +
                ", linkaddress='" + linkaddress + '\'' +
                ", itinerary=" + itinerary +
                ", dismode=" + dismode +
                ", traservice=" + traservice +
                ", vipservice=" + vipservice +
                ", priceorderairticket=" + priceorderairticket +
                ", priceairticket=" + priceairticket +
                ", priceinsurance=" + priceinsurance +
                ", pricedistribution=" + pricedistribution +
                ", pricetraservice=" + pricetraservice +
                ", pricevipservice=" + pricevipservice +
                ", orderticketstate=" + orderticketstate +
                ", finalstate=" + finalstate +
                ", userid=" + userid +
                ", lockedusername='" + lockedusername + '\'' +
                ", inter=" + inter +
                ", rbo=" + rbo +
                ", inserttime='" + inserttime + '\'' +
                ", upStringtime='" + upStringtime + '\'' +
                ", deleted=" + deleted +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                ", param3='" + param3 + '\'' +
                ", param4='" + param4 + '\'' +
                ", param5='" + param5 + '\'' +
                ", depStringStr='" + depStringStr + '\'' +
                ", arrStringStr='" + arrStringStr + '\'' +
                ", orderstateStr='" + orderstateStr + '\'' +
                '}';
    }
}
