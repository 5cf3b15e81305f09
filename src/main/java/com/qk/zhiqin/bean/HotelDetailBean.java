/*
 * Holds a hotel detail result as a tree of plain mutable objects. The top level keeps a Count and
 * a list of HotelsBean. Each HotelsBean carries a DetailBean with a nested ReviewBean, lists of
 * booking, prepay and guarantee rules, value-adds, images and rooms. Each room lists rate plans,
 * and each rate plan lists nightly rates. Nothing here computes, validates or converts anything:
 * every method either returns a field or overwrites it with its argument. Fields never set keep
 * Java defaults: null for objects and lists, 0 for numbers, false for booleans.
 */
package com.qk.zhiqin.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Top-level holder; nothing ties Count to the size of Hotels, so a caller that needs the number of
 * entries actually present must look at Hotels itself.
 */
public class HotelDetailBean {

    /**
     * Plain int, so it reads 0 both when never set and when set to zero; the two cases cannot be
     * told apart here.
     */
    private int Count;
    /**
     * Null until setHotels is called; readers must handle both a null list and an empty one.
     */
    private List<HotelsBean> Hotels;

    public int getCount() {
        return Count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * other holder of this object.
     */
    public List<HotelsBean> getHotels() {
        return Hotels;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to that list show up here;
     * passing null makes getHotels return null again.
     */
    public void setHotels(List<HotelsBean> Hotels) {
        this.Hotels = Hotels;
    }

    /**
     * One hotel entry; its rule, value-add, image and room lists are independent fields with no
     * cross-checks, and any of them can be null when not supplied.
     */
    public static class HotelsBean {
       /**
        * Null until setDetail is called, so callers reading the name, address or review must guard
        * getDetail() first.
        */
       private DetailBean Detail;

        private String HotelId;
        /**
         * Held as a double, unlike Distance, which is a BigDecimal; nothing here relates LowRate
         * to the AverageRate or TotalRate of any rate plan under Rooms.
         */
        private double LowRate;
        private String CurrencyCode;
        /**
         * A single String, not a list; any splitting into separate entries is left to the code
         * that reads it.
         */
        private String Facilities;
        /**
         * BigDecimal equality includes scale, so compare distances with compareTo: new
         * BigDecimal("2.0").equals(new BigDecimal("2.00")) is false, while compareTo returns 0.
         */
        private BigDecimal Distance;
        /**
         * BookingRulesBean is declared without static, so each element of this list is bound to an
         * enclosing HotelsBean instance; see its declaration below.
         */
        private List<BookingRulesBean> BookingRules;
        private List<PrepayRulesBean> PrepayRules;
        private List<GuaranteeRulesBean> GuaranteeRules;
        private List<ValueAddsBean> ValueAdds;
        /**
         * Elements are HotelImagebean objects, each with its own list of locations.
         */
        private List<HotelImagebean> Images;
        /**
         * Each room owns its rate plans, so per-night prices are reached as Rooms, then RatePlans,
         * then NightlyRates.
         */
        private List<RoomsBean> Rooms;

        /**
         * Returns the stored list reference; callers that modify it change this object too.
         */
        public List<ValueAddsBean> getValueAdds() {
            return ValueAdds;
        }

        public void setValueAdds(List<ValueAddsBean> ValueAdds) {
            this.ValueAdds = ValueAdds;
        }

        public String getFacilities() {
            return Facilities;
        }

        public void setFacilities(String Facilities) {
            this.Facilities = Facilities;
        }

        public DetailBean getDetail() {
            return Detail;
        }

        public void setDetail(DetailBean Detail) {
            this.Detail = Detail;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String HotelId) {
            this.HotelId = HotelId;
        }

        public double getLowRate() {
            return LowRate;
        }

        public void setLowRate(double LowRate) {
            this.LowRate = LowRate;
        }

        public String getCurrencyCode() {
            return CurrencyCode;
        }

        public void setCurrencyCode(String CurrencyCode) {
            this.CurrencyCode = CurrencyCode;
        }

        public BigDecimal getDistance() {
            return Distance;
        }

        public void setDistance(BigDecimal Distance) {
            this.Distance = Distance;
        }

        public List<BookingRulesBean> getBookingRules() {
            return BookingRules;
        }

        public void setBookingRules(List<BookingRulesBean> BookingRules) {
            this.BookingRules = BookingRules;
        }

        public List<PrepayRulesBean> getPrepayRules() {
            return PrepayRules;
        }

        public void setPrepayRules(List<PrepayRulesBean> PrepayRules) {
            this.PrepayRules = PrepayRules;
        }

        public List<GuaranteeRulesBean> getGuaranteeRules() {
            return GuaranteeRules;
        }

        public void setGuaranteeRules(List<GuaranteeRulesBean> GuaranteeRules) {
            this.GuaranteeRules = GuaranteeRules;
        }

        public List<HotelImagebean> getImages() {
            return Images;
        }

        public void setImages(List<HotelImagebean> Images) {
            this.Images = Images;
        }

        public List<RoomsBean> getRooms() {
            return Rooms;
        }

        public void setRooms(List<RoomsBean> Rooms) {
            this.Rooms = Rooms;
        }


         /**
          * Static nested class, so it can be built without a HotelsBean; most descriptive fields
          * are plain Strings with no format checks.
          */
         public static class DetailBean {

            private String HotelName;
            private String Address;
            /**
             * Latitude and Longitude are Strings, so numeric use needs parsing, and
             * Double.parseDouble throws NullPointerException when the field was never set.
             */
            private String Latitude;
            private String Longitude;
            /**
             * CityName and City are set independently and nothing keeps them consistent; the same
             * holds for DistrictName and District, and for BusinessZone and BusinessZoneName.
             */
            private String CityName;
            private String City;
            private String DistrictName;
            private String District;
            private String BusinessZone;
            private String BusinessZoneName;
            /**
             * Category and StarRate are ints that default to 0, so an absent value cannot be told
             * apart from an explicit 0.
             */
            private int Category;
            /**
             * Stored exactly as given; no URL format is checked.
             */
            private String ThumbNailUrl;
            private String Phone;
            /**
             * Traffic, Features and GeneralAmenities are free Strings with no parsing or splitting
             * here.
             */
            private String Traffic;
            private String Features;
            /**
             * Null until setReview; the review figures themselves live in ReviewBean as Strings.
             */
            private ReviewBean Review;
            private String GeneralAmenities;
            private int StarRate;

            public String getHotelName() {
                return HotelName;
            }

            public void setHotelName(String HotelName) {
                this.HotelName = HotelName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getLatitude() {
                return Latitude;
            }

            public void setLatitude(String Latitude) {
                this.Latitude = Latitude;
            }

            public String getLongitude() {
                return Longitude;
            }

            public void setLongitude(String Longitude) {
                this.Longitude = Longitude;
            }

            public String getCityName() {
                return CityName;
            }

            public void setCityName(String CityName) {
                this.CityName = CityName;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getDistrictName() {
                return DistrictName;
            }

            public void setDistrictName(String DistrictName) {
                this.DistrictName = DistrictName;
            }

            public String getDistrict() {
                return District;
            }

            public void setDistrict(String District) {
                this.District = District;
            }

            public String getBusinessZone() {
                return BusinessZone;
            }

            public void setBusinessZone(String BusinessZone) {
                this.BusinessZone = BusinessZone;
            }

            public String getBusinessZoneName() {
                return BusinessZoneName;
            }

            public void setBusinessZoneName(String BusinessZoneName) {
                this.BusinessZoneName = BusinessZoneName;
            }

            public int getCategory() {
                return Category;
            }

            public void setCategory(int Category) {
                this.Category = Category;
            }

            public String getThumbNailUrl() {
                return ThumbNailUrl;
            }

            public void setThumbNailUrl(String ThumbNailUrl) {
                this.ThumbNailUrl = ThumbNailUrl;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getTraffic() {
                return Traffic;
            }

            public void setTraffic(String Traffic) {
                this.Traffic = Traffic;
            }

            public String getFeatures() {
                return Features;
            }

            public void setFeatures(String Features) {
                this.Features = Features;
            }

            public ReviewBean getReview() {
                return Review;
            }

            public void setReview(ReviewBean Review) {
                this.Review = Review;
            }

            public String getGeneralAmenities() {
                return GeneralAmenities;
            }

            public void setGeneralAmenities(String GeneralAmenities) {
                this.GeneralAmenities = GeneralAmenities;
            }

            public int getStarRate() {
                return StarRate;
            }

            public void setStarRate(int StarRate) {
                this.StarRate = StarRate;
            }

            /**
             * All four values are Strings, including Count, unlike the int Count of
             * HotelDetailBean; arithmetic needs parsing first, for example Integer.parseInt on
             * Count.
             */
            public static class ReviewBean {

                /**
                 * Kept as text, so comparing scores as Strings orders them by characters:
                 * "10".compareTo("9.5") is negative, putting "10" first.
                 */
                private String Score;
                private String Count;
                private String Good;
                private String Poor;

                public String getScore() {
                    return Score;
                }

                public void setScore(String Score) {
                    this.Score = Score;
                }

                public String getCount() {
                    return Count;
                }

                public void setCount(String Count) {
                    this.Count = Count;
                }

                public String getGood() {
                    return Good;
                }

                public void setGood(String Good) {
                    this.Good = Good;
                }

                public String getPoor() {
                    return Poor;
                }

                public void setPoor(String Poor) {
                    this.Poor = Poor;
                }
            }
        }




        /**
         * Declared without static, unlike the other rule classes, so each instance needs an
         * enclosing HotelsBean, is created as hotel.new BookingRulesBean(), and holds a reference
         * to that HotelsBean.
         */
        public class BookingRulesBean {

            /**
             * Nothing in this class links BookingRuleId to the BookingRuleIds string of
             * RatePlansBean; any matching is done by the reader.
             */
            private String BookingRuleId;
            private String TypeCode;
            private String DateType;
            private String Description;
            /**
             * Dates and hours are raw Strings; no parsing or ordering check is made between
             * StartDate and EndDate, or between StartHour and EndHour.
             */
            private String StartDate;
            private String EndDate;
            private String StartHour;
            private String EndHour;

            public String getBookingRuleId() {
                return BookingRuleId;
            }

            public void setBookingRuleId(String BookingRuleId) {
                this.BookingRuleId = BookingRuleId;
            }

            public String getTypeCode() {
                return TypeCode;
            }

            public void setTypeCode(String TypeCode) {
                this.TypeCode = TypeCode;
            }

            public String getDateType() {
                return DateType;
            }

            public void setDateType(String DateType) {
                this.DateType = DateType;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getStartHour() {
                return StartHour;
            }

            public void setStartHour(String StartHour) {
                this.StartHour = StartHour;
            }

            public String getEndHour() {
                return EndHour;
            }

            public void setEndHour(String EndHour) {
                this.EndHour = EndHour;
            }
        }

        /**
         * Static nested class that mixes types: hours and deductions are ints, while times, dates
         * and cash scales are Strings.
         */
        public static class PrepayRulesBean {

            private String PrepayRuleId;
            private String ChangeRule;
            private String DateType;
            private String Time;
            /**
             * Hour and Hour2 are separate ints that default to 0; nothing here orders them or
             * limits them to a range.
             */
            private int Hour;
            private String DateNum;
            private int Hour2;
            /**
             * Both cash-scale values are Strings, so any numeric use requires parsing by the
             * reader.
             */
            private String CashScaleFirstBefore;
            private String CashScaleFirstAfter;
            private String Description;
            private String StartDate;
            private String EndDate;
            /**
             * The four Deduct fields are ints, so they default to 0 when absent and can hold only
             * whole numbers.
             */
            private int DeductNumBefore;
            private int DeductNumAfter;
            private int DeductFeesBefore;
            private int DeductFeesAfter;
            private String WeekSet;

            public String getWeekSet() {
                return WeekSet;
            }

            /**
             * The parameter differs from the field only in letter case, which is why the
             * unqualified assignment reaches the field. Renaming the parameter to WeekSet would
             * turn this into a self-assignment and leave the field null. The same holds for the
             * four Deduct setters below.
             */
            public void setWeekSet(String weekSet) {
                WeekSet = weekSet;
            }

            public int getDeductNumBefore() {
                return DeductNumBefore;
            }

            public void setDeductNumBefore(int deductNumBefore) {
                DeductNumBefore = deductNumBefore;
            }

            public int getDeductNumAfter() {
                return DeductNumAfter;
            }

            public void setDeductNumAfter(int deductNumAfter) {
                DeductNumAfter = deductNumAfter;
            }

            public int getDeductFeesBefore() {
                return DeductFeesBefore;
            }

            public void setDeductFeesBefore(int deductFeesBefore) {
                DeductFeesBefore = deductFeesBefore;
            }

            public int getDeductFeesAfter() {
                return DeductFeesAfter;
            }

            public void setDeductFeesAfter(int deductFeesAfter) {
                DeductFeesAfter = deductFeesAfter;
            }

            public String getPrepayRuleId() {
                return PrepayRuleId;
            }

            public void setPrepayRuleId(String PrepayRuleId) {
                this.PrepayRuleId = PrepayRuleId;
            }

            public String getChangeRule() {
                return ChangeRule;
            }

            public void setChangeRule(String ChangeRule) {
                this.ChangeRule = ChangeRule;
            }

            public String getDateType() {
                return DateType;
            }

            public void setDateType(String DateType) {
                this.DateType = DateType;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public int getHour() {
                return Hour;
            }

            public void setHour(int Hour) {
                this.Hour = Hour;
            }

            public String getDateNum() {
                return DateNum;
            }

            public void setDateNum(String DateNum) {
                this.DateNum = DateNum;
            }

            public int getHour2() {
                return Hour2;
            }

            public void setHour2(int Hour2) {
                this.Hour2 = Hour2;
            }

            public String getCashScaleFirstBefore() {
                return CashScaleFirstBefore;
            }

            public void setCashScaleFirstBefore(String CashScaleFirstBefore) {
                this.CashScaleFirstBefore = CashScaleFirstBefore;
            }

            public String getCashScaleFirstAfter() {
                return CashScaleFirstAfter;
            }

            public void setCashScaleFirstAfter(String CashScaleFirstAfter) {
                this.CashScaleFirstAfter = CashScaleFirstAfter;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }
        }

        /**
         * Static nested class combining three boolean flags, an int Amount, and date and time
         * Strings.
         */
        public static class GuaranteeRulesBean {

            /**
             * Nothing here links this ID to the GuaranteeRuleIds string of RatePlansBean.
             */
            private String GuranteeRuleId;
            private String GuaranteeType;
            /**
             * The flags default to false when never set; their getters put an "is" prefix before
             * the field name, giving isIsTomorrow, isIsAmountGuarantee and isIsTimeGuarantee.
             */
            private boolean IsTomorrow;
            private boolean IsAmountGuarantee;
            private boolean IsTimeGuarantee;
            /**
             * Whole-number int with no currency field of its own in this class.
             */
            private int Amount;
            private String DateType;
            private String Time;
            /**
             * Time is a String while Hour is an int; the two are set independently with no
             * consistency check.
             */
            private int Hour;
            private String Day;
            private String StartDate;
            private String EndDate;
            /**
             * EndTime and StartTime are raw Strings; nothing checks that one precedes the other.
             */
            private String EndTime;
            private String StartTime;
            /**
             * Kept as an unparsed String, as is the WeekSet of PrepayRulesBean.
             */
            private String WeekSet;
            private String Description;
            private String ChangeRule;

            public String getGuranteeRuleId() {
                return GuranteeRuleId;
            }

            public void setGuranteeRuleId(String GuranteeRuleId) {
                this.GuranteeRuleId = GuranteeRuleId;
            }

            public String getGuaranteeType() {
                return GuaranteeType;
            }

            public void setGuaranteeType(String GuaranteeType) {
                this.GuaranteeType = GuaranteeType;
            }

            public boolean isIsTomorrow() {
                return IsTomorrow;
            }

            public void setIsTomorrow(boolean IsTomorrow) {
                this.IsTomorrow = IsTomorrow;
            }

            public boolean isIsAmountGuarantee() {
                return IsAmountGuarantee;
            }

            public void setIsAmountGuarantee(boolean IsAmountGuarantee) {
                this.IsAmountGuarantee = IsAmountGuarantee;
            }

            public boolean isIsTimeGuarantee() {
                return IsTimeGuarantee;
            }

            public void setIsTimeGuarantee(boolean IsTimeGuarantee) {
                this.IsTimeGuarantee = IsTimeGuarantee;
            }

            public int getAmount() {
                return Amount;
            }

            public void setAmount(int Amount) {
                this.Amount = Amount;
            }

            public String getDateType() {
                return DateType;
            }

            public void setDateType(String DateType) {
                this.DateType = DateType;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public int getHour() {
                return Hour;
            }

            public void setHour(int Hour) {
                this.Hour = Hour;
            }

            public String getDay() {
                return Day;
            }

            public void setDay(String Day) {
                this.Day = Day;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String StartDate) {
                this.StartDate = StartDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String EndDate) {
                this.EndDate = EndDate;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getWeekSet() {
                return WeekSet;
            }

            public void setWeekSet(String WeekSet) {
                this.WeekSet = WeekSet;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getChangeRule() {
                return ChangeRule;
            }

            public void setChangeRule(String ChangeRule) {
                this.ChangeRule = ChangeRule;
            }
        }

        /**
         * Static nested class for one room; apart from RatePlans every field is a String,
         * including Area and Capcity, so sizes and capacities need parsing before any numeric use.
         */
        public static class RoomsBean {

            private String RoomId;
            private String Name;
            /**
             * Description, BedType, Broadnet and Comments are independent raw text with no checks.
             */
            private String Description;
            private String BedType;
            private String Broadnet;
            private String Area;
            private String Capcity;
            private String ImageUrl;
            private String Comments;
            /**
             * Null until setRatePlans; each element is a RatePlansBean with its own nightly-rate
             * list.
             */
            private List<RatePlansBean> RatePlans;

            public String getRoomId() {
                return RoomId;
            }

            public void setRoomId(String RoomId) {
                this.RoomId = RoomId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getBedType() {
                return BedType;
            }

            public void setBedType(String BedType) {
                this.BedType = BedType;
            }

            public String getBroadnet() {
                return Broadnet;
            }

            public void setBroadnet(String Broadnet) {
                this.Broadnet = Broadnet;
            }

            public String getArea() {
                return Area;
            }

            public void setArea(String Area) {
                this.Area = Area;
            }

            public String getCapcity() {
                return Capcity;
            }

            public void setCapcity(String Capcity) {
                this.Capcity = Capcity;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public String getComments() {
                return Comments;
            }

            public void setComments(String Comments) {
                this.Comments = Comments;
            }

            public List<RatePlansBean> getRatePlans() {
                return RatePlans;
            }

            public void setRatePlans(List<RatePlansBean> RatePlans) {
                this.RatePlans = RatePlans;
            }

            /**
             * Static nested class for one price offer of the room; its rule and value-add
             * references are plain ID Strings, not object links.
             */
            public static class RatePlansBean {

                /**
                 * An int, while RoomTypeId and HotelCode are Strings, so comparing plan IDs with
                 * other IDs needs a type conversion.
                 */
                private int RatePlanId;
                private String RoomTypeId;
                private String RatePlanName;
                private String HotelCode;
                /**
                 * Nothing here resolves these Strings against the BookingRules, GuaranteeRules,
                 * PrepayRules or ValueAdds lists of HotelsBean; the reader must parse and match
                 * them.
                 */
                private String BookingRuleIds;
                private String GuaranteeRuleIds;
                private String PrepayRuleIds;
                private boolean IsLastMinuteSale;
                /**
                 * Counts and limits are ints that default to 0; no check keeps MinDays at or below
                 * MaxDays.
                 */
                private int CurrentAlloment;
                private int MinAmount;
                private int MaxDays;
                private int MinDays;
                /**
                 * StartTime and EndTime are Strings, with no check that one precedes the other.
                 */
                private String StartTime;
                private String EndTime;
                /**
                 * InvoiceMode, PaymentType and CustomerType are raw Strings; any interpretation
                 * happens in the calling code.
                 */
                private String InvoiceMode;
                private String CurrencyCode;
                private int Coupon; //打折
                private String ValueAddIds;
                private String PaymentType;
                /**
                 * AverageRate and TotalRate are stored separately as doubles; neither is computed
                 * from NightlyRates here, so both stay 0.0 until set.
                 */
                private double AverageRate;
                private double TotalRate;
                /**
                 * Defaults to false when never set, so an absent value looks the same as an
                 * explicit false.
                 */
                private boolean Status;
                private boolean InstantConfirmation;
                private String CustomerType;
                /**
                 * Null until setNightlyRates; nothing bounds its length by MinDays or MaxDays.
                 */
                private List<NightlyRatesBean> NightlyRates;

                public int getRatePlanId() {
                    return RatePlanId;
                }

                public void setRatePlanId(int RatePlanId) {
                    this.RatePlanId = RatePlanId;
                }

                public String getRoomTypeId() {
                    return RoomTypeId;
                }

                public void setRoomTypeId(String RoomTypeId) {
                    this.RoomTypeId = RoomTypeId;
                }

                public String getRatePlanName() {
                    return RatePlanName;
                }

                public void setRatePlanName(String RatePlanName) {
                    this.RatePlanName = RatePlanName;
                }

                public String getHotelCode() {
                    return HotelCode;
                }

                public void setHotelCode(String HotelCode) {
                    this.HotelCode = HotelCode;
                }

                public String getBookingRuleIds() {
                    return BookingRuleIds;
                }

                public void setBookingRuleIds(String BookingRuleIds) {
                    this.BookingRuleIds = BookingRuleIds;
                }

                public String getGuaranteeRuleIds() {
                    return GuaranteeRuleIds;
                }

                public void setGuaranteeRuleIds(String GuaranteeRuleIds) {
                    this.GuaranteeRuleIds = GuaranteeRuleIds;
                }

                public String getPrepayRuleIds() {
                    return PrepayRuleIds;
                }

                public void setPrepayRuleIds(String PrepayRuleIds) {
                    this.PrepayRuleIds = PrepayRuleIds;
                }

                public boolean isIsLastMinuteSale() {
                    return IsLastMinuteSale;
                }

                public void setIsLastMinuteSale(boolean IsLastMinuteSale) {
                    this.IsLastMinuteSale = IsLastMinuteSale;
                }

                public int getCurrentAlloment() {
                    return CurrentAlloment;
                }

                public void setCurrentAlloment(int CurrentAlloment) {
                    this.CurrentAlloment = CurrentAlloment;
                }

                public int getMinAmount() {
                    return MinAmount;
                }

                public void setMinAmount(int MinAmount) {
                    this.MinAmount = MinAmount;
                }

                public int getMaxDays() {
                    return MaxDays;
                }

                public void setMaxDays(int MaxDays) {
                    this.MaxDays = MaxDays;
                }

                public int getMinDays() {
                    return MinDays;
                }

                public void setMinDays(int MinDays) {
                    this.MinDays = MinDays;
                }

                public String getStartTime() {
                    return StartTime;
                }

                public void setStartTime(String StartTime) {
                    this.StartTime = StartTime;
                }

                public String getEndTime() {
                    return EndTime;
                }

                public void setEndTime(String EndTime) {
                    this.EndTime = EndTime;
                }

                public String getInvoiceMode() {
                    return InvoiceMode;
                }

                public void setInvoiceMode(String InvoiceMode) {
                    this.InvoiceMode = InvoiceMode;
                }

                public String getCurrencyCode() {
                    return CurrencyCode;
                }

                public void setCurrencyCode(String CurrencyCode) {
                    this.CurrencyCode = CurrencyCode;
                }

                public int getCoupon() {
                    return Coupon;
                }

                public void setCoupon(int Coupon) {
                    this.Coupon = Coupon;
                }

                public String getValueAddIds() {
                    return ValueAddIds;
                }

                public void setValueAddIds(String ValueAddIds) {
                    this.ValueAddIds = ValueAddIds;
                }

                public String getPaymentType() {
                    return PaymentType;
                }

                public void setPaymentType(String PaymentType) {
                    this.PaymentType = PaymentType;
                }

                public double getAverageRate() {
                    return AverageRate;
                }

                public void setAverageRate(double AverageRate) {
                    this.AverageRate = AverageRate;
                }

                public double getTotalRate() {
                    return TotalRate;
                }

                public void setTotalRate(double TotalRate) {
                    this.TotalRate = TotalRate;
                }

                public boolean isStatus() {
                    return Status;
                }

                public void setStatus(boolean Status) {
                    this.Status = Status;
                }

                public boolean isInstantConfirmation() {
                    return InstantConfirmation;
                }

                public void setInstantConfirmation(boolean InstantConfirmation) {
                    this.InstantConfirmation = InstantConfirmation;
                }

                public String getCustomerType() {
                    return CustomerType;
                }

                public void setCustomerType(String CustomerType) {
                    this.CustomerType = CustomerType;
                }

                public List<NightlyRatesBean> getNightlyRates() {
                    return NightlyRates;
                }

                public void setNightlyRates(List<NightlyRatesBean> NightlyRates) {
                    this.NightlyRates = NightlyRates;
                }

                /**
                 * Static nested class for one dated price entry within a rate plan.
                 */
                public static class NightlyRatesBean {

                    /**
                     * A raw String, so sorting entries by Date depends on how the text is
                     * formatted.
                     */
                    private String Date;
                    /**
                     * Defaults to false, so an entry without a status reads as false.
                     */
                    private boolean Status;
                    private int Cost;//原来的钱
                    private double Member;//会员的钱
                    private int AddBed;

                    public String getDate() {
                        return Date;
                    }

                    public void setDate(String Date) {
                        this.Date = Date;
                    }

                    public boolean isStatus() {
                        return Status;
                    }

                    public void setStatus(boolean Status) {
                        this.Status = Status;
                    }

                    /**
                     * Cost is an int and Member a double, so an expression that mixes them widens
                     * Cost to double: a Cost of 300 and a Member of 268.5 give 300 - 268.5 = 31.5.
                     */
                    public int getCost() {
                        return Cost;
                    }

                    public void setCost(int Cost) {
                        this.Cost = Cost;
                    }

                    public double getMember() {
                        return Member;
                    }

                    public void setMember(double Member) {
                        this.Member = Member;
                    }

                    /**
                     * An int that defaults to 0 when never set.
                     */
                    public int getAddBed() {
                        return AddBed;
                    }

                    public void setAddBed(int AddBed) {
                        this.AddBed = AddBed;
                    }
                }
            }
        }
        /**
         * Static nested class for one value-add; its money fields are BigDecimal, unlike the
         * double rates of RatePlansBean.
         */
        public static class ValueAddsBean {

            private String ValueAddId;
            private String TypeCode;
            private String Description;
            /**
             * Amount and IsInclude default to 0 and false when absent.
             */
            private int Amount;
            private boolean IsInclude;
            /**
             * Price and ExtPrice are null until set, so arithmetic on them must guard against
             * null; BigDecimal.add(null) throws NullPointerException.
             */
            private BigDecimal Price;
            private String CurrencyCode;
            private String PriceOption;
            private BigDecimal ExtPrice;
            /**
             * IsExtAdd, PriceOption, ExtOption and ExtPrice are set independently; nothing here
             * checks them against each other.
             */
            private boolean IsExtAdd;
            private String ExtOption;

            public String getValueAddId() {
                return ValueAddId;
            }

            public void setValueAddId(String ValueAddId) {
                this.ValueAddId = ValueAddId;
            }

            public String getTypeCode() {
                return TypeCode;
            }

            public void setTypeCode(String TypeCode) {
                this.TypeCode = TypeCode;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getAmount() {
                return Amount;
            }

            public void setAmount(int Amount) {
                this.Amount = Amount;
            }

            public boolean isIsInclude() {
                return IsInclude;
            }

            public void setIsInclude(boolean IsInclude) {
                this.IsInclude = IsInclude;
            }

            public BigDecimal getPrice() {
                return Price;
            }

            public void setPrice(BigDecimal Price) {
                this.Price = Price;
            }

            public String getCurrencyCode() {
                return CurrencyCode;
            }

            public void setCurrencyCode(String CurrencyCode) {
                this.CurrencyCode = CurrencyCode;
            }

            public String getPriceOption() {
                return PriceOption;
            }

            public void setPriceOption(String PriceOption) {
                this.PriceOption = PriceOption;
            }

            public BigDecimal getExtPrice() {
                return ExtPrice;
            }

            public void setExtPrice(BigDecimal ExtPrice) {
                this.ExtPrice = ExtPrice;
            }

            public boolean isIsExtAdd() {
                return IsExtAdd;
            }

            public void setIsExtAdd(boolean IsExtAdd) {
                this.IsExtAdd = IsExtAdd;
            }

            public String getExtOption() {
                return ExtOption;
            }

            public void setExtOption(String ExtOption) {
                this.ExtOption = ExtOption;
            }
        }
    }
}
