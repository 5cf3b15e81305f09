/*
 * Holds one insurance record as a serializable bean. It has identifiers, coverage, company, start
 * and end times as strings, buy and sale prices as BigDecimal, status codes as Integer, and five
 * param strings. Accessors only store and return values, and toString prints every field in
 * declaration order for logging.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class Insurance implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable after compatible changes such as adding a
     * field. A field whose type changes still makes deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The numeric codes are Integer wrappers, so unset values are null. Assigning one to an int
     * unboxes it, e.g. int s = getInsstate() throws NullPointerException before setInsstate has
     * been called.
     */
    private Integer id;

    private String insorderno;

    private String traorderno;

    private Integer inscoverage;

    private String inscovname;

    private String company;

    /**
     * Times are kept as text with no format check, so comparing starttime with endtime, or sorting
     * by them, depends on the text format the caller supplies.
     */
    private String starttime;

    private String endtime;

    /**
     * Prices are BigDecimal, so arithmetic is exact decimal and scale is kept: new
     * BigDecimal("12.50") prints as 12.50. equals treats 12.5 and 12.50 as different, while
     * compareTo returns 0.
     */
    private BigDecimal buyprice;

    private BigDecimal saleprice;

    private String insno;

    private Integer ordertype;

    private Integer cancleins;

    private Integer insstate;

    /**
     * failcause is free text with no link to insstate; nothing here clears it when the state
     * changes.
     */
    private String failcause;

    private String inscorrelation;

    private Integer give;

    private String inserttime;

    private String updatetime;

    private Integer deleted;

    private String param1;

    private String param2;

    private String param3;

    private String param4;

    private String param5;

    /**
     * BigDecimal is immutable, so returning the stored instance lets no caller change this bean's
     * price through it.
     */
    public BigDecimal getBuyprice() {
        return buyprice;
    }

    public Integer getCancleins() {
        return cancleins;
    }

    public String getCompany() {
        return company;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFailcause() {
        return failcause;
    }

    public Integer getGive() {
        return give;
    }

    public Integer getId() {
        return id;
    }

    public String getInscorrelation() {
        return inscorrelation;
    }

    public Integer getInscoverage() {
        return inscoverage;
    }

    public String getInscovname() {
        return inscovname;
    }

    public String getInserttime() {
        return inserttime;
    }

    public String getInsno() {
        return insno;
    }

    public String getInsorderno() {
        return insorderno;
    }

    public Integer getInsstate() {
        return insstate;
    }

    public Integer getOrdertype() {
        return ordertype;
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

    public BigDecimal getSaleprice() {
        return saleprice;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getTraorderno() {
        return traorderno;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    /**
     * Stores the reference as given, null included; the printed price then reads buyprice=null.
     */
    public void setBuyprice(BigDecimal buyprice) {
        this.buyprice = buyprice;
    }

    public void setCancleins(Integer cancleins) {
        this.cancleins = cancleins;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFailcause(String failcause) {
        this.failcause = failcause;
    }

    public void setGive(Integer give) {
        this.give = give;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInscorrelation(String inscorrelation) {
        this.inscorrelation = inscorrelation;
    }

    public void setInscoverage(Integer inscoverage) {
        this.inscoverage = inscoverage;
    }

    public void setInscovname(String inscovname) {
        this.inscovname = inscovname;
    }

    public void setInserttime(String inserttime) {
        this.inserttime = inserttime;
    }

    public void setInsno(String insno) {
        this.insno = insno;
    }

    public void setInsorderno(String insorderno) {
        this.insorderno = insorderno;
    }

    public void setInsstate(Integer insstate) {
        this.insstate = insstate;
    }

    public void setOrdertype(Integer ordertype) {
        this.ordertype = ordertype;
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

    public void setSaleprice(BigDecimal saleprice) {
        this.saleprice = saleprice;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setTraorderno(String traorderno) {
        this.traorderno = traorderno;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }


    /**
     * Prints all 25 instance fields in declaration order; serialVersionUID, being static, is left
     * out.
     */
    @Override
    public String toString() {
        // Strings are quoted and numbers are not. For id 5 with insorderno unset, the output
        // starts Insurance{id=5, insorderno='null', so a quoted 'null' means a null field, not the
        // text null.
        return "Insurance{" +
                "id=" + id +
                ", insorderno='" + insorderno + '\'' +
                ", traorderno='" + traorderno + '\'' +
                ", inscoverage=" + inscoverage +
                ", inscovname='" + inscovname + '\'' +
                ", company='" + company + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", buyprice=" + buyprice +
                ", saleprice=" + saleprice +
                ", insno='" + insno + '\'' +
                ", ordertype=" + ordertype +
                ", cancleins=" + cancleins +
                ", insstate=" + insstate +
                ", failcause='" + failcause + '\'' +
                ", inscorrelation='" + inscorrelation + '\'' +
                ", give=" + give +
                ", inserttime='" + inserttime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", deleted=" + deleted +
                ", param1='" + param1 + '\'' +
                ", param2='" + param2 + '\'' +
                ", param3='" + param3 + '\'' +
                ", param4='" + param4 + '\'' +
                ", param5='" + param5 + '\'' +
                '}';
    }
}
