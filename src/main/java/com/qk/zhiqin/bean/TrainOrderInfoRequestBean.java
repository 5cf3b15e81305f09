/*
 * Holds five query values, two ints and three strings, for a train-order info request, each read
 * and written through a plain getter and setter.
 */
package com.qk.zhiqin.bean;

public class TrainOrderInfoRequestBean {

    /**
     * page and rows are primitive ints, so an unset value reads 0, and no setter here rejects
     * negative numbers.
     */
    private int page;
    private String pasname;
    private int rows;
    private String stateType;
    private String status;

    public int getPage() {
        return page;
    }

    public String getPasname() {
        return pasname;
    }

    public int getRows() {
        return rows;
    }

    public String getStateType() {
        return stateType;
    }

    public String getStatus() {
        return status;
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

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
