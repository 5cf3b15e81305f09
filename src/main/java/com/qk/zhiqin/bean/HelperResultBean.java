/*
 * Flat record of one result's values, with getters and setters that only read and assign fields
 * and a toString that prints them all. It puts a name, status, quantity and a single price
 * together with an available count and an image url in one object, with no nested parts.
 */
package com.qk.zhiqin.bean;

public class HelperResultBean {
    private int available;
    private String booking;
    private String city;
    private int deleted;
    private int id;
    private String name;
    /**
     * A single double, so decimal amounts such as 0.1 carry binary rounding error; round before
     * displaying or comparing for equality.
     */
    private double price;
    /**
     * quantity, available, deleted and status are separate ints that default to 0, with no check
     * that they agree with each other.
     */
    private int quantity;
    private String rule;
    private int status;
    private String terminal;
    private String dataSource;
    private String failureDate ;
    private String serviceType ;
    /**
     * Stored as given and may be null.
     */
    private String url;

    public int getAvailable() {
        return available;
    }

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

    public String getFailureDate() {
        return failureDate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRule() {
        return rule;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getStatus() {
        return status;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getUrl() {
        return url;
    }

    public void setAvailable(int available) {
        this.available = available;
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

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Concatenation prints null values without throwing. String fields are single-quoted, so a
        // new object prints booking='null' and city='null', while numbers print bare, as in
        // available=0 and price=0.0.
        return "HelperResultBean{" +
                "available=" + available +
                ", booking='" + booking + '\'' +
                ", city='" + city + '\'' +
                ", deleted=" + deleted +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", quantity=" + quantity +
                ", rule='" + rule + '\'' +
                ", status=" + status +
                ", terminal='" + terminal + '\'' +
                ", dataSource='" + dataSource + '\'' +
                ", failureDate='" + failureDate + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
