// Part of the backend stand-in (see BackendServer): flight search, cabins, rules, booking, orders, refund/change, flight status.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class FlightRoutes {
    /** airport code, name, city code, city name, terminal */
    static final String[][] AIRPORTS = {
            {"PEK", "北京首都国际机场", "BJS", "北京", "T3"}, {"SHA", "上海虹桥国际机场", "SHA", "上海", "T2"},
            {"PVG", "上海浦东国际机场", "SHA", "上海", "T1"}, {"CAN", "广州白云国际机场", "CAN", "广州", "T2"},
            {"CTU", "成都双流国际机场", "CTU", "成都", "T2"}, {"XIY", "西安咸阳国际机场", "SIA", "西安", "T3"},
            {"SZX", "深圳宝安国际机场", "SZX", "深圳", "T3"},
    };
    /** flight no, airline code, short name, airline, dep, arr, dep time, arr time, aircraft, size, meals, Y fare, mileage */
    static final Object[][] FLIGHTS = {
            {"CA1201", "CA", "国航", "中国国际航空", "XIY", "PEK", "08:00", "10:05", "330", "大型机", 1, 1620, 914},
            {"MU2103", "MU", "东航", "中国东方航空", "XIY", "PEK", "13:30", "15:35", "320", "中型机", 1, 1620, 914},
            {"HU7837", "HU", "海航", "海南航空", "XIY", "PEK", "19:40", "21:45", "738", "中型机", 0, 1620, 914},
            {"CA1206", "CA", "国航", "中国国际航空", "PEK", "XIY", "09:10", "11:20", "330", "大型机", 1, 1620, 914},
            {"HU7838", "HU", "海航", "海南航空", "PEK", "XIY", "18:00", "20:10", "738", "中型机", 1, 1620, 914},
            {"MU2155", "MU", "东航", "中国东方航空", "XIY", "SHA", "07:50", "10:10", "320", "中型机", 1, 1650, 1220},
            {"FM9212", "FM", "上航", "上海航空", "PVG", "XIY", "11:00", "13:45", "738", "中型机", 1, 1650, 1300},
            {"MU5101", "MU", "东航", "中国东方航空", "PEK", "SHA", "08:00", "10:15", "333", "大型机", 1, 1240, 1088},
            {"CA1831", "CA", "国航", "中国国际航空", "PEK", "PVG", "14:00", "16:20", "321", "中型机", 1, 1240, 1178},
            {"MU5108", "MU", "东航", "中国东方航空", "SHA", "PEK", "11:00", "13:15", "333", "大型机", 1, 1240, 1088},
            {"CZ3103", "CZ", "南航", "中国南方航空", "PEK", "CAN", "08:00", "11:15", "380", "大型机", 1, 1700, 1967},
            {"CZ3104", "CZ", "南航", "中国南方航空", "CAN", "PEK", "12:30", "15:40", "380", "大型机", 1, 1700, 1967},
            {"3U8886", "3U", "川航", "四川航空", "CTU", "PEK", "07:30", "10:10", "321", "中型机", 1, 1440, 1697},
            {"CA4113", "CA", "国航", "中国国际航空", "PEK", "CTU", "16:00", "19:00", "330", "大型机", 1, 1440, 1697},
            {"ZH9208", "ZH", "深航", "深圳航空", "XIY", "SZX", "21:30", "00:20", "320", "中型机", 0, 1680, 1588},
    };
    /** cabin code, class, share of the Y fare, refund % before / after 2 hours to departure, change % before / after */
    static final Object[][] CABINS = {
            {"F", "头等舱", 200, 5, 10, 0, 5}, {"Y", "经济舱", 100, 5, 10, 0, 5},
            {"B", "经济舱", 85, 10, 20, 5, 10}, {"V", "经济舱", 55, 30, 50, 20, 30},
    };
    /** Flights that also sell the package fare (from 10): their Y cabin with a lounge and accident insurance bound in, a cabin row of its own. */
    static final List<String> PACKAGE = java.util.Arrays.asList("MU5101", "CA1831", "MU5108");
    static final int PACKAGE_EXTRA = 100;
    static final int FUEL = 0;
    static final int TAX = 50;
    static final int ACCIDENT = 30;
    static final int DELAY = 20;

    static void register(final BackendServer s) {
        // one leg of the search: query_goback picks the leg of a round trip
        s.route("/app/flight/queryGoFlight.do", c -> {
            JsonObject q = c.data();
            int leg = Math.max(1, Util.i(q, "query_goback", 1));
            String dep = at(q, "query_deps", leg - 1), arr = at(q, "query_arrs", leg - 1), date = at(q, "query_depDates", leg - 1);
            Map<String, Object> trip = trip(q, dep, arr, date);
            trip.put("goback", leg);
            if (leg > 1) {
                // the return leg's query carries the chosen outbound flight, cabin and fare
                JsonObject fl = Util.obj(q, "flight");
                Object[] f1 = row(Util.s(fl, "flightNo"));
                Map<String, Object> first = f1 == null ? null : leg(f1, day(Util.s(fl, "depDateTime")),
                        Util.s(Util.obj(q, "cabin"), "cabinCode"), Util.s(Util.obj(q, "query_fare"), "from"));
                List<Map<String, Object>> legs = new ArrayList<>();
                if (first != null) {
                    first.put("paragraphSeveral", 1);
                    legs.add(first);
                }
                c.session.put("legs", legs);
                trip.put("flightList", legs);
            }
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            for (Object[] f : FLIGHTS) {
                if (serves(f[4], dep) && serves(f[5], arr) && departs(f, date) > System.currentTimeMillis()) {
                    map.put((String) f[0], flight(f, date, false, false));
                }
            }
            if (!map.isEmpty() || hasRoute(dep, arr)) {
                trip.put("goFlightMap", map);
            }
            return trip;
        });
        // cabins of one flight; the enterprise tab only for enterprise accounts
        s.route("/app/flight/getFlightByFlightNo.do", c -> {
            JsonObject q = c.data();
            Object[] f = row(Util.s(q, "flightNo"));
            String date = day(Util.s(q, "depDate"));
            if (f == null || date.isEmpty()) {
                return "{}";
            }
            Map<String, Object> u = Util.user(c);
            boolean ent = u != null && Integer.valueOf(2).equals(u.get("accounttype"));
            return o((String) f[0], withPackage(ProductRoutes.bundle(flight(f, date, true, ent))));
        });
        // refund and change rules of a cabin, as the rules pager reads them
        s.route("/app/flight/getRefundAndChangeRegulations.do", c -> {
            JsonObject q = c.data();
            Object[] cab = cabinDef(Util.s(q, "cabin"));
            int price = Util.i(Util.s(q, "salePrice"), 0);
            if (cab == null) {
                return o("resultCode", -1, "resultData", "暂无该舱位的退改签规定，请咨询客服");
            }
            int chd = Util.i(Util.s(q, "chdSalePrice"), price / 2);
            List<Object> rules = Util.l(o("成人", rule(cab, price)));
            if (chd > 0) {
                rules.add(o("儿童", rule(cab, chd)));
            }
            return o("resultCode", 1, "resultData", rules);
        });
        // the chosen cabin and fare: the leg joins the session's trip
        s.route("/app/flight/queryLastFlight.do", c -> {
            if (Util.user(c) == null) {
                return "";
            }
            JsonObject q = c.data();
            JsonObject fl = Util.obj(q, "flight");
            Object[] f = row(Util.s(fl, "flightNo"));
            String date = day(Util.s(fl, "depDateTime"));
            Map<String, Object> leg = f == null ? null : leg(f, date, Util.s(Util.obj(q, "cabin"), "cabinCode"),
                    Util.s(Util.obj(q, "query_fare"), "from"));
            if (leg == null) {
                return o("statusCode", -300, "resultMsg", "该舱位已售完，请重新选择");
            }
            List<Map<String, Object>> legs = Util.i(q, "query_goback", 1) > 1 ? legs(c) : new ArrayList<Map<String, Object>>();
            while (legs.size() >= 2) {
                legs.remove(legs.size() - 1);
            }
            leg.put("paragraphSeveral", legs.size() + 1);
            legs.add(leg);
            c.session.put("legs", legs);
            Map<String, Object> trip = trip(q, (String) f[4], (String) f[5], date);
            trip.put("goback", legs.size());
            trip.put("flightList", legs);
            List<Object> pnrs = new ArrayList<>();
            for (Map<String, Object> l : legs) {
                pnrs.add(Integer.toString(Math.abs((l.get("flightNo") + "" + l.get("depDate")).hashCode()) % 1679616 + 1679616, 36).toUpperCase());
            }
            trip.put("adtPnrList", pnrs);
            trip.put("insuranceTypeMap", o("1", o("id", 1, "insname", "航空意外险", "instype", 1, "saleprice", ACCIDENT, "buyprice", ACCIDENT),
                    "2", o("id", 2, "insname", "航班延误险", "instype", 2, "saleprice", DELAY, "buyprice", DELAY)));
            trip.put("distributionPriceList", Util.l(o("id", 1, "distype", 1, "distypename", "顺丰快递", "disprice", 20),
                    o("id", 2, "distype", 2, "distypename", "普通快递", "disprice", 10)));
            return trip;
        });
        // the order; -600 with the server's trip when a fare is no longer what the app shows
        s.route("/app/flight/gotoCreateOrder.do", c -> createOrder(c));
        s.route("/app/flight/gotoCheckView.do", c -> createOrder(c));

        // checks before paying a flight order
        s.route("/app/flightOrder/checkFlightPnr.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("orderNo"));
            return o("result", o != null && "air".equals(o.get("kind")) && Util.state(o) == 0 ? "1" : "0");
        });
        s.route("/app/flight/checkFlightPrice.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("orderNo"));
            if (o == null || !"air".equals(o.get("kind")) || Util.state(o) != 0) {
                return o("code", -200, "dataArray", new ArrayList<Object>());
            }
            List<Object> arr = new ArrayList<>();
            for (Map<String, Object> l : legs(o)) {
                arr.add(o("orderNo", o.get("orderno"), "flightNo", l.get("flightNo"), "depDate", l.get("depDate"),
                        "cabin", l.get("cabinCode"), "price", l.get("salePrice"), "status", 200));
            }
            return o("code", 200, "dataArray", arr);
        });
        s.route("/app/flight/validatePriceAndNum.do", c -> {
            List<Object> out = new ArrayList<>();
            int status = 1;
            try {
                for (JsonElement e : com.google.gson.JsonParser.parseString(c.param("jsonData")).getAsJsonArray()) {
                    JsonObject x = e.getAsJsonObject();
                    Object[] f = row(Util.s(x, "flightNo"));
                    Map<String, Object> cab = f == null ? null : cabin(f, Util.s(x, "depDate"), cabinDef(Util.s(x, "cabin")), false);
                    boolean changed = cab == null || !String.valueOf(cab.get("salePrice")).equals(Util.s(x, "price"));
                    out.add(o("flightNo", Util.s(x, "flightNo"), "priceBool", changed));
                }
            } catch (RuntimeException e) {
                status = 0;
            }
            return o("resultMap", o("status", out.isEmpty() ? 0 : status), "dataArray", out);
        });

        // order detail and cancel
        s.route("/app/flightOrder/webPersonalOrderInfo.do", c -> {
            Map<String, Object> o = Util.order(c, Util.s(c.data(), "orderId"));
            return o == null || !"air".equals(o.get("kind")) ? "{}" : o("flightOrderDetails", detail(o));
        });
        s.route("/order/flightOrder/cancelOrder.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("id"));
            if (o == null || !"air".equals(o.get("kind")) || Util.state(o) != 0) {
                return o("result", "0");
            }
            o.put("state", 3);
            return o("result", "1");
        });

        // refund: the tickets of an order, then the refund application
        s.route("/app/flightOrder/findTicketsByOrderNo.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("orderNo"));
            return o == null || !"air".equals(o.get("kind")) ? o("result", "0") : o("airOrderInfo", airOrderInfo(o, c.param("flightId")));
        });
        s.route("/app/refundTicket/applyRefundOrder.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> o = Util.order(c, Util.s(q, "orderNo"));
            if (o == null || Util.state(o) != 2) {
                return o("resultCode", "0", "resultMsg", "订单未出票，不能退票");
            }
            List<Integer> chosen = mark(o, Util.s(q, "ticketArray"), REFUND);
            if (chosen == null) {
                return o("resultCode", "0", "resultMsg", "所选机票不能退票");
            }
            // each application is a refund record of its own (P…, state 4), listed among the refunds and looked up by its number
            int amount = 0;
            for (Map<String, Object> l : legs(o)) {
                amount += refundAmount(l);
            }
            Map<String, Object> r = Util.newOrder(c, "air", "P", amount * chosen.size());
            r.put("state", 4);
            r.put("legs", legs(o));
            r.put("passengers", passengers(o, chosen));
            r.put("link", o.get("link"));
            r.put("tripType", o.get("tripType"));
            r.put("refundNo", r.get("orderno"));
            r.put("refundReason", Util.s(q, "reason"));
            r.put("refundTime", System.currentTimeMillis());
            return o("resultCode", "1", "resultMsg", "退票申请已提交");
        });
        // change: flights for the new date, cabins with prices, the application, cancel it
        s.route("/app/change/searchChangeFlight.do", c -> {
            JsonObject q = c.data();
            String date = day(Util.s(q, "query_depDate"));
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            for (Object[] f : FLIGHTS) {
                if (serves(f[4], Util.s(q, "query_dep")) && serves(f[5], Util.s(q, "query_arr"))
                        && departs(f, date) > System.currentTimeMillis()
                        && (Util.s(q, "query_airline").isEmpty() || f[1].equals(Util.s(q, "query_airline")))) {
                    map.put((String) f[0], flight(f, date, false, false));
                }
            }
            Map<String, Object> trip = trip(q, Util.s(q, "query_dep"), Util.s(q, "query_arr"), date);
            trip.put("goFlightMap", map);
            return o("trip", trip);
        });
        s.route("/app/change/queryPriceByFlight.do", c -> {
            JsonObject q = c.data();
            Object[] f = row(Util.s(q, "flightNo"));
            String date = Util.s(q, "depDateTime").length() >= 10 ? Util.s(q, "depDateTime").substring(0, 10) : Util.s(q, "depDate");
            return f == null ? "" : flight(f, date, true, false);
        });
        s.route("/app/change/applyChangeTicket.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> o = Util.order(c, Util.s(q, "orderNo"));
            JsonObject ch = Util.obj(q, "changeDate");
            Object[] f = row(Util.s(ch, "newFlightNo"));
            if (o == null || Util.state(o) != 2) {
                return o("resultCode", 0, "resultMsg", "订单未出票，不能改签");
            }
            String date = day(Util.s(ch, "newDeptime"));
            Map<String, Object> leg = f == null ? null : leg(f, date, Util.s(ch, "newCabin"), false);
            if (leg == null) {
                return o("resultCode", 0, "resultMsg", "所选舱位已售完");
            }
            List<Integer> chosen = mark(o, Util.s(q, "ticketArray"), CHANGE);
            if (chosen == null) {
                return o("resultCode", 0, "resultMsg", "所选机票不能改签");
            }
            Map<String, Object> old = legs(o).get(0);
            int diff = Math.max(0, (Integer) leg.get("salePrice") - (Integer) old.get("salePrice"));
            int fee = (Integer) old.get("salePrice") * (Integer) cabinDef((String) old.get("cabinCode"))[5] / 100;
            Map<String, Object> n = Util.newOrder(c, "air", "C", (diff + fee) * chosen.size());
            n.put("legs", Util.l(leg));
            n.put("passengers", passengers(o, chosen));
            n.put("oldTickets", Util.s(q, "ticketArray"));
            n.put("link", o.get("link"));
            n.put("tripType", 1);
            n.put("oldOrderNo", o.get("orderno"));
            if ((Integer) n.get("price") == 0) {
                n.put("state", 2);
            }
            return o("resultCode", 1, "orderNo", n.get("orderno"), "stateCode", 200, "statusCode", 200);
        });
        s.route("/app/change/toChangeCancel.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("changeNo"));
            if (o == null || o.get("oldOrderNo") == null || Util.state(o) != 0) {
                return o("result", 0);
            }
            o.put("state", 3);
            Map<String, Object> old = Util.order(c, (String) o.get("oldOrderNo"));
            if (old != null) {
                marks(old).keySet().removeAll(java.util.Arrays.asList(((String) o.get("oldTickets")).split(",")));
            }
            return o("result", 100);
        });
        s.route("/app/flightUpChangeOrder/findByChangeOrderInfo.do", c -> changeOrRefund(c, true));
        s.route("/app/flightRefundOrder/findByRefundOrderInfo.do", c -> changeOrRefund(c, false));

        // flight status and followed flights
        s.route("/app/flight/flightDynamic.do", c -> {
            Object[] f = row(c.param("flightNo").trim().toUpperCase());
            String date = c.param("date").length() >= 10 ? c.param("date").substring(0, 10) : Util.fmt(System.currentTimeMillis(), "yyyy-MM-dd");
            if (f == null) {
                return o("resultCode", "0001", "resultMsg", "未查询到该航班", "resultData", new ArrayList<Object>());
            }
            return o("resultCode", "0000", "resultMsg", "", "resultData", Util.l(dynamic(f, date)));
        });
        s.route("/app/user/addFollowFlight.do", c -> {
            Map<String, Object> u = Util.user(c);
            Object[] f = row(c.param("flightNo"));
            if (u == null || f == null) {
                return o("result", 0, "resultMsg", u == null ? "请先登录" : "未查询到该航班");
            }
            Map<String, Object> x = follow(u, c);
            if (x != null) {
                return o("result", 0, "resultMsg", "您已关注该航班");
            }
            if (Util.list(u, "follows").size() >= 5) {
                return o("result", 0, "resultMsg", "您最多可以关注5条有效航班动态");
            }
            Util.list(u, "follows").add(o("flightNo", f[0], "flightDate", day(c.param("flightDate"))));
            return o("result", 1, "resultMsg", "关注成功");
        });
        s.route("/app/user/getFollowFlightByUserId.do", c -> {
            List<Object> out = new ArrayList<>();
            if (Util.user(c) != null) {
                for (Map<String, Object> x : Util.list(Util.user(c), "follows")) {
                    out.add(dynamic(row((String) x.get("flightNo")), (String) x.get("flightDate")));
                }
            }
            return o("resultCode", "0000", "resultData", out);
        });
        s.route("/app/user/canelFollowFlight.do", c -> {
            Map<String, Object> x = Util.user(c) == null ? null : follow(Util.user(c), c);
            if (x == null) {
                return o("result", 0, "resultMsg", "未关注该航班");
            }
            Util.list(Util.user(c), "follows").remove(x);
            return o("result", 1, "resultMsg", "已取消关注");
        });
    }

    static String day(String date) {
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    /** The user's followed flight named by the call's flightNo and flightDate. */
    static Map<String, Object> follow(Map<String, Object> u, BackendServer.Call c) {
        for (Map<String, Object> x : Util.list(u, "follows")) {
            if (x.get("flightNo").equals(c.param("flightNo")) && x.get("flightDate").equals(day(c.param("flightDate")))) {
                return x;
            }
        }
        return null;
    }

    static String at(JsonObject q, String key, int i) {
        JsonElement e = q.get(key);
        if (e == null || !e.isJsonArray()) {
            return Util.s(q, key);
        }
        JsonArray a = e.getAsJsonArray();
        return a.size() > i && !a.get(i).isJsonNull() ? a.get(i).getAsString() : "";
    }

    /** The airport of an airport code, or the first airport of a city code. */
    static String[] airport(Object code) {
        for (String[] a : AIRPORTS) {
            if (a[0].equalsIgnoreCase(String.valueOf(code)) || a[2].equalsIgnoreCase(String.valueOf(code))) {
                return a;
            }
        }
        return null;
    }

    /** Whether the airport serves the asked code (an airport or a city code). */
    static boolean serves(Object airport, String code) {
        String[] a = airport(airport);
        return a != null && (a[0].equalsIgnoreCase(code) || a[2].equalsIgnoreCase(code));
    }

    static boolean hasRoute(String dep, String arr) {
        for (Object[] f : FLIGHTS) {
            if (serves(f[4], dep) && serves(f[5], arr)) {
                return true;
            }
        }
        return false;
    }

    static Object[] row(String flightNo) {
        for (Object[] f : FLIGHTS) {
            if (f[0].equals(flightNo)) {
                return f;
            }
        }
        return null;
    }

    static Object[] cabinDef(String code) {
        for (Object[] x : CABINS) {
            if (x[0].equals(code)) {
                return x;
            }
        }
        return null;
    }

    static long departs(Object[] f, String date) {
        return Util.parse(date + " " + f[6], "yyyy-MM-dd HH:mm");
    }

    static Map<String, Object> trip(JsonObject q, String dep, String arr, String date) {
        String[] d = airport(dep), a = airport(arr);
        return o("orderType", Util.i(q, "orderType", 1), "tripType", Util.i(q, "query_tripType", 1), "depCode", dep,
                "depName", d == null ? dep : d[3], "arrCode", arr, "arrName", a == null ? arr : a[3], "depDate", date, "minCode", "V");
    }

    /** A flight on a date; with its cabins (and the enterprise cabins) when asked. */
    static Map<String, Object> flight(Object[] f, String date, boolean cabins, boolean enterprise) {
        String[] da = airport(f[4]), aa = airport(f[5]);
        long dep = departs(f, date);
        long arr = Util.parse(date + " " + f[7], "yyyy-MM-dd HH:mm");
        if (arr < dep) {
            arr += 24 * 3600 * 1000L;
        }
        int y = (Integer) f[11];
        long minutes = (arr - dep) / 60000;
        Map<String, Object> m = o("depCode", da[2], "depName", da[3], "arrCode", aa[2], "arrName", aa[3], "depDate", date,
                "depAirportCode", f[4], "depAirportName", da[1], "depDateTime", date + " " + f[6], "depTime", f[6], "depTerminal", da[4],
                "arrAirportCode", f[5], "arrAirportName", aa[1], "arrDateTime", Util.fmt(arr, "yyyy-MM-dd HH:mm"), "arrTime", f[7],
                "arrTerminal", aa[4], "airlineCode", f[1], "airlineShortName", f[2], "airlineName", f[3], "flightNo", f[0],
                "aircraftType", f[8], "aircraftClassifiedName", f[9], "aircraftName", f[8], "meals", f[10], "stop", 0,
                "mileage", f[12], "yprice", y, "basePrice", y, "adtFuel", FUEL, "adtAirportTax", TAX, "chdFuel", 0,
                "chdAirportTax", 0, "infFuel", 0, "infAirportTax", 0, "chdPrice", round(y / 2), "infPrice", round(y / 10),
                "chdTicketPrice", round(y / 2), "chdSalePrice", round(y / 2), "infTicketPrice", round(y / 10),
                "infSalePrice", round(y / 10), "timeDifference", minutes / 60 + "小时" + minutes % 60 + "分");
        Map<String, Object> lowest = null;
        LinkedHashMap<String, Object> cabinMap = new LinkedHashMap<>();
        for (Object[] cd : CABINS) {
            Map<String, Object> cab = cabin(f, date, cd, false);
            if (cab != null) {
                cabinMap.put((String) cd[0], cab);
                if (lowest == null || (Integer) cab.get("salePrice") < (Integer) lowest.get("salePrice")) {
                    lowest = cab;
                }
            }
        }
        if (lowest != null) {
            for (String k : new String[]{"cabinClass", "cabinCode", "cabinNum", "ticketPrice", "salePrice", "discount"}) {
                m.put(k, lowest.get(k));
            }
            m.put("productPrice", lowest.get("salePrice"));
        }
        if (cabins) {
            m.put("cabinMap", cabinMap);
            LinkedHashMap<String, Object> org = new LinkedHashMap<>();
            Map<String, Object> ent = enterprise ? cabin(f, date, CABINS[1], true) : null;
            if (ent != null) {
                org.put("Y", ent);
            }
            m.put("orgCabinMap", org);
        }
        return m;
    }

    /** One cabin of a flight on a date, null when sold out. The enterprise form is a Y fare at 90%. */
    static Map<String, Object> cabin(Object[] f, String date, Object[] cd, boolean enterprise) {
        if (cd == null) {
            return null;
        }
        int h = Math.abs((f[0] + date + cd[0]).hashCode());
        String num = "Y".equals(cd[0]) ? "A" : String.valueOf("F".equals(cd[0]) ? 2 + h % 5 : h % 10);
        if ("0".equals(num)) {
            return null;
        }
        int y = (Integer) f[11];
        int price = round(y * (Integer) cd[2] / 100);
        int sale = enterprise ? round(price * 9 / 10) : price;
        String explain = (Integer) cd[5] == 0 ? "退票收费,免费改期,不得签转" : "退票收费,改期收费,不得签转";
        Map<String, Object> fare = o("price", String.valueOf(price), "productPrice", String.valueOf(sale), "type", "1",
                "from", enterprise ? "0" : "1", "productName", enterprise ? "企业协议价" : (Integer) cd[2] < 100 ? "特惠经济舱" : "官网价",
                "discount", (Integer) cd[2] / 10.0, "isCancelInsurance", 1, "outTicketExplain", explain, "pastypeid", "1",
                "yPrice", String.valueOf(y), "invoiceExplain", "提供行程单", "showType", 0);
        return o("flightNo", f[0], "cabinClass", cd[1], "cabinCode", cd[0], "cabinNum", num, "basePrice", y,
                "ticketPrice", price, "salePrice", sale, "discount", (Integer) cd[2] / 10.0, "adtPrice", sale,
                "chdPrice", round(y / 2), "infPrice", round(y / 10), "refundPercentBefore", cd[3], "refundPercentAfter", cd[4],
                "refundTimePoint", 2, "changePercentBefore", cd[5], "changePercentAfter", cd[6], "changeTimePoint", 2,
                "refundStipulate", "起飞前2小时外收取" + cd[3] + "%，2小时内收取" + cd[4] + "%",
                "changeStipulate", "起飞前2小时外收取" + cd[5] + "%，2小时内收取" + cd[6] + "%",
                "basicsCabin", cd[0], "fareList", Util.l(fare));
    }

    /** The flight with the chosen cabin and fare, as a leg of the trip and the order. */
    static Map<String, Object> leg(Object[] f, String date, String cabinCode, boolean enterprise) {
        Map<String, Object> cab = cabin(f, date, cabinDef(cabinCode), enterprise);
        if (cab == null || date.isEmpty()) {
            return null;
        }
        Map<String, Object> m = flight(f, date, false, false);
        for (String k : new String[]{"cabinClass", "cabinCode", "cabinNum", "ticketPrice", "salePrice", "discount", "chdPrice", "infPrice"}) {
            m.put(k, cab.get(k));
        }
        m.put("productPrice", cab.get("salePrice"));
        m.put("fare", ((List<?>) cab.get("fareList")).get(0));
        return m;
    }

    /** The leg of the fare chosen by its source: the enterprise fare for 0, the package fare for 10 (null where not sold). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> leg(Object[] f, String date, String cabinCode, String from) {
        Map<String, Object> m = leg(f, date, cabinCode, "0".equals(from));
        if (m == null || !"10".equals(from)) {
            return m;
        }
        if (!PACKAGE.contains(f[0]) || !"Y".equals(cabinCode)) {
            return null;
        }
        Map<String, Object> fare = (Map<String, Object>) ((List<?>) pack(cabin(f, date, cabinDef("Y"), false)).get("fareList")).get(0);
        m.put("productPrice", Integer.parseInt((String) fare.get("productPrice")));
        m.put("fare", fare);
        return m;
    }

    /** The flight with its package cabin (Y10) among the cabins where it sells the package fare; sold only, never a change's cabin. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> withPackage(Map<String, Object> m) {
        Map<String, Object> cabins = (Map<String, Object>) m.get("cabinMap");
        if (PACKAGE.contains(m.get("flightNo")) && cabins.containsKey("Y")) {
            cabins.put("Y10", pack(cabins.get("Y")));
        }
        return m;
    }

    /** The package form of a Y cabin: its fare from 10 at the ticket price and PACKAGE_EXTRA, adults of 12 to 65 only. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> pack(Object y) {
        Map<String, Object> cab = new LinkedHashMap<>((Map<String, Object>) y);
        cab.remove("productVoList"); // its lounge is bound in, not sold beside it
        Map<String, Object> fare = new LinkedHashMap<>((Map<String, Object>) ((List<?>) cab.get("fareList")).get(0));
        fare.put("from", "10");
        fare.put("productName", "贵宾厅套餐");
        fare.put("productPrice", String.valueOf((Integer) cab.get("salePrice") + PACKAGE_EXTRA));
        fare.put("invoiceExplain", "提供行程单，套餐服务另开发票");
        fare.put("airProductBinding", "贵宾休息室+航空意外险");
        fare.put("bindingExplain", "套餐含出发机场贵宾休息室一次（起飞前3小时内凭登机牌使用）和航空意外险一份；"
                + "套餐服务不单独退改，机票退票时未使用的服务一并退款。");
        fare.put("bindingInType", 1);
        fare.put("pastypeid", "1");
        fare.put("minAge", 12);
        fare.put("maxAge", 65);
        cab.put("fareList", Util.l(fare));
        return cab;
    }

    static int round(int price) {
        return (price + 5) / 10 * 10;
    }

    static Map<String, Object> rule(Object[] cab, int price) {
        return o("refundPrice", Util.l("起飞前2小时外:￥" + price * (Integer) cab[3] / 100, "起飞前2小时内及起飞后:￥" + price * (Integer) cab[4] / 100),
                "changPrice", Util.l("起飞前2小时外:￥" + price * (Integer) cab[5] / 100, "起飞前2小时内及起飞后:￥" + price * (Integer) cab[6] / 100),
                "tgqsm", Util.l(cab[1] + "(" + cab[0] + ")舱", "不得签转", "退改手续费按票面价计算"));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> legs(BackendServer.Call c) {
        return Util.list(c.session, "legs");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> legs(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("legs");
    }

    static Object createOrder(BackendServer.Call c) {
        if (Util.user(c) == null) {
            return o("statusCode", -1, "resultMsg", "请先登录");
        }
        JsonObject q = c.data();
        JsonObject tripIn = Util.obj(q, "trip");
        JsonArray pas = q.has("passengers") && q.get("passengers").isJsonArray() ? q.getAsJsonArray("passengers") : new JsonArray();
        JsonArray fl = tripIn.has("flightList") && tripIn.get("flightList").isJsonArray() ? tripIn.getAsJsonArray("flightList") : new JsonArray();
        if (pas.size() == 0 || fl.size() == 0) {
            return o("statusCode", -1, "resultMsg", pas.size() == 0 ? "请添加乘机人" : "请重新查询航班");
        }
        List<Map<String, Object>> legs = new ArrayList<>();
        boolean changed = false;
        for (JsonElement e : fl) {
            JsonObject x = e.getAsJsonObject();
            Object[] f = row(Util.s(x, "flightNo"));
            Map<String, Object> leg = f == null ? null : leg(f, Util.s(x, "depDate"), Util.s(x, "cabinCode"),
                    Util.s(Util.obj(x, "fare"), "from"));
            if (leg == null || departs(f, Util.s(x, "depDate")) < System.currentTimeMillis()) {
                return o("statusCode", -300);
            }
            String num = (String) leg.get("cabinNum");
            if (!"A".equals(num) && Integer.parseInt(num) < pas.size()) {
                return o("statusCode", -1, "resultMsg", "余票不足，请减少乘机人或更换舱位");
            }
            changed |= !String.valueOf(leg.get("productPrice")).equals(Util.s(Util.obj(x, "fare"), "productPrice"));
            leg.put("paragraphSeveral", legs.size() + 1);
            legs.add(leg);
        }
        if (changed) {
            Map<String, Object> trip = trip(q, (String) legs.get(0).get("depAirportCode"), (String) legs.get(0).get("arrAirportCode"),
                    (String) legs.get(0).get("depDate"));
            trip.put("tripType", legs.size());
            trip.put("flightList", legs);
            return o("statusCode", -600, "trip", trip);
        }
        List<Map<String, Object>> services = ProductRoutes.services(fl, legs);
        if (services == null) {
            return o("statusCode", -1, "resultMsg", "所选服务已售完，请重新选择");
        }
        List<Map<String, Object>> passengers = new ArrayList<>();
        int total = 0;
        for (JsonElement e : pas) {
            JsonObject p = e.getAsJsonObject();
            int type = Util.i(p, "pastypeid", 1);
            for (Map<String, Object> l : legs) {
                total += type == 2 ? (Integer) l.get("chdPrice") : type == 3 ? (Integer) l.get("infPrice")
                        : (Integer) l.get("productPrice") + FUEL + TAX;
                total += ("yes".equals(Util.s(p, "aviationAccident")) ? ACCIDENT : 0) + ("yes".equals(Util.s(p, "flightDelayInsurance")) ? DELAY : 0);
            }
            passengers.add(o("id", Util.nextId(), "pasrname", Util.s(p, "pasrname"), "pastypeid", type,
                    "pastypename", new String[]{"成人", "成人", "儿童", "婴儿"}[Math.min(3, Math.max(0, type))],
                    "pascardtypeid", Util.i(p, "pascardtypeid", 1), "pascardtypename", Util.s(p, "pascardtypename").isEmpty() ? "身份证" : Util.s(p, "pascardtypename"),
                    "pascardno", Util.s(p, "pascardno"), "pasphone", Util.s(p, "pasphone"),
                    "aviationAccident", Util.s(p, "aviationAccident"), "flightDelayInsurance", Util.s(p, "flightDelayInsurance")));
        }
        JsonObject inv = Util.obj(q, "invoiceJson");
        int dis = Util.i(inv, "disTotalPrice", 0);
        Map<String, Object> o = Util.newOrder(c, "air", "A", total + dis + ProductRoutes.total(services));
        o.put("services", services);
        o.put("legs", legs);
        o.put("passengers", passengers);
        o.put("tripType", legs.size());
        o.put("orderType", Util.i(q, "orderType", 1));
        JsonObject link = Util.obj(q, "linkJson");
        o.put("link", o("linkman", Util.s(link, "linkman"), "linkphone", Util.s(link, "linkPhone")));
        if (dis > 0) {
            o.put("distribution", o("id", 1, "discompony", Util.s(inv, "disTypeName"), "disaddress", Util.s(inv, "disAddress"),
                    "dislinkman", Util.s(inv, "disLinkman"), "dislinkphone", Util.s(inv, "disLinkPhone"), "disprice", dis));
        }
        c.session.remove("legs");
        return o("statusCode", 200, "orderNo", o.get("orderno"), "resultMsg", "下单成功");
    }

    /** What became of a ticket of an issued order, by ticket number: refund applied for, or changed to a new flight. */
    static final String REFUND = "已申请退票";
    static final String CHANGE = "已申请改签";

    /** The ticket number of the order's i-th passenger. */
    static String ticketNo(Map<String, Object> o, int i) {
        return "999-" + (1000000000L + (Integer) o.get("id") * 100 + i);
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> marks(Map<String, Object> o) {
        if (!o.containsKey("marks")) {
            o.put("marks", new LinkedHashMap<String, String>());
        }
        return (Map<String, String>) o.get("marks");
    }

    /** Marks the listed tickets (comma-separated numbers) of the order; their passengers' places, or null when one is not its own or already marked. */
    static List<Integer> mark(Map<String, Object> o, String ticketArray, String what) {
        List<Integer> chosen = new ArrayList<>();
        for (String no : ticketArray.split(",")) {
            int i = 0;
            while (i < Util.list(o, "passengers").size() && !ticketNo(o, i).equals(no.trim())) {
                i++;
            }
            if (i == Util.list(o, "passengers").size() || marks(o).containsKey(no.trim()) || chosen.contains(i)) {
                return null;
            }
            chosen.add(i);
        }
        for (int i : chosen) {
            marks(o).put(ticketNo(o, i), what);
        }
        return chosen;
    }

    /** The refund fee of one ticket of the leg: the cabin's share of its price before the 2-hour point. */
    static int refundFee(Map<String, Object> l) {
        return (Integer) l.get("productPrice") * (Integer) cabinDef((String) l.get("cabinCode"))[3] / 100;
    }

    /** What one ticket of the leg pays back: its price and tax less the refund fee. */
    static int refundAmount(Map<String, Object> l) {
        return (Integer) l.get("productPrice") + TAX - refundFee(l);
    }

    /** An issued order whose every ticket has a refund applied for. */
    static boolean allRefunded(Map<String, Object> o) {
        return Util.state(o) == 2 && marks(o).size() == Util.list(o, "passengers").size() && !marks(o).containsValue(CHANGE);
    }

    /** The passengers of the order at the given places. */
    static List<Object> passengers(Map<String, Object> o, List<Integer> chosen) {
        List<Object> pas = new ArrayList<>();
        for (int i : chosen) {
            pas.add(Util.list(o, "passengers").get(i));
        }
        return pas;
    }

    /** The order's state; an issued order with tickets refunded or changed says so. */
    static String stateText(Map<String, Object> o) {
        if (Util.state(o) != 2 || marks(o).isEmpty()) {
            return Util.STATES[Util.state(o)];
        }
        if (allRefunded(o)) {
            return Util.STATES[4];
        }
        return marks(o).containsValue(REFUND) ? "部分退票" : marks(o).size() == Util.list(o, "passengers").size() ? "已改签" : "部分改签";
    }

    /** The app's ticket state: 1 unpaid, 2 waiting for tickets, 4 ticketed, 6 refund (every ticket applied for), 0 closed. */
    static int ticketState(Map<String, Object> o) {
        return allRefunded(o) ? 6 : new int[]{1, 2, 4, 0, 6, 6}[Util.state(o)];
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(Map<String, Object> o) {
        List<Map<String, Object>> legs = legs(o);
        Map<String, Object> first = legs.get(0), last = legs.get(legs.size() - 1);
        Map<String, Object> link = (Map<String, Object>) o.get("link");
        // the detail shows the order's amount as this price plus its services' totals
        int fares = (Integer) o.get("price") - ProductRoutes.total(Util.list(o, "services"));
        Map<String, Object> head = o("id", o.get("id"), "ordernoairticket", o.get("orderno"), "ordertype", Util.get(o, "orderType", 1),
                "triptype", o.get("tripType"), "depairportcode", first.get("depAirportCode"), "depname", first.get("depName"),
                "arrairportcode", first.get("arrAirportCode"), "arrname", first.get("arrName"), "linkman", link.get("linkman"),
                "linkphone", link.get("linkphone"), "priceorderairticket", fares, "priceairticket", o.get("price"),
                "orderticketstate", ticketState(o), "orderstateStr", stateText(o),
                "inserttime", String.valueOf(o.get("inserttime")), "depStringStr", first.get("depDateTime"), "arrStringStr", last.get("arrDateTime"));
        List<Object> flights = new ArrayList<>(), tickets = new ArrayList<>(), ins = new ArrayList<>();
        int g = 0;
        for (Map<String, Object> l : legs) {
            g++;
            flights.add(o("id", g, "goback", g, "flightno", l.get("flightNo"), "airlinecode", l.get("airlineCode"),
                    "airlinename", l.get("airlineShortName"), "aircrafttype", l.get("aircraftType"), "aircraftSize", l.get("aircraftClassifiedName"),
                    "meals", l.get("meals"), "depairportcode", l.get("depName") + "(" + l.get("depAirportCode") + ")", "depairportname", l.get("depAirportName"),
                    "arrairportcode", l.get("arrName") + "(" + l.get("arrAirportCode") + ")", "arrairportname", l.get("arrAirportName"), "depterminal", l.get("depTerminal"),
                    "arrterminal", l.get("arrTerminal"), "depdatetime", Util.parse((String) l.get("depDateTime"), "yyyy-MM-dd HH:mm"),
                    "depdatetimeStr", l.get("depDateTime"), "arrdatetime", Util.parse((String) l.get("arrDateTime"), "yyyy-MM-dd HH:mm"),
                    "arrdatetimeStr", l.get("arrDateTime"), "cabin", l.get("cabinCode"), "cabinlevel", l.get("cabinClass"),
                    "adtprice", l.get("productPrice"), "adtticketprice", l.get("ticketPrice"), "adtfuel", FUEL, "adtairporttax", TAX,
                    "chdprice", l.get("chdPrice"), "infprice", l.get("infPrice"), "ordernoairticket", o.get("orderno"), "stoppingname", ""));
            for (Map<String, Object> p : (List<Map<String, Object>>) o.get("passengers")) {
                tickets.add(o("id", tickets.size() + 1, "flightid", g, "goback", g, "passengerid", p.get("id"),
                        "airticketno", Util.state(o) == 2 ? ticketNo(o, tickets.size()) : "",
                        "ticketprice", l.get("ticketPrice"), "saleprice", l.get("productPrice"), "fuel", FUEL, "airporttax", TAX,
                        "ordernoairticket", o.get("orderno")));
                if ("yes".equals(p.get("aviationAccident"))) {
                    ins.add(o("id", ins.size() + 1, "inscoverage", 1, "inscovname", "航空意外险", "saleprice", ACCIDENT, "insstate", 0));
                }
                if ("yes".equals(p.get("flightDelayInsurance"))) {
                    ins.add(o("id", ins.size() + 1, "inscoverage", 2, "inscovname", "航班延误险", "saleprice", DELAY, "insstate", 0));
                }
            }
        }
        return o("orderAirticket", head, "flightList", flights, "airticketList", tickets, "insuranceList", ins,
                "passengerList", o.get("passengers"), "distribution", o.get("distribution"), "orderServiceProductVoList", Util.list(o, "services"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> airOrderInfo(Map<String, Object> o, String flightId) {
        List<Object> flights = new ArrayList<>();
        int g = 0;
        for (Map<String, Object> l : legs(o)) {
            g++;
            if (!flightId.isEmpty() && !flightId.equals("0") && !flightId.equals(String.valueOf(g))) {
                continue;
            }
            List<Object> tickets = new ArrayList<>();
            for (Map<String, Object> p : (List<Map<String, Object>>) o.get("passengers")) {
                String no = ticketNo(o, tickets.size());
                String msg = marks(o).containsKey(no) ? marks(o).get(no) : Util.state(o) == 2 ? null : Util.STATES[Util.state(o)];
                tickets.add(o("ticketId", tickets.size() + 1, "ticketNo", no, "passenger", p, "ticketState", msg == null ? 1 : -1, "ticketMsg", msg,
                        "oldTicketprice", l.get("ticketPrice"), "oldSaleprice", l.get("productPrice"),
                        "refundFee", refundFee(l), "cusrefundprice", refundAmount(l),
                        "changeFee", (Integer) l.get("productPrice") * (Integer) cabinDef((String) l.get("cabinCode"))[5] / 100,
                        "insMap", o("hkywx", ("yes".equals(p.get("aviationAccident")) ? 1 : 0) + "_" + ACCIDENT,
                                "hbywx", ("yes".equals(p.get("flightDelayInsurance")) ? 1 : 0) + "_" + DELAY)));
            }
            String dt = (String) l.get("depDateTime");
            flights.add(o("depCityName", l.get("depName"), "arrCityName", l.get("arrName"), "depCityCode", l.get("depCode"),
                    "arrCityCode", l.get("arrCode"), "depAirCode", l.get("depAirportCode"), "arrAirCode", l.get("arrAirportCode"),
                    "depAirName", l.get("depAirportName"), "arrAirName", l.get("arrAirportName"), "depDateTime", dt,
                    "arrDateTime", l.get("arrDateTime"), "depDate", dt.substring(0, 10), "depTime", l.get("depTime"), "arrTime", l.get("arrTime"),
                    "flightNo", l.get("flightNo"), "airlineshortname", l.get("airlineShortName"), "cabin", l.get("cabinCode"),
                    "cabinlevel", l.get("cabinClass"), "depterminal", l.get("depTerminal"), "arrterminal", l.get("arrTerminal"),
                    "canChange", Util.state(o) == 2 ? 1 : 0, "airTicketVoList", tickets));
        }
        Map<String, Object> link = (Map<String, Object>) o.get("link");
        return o("id", o.get("id"), "orderNo", o.get("orderno"), "oldOrderNo", o.get("oldOrderNo"), "firstOrderNo", o.get("orderno"),
                "state", Util.STATES[Util.state(o)], "ordertype", Util.get(o, "orderType", 1), "totalFee", o.get("price"),
                "linkMan", link.get("linkman"), "linkPhone", link.get("linkphone"), "distribution", o.get("distribution"),
                "airFlightVoList", flights);
    }

    static Object changeOrRefund(BackendServer.Call c, boolean change) {
        Map<String, Object> o = null;
        for (Map<String, Object> x : Util.orders(c)) {
            if (c.param("orderNo").equals(x.get(change ? "orderno" : "refundNo")) && (!change || x.get("oldOrderNo") != null)) {
                o = x;
            }
        }
        if (o == null) {
            return o("resultCode", "0", "resultMsg", change ? "未查询到改签单" : "未查询到退票单");
        }
        Map<String, Object> info = airOrderInfo(o, "");
        info.put("orderNo", c.param("orderNo"));
        info.put("id", String.valueOf(o.get("id")));
        info.put("ordertype", change ? "2" : "3");
        info.put("totalCustomerChangePrice", change ? o.get("price") : 0);
        info.put("totalCusRefundPrice", change ? 0 : o.get("price"));
        if (!change) {
            // the refund's fee, which the record's detail shows beside the amount paid back
            int fee = 0;
            for (Map<String, Object> l : legs(o)) {
                fee += refundFee(l);
            }
            info.put("totalFee", fee * Util.list(o, "passengers").size());
        }
        return o("resultCode", "1", "resultMsg", "", "resultData", info);
    }

    static Map<String, Object> dynamic(Object[] f, String date) {
        Map<String, Object> m = flight(f, date, false, false);
        long now = System.currentTimeMillis(), dep = departs(f, date);
        long arr = Util.parse((String) m.get("arrDateTime"), "yyyy-MM-dd HH:mm");
        return o("flightNo", f[0], "flightCompany", f[3], "flightDep", m.get("depName"), "flightArr", m.get("arrName"),
                "flightDepAirport", m.get("depAirportName"), "flightArrAirport", m.get("arrAirportName"), "flightDepcode", f[4],
                "flightArrcode", f[5], "flightDeptimePlanDate", m.get("depDateTime"), "flightArrtimePlanDate", m.get("arrDateTime"),
                "flightDeptimeDate", now > dep ? m.get("depDateTime") : "", "flightArrtimeDate", now > arr ? m.get("arrDateTime") : "",
                "flightState", now > arr ? "到达" : now > dep ? "起飞" : "计划", "stopFlag", "0", "shareFlag", "0", "fcategory", "0");
    }

    /** A row of the order lists (AllOrderBean) for a flight order. */
    static Map<String, Object> row(Map<String, Object> o) {
        List<Map<String, Object>> legs = legs(o);
        Map<String, Object> g = legs.get(0), b = legs.get(legs.size() - 1);
        return o("ordertype", "1", "triptype", String.valueOf(legs.size()), "id", String.valueOf(o.get("id")), "orderno", o.get("orderno"),
                "orderStateInfo", stateText(o), "orderticketstate", ticketState(o), "payprice", String.valueOf(o.get("price")),
                "depname", g.get("depName"), "arrname", g.get("arrName"), "turnname", g.get("arrName"),
                "startime", g.get("depDateTime") + ":00", "endOrTurnTime", (legs.size() > 1 ? b.get("depDateTime") : g.get("arrDateTime")) + ":00",
                "goairname", g.get("airlineShortName"), "gocode", g.get("flightNo"), "backairname", b.get("airlineShortName"),
                "backcode", b.get("flightNo"), "flightno", g.get("flightNo"), "depdate", g.get("depDateTime") + ":00",
                "arrdate", g.get("arrDateTime") + ":00", "inserttime", o.get("inserttime"), "refundprice", Util.state(o) >= 4 ? o.get("price") : 0,
                "refundstate", Util.state(o) >= 4 ? 1 : 0, "returninserttime", Util.get(o, "refundTime", 0L));
    }
}
