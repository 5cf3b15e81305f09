/*
 * Holds one detail record as a tree of plain values: an int status code and a message at the top,
 * one product description, one inventory record and a list of image records, each in its own
 * nested class. Every member is a private field with a getter and setter that only read or assign
 * it, so nothing is validated, computed or copied. A list or object passed to a setter is kept as
 * that same reference, so later changes made through the caller's reference show up here. Fields
 * never set keep Java defaults, 0 for numbers and null for references, so callers must null-check
 * product, productInventory and imageList before reading into them.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class HelperDetailBean {

    /**
     * Stored exactly as given; an unset code reads back as 0, which cannot be told apart from an
     * explicit 0.
     */
    private int code;
    /**
     * Null until setImageList is called; after that it is the caller's own list, not a copy, so
     * adding or removing entries through either reference changes what getImageList returns.
     */
    private List<ImageListBean> imageList;
    private String message;
    /**
     * Null until setProduct is called; no code here links it to productInventory or imageList, so
     * each part can be present or absent on its own.
     */
    private ProductBean product;
    /**
     * Kept apart from product, with no link or consistency between the two enforced here.
     */
    private ProductInventoryBean productInventory;

    public int getCode() {
        return code;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public String getMessage() {
        return message;
    }

    public ProductBean getProduct() {
        return product;
    }

    public ProductInventoryBean getProductInventory() {
        return productInventory;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public void setProductInventory(ProductInventoryBean productInventory) {
        this.productInventory = productInventory;
    }

    /**
     * One image entry; url is its only String field, and the rest are ints, longs and untyped
     * Object slots.
     */
    public static class ImageListBean {

        private int deleted;
        private int id;
        /**
         * insertTime and updateTime are long here, wide enough for values past the int range;
         * ProductBean keeps its own insertTime and updateTime as Object instead, so the two
         * classes cannot be read the same way.
         */
        private long insertTime;
        /**
         * param1 to param3 are typed Object, so they accept any value, including null, a String or
         * a number, and callers must check the runtime type before casting.
         */
        private Object param1;
        private Object param2;
        private Object param3;
        /**
         * A plain int with no object reference behind it; nothing in this class resolves what it
         * points to.
         */
        private int relationId;
        private int type;
        private long updateTime;
        private String url;

        public int getDeleted() {
            return deleted;
        }

        public int getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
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

        public int getRelationId() {
            return relationId;
        }

        public int getType() {
            return type;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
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

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Stock and price record; all counts and prices are independent fields with no check that they
     * agree.
     */
    public static class ProductInventoryBean {

        /**
         * available, occupied and total are separate ints set one at a time, so nothing keeps them
         * consistent; a caller that needs one expressed through the others must compute and verify
         * it itself.
         */
        private int available;
        /**
         * Prices are double, so decimal amounts such as 0.1 are not exact and sums can pick up
         * rounding error; compare or display them with rounding rather than ==.
         */
        private double costPrice;
        /**
         * date is a long like insertTime and updateTime, while ProductBean stores its time-like
         * values as Strings or Objects.
         */
        private long date;
        private int deleted;
        private int id;
        private long insertTime;
        private int occupied;
        /**
         * param1 to param5 are untyped Object slots, two more than ImageListBean has.
         */
        private Object param1;
        private Object param2;
        private Object param3;
        private Object param4;
        private Object param5;
        private int relationId;
        private double retailPrice;
        private double salePrice;
        private int total;
        private long updateTime;

        public int getAvailable() {
            return available;
        }

        public double getCostPrice() {
            return costPrice;
        }

        public long getDate() {
            return date;
        }

        public int getDeleted() {
            return deleted;
        }

        public int getId() {
            return id;
        }

        public long getInsertTime() {
            return insertTime;
        }

        public int getOccupied() {
            return occupied;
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

        public int getRelationId() {
            return relationId;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public int getTotal() {
            return total;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public void setCostPrice(double costPrice) {
            this.costPrice = costPrice;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(long insertTime) {
            this.insertTime = insertTime;
        }

        public void setOccupied(int occupied) {
            this.occupied = occupied;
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

        public void setRelationId(int relationId) {
            this.relationId = relationId;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * Descriptive product record; most text fields are Strings, while several time-like fields are
     * untyped Object, so their form depends on whatever the setter received.
     */
    public static class ProductBean {

        private String booking;
        private String city;
        private String dataSource;
        private int deleted;
        /**
         * endTime, failureDate and startTime are raw Strings with no parsing, so any format, or an
         * empty value, passes through unchanged.
         */
        private String endTime;
        private String failureDate;
        private int id;
        /**
         * insertTime, salesEndDate, salesOtherDate, salesStartDate and updateTime are Object,
         * unlike the long time fields in the other nested classes; a caller must check instanceof
         * before treating one as a number or as text.
         */
        private Object insertTime;
        /**
         * keyWord is also Object rather than String, so it may hold any value type.
         */
        private Object keyWord;
        private String name;
        private Object param1;
        private Object param2;
        private Object param3;
        private Object param4;
        private String productDesc;
        /**
         * quantity and status are ints that read 0 when unset; ProductInventoryBean keeps its own
         * counts, and nothing here keeps the two in step.
         */
        private int quantity;
        private String rule;
        private Object salesEndDate;
        private Object salesOtherDate;
        private Object salesStartDate;
        private String serviceType;
        private String startTime;
        private int status;
        private String terminal;
        private Object updateTime;

        public String getBooking() {
            return booking;
        }

        public String getCity() {
            return city;
        }

        public String getDataSource() {
            return dataSource;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFailureDate() {
            return failureDate;
        }

        public int getId() {
            return id;
        }

        public Object getInsertTime() {
            return insertTime;
        }

        public Object getKeyWord() {
            return keyWord;
        }

        public String getName() {
            return name;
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

        public String getProductDesc() {
            return productDesc;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getRule() {
            return rule;
        }

        public Object getSalesEndDate() {
            return salesEndDate;
        }

        public Object getSalesOtherDate() {
            return salesOtherDate;
        }

        public Object getSalesStartDate() {
            return salesStartDate;
        }

        public String getServiceType() {
            return serviceType;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTerminal() {
            return terminal;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setBooking(String booking) {
            this.booking = booking;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDataSource(String dataSource) {
            this.dataSource = dataSource;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFailureDate(String failureDate) {
            this.failureDate = failureDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(Object insertTime) {
            this.insertTime = insertTime;
        }

        public void setKeyWord(Object keyWord) {
            this.keyWord = keyWord;
        }

        public void setName(String name) {
            this.name = name;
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

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public void setSalesEndDate(Object salesEndDate) {
            this.salesEndDate = salesEndDate;
        }

        public void setSalesOtherDate(Object salesOtherDate) {
            this.salesOtherDate = salesOtherDate;
        }

        public void setSalesStartDate(Object salesStartDate) {
            this.salesStartDate = salesStartDate;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}
