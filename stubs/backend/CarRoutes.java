// Part of the backend stand-in (see BackendServer): airport pick-up / drop-off cars (DiDi-like errno/data shapes).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class CarRoutes {
    /** city, city id, place, address, lat, lng */
    static final Object[][] PLACES = {
            {"北京", 1, "北京首都国际机场", "北京市顺义区", 40.0799, 116.6031}, {"北京", 1, "北京西站", "北京市丰台区莲花池东路", 39.8949, 116.3222},
            {"北京", 1, "王府井", "北京市东城区王府井大街", 39.9139, 116.4109}, {"上海", 4, "上海虹桥国际机场", "上海市长宁区", 31.1979, 121.3363},
            {"上海", 4, "上海浦东国际机场", "上海市浦东新区", 31.1443, 121.8083}, {"上海", 4, "外滩", "上海市黄浦区中山东一路", 31.2400, 121.4900},
            {"西安", 35, "西安咸阳国际机场", "陕西省咸阳市渭城区", 34.4471, 108.7516}, {"西安", 35, "钟楼", "西安市碑林区东大街", 34.2610, 108.9470},
            {"西安", 35, "西安北站", "西安市未央区元朔路", 34.3766, 108.9387}, {"成都", 17, "成都双流国际机场", "成都市双流区", 30.5785, 103.9471},
            {"成都", 17, "春熙路", "成都市锦江区", 30.6570, 104.0800},
    };
    /** level code, name, start price, per km, per minute */
    static final Object[][] LEVELS = {{"600", "快车", 10, 1.5, 0.3}, {"100", "专车", 14, 2.9, 0.6}, {"400", "豪华车", 25, 4.5, 1.0}};
    static final String[] CALL_TYPES = {"", "接机", "送机", "接站", "送站"};

    static void register(final BackendServer s) {
        // the account may use the in-app car service (errno as text)
        s.route("/app/car/validateUser.do", c -> Util.user(c) == null ? o("errno", "1", "errmsg", "请先登录") : o("errno", "0", "errmsg", ""));
        // an empty isOpen means the city is served
        s.route("/core/car/isOpen.do", c -> {
            String city = c.param("cityName").replace("市", "");
            for (Object[] p : PLACES) {
                if (p[0].equals(city)) {
                    return o("isOpen", "", "didiCity", o("cityId", p[1], "name", city));
                }
            }
            return o("isOpen", "0");
        });
        s.route("/app/car/getAddress.do", c -> {
            JsonObject q = c.data();
            String city = Util.s(q, "cityName").replace("市", ""), input = Util.s(q, "input").trim();
            List<Object> out = new ArrayList<>();
            for (Object[] p : PLACES) {
                if (p[0].equals(city) && (input.isEmpty() || ((String) p[2]).contains(input) || ((String) p[3]).contains(input))) {
                    out.add(o("displayname", p[2], "address", p[3], "city", p[0], "lat", p[4], "lng", p[5], "area", p[1], "type", "0"));
                }
            }
            return o("errno", 0, "errmsg", "", "data", o("input", input, "place_data", out));
        });
        // distance, time and the price of each car level for the trip
        s.route("/app/car/getFeatureAndPrice.do", c -> {
            JsonObject q = c.data();
            int meters = meters(Util.obj(q, "depData"), Util.obj(q, "arrData"));
            int seconds = meters * 60 / 500;
            LinkedHashMap<String, Object> prices = new LinkedHashMap<>();
            for (Object[] l : LEVELS) {
                prices.put((String) l[0], o("code", l[0], "name", l[1], "price", String.valueOf(price(l, meters, seconds)),
                        "start_price", String.valueOf(l[2]), "normal_unit_price", String.valueOf(l[3]),
                        "price_json", o("c_level", l[0], "c_level_name", l[1], "start_price", l[2], "min_charge", String.valueOf(l[2]), "normal_unit_price", l[3],
                                "time_unit_price", 0, "low_speed_time_unit_price", l[4], "empty_distance", 15, "empty_driving_unit_price", 0.8,
                                "night_begin", "23:00", "night_end", "05:00", "night_driving_unit_price", 0.8, "fuel_fee", "0")));
            }
            return o("errno", 0, "errmsg", "", "feature", o("errno", 0, "data", o("dist", meters, "duration", seconds, "slow_time", 0)),
                    "estimatePrice", o("errno", 0, "data", prices));
        });
        // the order waits for a driver (none answer at the stand-in)
        s.route("/app/car/createOrder.do", c -> {
            if (Util.user(c) == null) {
                return o("errno", 1, "errmsg", "请先登录");
            }
            JsonObject q = c.data();
            JsonObject dep = Util.obj(q, "depData"), arr = Util.obj(q, "arrData");
            Object[] level = LEVELS[0];
            for (Object[] l : LEVELS) {
                if (l[0].equals(Util.s(q, "requireLevel"))) {
                    level = l;
                }
            }
            if (Util.s(q, "pasname").trim().isEmpty() || !Util.phone(Util.s(q, "passengerPhone")) || Util.s(dep, "displayname").isEmpty()) {
                return o("errno", 2, "errmsg", "请填写乘车人姓名和手机号");
            }
            int meters = meters(dep, arr);
            Map<String, Object> o = Util.newOrder(c, "car", "D", price(level, meters, meters * 60 / 500));
            o.put("state", 1);
            o.put("depname", Util.s(dep, "displayname"));
            o.put("arrname", Util.s(arr, "displayname"));
            o.put("depdate", Util.s(q, "depDate").length() >= 16 ? Util.s(q, "depDate") : Util.fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
            o.put("callType", Util.i(q, "callType", 1));
            o.put("level", level[1]);
            return o("errno", 0, "errmsg", "", "orderNo", o.get("orderno"));
        });
        s.route("/app/car/getOrder.do", c -> OrderRoutes.list(s, c, "car"));
    }

    static int meters(JsonObject a, JsonObject b) {
        double lat1 = HotelRoutes.num(Util.s(a, "lat")), lng1 = HotelRoutes.num(Util.s(a, "lng"));
        double lat2 = HotelRoutes.num(Util.s(b, "lat")), lng2 = HotelRoutes.num(Util.s(b, "lng"));
        double straight = Math.hypot(lat2 - lat1, (lng2 - lng1) * Math.cos(Math.toRadians(lat1))) * 111000;
        return (int) (straight * 1.3);
    }

    static int price(Object[] level, int meters, int seconds) {
        return (int) Math.round((Integer) level[2] + (Double) level[3] * meters / 1000 + (Double) level[4] * seconds / 60);
    }

    /** A row of the order lists (AllOrderBean) for a car order: 1 waiting for a driver, 3 cancelled. */
    static Map<String, Object> row(Map<String, Object> o) {
        int st = Util.state(o);
        String dep = (String) o.get("depdate");
        return o("ordertype", "4", "id", String.valueOf(o.get("id")), "orderno", o.get("orderno"),
                "orderStateInfo", st == 1 ? "待接单" : Util.STATES[st], "payprice", String.valueOf(o.get("price")),
                "calltype", String.valueOf(o.get("callType")), "cartype", o.get("level"), "depname", o.get("depname"),
                "arrname", o.get("arrname"), "depdate", dep.length() == 16 ? dep + ":00" : dep, "startime", dep, "endOrTurnTime", dep,
                "triptype", "1", "inserttime", o.get("inserttime"), "orderticketstate", st);
    }
}
