/*
 * Holds text search settings (service type, arrival and departure city, page, rows, departure date
 * and terminal) with getters, setters and a toString.
 */
package com.qk.zhiqin.bean;

public class HelperBean {

    /**
     * Every field starts as an empty string, so the getters return "" rather than null unless a
     * setter is passed null.
     */
    private String serviceType="";
    private String arrCity="";
    private String depCity="";
    /**
     * page and rows are text, not numbers; nothing here checks that they hold digits.
     */
    private String page="";
    private String rows="";
    private String depDate="";
    private String terminal="";

    public String getArrCity() {
        return arrCity;
    }

    public String getDepCity() {
        return depCity;
    }

    public String getDepDate() {
        return depDate;
    }

    public String getPage() {
        return page;
    }

    public String getRows() {
        return rows;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setArrCity(String arrCity) {
        this.arrCity = arrCity;
    }

    public void setDepCity(String depCity) {
        this.depCity = depCity;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * terminal is not part of the output, so two beans that differ only in terminal print the same
     * text.
     */
    @Override
    public String toString() {
        return "HelperBean{" +
                "serviceType='" + serviceType + '\'' +
                ", arrCity='" + arrCity + '\'' +
                ", depCity='" + depCity + '\'' +
                ", page='" + page + '\'' +
                ", rows='" + rows + '\'' +
                ", depDate='" + depDate + '\'' +
                '}';
    }
}
