/*
 * Groups a contact name and phone, a province, city and county split, an address line and invoice
 * fields. It adds a separate recipient contact and address with a sending mode, plus a company
 * name and price text. Each field is a plain property with a getter and setter and no
 * cross-checks, so the two contact sets and the two address fields are stored independently and
 * nothing copies one into the other. toString lists all fifteen fields.
 */
package com.qk.zhiqin.bean;

public class DistributionRelationVo {
    /**
     * 联系人
     */
    private String dislinkman;
    /**
     * 分销商联系电话
     */
    private String dislinkphone;
    /**
     * 省
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 县
     */
    private String county;

    /**
     * Spelled disddress, so the accessor pair is getDisddress and setDisddress, and any mapping
     * keyed by name must use that exact spelling.
     */
    private String disddress;

    /**
     * 发票作用，公司税号
     */
    private String taxpayersno;
    /**
     * 发票类型
     */
    private Integer invtype;
    /**
     * 快递收件人
     */
    private String linkman;
    /**
     * 收件人联系电话
     */
    private String linkphone;
    /**
     * 配送方式
     */
    private Integer sendtype;
    /**
     * 收件地址
     */
    private String address;
    /**
     * 发票抬头
     */
    private String title;

    /**
     * disCompony uses camel case, unlike discompony in DistributionPrice, so name-based mappers
     * treat the two as different keys and do not carry one into the other.
     */
    private String disCompony;
    /**
     * The price is text here, while DistributionPrice holds it as a BigDecimal. Converting it with
     * new BigDecimal(disPrice) throws NumberFormatException on empty or non-numeric text and
     * NullPointerException on null.
     */
    private String disPrice;
    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getDisCompony() {
        return disCompony;
    }

    public String getDisPrice() {
        return disPrice;
    }

    public String getDisddress() {
        return disddress;
    }


    public String getDislinkman() {
        return dislinkman;
    }

    public String getDislinkphone() {
        return dislinkphone;
    }

    /**
     * invtype and sendtype are Integer codes that stay null until set; this class gives their
     * values no meaning.
     */
    public Integer getInvtype() {
        return invtype;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public String getProvince() {
        return province;
    }

    public Integer getSendtype() {
        return sendtype;
    }

    public String getTaxpayersno() {
        return taxpayersno;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDisCompony(String disCompony) {
        this.disCompony = disCompony;
    }

    public void setDisPrice(String disPrice) {
        this.disPrice = disPrice;
    }

    public void setDisddress(String disddress) {
        this.disddress = disddress;
    }

    public void setDislinkman(String dislinkman) {
        this.dislinkman = dislinkman;
    }

    public void setDislinkphone(String dislinkphone) {
        this.dislinkphone = dislinkphone;
    }

    public void setInvtype(Integer invtype) {
        this.invtype = invtype;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSendtype(Integer sendtype) {
        this.sendtype = sendtype;
    }

    public void setTaxpayersno(String taxpayersno) {
        this.taxpayersno = taxpayersno;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * String fields print in single quotes, so an unset one shows as 'null', while the Integer
     * codes print bare as null.
     */
    @Override
    public String toString() {
        return "DistributionRelationVo{" +
                "dislinkman='" + dislinkman + '\'' +
                ", dislinkphone='" + dislinkphone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", disddress='" + disddress + '\'' +
                ", taxpayersno='" + taxpayersno + '\'' +
                ", invtype=" + invtype +
                ", linkman='" + linkman + '\'' +
                ", linkphone='" + linkphone + '\'' +
                ", sendtype=" + sendtype +
                ", address='" + address + '\'' +
                ", title='" + title + '\'' +
                ", disCompony='" + disCompony + '\'' +
                ", disPrice='" + disPrice + '\'' +
                '}';
    }
}
