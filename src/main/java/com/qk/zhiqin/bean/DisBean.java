/*
 * Carries an id, two int type codes, a type name and a BigDecimal price as plain mutable fields
 * with matching accessors and no logic.
 */
package com.qk.zhiqin.bean;

import java.math.BigDecimal;

public class DisBean {

    private int id;
    private int usertype;
    private int distype;
    private String distypename;
    /**
     * Starts null, whereas the int fields start at 0.
     */
    private BigDecimal disprice;

    public BigDecimal getDisprice() {
        return disprice;
    }

    public int getDistype() {
        return distype;
    }

    public String getDistypename() {
        return distypename;
    }

    public int getId() {
        return id;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setDisprice(BigDecimal disprice) {
        this.disprice = disprice;
    }

    public void setDistype(int distype) {
        this.distype = distype;
    }

    public void setDistypename(String distypename) {
        this.distypename = distypename;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }
}
