/*
 * Holds the data for a hotel order as a tree of plain, mutable objects. The outer class carries
 * stay dates, hotel details, prices and payment settings. Static nested classes carry the contact,
 * per-day entries, extension slots, the invoice with its recipient, and the rooms with their
 * guests. No code here computes, validates or cross-checks a value: each setter stores its
 * argument and each getter returns the stored field. Callers fill the object through setters in
 * any order, and unset references stay null while unset numbers stay zero.
 */
package com.qk.zhiqin.bean;

import java.util.List;

/**
 * Every field is private and reached only through accessors. Mapping by Java bean properties
 * therefore sees lower-camel names such as arrivalDate, while the fields themselves are declared
 * with a leading capital.
 */
public class HotelCreatOrder {

    /**
     * Dates and times are kept as strings with no parsing. Their format is whatever the caller
     * supplies, and nothing checks that the departure comes after the arrival.
     */
    private String ArrivalDate;
    private String BianGengRule;
    /**
     * Contact, ExtendInfo and Invoice are null until set. Their getters return the same object
     * that was stored, so editing a returned ContactBean edits this order.
     */
    private ContactBean Contact;
    private String CurrencyCode;
    private String CustomerType;
    private String DanBaoRule;
    private String DepartureDate;
    private String EarliestArrivalTime;
    private ExtendInfoBean ExtendInfo;
    private String HotelAddess;
    private String HotelCode;
    private String HotelId;
    private String HotelName;
    private String HotelPhone;
    private String InstantConfirmation;
    private InvoiceBean Invoice;
    private String IsCreateOrderOnly;
    private boolean IsNeedInvoice;
    private String LatestArrivalTime;
    private String Latitude;
    private String Longitude;
    /**
     * Counts default to 0. Nothing ties NumberOfRooms to the size of OrderRooms, or
     * NumberOfCustomers to the guests listed in them, so callers must keep these consistent
     * themselves.
     */
    private int NumberOfCustomers;
    private int NumberOfRooms;
    /**
     * PayPrice, Price and TotalPrice are independent doubles, and no setter derives one from
     * another, so setting Price leaves TotalPrice unchanged. Being binary floating point, a sum
     * such as 0.1 + 0.2 yields 0.30000000000000004 rather than an exact decimal.
     */
    private double PayPrice;
    private String PayType;
    private String PaymentType;
    private double Price;
    private String ProductName;
    /**
     * RatePlanId is an int and reads 0 when never set, while the hotel and room identifiers beside
     * it are strings and read null.
     */
    private int RatePlanId;
    private String RoomName;
    private String RoomTypeId;
    private double TotalPrice;
    private String YuDingRule;
    /**
     * This is the only field with an initial value. A new order reports "3" from
     * getPurchaseChannel until setPurchaseChannel replaces it, and null is also accepted there.
     */
    private String purchaseChannel="3";
    /**
     * Both lists start as null rather than empty, so code iterating getDays() or getOrderRooms()
     * on a fresh object must check for null first.
     */
    private List<DaysBean> days;
    private List<OrderRoomsBean> OrderRooms;

    public String getArrivalDate() {
        return ArrivalDate;
    }

    public String getBianGengRule() {
        return BianGengRule;
    }

    public ContactBean getContact() {
        return Contact;
    }

    public String getCurrencyCode() {
        return CurrencyCode;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public String getDanBaoRule() {
        return DanBaoRule;
    }

    /**
     * Returns the very list passed to setDays, so adding to the returned list changes this order.
     */
    public List<DaysBean> getDays() {
        return days;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public String getEarliestArrivalTime() {
        return EarliestArrivalTime;
    }

    public ExtendInfoBean getExtendInfo() {
        return ExtendInfo;
    }

    public String getHotelAddess() {
        return HotelAddess;
    }

    public String getHotelCode() {
        return HotelCode;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getHotelName() {
        return HotelName;
    }

    public String getHotelPhone() {
        return HotelPhone;
    }

    public String getInstantConfirmation() {
        return InstantConfirmation;
    }

    public InvoiceBean getInvoice() {
        return Invoice;
    }

    public String getIsCreateOrderOnly() {
        return IsCreateOrderOnly;
    }

    /**
     * getIsNeedInvoice and isNeedInvoice both read IsNeedInvoice, and setIsNeedInvoice and
     * setNeedInvoice both write it. The flag therefore answers under either accessor naming and
     * defaults to false.
     */
    public boolean getIsNeedInvoice() {
        return IsNeedInvoice;
    }

    public String getLatestArrivalTime() {
        return LatestArrivalTime;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public int getNumberOfCustomers() {
        return NumberOfCustomers;
    }

    public int getNumberOfRooms() {
        return NumberOfRooms;
    }

    public List<OrderRoomsBean> getOrderRooms() {
        return OrderRooms;
    }

    public double getPayPrice() {
        return PayPrice;
    }

    public String getPayType() {
        return PayType;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public double getPrice() {
        return Price;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getPurchaseChannel() {
        return purchaseChannel;
    }

    public int getRatePlanId() {
        return RatePlanId;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getRoomTypeId() {
        return RoomTypeId;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public String getYuDingRule() {
        return YuDingRule;
    }

    /**
     * Reads the same field as getIsNeedInvoice, so the two always agree.
     */
    public boolean isNeedInvoice() {
        return IsNeedInvoice;
    }

    /**
     * Setters store the argument exactly as given, null included, with no trimming or checks.
     */
    public void setArrivalDate(String arrivalDate) {
        ArrivalDate = arrivalDate;
    }

    public void setBianGengRule(String bianGengRule) {
        BianGengRule = bianGengRule;
    }

    public void setContact(ContactBean contact) {
        Contact = contact;
    }

    public void setCurrencyCode(String currencyCode) {
        CurrencyCode = currencyCode;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public void setDanBaoRule(String danBaoRule) {
        DanBaoRule = danBaoRule;
    }

    public void setDays(List<DaysBean> days) {
        this.days = days;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public void setEarliestArrivalTime(String earliestArrivalTime) {
        EarliestArrivalTime = earliestArrivalTime;
    }

    public void setExtendInfo(ExtendInfoBean extendInfo) {
        ExtendInfo = extendInfo;
    }

    public void setHotelAddess(String hotelAddess) {
        HotelAddess = hotelAddess;
    }

    public void setHotelCode(String hotelCode) {
        HotelCode = hotelCode;
    }

    public void setHotelId(String hotelId) {
        HotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public void setHotelPhone(String hotelPhone) {
        HotelPhone = hotelPhone;
    }

    public void setInstantConfirmation(String instantConfirmation) {
        InstantConfirmation = instantConfirmation;
    }

    public void setInvoice(InvoiceBean invoice) {
        Invoice = invoice;
    }

    public void setIsCreateOrderOnly(String isCreateOrderOnly) {
        IsCreateOrderOnly = isCreateOrderOnly;
    }

    public void setIsNeedInvoice(boolean isNeedInvoice) {
        IsNeedInvoice = isNeedInvoice;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        LatestArrivalTime = latestArrivalTime;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    /**
     * Writes the same field as setIsNeedInvoice; when both are called, the later call decides the
     * value.
     */
    public void setNeedInvoice(boolean needInvoice) {
        IsNeedInvoice = needInvoice;
    }

    public void setNumberOfCustomers(int numberOfCustomers) {
        NumberOfCustomers = numberOfCustomers;
    }

    public void setNumberOfRooms(int numberOfRooms) {
        NumberOfRooms = numberOfRooms;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list appear
     * here too.
     */
    public void setOrderRooms(List<OrderRoomsBean> orderRooms) {
        OrderRooms = orderRooms;
    }

    public void setPayPrice(double payPrice) {
        PayPrice = payPrice;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setPurchaseChannel(String purchaseChannel) {
        this.purchaseChannel = purchaseChannel;
    }

    public void setRatePlanId(int ratePlanId) {
        RatePlanId = ratePlanId;
    }

    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public void setRoomTypeId(String roomTypeId) {
        RoomTypeId = roomTypeId;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setYuDingRule(String yuDingRule) {
        YuDingRule = yuDingRule;
    }

    /**
     * Static nested classes need no outer instance. A ContactBean can be built alone with new
     * HotelCreatOrder.ContactBean() and then passed to setContact.
     */
    public static class ContactBean {
        private String Gender;
        private String Mobile;
        private String Name;

        public String getGender() {
            return Gender;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getName() {
            return Name;
        }

        public void setGender(String gender) {
            Gender = gender;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setName(String name) {
            Name = name;
        }

    }

    /**
     * One entry of the days list. Date is a free-form string, and Member is a double that reads
     * 0.0 until set.
     */
    public static class DaysBean {
        private String Date;
        private double Member;

        public String getDate() {
            return Date;
        }

        public double getMember() {
            return Member;
        }

        public void setDate(String date) {
            Date = date;
        }

        public void setMember(double member) {
            Member = member;
        }
    }

    /**
     * Four generic slots that this code gives no further meaning: three ints defaulting to 0 and
     * one string defaulting to null.
     */
    public static class ExtendInfoBean {
        private int Int1;
        private int Int2;
        private int Int3;
        private String String1;

        public int getInt1() {
            return Int1;
        }

        public int getInt2() {
            return Int2;
        }

        public int getInt3() {
            return Int3;
        }

        public String getString1() {
            return String1;
        }

        public void setInt1(int int1) {
            Int1 = int1;
        }

        public void setInt2(int int2) {
            Int2 = int2;
        }

        public void setInt3(int int3) {
            Int3 = int3;
        }

        public void setString1(String string1) {
            String1 = string1;
        }
    }

    /**
     * Reached through the order's Invoice field. Its Amount is separate from the order prices and
     * is never filled from them. The IsNeedInvoice flag and this object are also set
     * independently, so either can be set without the other.
     */
    public static class InvoiceBean {
        private double Amount;
        private int InvoiceId;
        private String ItemName;
        private RecipientBean Recipient;
        private String Title;

        public double getAmount() {
            return Amount;
        }

        public int getInvoiceId() {
            return InvoiceId;
        }

        public String getItemName() {
            return ItemName;
        }

        public RecipientBean getRecipient() {
            return Recipient;
        }

        public String getTitle() {
            return Title;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public void setInvoiceId(int invoiceId) {
            InvoiceId = invoiceId;
        }

        public void setItemName(String itemName) {
            ItemName = itemName;
        }

        public void setRecipient(RecipientBean recipient) {
            Recipient = recipient;
        }

        public void setTitle(String title) {
            Title = title;
        }

        /**
         * Recipient details nested in the invoice. RecipientId defaults to 0, and the address
         * strings default to null.
         */
        public static class RecipientBean {
            private String City;
            private String District;
            private String Email;
            private String Name;
            private String Phone;
            private String PostalCode;
            private String Province;
            private int RecipientId;
            private String Street;

            public String getCity() {
                return City;
            }

            public String getDistrict() {
                return District;
            }

            public String getEmail() {
                return Email;
            }

            public String getName() {
                return Name;
            }

            public String getPhone() {
                return Phone;
            }

            public String getPostalCode() {
                return PostalCode;
            }

            public String getProvince() {
                return Province;
            }

            public int getRecipientId() {
                return RecipientId;
            }

            public String getStreet() {
                return Street;
            }

            public void setCity(String city) {
                City = city;
            }

            public void setDistrict(String district) {
                District = district;
            }

            public void setEmail(String email) {
                Email = email;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setPhone(String phone) {
                Phone = phone;
            }

            public void setPostalCode(String postalCode) {
                PostalCode = postalCode;
            }

            public void setProvince(String province) {
                Province = province;
            }

            public void setRecipientId(int recipientId) {
                RecipientId = recipientId;
            }

            public void setStreet(String street) {
                Street = street;
            }
        }
    }

    /**
     * One element of OrderRooms, holding its own list of guests. That list is null until
     * setCustomers is called.
     */
    public static class OrderRoomsBean {
        private List<CustomersBean> Customers;

        public List<CustomersBean> getCustomers() {
            return Customers;
        }

        public void setCustomers(List<CustomersBean> customers) {
            Customers = customers;
        }

        /**
         * One guest. Gender and Nationality are plain strings, so nothing restricts them to a
         * fixed set of codes.
         */
        public static class CustomersBean {
            private String Gender;
            private String Name;
            private String Nationality;

            public String getGender() {
                return Gender;
            }

            public String getName() {
                return Name;
            }

            public String getNationality() {
                return Nationality;
            }

            public void setGender(String gender) {
                Gender = gender;
            }

            public void setName(String name) {
                Name = name;
            }

            public void setNationality(String nationality) {
                Nationality = nationality;
            }
        }
    }
}
