/*
 * Holds one sub-item of a service product with its ids, name, quantity, price, concessions, expiry
 * fields, state and timestamps as plain fields with getters and setters. It implements
 * Serializable, so Java serialization writes every non-static field, and the fixed
 * serialVersionUID of 1L keeps older serialized copies readable as long as the field changes stay
 * compatible.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class SubServiceProduct implements Serializable {
    /**
     * Fixed at 1L so a serialized copy still reads after compatible changes such as adding a
     * field; an incompatible change such as changing a field's type needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;

    private Integer relationId;

    /**
     * productId and inventoryId are held as plain values; nothing here checks that they match an
     * existing ServiceProduct or ServiceProductInventory.
     */
    private Integer productId;

    private Integer inventoryId;

    private String productName;

    /**
     * Boxed, so null when unset, unlike the int productNum of ServiceProduct that starts at 0;
     * unboxing a null here throws NullPointerException.
     */
    private Integer productNum;

    private BigDecimal price;

    /**
     * BigDecimal here while ServiceProduct keeps concessions as Integer, so moving the value
     * across needs an explicit conversion such as BigDecimal.valueOf.
     */
    private BigDecimal concessions;

    private Integer failureType;

    private String failureDate;

    private String dataSource;

    private Integer state;

    private String subStateStr;

    /**
     * inserttime is a Long but updatetime is a String, so the two timestamps need different
     * handling.
     */
    private Long inserttime;

    private String updatetime;

    private Integer deleted;

    public BigDecimal getConcessions() {
        return concessions;
    }

    public String getDataSource() {
        return dataSource;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public String getFailureDate() {
        return failureDate;
    }

    public Integer getFailureType() {
        return failureType;
    }

    public Integer getId() {
        return id;
    }

    public Long getInserttime() {
        return inserttime;
    }

    public Integer getInventoryId() {
        return inventoryId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public Integer getProductNum() {
        return productNum;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public Integer getState() {
        return state;
    }

    public String getSubStateStr() {
        return subStateStr;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setConcessions(BigDecimal concessions) {
        this.concessions = concessions;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public void setFailureType(Integer failureType) {
        this.failureType = failureType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInserttime(Long inserttime) {
        this.inserttime = inserttime;
    }

    public void setInventoryId(Integer inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(Integer productNum) {
        this.productNum = productNum;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSubStateStr(String subStateStr) {
        this.subStateStr = subStateStr;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    @Override
    public String toString() {
        return "SubServiceProduct{" +
                "subStateStr='" + subStateStr + '\'' +
                ", id=" + id +
                ", relationId=" + relationId +
                ", productId=" + productId +
                ", inventoryId=" + inventoryId +
                ", productName='" + productName + '\'' +
                ", productNum=" + productNum +
                ", price=" + price +
                ", concessions=" + concessions +
                ", failureType=" + failureType +
                ", failureDate='" + failureDate + '\'' +
                ", dataSource='" + dataSource + '\'' +
                ", state=" + state +
                ", inserttime=" + inserttime +
                ", updatetime='" + updatetime + '\'' +
                ", deleted=" + deleted +
                '}';
    }
}
