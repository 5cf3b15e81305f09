// Part of the backend stand-in (see BackendServer): hotel search, detail with rooms and rate plans, hotel orders (eLong-like Code/Result shapes).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

/**
 * Answers the app's hotel requests from the fixed HOTELS and ROOMS tables, with register binding
 * each handler to its path on the server. Rate plans are rebuilt on each call by plan from the
 * hotel's base price, the room's percentage share, a breakfast surcharge for plan 2 and a tenth
 * more on Friday and Saturday nights, with the rooms left derived from a hash of hotel, room and
 * arrival. Order creation saves that plan map, the guests, dates and pay type into the order, and
 * the list, detail and row builders later read those same keys back through orderHotel.
 */
class HotelRoutes {
    /** id, name, city id, city, district, business zone id, zone, star, address, lat, lng, phone, score (of 5; sent as a percentage), base price, colour */
    static final Object[][] HOTELS = {
            {"H2701001", "西安钟楼饭店", "2701", "西安", "碑林区", "Z27011", "钟楼", 4, "西大街110号", 34.2610, 108.9440, "029-87600000", "4.6", 420, "BF3F3F"},
            {"H2701002", "西安大雁塔假日酒店", "2701", "西安", "雁塔区", "Z27012", "大雁塔", 5, "雁塔南路88号", 34.2180, 108.9640, "029-85500000", "4.8", 680, "3F7FBF"},
            {"H2701003", "如家快捷酒店(西安北站店)", "2701", "西安", "未央区", "Z27013", "北客站", 2, "元朔路9号", 34.3770, 108.9390, "029-86100000", "4.3", 198, "7FBF3F"},
            {"H0101001", "北京王府井大饭店", "0101", "北京", "东城区", "Z01011", "王府井", 5, "王府井大街57号", 39.9130, 116.4110, "010-65120000", "4.7", 980, "BF7F3F"},
            {"H0101002", "北京西站商务酒店", "0101", "北京", "丰台区", "Z01012", "北京西站", 3, "莲花池东路118号", 39.8950, 116.3220, "010-63980000", "4.4", 360, "3FBF7F"},
            {"H0201001", "上海外滩景观酒店", "0201", "上海", "黄浦区", "Z02011", "外滩", 5, "中山东一路20号", 31.2400, 121.4900, "021-63210000", "4.8", 1180, "7F3FBF"},
            {"H0201002", "上海虹桥枢纽酒店", "0201", "上海", "闵行区", "Z02012", "虹桥枢纽", 3, "申贵路1500号", 31.1940, 121.3200, "021-52250000", "4.5", 420, "BFBF3F"},
            {"H2301001", "成都春熙路酒店", "2301", "成都", "锦江区", "Z23011", "春熙路", 4, "春熙路东段8号", 30.6570, 104.0800, "028-86660000", "4.6", 460, "3FBFBF"},
    };
    /** room type id, name, bed, area, share of the hotel's base price */
    static final Object[][] ROOMS = {{"R1", "高级大床房", "大床1.8米", "30", 100}, {"R2", "豪华双床房", "双床1.2米", "35", 120}, {"R3", "行政套房", "大床2.0米", "60", 220}};
    static final int BREAKFAST = 60;

    static void register(final BackendServer s) {
        // hotels of a city, filtered by text, star, price, sorted as asked, one page at a time
        s.route("/app/hotel/queryHotels.do", c -> {
            JsonObject q = c.data();
            String text = Util.s(q, "QueryText").trim();
            List<String> stars = Arrays.asList(Util.s(q, "StarRate").split(","));
            int low = Util.i(q, "LowRate", 0), high = Util.i(q, "HighRate", Integer.MAX_VALUE);
            JsonObject pos = Util.obj(q, "Position");
            double lat = num(Util.s(pos, "Latitude")), lng = num(Util.s(pos, "Longitude")), radius = num(Util.s(pos, "Radius"));
            final List<Map<String, Object>> all = new ArrayList<>();
            for (Object[] h : HOTELS) {
                String star = String.valueOf(h[7]);
                boolean starOk = Util.s(q, "StarRate").isEmpty() || stars.contains(star) || stars.contains("0") && (Integer) h[7] <= 2;
                if ((Util.s(q, "CityId").isEmpty() || h[2].equals(Util.s(q, "CityId"))) && starOk
                        && (text.isEmpty() || ((String) h[1]).contains(text) || ((String) h[6]).contains(text) || ((String) h[4]).contains(text) || star.equals(text))
                        && (Integer) h[13] >= low && (Integer) h[13] <= high) {
                    Map<String, Object> b = brief(s, h, lat, lng);
                    if (radius == 0 || (Integer) b.get("Distance") <= radius) {
                        all.add(b);
                    }
                }
            }
            String sort = Util.s(q, "Sort");
            Comparator<Map<String, Object>> by = "RateAsc".equals(sort) || "RateDesc".equals(sort)
                    ? Comparator.comparing(m -> Integer.parseInt((String) m.get("LowRate")))
                    : "DistanceAsc".equals(sort) ? Comparator.comparing(m -> (Integer) m.get("Distance"))
                    : Comparator.comparing(m -> -Double.parseDouble(((String) ((Map<?, ?>) ((Map<?, ?>) m.get("Detail")).get("Review")).get("Score")).replace("%", "")));
            all.sort("RateDesc".equals(sort) ? by.reversed() : by);
            int size = Util.i(q, "PageSize", 20);
            List<Map<String, Object>> page = Util.page(all, Util.i(q, "PageIndex", 1), size);
            // no hotel list at all when nothing (more) is found: the app shows its empty state then
            return o("Code", "0", "Guid", "", "Result", o("Count", all.size(), "Hotels", page.isEmpty() ? null : page));
        });
        // one hotel with rooms, rate plans and nightly prices for the stay, and hotels nearby
        s.route("/app/hotel/queryHotelDetail.do", c -> {
            JsonObject q = c.data();
            Object[] h = hotel(Util.s(q, "HotelIds"));
            if (h == null) {
                return o("Code", "1", "Result", "未查询到该酒店");
            }
            List<Object> near = new ArrayList<>();
            for (Object[] x : HOTELS) {
                if (x != h && x[2].equals(h[2])) {
                    near.add(brief(s, x, (Double) h[9], (Double) h[10]));
                }
            }
            return o("Code", "0", "Result", o("Count", 1, "Hotels", Util.l(detail(s, h, Util.s(q, "ArrivalDate"), Util.s(q, "DepartureDate")))),
                    "peripheryHotels", near);
        });
        s.route("/app/hotel/getHotelCommerical.do", c -> {
            String city = Util.s(c.data(), "cityCode");
            List<Object> out = new ArrayList<>();
            for (Object[] h : HOTELS) {
                if (h[2].equals(city)) {
                    out.add(o("id", out.size() + 1, "citycode", city, "commericalid", h[5], "commericalname", h[6]));
                }
            }
            return o("commericals", out);
        });
        // the order: pay-at-hotel plans are confirmed at once; prepaid or guaranteed ones wait for a card
        s.route("/app/hotel/createHotelOrder.do", c -> {
            if (Util.user(c) == null) {
                return o("Code", "请先登录");
            }
            JsonObject q = c.data();
            Object[] h = hotel(Util.s(q, "HotelId"));
            Map<String, Object> plan = h == null ? null : plan(h, Util.s(q, "RoomTypeId"), Util.i(q, "RatePlanId", 0),
                    Util.s(q, "ArrivalDate"), Util.s(q, "DepartureDate"));
            int rooms = Math.max(1, Util.i(q, "NumberOfRooms", 1));
            if (plan == null || (Integer) plan.get("CurrentAlloment") < rooms) {
                return o("Code", "该房型已订完，请选择其他房型");
            }
            List<Object> names = new ArrayList<>();
            if (q.has("OrderRooms") && q.get("OrderRooms").isJsonArray()) {
                for (JsonElement r : q.getAsJsonArray("OrderRooms")) {
                    JsonElement guests = r.getAsJsonObject().get("Customers");
                    for (JsonElement g : guests != null && guests.isJsonArray() ? guests.getAsJsonArray() : new com.google.gson.JsonArray()) {
                        if (!Util.s(g.getAsJsonObject(), "Name").trim().isEmpty()) {
                            names.add(Util.s(g.getAsJsonObject(), "Name").trim());
                        }
                    }
                }
            }
            if (names.isEmpty()) {
                return o("Code", "请填写入住人");
            }
            int total = (int) Math.round((Double) plan.get("TotalRate")) * rooms;
            boolean selfPay = "SelfPay".equals(plan.get("PaymentType"));
            // arriving after 18:00 on the arrival day (or the next morning) needs a guarantee
            boolean late = Util.s(q, "LatestArrivalTime").compareTo(Util.s(q, "ArrivalDate") + " 18:00:00") > 0;
            Map<String, Object> o = Util.newOrder(c, "hotel", "H", total);
            o.put("hotel", h[0]);
            o.put("plan", plan);
            o.put("rooms", rooms);
            o.put("guests", names);
            o.put("arrival", Util.s(q, "ArrivalDate"));
            o.put("departure", Util.s(q, "DepartureDate"));
            o.put("payType", selfPay ? late ? 1 : 2 : 3);
            JsonObject ct = Util.obj(q, "Contact");
            o.put("link", o("linkman", Util.s(ct, "Name"), "linkphone", Util.s(ct, "Mobile")));
            if (selfPay && !late) {
                o.put("state", 2);
            }
            // the invoice asked for, kept as the order's relation (title, its type, recipient and address)
            if ("true".equals(Util.s(q, "IsNeedInvoice"))) {
                JsonObject inv = Util.obj(q, "Invoice"), to = Util.obj(inv, "Recipient");
                Map<String, Object> title = ProfileRoutes.find(Util.list(Util.user(c), "invoices"), Util.s(inv, "InvoiceId"));
                o.put("relation", o("id", Util.i(inv, "InvoiceId", 0), "title", Util.s(inv, "Title"), "invtype", title == null ? 1 : title.get("invtype"),
                        "province", Util.s(to, "Province"), "city", Util.s(to, "City"), "county", Util.s(to, "District"), "disddress", Util.s(to, "Street"),
                        "dislinkman", Util.s(to, "Name"), "dislinkphone", Util.s(to, "Phone"), "deleted", 0));
            }
            return o("Code", "0", "Amount", total, "orderNo", o.get("orderno"), "OutOrderNo", String.valueOf(o.get("id")), "id", o.get("id"),
                    "Result", o("OrderId", o.get("id"), "IsInstantConfirm", true, "CurrencyCode", "RMB", "GuaranteeAmount", selfPay ? total / (Integer) plan.get("nights") : 0,
                            "CancelTime", Util.s(q, "ArrivalDate").length() >= 10 ? Util.s(q, "ArrivalDate").substring(0, 10) + " 18:00:00" : "",
                            "PaymentDeadlineTime", Util.fmt((Long) o.get("deadline"), "yyyy-MM-dd HH:mm:ss"), "PaymentMessage", selfPay ? "到店付款" : "请在30分钟内完成支付"));
        });
        // card check (number form only); the card guarantee or payment itself is refused here
        s.route("/app/hotel/creditcardValidate.do", c -> {
            String no = Util.s(c.data(), "CreditCardNo").replace(" ", "");
            return o("Code", "0", "Result", o("IsValid", luhn(no), "IsNeedVerifyCode", true));
        });
        s.route("/app/hotel/hotelOrderPay.do", c -> o("Code", "1", "Result", "信用卡担保/支付暂不可用，订单未支付"));
        s.route("/app/hotel/getHotelOrderList.do", c -> {
            JsonObject q = c.data();
            String status = Util.s(q, "status");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> o : Util.orders(c)) {
                if ("hotel".equals(o.get("kind")) && (status.isEmpty() || "4".equals(status) && Util.state(o) == 0 || "5".equals(status) && Util.state(o) == 2)) {
                    all.add(o("orderHotel", orderHotel(s, o)));
                }
            }
            int page = Util.i(q, "page", 1), rows = Util.i(q, "rows", 20);
            return o("page", page, "rows", rows, "totalCount", all.size(), "pageCount", Util.pages(all.size(), rows), "dataList", Util.page(all, page, rows));
        });
        s.route("/app/hotel/hotelOrderDetail.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("orderId"));
            if (o == null || !"hotel".equals(o.get("kind"))) {
                return o("result", "1");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> plan = (Map<String, Object>) o.get("plan");
            List<Object> info = new ArrayList<>();
            for (Object n : (List<?>) plan.get("NightlyRates")) {
                Map<?, ?> r = (Map<?, ?>) n;
                info.add(o("dataDay", Util.parse((String) r.get("Date"), "yyyy-MM-dd"), "price", r.get("Member"),
                        "ratePlanName", plan.get("RatePlanName"), "roomNum", String.valueOf(o.get("rooms"))));
            }
            return o("result", "0", "orderHotel", orderHotel(s, o), "info", info, "relation", o.get("relation"));
        });
        s.route("/app/hotel/hotelOrderCancel.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> o = Util.order(c, Util.s(q, "OrderNo").isEmpty() ? Util.s(q, "id") : Util.s(q, "OrderNo"));
            if (o == null || !"hotel".equals(o.get("kind")) || Util.state(o) > 2
                    || System.currentTimeMillis() > Util.parse(o.get("arrival") + " 18:00", "yyyy-MM-dd HH:mm")) {
                return o("Code", "1", "Result", "订单不能取消");
            }
            o.put("state", 3);
            return o("Code", "0");
        });
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object[] hotel(String id) {
        for (Object[] h : HOTELS) {
            if (h[0].equals(id)) {
                return h;
            }
        }
        return null;
    }

    /** A hotel as a row of the search list (and the nearby lists). */
    static Map<String, Object> brief(BackendServer s, Object[] h, double lat, double lng) {
        int meters = lat == 0 ? 0 : (int) (Math.hypot((Double) h[9] - lat, ((Double) h[10] - lng) * Math.cos(Math.toRadians(lat))) * 111000);
        return o("HotelId", h[0], "LowRate", String.valueOf(h[13]), "Distance", meters, "Facilities", "1,2,3", "PoiName", h[6],
                "Detail", info(s, h));
    }

    static Map<String, Object> info(BackendServer s, Object[] h) {
        return o("HotelName", h[1], "StarRate", h[7], "Category", h[7], "ThumbNailUrl", Util.img(s, (String) h[14]),
                "Address", h[3] + "市" + h[4] + h[8], "Latitude", String.valueOf(h[9]), "Longitude", String.valueOf(h[10]),
                "City", h[2], "CityName", h[3], "District", h[4], "DistrictName", h[4], "BusinessZone", h[5], "BusinessZoneName", h[6],
                "Phone", h[11], "Traffic", "距" + h[6] + "步行约5分钟", "Features", "免费WiFi,停车场", "GeneralAmenities", "免费WiFi,停车场,餐厅",
                "Review", o("Score", Math.round(Double.parseDouble((String) h[12]) * 20) + "%", "Count", "1" + ((String) h[0]).substring(6), "Good", "98%", "Poor", "2%"));
    }

    static Map<String, Object> detail(BackendServer s, Object[] h, String arrival, String departure) {
        List<Object> rooms = new ArrayList<>();
        for (Object[] r : ROOMS) {
            rooms.add(o("RoomId", r[0], "Name", r[1], "BedType", r[2], "Area", r[3], "Broadnet", "免费WiFi", "Capcity", "2",
                    "ImageUrl", Util.img(s, (String) h[14]), "Description", r[1] + "，" + r[3] + "平米",
                    "RatePlans", Util.l(plan(h, (String) r[0], 1, arrival, departure), plan(h, (String) r[0], 2, arrival, departure))));
        }
        return o("HotelId", h[0], "LowRate", h[13], "CurrencyCode", "RMB", "Facilities", "1,2,3", "Detail", info(s, h),
                "Images", Util.l(o("Type", 1, "IsCoverImage", "true", "Locations", Util.l(o("SizeType", 1, "Url", Util.img(s, (String) h[14]))))),
                "ValueAdds", Util.l(o("ValueAddId", "V1", "TypeCode", "01", "Description", "双份早餐", "IsInclude", true, "Amount", 2)),
                "GuaranteeRules", Util.l(o("GuranteeRuleId", "G1", "GuaranteeType", "FirstNightCost", "IsTimeGuarantee", true,
                        "IsAmountGuarantee", false, "Amount", 0, "StartTime", "18:00", "EndTime", "23:59", "ChangeRule", "NeedSomeDay",
                        "Description", "18点后到店需信用卡担保首晚房费。入住当天18点前可免费变更取消。")),
                "PrepayRules", Util.l(o("PrepayRuleId", "P1", "ChangeRule", "PrepayNoChange", "Description", "预付规则：订单确认后不可变更取消。")),
                "BookingRules", new ArrayList<Object>(), "Rooms", rooms);
    }

    /** Rate plan 1 (no breakfast, pay at the hotel, invoiced by the hotel) or 2 (breakfast, prepaid, invoiced by eLong) of a room for the stay. */
    static Map<String, Object> plan(Object[] h, String roomId, int planNo, String arrival, String departure) {
        Object[] room = null;
        for (Object[] r : ROOMS) {
            if (r[0].equals(roomId)) {
                room = r;
            }
        }
        long from = Util.parse(arrival.length() >= 10 ? arrival.substring(0, 10) : arrival, "yyyy-MM-dd");
        long to = Util.parse(departure.length() >= 10 ? departure.substring(0, 10) : departure, "yyyy-MM-dd");
        if (room == null || planNo < 1 || planNo > 2 || to <= from) {
            return null;
        }
        int base = (Integer) h[13] * (Integer) room[4] / 100 + (planNo == 2 ? BREAKFAST : 0);
        List<Object> nights = new ArrayList<>();
        double total = 0;
        for (long d = from; d < to; d += 24 * 3600 * 1000L) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTimeInMillis(d);
            int dow = cal.get(java.util.Calendar.DAY_OF_WEEK);
            int price = dow == java.util.Calendar.FRIDAY || dow == java.util.Calendar.SATURDAY ? base * 11 / 10 : base;
            nights.add(o("Date", Util.fmt(d, "yyyy-MM-dd"), "Member", (double) price, "Cost", price, "Status", true, "AddBed", 0));
            total += price;
        }
        int left = Math.abs((h[0] + roomId + arrival).hashCode()) % 8;
        return o("RatePlanId", planNo, "RoomTypeId", roomId, "HotelCode", h[0], "RatePlanName", planNo == 1 ? "不含早" : "含双早",
                "PaymentType", planNo == 1 ? "SelfPay" : "Prepay", "GuaranteeRuleIds", planNo == 1 ? "G1" : "", "PrepayRuleIds", planNo == 1 ? "" : "P1",
                "ValueAddIds", planNo == 1 ? "" : "V1", "CurrentAlloment", left, "Status", left > 0, "MinAmount", 1, "MinDays", 1, "MaxDays", 30,
                "InvoiceMode", planNo == 1 ? "Hotel" : "Elong", "CurrencyCode", "RMB", "CustomerType", "All", "InstantConfirmation", true,
                "AverageRate", Math.round(total / nights.size() * 100) / 100.0, "TotalRate", total, "nights", nights.size(), "NightlyRates", nights);
    }

    /** The app's hotel order states: 8 waiting for payment or guarantee (待支付 in both status tables), 2 booked, 3 cancelled. */
    static int orderStatus(Map<String, Object> o) {
        return new int[]{8, 2, 2, 3, 3, 3}[Util.state(o)];
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> orderHotel(BackendServer s, Map<String, Object> o) {
        Object[] h = hotel((String) o.get("hotel"));
        Map<String, Object> plan = (Map<String, Object>) o.get("plan");
        Map<String, Object> link = (Map<String, Object>) o.get("link");
        String roomName = "";
        for (Object[] r : ROOMS) {
            if (r[0].equals(plan.get("RoomTypeId"))) {
                roomName = (String) r[1];
            }
        }
        List<Object> rooms = new ArrayList<>();
        for (Object g : (List<Object>) o.get("guests")) {
            rooms.add(o("customerName", g, "roomName", roomName, "productName", plan.get("RatePlanName"), "price", plan.get("AverageRate")));
        }
        long in = Util.parse((String) o.get("arrival"), "yyyy-MM-dd");
        return o("orderId", o.get("id"), "orderNo", o.get("orderno"), "outOrderNo", String.valueOf(o.get("id")), "orderStatus", orderStatus(o),
                "payType", o.get("payType"), "hotelId", h[0], "hotelName", h[1], "hotelAddress", h[3] + "市" + h[4] + h[8], "hotelPhone", h[11],
                "hotelLat", String.valueOf(h[9]), "hotelLon", String.valueOf(h[10]), "roomName", roomName, "roomNum", o.get("rooms"),
                "nights", plan.get("nights"), "checkInDate", in, "checkOutDate", Util.parse((String) o.get("departure"), "yyyy-MM-dd"),
                "price", plan.get("AverageRate"), "orderTotelPrice", o.get("price"), "payPrice", o.get("price"),
                "guaranteeAmount", Integer.valueOf(1).equals(o.get("payType")) ? (Integer) o.get("price") / (Integer) plan.get("nights") : 0,
                "customerNum", ((List<?>) o.get("guests")).size(), "orderLinkName", link.get("linkman"), "orderLinkPhone", link.get("linkphone"),
                "insertTime", o.get("inserttime"), "paymentDeadlineTime", o.get("deadline"), "hotelLastTime", in + 18 * 3600 * 1000L,
                "orderCancleTime", in + 18 * 3600 * 1000L, "isInstantConfirm", 1, "danBaoRule", "18点后到店需信用卡担保首晚房费。",
                "bianGengRule", "入住当天18点前可免费变更取消。", "yuDingRule", "订单确认后不可变更取消。",
                "paymentMessage", Integer.valueOf(2).equals(o.get("payType")) ? "到店付款" : "待支付", "rooms", rooms);
    }

    static boolean luhn(String no) {
        if (!no.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** A row of the order lists (AllOrderBean) for a hotel order. */
    static Map<String, Object> row(BackendServer s, Map<String, Object> o) {
        Map<String, Object> h = orderHotel(s, o);
        return o("ordertype", "3", "id", String.valueOf(o.get("id")), "orderno", o.get("orderno"), "orderStateInfo", Util.STATES[Util.state(o)],
                "payprice", String.valueOf(o.get("price")), "hotelname", h.get("hotelName"), "roomname", h.get("roomName"),
                "productname", ((Map<?, ?>) o.get("plan")).get("RatePlanName"), "nights", String.valueOf(h.get("nights")),
                "checkindate", o.get("arrival"), "checkoutdate", o.get("departure"), "triptype", "1", "inserttime", o.get("inserttime"),
                "startime", o.get("arrival") + " 12:00:00", "endOrTurnTime", o.get("departure") + " 12:00:00", "orderticketstate", orderStatus(o));
    }
}
