/*
 * Holds the data of a tour-ticket order to be placed: product and goods identifiers, visit date
 * and time, price, counts, contact details, and a list of participants. Both the outer class and
 * its nested participant class implement Serializable. This lets a whole order, together with its
 * participant list, go through Java object serialization, provided the List instance itself is
 * serializable. No getter, setter or constructor does anything beyond storing and returning
 * values.
 */
package com.qk.zhiqin.bean.ticket_bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization walks every field. A List stored in playPeoples must therefore be a serializable
 * implementation, such as ArrayList, or writing the object fails with NotSerializableException.
 */
public class TourOrderBean implements Serializable {

    private String dataSource;
    private String productId;
    /**
     * The sell price is kept as text while orderPrice is a double. Arithmetic on it needs parsing
     * first, and parsing throws NumberFormatException on non-numeric text.
     */
    private String sellPrice;
    private String goodsId;
    private String purchaseChannel;
    private String inDate;
    private String inTime;
    private String scenicId;
    /**
     * As a binary double, sums can pick up rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so compare totals with a tolerance or format them before display.
     */
    private double orderPrice;
    /**
     * ticketNum is an int with a default of 0, while playPeopleNum is a String. Nothing here keeps
     * the two counts in agreement with each other or with the size of playPeoples.
     */
    private int ticketNum;
    private String playPeopleNum;
    private String linkMan;
    private String linkPhone;
    private String linkEmail;
    private String linkAddress;
    /**
     * The list is null until setPlayPeoples is called. Callers iterating it must guard against
     * null.
     */
    private List<PlayPeoplesBean> playPeoples;

    public String getDataSource() {
        return dataSource;
    }

    public String getProductId() {
        return productId;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public String getInDate() {
        return inDate;
    }

    public String getInTime() {
        return inTime;
    }

    public String getScenicId() {
        return scenicId;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public String getPlayPeopleNum() {
        return playPeopleNum;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getLinkEmail() {
        return linkEmail;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    /**
     * The stored list is returned directly. Adding to or removing from it changes this order's
     * participants.
     */
    public List<PlayPeoplesBean> getPlayPeoples() {
        return playPeoples;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public void setPlayPeopleNum(String playPeopleNum) {
        this.playPeopleNum = playPeopleNum;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setLinkEmail(String linkEmail) {
        this.linkEmail = linkEmail;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    /**
     * Only the reference is kept, so later changes the caller makes to the passed list also show
     * up in this order.
     */
    public void setPlayPeoples(List<PlayPeoplesBean> playPeoples) {
        this.playPeoples = playPeoples;
    }

    /**
     * It must stay Serializable: a participant that cannot be serialized would make the enclosing
     * order fail to serialize.
     */
    public static class PlayPeoplesBean implements Serializable {

        /**
         * Each code field sits beside a separate display-name field, customerType with
         * customerTypeName and cardType with cardTypeName. They are set independently, and nothing
         * here keeps a code and its name consistent.
         */
        private String customerType;
        private String customerTypeName;
        private String cardType;
        private String cardTypeName;
        private String cardNo;
        private String customerName;
        private String customerEnName;
        private String customerPhone;
        /**
         * The birthday is plain text with no format enforced. Any parsing into a date belongs to
         * the caller.
         */
        private String customerBirthday;

        public String getCustomerType() {
            return customerType;
        }

        public String getCustomerTypeName() {
            return customerTypeName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerEnName() {
            return customerEnName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getCustomerBirthday() {
            return customerBirthday;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public void setCustomerTypeName(String customerTypeName) {
            this.customerTypeName = customerTypeName;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerEnName(String customerEnName) {
            this.customerEnName = customerEnName;
        }

        public void setCustomerPhone(String customerPhone) {
            this.customerPhone = customerPhone;
        }

        /**
         * As with every setter in this class, the value is stored unchanged, including null or an
         * empty string.
         */
        public void setCustomerBirthday(String customerBirthday) {
            this.customerBirthday = customerBirthday;
        }
    }
}
