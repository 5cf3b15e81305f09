/*
 * Describes one passenger on a ticket request: type codes, name and pinyin, document type and
 * number, contact details, birthday, a frequent-passenger marker, insurance selections and a
 * short-message flag. Passenger type and document type are each kept in three parallel forms (an
 * id, a code and a display name), and none is derived from another, so callers must set every form
 * they need. pasrnamePY and fatherpascardno start as empty strings; every other field starts null.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.List;

///乘机人

public class Passenger implements Serializable {

    /**
     * No code ties pastypeid to pastype or pastypename. Setting pastypeid to 2 leaves pastype and
     * pastypename as they were.
     */
    private Integer pastypeid; ///乘客类型ID(1.成人票 2.儿童票 3.婴儿票)
    private Integer pid; ///出行人id
    private Integer id; ///乘机人id
    private String pastype; ///乘客类型标识(adt-成人票清求 chd-儿童票请求 inf-婴儿票请求)
    private String pastypename;  ///乘客类型名称(成人票 儿童票 婴儿票)
    private String pasrname;   ///乘机人姓名
    /**
     * Initialised to an empty string, so getPasrnamePY returns an empty string rather than null
     * until set. Passing null to the setter still stores null.
     */
    private String pasrnamePY="";   ///乘机人姓名拼音
    /**
     * The same parallel-form rule applies to pascardtypeid, pascardtype and pascardtypename: each
     * is set on its own.
     */
    private Integer pascardtypeid; ///乘机人证件类型ID(1.身份证 2.港澳通行证 4.台湾同胞来往证件 5.中国护照 6.外国人永久居留证)
    private String pascardtype; ///乘机人证件类型标识(id-身份证hk-港澳居民往来内地通行证hm-港澳居民来往内地通行证tw-台湾同胞来往大陆通行证pp-中国护照pr-中国永久居留身份证(绿卡)tb-台湾通行证(户口本))
    private String pascardtypename; ///乘机人证件类型名称(身份证 港澳居民往来内地通行证 港澳居民来往内地通行证 台湾同胞来往大陆通行证 中国护照 中国永久居留身份证(绿卡) 台湾通行证(户口本))
    private String pascardno;   ///乘机人证件号
    private String pasphone;    ///乘机手机号
    private String pasemail;    ///乘机人邮箱
    private String birthday;    ///乘机人出生年月
    private String oftenpassenger;    ///是否常用乘机人非会员时存0
    private List<String> insList;   ///机票险
    private String aviationAccident; ///乘机意外险
    /**
     * aviationAccident and aviationAccidentNumber are set independently, as are
     * flightDelayInsurance and flightDelayInsuranceNumber. Nothing checks that an ID matches its
     * text.
     */
    private Integer aviationAccidentNumber; //（ 乘机意外险的ID是后台传过来的可以自行匹配）
    private String flightDelayInsurance; ///航班延误（机票）
    private Integer flightDelayInsuranceNumber;//（ 航班延误（机票）的ID是后台传过来的可以自行匹配）
    private String sendShortMessage;    ///是否发送短信
    private String fatherpascardno=""; ///父亲证件号

    /**
     * Prints the fields in a different order from their declarations: pasrnamePY comes after
     * sendShortMessage rather than next to pasrname. The output includes pascardno, pasphone and
     * pasemail.
     */
    @Override
    public String toString() {
        return "Passenger{" +
                "pastypeid=" + pastypeid +
                ", pid=" + pid +
                ", id=" + id +
                ", pastype='" + pastype + '\'' +
                ", pastypename='" + pastypename + '\'' +
                ", pasrname='" + pasrname + '\'' +
                ", pascardtypeid=" + pascardtypeid +
                ", pascardtype='" + pascardtype + '\'' +
                ", pascardtypename='" + pascardtypename + '\'' +
                ", pascardno='" + pascardno + '\'' +
                ", pasphone='" + pasphone + '\'' +
                ", pasemail='" + pasemail + '\'' +
                ", birthday='" + birthday + '\'' +
                ", oftenpassenger='" + oftenpassenger + '\'' +
                ", insList=" + insList +
                ", aviationAccident='" + aviationAccident + '\'' +
                ", aviationAccidentNumber=" + aviationAccidentNumber +
                ", flightDelayInsurance='" + flightDelayInsurance + '\'' +
                ", flightDelayInsuranceNumber=" + flightDelayInsuranceNumber +
                ", sendShortMessage='" + sendShortMessage + '\'' +
                ", pasrnamePY='" + pasrnamePY + '\'' +
                ", fatherpascardno='" + fatherpascardno + '\'' +
                '}';
    }

    public Integer getPastypeid() {
        return pastypeid;
    }

    public void setPastypeid(Integer pastypeid) {
        this.pastypeid = pastypeid;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPastype() {
        return pastype;
    }

    public void setPastype(String pastype) {
        this.pastype = pastype;
    }

    public String getPastypename() {
        return pastypename;
    }

    public void setPastypename(String pastypename) {
        this.pastypename = pastypename;
    }

    public String getPasrname() {
        return pasrname;
    }

    public void setPasrname(String pasrname) {
        this.pasrname = pasrname;
    }

    public Integer getPascardtypeid() {
        return pascardtypeid;
    }

    public void setPascardtypeid(Integer pascardtypeid) {
        this.pascardtypeid = pascardtypeid;
    }

    public String getPascardtype() {
        return pascardtype;
    }

    public void setPascardtype(String pascardtype) {
        this.pascardtype = pascardtype;
    }

    public String getPascardtypename() {
        return pascardtypename;
    }

    public void setPascardtypename(String pascardtypename) {
        this.pascardtypename = pascardtypename;
    }

    public String getPascardno() {
        return pascardno;
    }

    public void setPascardno(String pascardno) {
        this.pascardno = pascardno;
    }

    public String getPasphone() {
        return pasphone;
    }

    public void setPasphone(String pasphone) {
        this.pasphone = pasphone;
    }

    public String getPasemail() {
        return pasemail;
    }

    public void setPasemail(String pasemail) {
        this.pasemail = pasemail;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getOftenpassenger() {
        return oftenpassenger;
    }

    /**
     * Returns the same String as getOftenpassenger. Because it returns String rather than boolean,
     * JavaBeans introspection does not treat it as an is-getter.
     */
    public String isOftenpassenger() {
        return oftenpassenger;
    }

    public void setOftenpassenger(String oftenpassenger) {
        this.oftenpassenger = oftenpassenger;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this passenger's insList. It
     * is null until set.
     */
    public List<String> getInsList() {
        return insList;
    }

    public void setInsList(List<String> insList) {
        this.insList = insList;
    }

    public String getAviationAccident() {
        return aviationAccident;
    }

    public void setAviationAccident(String aviationAccident) {
        this.aviationAccident = aviationAccident;
    }

    public String getFlightDelayInsurance() {
        return flightDelayInsurance;
    }

    public void setFlightDelayInsurance(String flightDelayInsurance) {
        this.flightDelayInsurance = flightDelayInsurance;
    }

    public String getSendShortMessage() {
        return sendShortMessage;
    }

    public void setSendShortMessage(String sendShortMessage) {
        this.sendShortMessage = sendShortMessage;
    }

    public String getPasrnamePY() {
        return pasrnamePY;
    }

    public void setPasrnamePY(String pasrnamePY) {
        this.pasrnamePY = pasrnamePY;
    }

    public Integer getAviationAccidentNumber() {
        return aviationAccidentNumber;
    }

    public void setAviationAccidentNumber(Integer aviationAccidentNumber) {
        this.aviationAccidentNumber = aviationAccidentNumber;
    }

    public Integer getFlightDelayInsuranceNumber() {
        return flightDelayInsuranceNumber;
    }

    public void setFlightDelayInsuranceNumber(Integer flightDelayInsuranceNumber) {
        this.flightDelayInsuranceNumber = flightDelayInsuranceNumber;
    }

    public String getFatherpascardno() {
        return fatherpascardno;
    }

    /**
     * A null argument replaces the empty-string default, after which getFatherpascardno returns
     * null.
     */
    public void setFatherpascardno(String fatherpascardno) {
        this.fatherpascardno = fatherpascardno;
    }
}
