/*
 * Holds one page of hotel order data as plain serializable objects. The outer object carries a
 * page count and a list of DataListBean entries. Each entry groups an OrderHotelBean, a
 * RelationBean and a list of infoBean rows, and the order holds its own list of RoomsBean. Every
 * class only stores and returns what its setters were given, with no checks, defaults or derived
 * values, so whatever fills the beans decides all content. Because each nested type implements
 * Serializable, the whole tree can be written with Java serialization, as long as every value
 * reached through it is serializable too.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so each class's version id is
 * computed from its shape. Adding, removing or retyping a field therefore makes previously
 * serialized instances unreadable.
 */
public class HotelOrderInfoBean implements Serializable {

    /**
     * Stays 0 until setPageCount is called, so a zero count cannot be told apart from a count that
     * was never set.
     */
    private int pageCount;
    /**
     * Null until setDataList runs, so callers iterating it must check for null first.
     */
    private List<DataListBean> dataList;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this bean's content.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Keeps the caller's list by reference; later changes the caller makes to that list show up
     * here.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * RelationBean and infoBean are nested in the outer class rather than here, while RoomsBean is
     * nested here rather than in OrderHotelBean. References from outside must use those exact
     * paths, e.g. HotelOrderInfoBean.DataListBean.RoomsBean.
     */
    public static class DataListBean implements Serializable{

        private OrderHotelBean orderHotel;
        private RelationBean relation;
        /**
         * The element type's name starts in lowercase and refers to HotelOrderInfoBean.infoBean
         * further down.
         */
        private List<infoBean> info;

        public OrderHotelBean getOrderHotel() {
            return orderHotel;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public List<infoBean> getInfo() {
            return info;
        }

        public void setOrderHotel(OrderHotelBean orderHotel) {
            this.orderHotel = orderHotel;
        }

        public void setRelation(RelationBean relation) {
            this.relation = relation;
        }

        public void setInfo(List<infoBean> info) {
            this.info = info;
        }

        /**
         * All primitive fields read 0 or 0.0 until set, and the String and List fields read null,
         * so an order whose fields were never filled still returns values from every numeric
         * getter.
         */
        public static class OrderHotelBean implements Serializable{

            private String bianGengRule;
            /**
             * Check-in and check-out are raw long values with no check that checkOutDate is after
             * checkInDate; any stay length derived from them is the caller's subtraction.
             */
            private long checkInDate;
            private long checkOutDate;
            private String coupon;
            private int customerNum;
            private String danBaoRule;
            /**
             * Amounts here are double, so sums are binary floating point: adding 0.1 and 0.2 gives
             * 0.30000000000000004, and totals may need rounding before display.
             */
            private double guaranteeAmount;
            private String hotelAddress;
            private String hotelId;
            private long hotelLastTime;
            /**
             * Latitude and longitude are Strings, so numeric use needs parsing: Double.parseDouble
             * throws NumberFormatException on non-numeric text and NullPointerException on null.
             */
            private String hotelLat;
            private String hotelLon;
            private String hotelName;
            private String hotelPhone;
            private long insertTime;
            private int isInstantConfirm;
            private long orderCancleTime;
            private int orderId;
            private String orderLinkName;
            private String orderLinkPhone;
            private String orderNo;
            private int orderStatus;
            private double orderTotelPrice;
            private String outOrderNo;
            private double payPrice;
            private int payType;
            private long paymentDeadlineTime;
            private String paymentMessage;
            private double price;
            private String roomName;
            private int roomNum;
            /**
             * Null until setRooms runs; getRooms returns this same list, so edits through it
             * change the order.
             */
            private List<RoomsBean> rooms;
            private String yuDingRule;

            public String getBianGengRule() {
                return bianGengRule;
            }

            public long getCheckInDate() {
                return checkInDate;
            }

            public long getCheckOutDate() {
                return checkOutDate;
            }

            /**
             * The declared return type is Object, although the field and setCoupon use String.
             * Callers get the stored String typed as Object and must cast it or call toString,
             * which throws on null.
             */
            public Object getCoupon() {
                return coupon;
            }

            public int getCustomerNum() {
                return customerNum;
            }

            public String getDanBaoRule() {
                return danBaoRule;
            }

            public double getGuaranteeAmount() {
                return guaranteeAmount;
            }

            public String getHotelAddress() {
                return hotelAddress;
            }

            public String getHotelId() {
                return hotelId;
            }

            public long getHotelLastTime() {
                return hotelLastTime;
            }

            public String getHotelLat() {
                return hotelLat;
            }

            public String getHotelLon() {
                return hotelLon;
            }

            public String getHotelName() {
                return hotelName;
            }

            public String getHotelPhone() {
                return hotelPhone;
            }

            public long getInsertTime() {
                return insertTime;
            }

            public int getIsInstantConfirm() {
                return isInstantConfirm;
            }

            public long getOrderCancleTime() {
                return orderCancleTime;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getOrderLinkName() {
                return orderLinkName;
            }

            public String getOrderLinkPhone() {
                return orderLinkPhone;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public double getOrderTotelPrice() {
                return orderTotelPrice;
            }

            public String getOutOrderNo() {
                return outOrderNo;
            }

            public double getPayPrice() {
                return payPrice;
            }

            public int getPayType() {
                return payType;
            }

            public long getPaymentDeadlineTime() {
                return paymentDeadlineTime;
            }

            public String getPaymentMessage() {
                return paymentMessage;
            }

            public double getPrice() {
                return price;
            }

            public String getRoomName() {
                return roomName;
            }

            public int getRoomNum() {
                return roomNum;
            }

            public List<RoomsBean> getRooms() {
                return rooms;
            }

            public String getYuDingRule() {
                return yuDingRule;
            }

            public void setBianGengRule(String bianGengRule) {
                this.bianGengRule = bianGengRule;
            }

            public void setCheckInDate(long checkInDate) {
                this.checkInDate = checkInDate;
            }

            public void setCheckOutDate(long checkOutDate) {
                this.checkOutDate = checkOutDate;
            }

            /**
             * Accepts only a String, matching the field rather than the getter's declared type.
             */
            public void setCoupon(String coupon) {
                this.coupon = coupon;
            }

            public void setCustomerNum(int customerNum) {
                this.customerNum = customerNum;
            }

            public void setDanBaoRule(String danBaoRule) {
                this.danBaoRule = danBaoRule;
            }

            public void setGuaranteeAmount(double guaranteeAmount) {
                this.guaranteeAmount = guaranteeAmount;
            }

            public void setHotelAddress(String hotelAddress) {
                this.hotelAddress = hotelAddress;
            }

            public void setHotelId(String hotelId) {
                this.hotelId = hotelId;
            }

            public void setHotelLastTime(long hotelLastTime) {
                this.hotelLastTime = hotelLastTime;
            }

            public void setHotelLat(String hotelLat) {
                this.hotelLat = hotelLat;
            }

            public void setHotelLon(String hotelLon) {
                this.hotelLon = hotelLon;
            }

            public void setHotelName(String hotelName) {
                this.hotelName = hotelName;
            }

            public void setHotelPhone(String hotelPhone) {
                this.hotelPhone = hotelPhone;
            }

            public void setInsertTime(long insertTime) {
                this.insertTime = insertTime;
            }

            public void setIsInstantConfirm(int isInstantConfirm) {
                this.isInstantConfirm = isInstantConfirm;
            }

            public void setOrderCancleTime(long orderCancleTime) {
                this.orderCancleTime = orderCancleTime;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setOrderLinkName(String orderLinkName) {
                this.orderLinkName = orderLinkName;
            }

            public void setOrderLinkPhone(String orderLinkPhone) {
                this.orderLinkPhone = orderLinkPhone;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public void setOrderTotelPrice(double orderTotelPrice) {
                this.orderTotelPrice = orderTotelPrice;
            }

            public void setOutOrderNo(String outOrderNo) {
                this.outOrderNo = outOrderNo;
            }

            public void setPayPrice(double payPrice) {
                this.payPrice = payPrice;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public void setPaymentDeadlineTime(long paymentDeadlineTime) {
                this.paymentDeadlineTime = paymentDeadlineTime;
            }

            public void setPaymentMessage(String paymentMessage) {
                this.paymentMessage = paymentMessage;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public void setRoomNum(int roomNum) {
                this.roomNum = roomNum;
            }

            /**
             * Stores the list reference as given; a null argument simply makes getRooms return
             * null.
             */
            public void setRooms(List<RoomsBean> rooms) {
                this.rooms = rooms;
            }

            public void setYuDingRule(String yuDingRule) {
                this.yuDingRule = yuDingRule;
            }
        }

        /**
         * One room line of an order; price is double and reads 0.0 until setPrice is called.
         */
        public static class RoomsBean implements Serializable{

            private String customerName;
            private double price;
            private String productName;
            private String roomName;

            public String getCustomerName() {
                return customerName;
            }

            public double getPrice() {
                return price;
            }

            public String getProductName() {
                return productName;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }
        }
    }

    /**
     * The int fields id, deleted and invtype read 0 until set, and the String fields read null.
     */
    public static class RelationBean implements Serializable{

        private String city;
        private String county;
        private int deleted;
        private String disddress;
        private String dislinkman;
        private String dislinkphone;
        private int id;
        private int invtype;
        private String param1;
        private String province;
        private String title;
        /**
         * userId is typed Object, so any value fits. Serializing this bean throws
         * java.io.NotSerializableException if the assigned object's class is not Serializable.
         */
        private Object userId;

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public int getDeleted() {
            return deleted;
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

        public int getId() {
            return id;
        }

        public int getInvtype() {
            return invtype;
        }

        public String getParam1() {
            return param1;
        }

        public String getProvince() {
            return province;
        }

        public String getTitle() {
            return title;
        }

        public Object getUserId() {
            return userId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setInvtype(int invtype) {
            this.invtype = invtype;
        }

        public void setParam1(String param1) {
            this.param1 = param1;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stores any object without a type check; readers of getUserId must cast to the type they
         * expect.
         */
        public void setUserId(Object userId) {
            this.userId = userId;
        }
    }

    /**
     * One row per dataDay value, with its own price and rate plan name, kept in DataListBean's
     * info list.
     */
    public static class infoBean implements Serializable{

        private long dataDay;
        private double price;
        private String ratePlanName;
        /**
         * roomNum is a String here while OrderHotelBean keeps roomNum as an int, so comparing the
         * two needs Integer.parseInt or String.valueOf; parseInt throws NumberFormatException on
         * non-numeric text.
         */
        private String roomNum;

        public long getDataDay() {
            return dataDay;
        }

        public double getPrice() {
            return price;
        }

        public String getRatePlanName() {
            return ratePlanName;
        }

        public String getRoomNum() {
            return roomNum;
        }

        /**
         * Stored as given; dataDay reads 0 until this is called.
         */
        public void setDataDay(long dataDay) {
            this.dataDay = dataDay;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRatePlanName(String ratePlanName) {
            this.ratePlanName = ratePlanName;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }
    }
}
