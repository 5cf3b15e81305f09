/*
 * Carries the filter and paging values for an order-list query as eight plain fields with matching
 * getters and setters, and does no checking.
 */
package com.qk.zhiqin.bean;

public class UserCarOrderInfoRequestBean {
    /**
     * begindate and enddate are free text. Nothing here parses them or checks that begindate comes
     * before enddate.
     */
    private String begindate;
    private int calltype;
    private int cartype;
    private String enddate;
    /**
     * page and rows read 0 when not set, and the class does not clamp them to positive values.
     */
    private int page;
    private String pasname;
    private int rows;
    private int type;

    public String getBegindate() {
        return begindate;
    }

    public int getCalltype() {
        return calltype;
    }

    public int getCartype() {
        return cartype;
    }

    public String getEnddate() {
        return enddate;
    }

    public int getPage() {
        return page;
    }

    public String getPasname() {
        return pasname;
    }

    public int getRows() {
        return rows;
    }

    public int getType() {
        return type;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public void setCalltype(int calltype) {
        this.calltype = calltype;
    }

    public void setCartype(int cartype) {
        this.cartype = cartype;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPasname(String pasname) {
        this.pasname = pasname;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setType(int type) {
        this.type = type;
    }
}
