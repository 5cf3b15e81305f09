// Part of the backend stand-in (see BackendServer): train tickets, timetables and train orders (12306-like c/d/m shapes).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class TrainRoutes {
    /** station code, name, city */
    static final String[][] STATIONS = {
            {"BJP", "北京", "北京"}, {"VNP", "北京南", "北京"}, {"BXP", "北京西", "北京"}, {"SHH", "上海", "上海"},
            {"AOH", "上海虹桥", "上海"}, {"XAY", "西安", "西安"}, {"EAY", "西安北", "西安"}, {"ZZF", "郑州", "郑州"},
            {"ZAF", "郑州东", "郑州"}, {"LYF", "洛阳", "洛阳"}, {"NKH", "南京南", "南京"}, {"ICW", "成都东", "成都"},
            {"SJP", "石家庄", "石家庄"},
    };
    /** train code, internal number, then stops: station, arrive, depart, km from origin */
    static final Object[][] TRAINS = {
            {"G88", "6c000G880000", new Object[][]{{"EAY", "----", "07:00", 0}, {"ZAF", "09:05", "09:08", 523}, {"SJP", "10:45", "10:47", 935}, {"BXP", "11:54", "----", 1216}}},
            {"G652", "6c000G652000", new Object[][]{{"EAY", "----", "08:10", 0}, {"LYF", "09:38", "09:40", 380}, {"ZAF", "10:25", "10:28", 523}, {"BXP", "13:30", "----", 1216}}},
            {"G87", "24000000G870", new Object[][]{{"BXP", "----", "14:00", 0}, {"ZAF", "16:27", "16:30", 693}, {"EAY", "18:28", "----", 1216}}},
            {"Z20", "6i000000Z200", new Object[][]{{"XAY", "----", "19:50", 0}, {"ZZF", "00:15", "00:25", 511}, {"BXP", "07:22", "----", 1200}}},
            {"G1920", "6c00G1920000", new Object[][]{{"EAY", "----", "08:20", 0}, {"ZAF", "10:10", "10:13", 523}, {"NKH", "13:40", "13:43", 1218}, {"AOH", "15:45", "----", 1513}}},
            {"G1", "24000000G101", new Object[][]{{"VNP", "----", "09:00", 0}, {"NKH", "12:20", "12:22", 1023}, {"AOH", "13:28", "----", 1318}}},
            {"G2", "5l000000G201", new Object[][]{{"AOH", "----", "09:00", 0}, {"NKH", "10:05", "10:07", 295}, {"VNP", "13:28", "----", 1318}}},
            {"G8581", "6c00G8581000", new Object[][]{{"EAY", "----", "10:00", 0}, {"ICW", "13:15", "----", 658}}},
    };
    /** seat field prefix, name, yuan per 100 km; high-speed trains sell the first three, others the rest */
    static final Object[][] SEATS_G = {{"swz", "商务座", 146}, {"ydz", "一等座", 74}, {"edz", "二等座", 46}};
    static final Object[][] SEATS_K = {{"rw", "软卧", 40}, {"yw", "硬卧", 26}, {"yz", "硬座", 15}};
    static final Object[][] SEATS = {SEATS_G[0], SEATS_G[1], SEATS_G[2], SEATS_K[0], SEATS_K[1], SEATS_K[2]};
    static final String[] ALL_SEATS = {"swz", "tdz", "ydz", "edz", "gjrw", "rw", "yw", "rz", "yz", "wz", "qtxb"};

    static void register(final BackendServer s) {
        // tickets between two stations (or any stations of two cities) on a date
        s.route("/app/train/queryTickets.do", c -> {
            JsonObject q = c.data();
            String date = Util.s(q, "d");
            List<Object> out = new ArrayList<>();
            for (Object[] t : TRAINS) {
                Object[][] stops = (Object[][]) t[2];
                for (int i = 0; i < stops.length; i++) {
                    for (int j = i + 1; j < stops.length; j++) {
                        if (sameCity(stops[i][0], Util.s(q, "f")) && sameCity(stops[j][0], Util.s(q, "t"))
                                && Util.parse(date + " " + stops[i][2], "yyyy-MM-dd HH:mm") > System.currentTimeMillis()) {
                            out.add(ticket(t, i, j, date));
                        }
                    }
                }
            }
            return out.isEmpty() ? o("c", 1, "m", "该区间暂无车次", "s", false) : o("c", 0, "s", true, "m", "", "d", out);
        });
        // the stops of a train
        s.route("/app/train/queryTrainStation.do", c -> {
            JsonObject q = c.data();
            Object[] t = train(Util.s(q, "n"));
            if (t == null) {
                return o("c", 1, "m", "未查询到该车次", "s", false);
            }
            Object[][] stops = (Object[][]) t[2];
            List<Object> out = new ArrayList<>();
            boolean in = false;
            for (int i = 0; i < stops.length; i++) {
                in |= stops[i][0].equals(Util.s(q, "f"));
                out.add(o("station_no", String.format("%02d", i + 1), "station_name", station(stops[i][0])[1], "arrive_time", stops[i][1],
                        "start_time", stops[i][2], "stop_over_time", i == 0 || i == stops.length - 1 ? "----" : minutes(stops[i][1], stops[i][2]) + "分钟",
                        "station_train_code", t[0], "start_station_name", station(stops[0][0])[1],
                        "end_station_name", station(stops[stops.length - 1][0])[1], "train_class_name", ((String) t[0]).startsWith("G") ? "高速" : "直特",
                        "service_type", "1", "is_over_here", in));
                in &= !stops[i][0].equals(Util.s(q, "t"));
            }
            return o("c", 0, "s", true, "d", out);
        });
        // the order: seats are taken at once, then it waits for payment
        s.route("/app/train/getOrder.do", c -> {
            if (Util.user(c) == null) {
                return o("c", 1, "s", false, "m", "请先登录");
            }
            JsonObject q = c.data();
            JsonObject p = Util.obj(q, "orderParam");
            Object[] t = train(Util.s(p, "c"));
            if (t == null) {
                t = train(Util.s(Util.obj(q, "train"), "train_no"));
            }
            Object[][] stops = t == null ? new Object[0][] : (Object[][]) t[2];
            int i = stop(stops, Util.s(p, "fc")), j = stop(stops, Util.s(p, "tc"));
            if (t == null || i < 0 || j <= i || !p.has("p") || p.getAsJsonArray("p").size() == 0) {
                return o("c", 1, "s", false, "m", "订单信息有误");
            }
            Map<String, Object> tk = ticket(t, i, j, Util.s(p, "d"));
            List<Map<String, Object>> pases = new ArrayList<>();
            double total = 0;
            for (JsonElement e : p.getAsJsonArray("p")) {
                JsonObject x = e.getAsJsonObject();
                String seat = seatByCode((String) t[0], Util.s(x, "xc"));
                double price = Util.d(String.valueOf(tk.get(seat + "_price")), 0);
                if (Util.i(x, "pastypeid", 1) != 1) {
                    price = Math.ceil(price / 2); // children pay half, rounded up to the yuan
                }
                // i_num "3_1_0": train insurance, 20 a head; otherwise a service fee of 5 a head
                boolean insured = "3_1_0".equals(Util.s(x, "i_num"));
                total += price + (insured ? 20 : 5);
                pases.add(o("pasid", Util.i(x, "id", 0), "pasname", Util.s(x, "pn"), "cardno", Util.s(x, "pi"), "cardtype", Util.s(x, "ic"),
                        "cardtypename", Util.s(x, "cardtypename"), "pastype", Util.i(x, "pastypeid", 1),
                        "pastypename", Util.i(x, "pastypeid", 1) == 1 ? "成人票" : "儿童票", "seattype", Util.s(x, "xc"),
                        "seattypename", seatName(seat), "saleprice", price, "buyprice", price, "serviceprice", insured ? 0 : 5,
                        "seatinfo", String.format("%02d车%03d号", 2 + pases.size() / 50, 6 + pases.size()), "ticketstate", 0,
                        "tickettype", "1", "tickettypename", "电子票", "trainticketid", Util.nextId()));
            }
            Map<String, Object> o = Util.newOrder(c, "train", "T", total);
            o.put("train", tk);
            o.put("pases", pases);
            o.put("depname", tk.get("from_station_name"));
            o.put("arrname", tk.get("to_station_name"));
            JsonObject link = Util.obj(q, "linkMan");
            o.put("link", o("linkman", Util.s(link, "link_man"), "linkphone", Util.s(link, "link_phone")));
            return o("c", 0, "s", true, "w", false, "i", o.get("orderno"), "m", "订单已提交，正在为您占座");
        });
        // train orders: type all / normal (orderType 3 unpaid, 4 waiting, 6 issued) / return
        s.route("/app/train/showTrainOrder.do", c -> {
            JsonObject q = c.data();
            String type = Util.s(q, "type");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> o : Util.orders(c)) {
                if (!"train".equals(o.get("kind"))) {
                    continue;
                }
                int st = ticketState(o);
                boolean ret = Util.state(o) >= 4;
                if ("return".equals(type) ? ret : !"normal".equals(type) || st == Util.i(q, "orderType", st)) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> tk = (Map<String, Object>) o.get("train");
                    all.add(o("orderno", o.get("orderno"), "traincode", tk.get("train_code"), "depname", tk.get("from_station_name"),
                            "arrname", tk.get("to_station_name"), "depdate", tk.get("train_start_date") + " " + tk.get("start_time"),
                            "arrdate", tk.get("arrive_time"), "seattypename", pas(o).get(0).get("seattypename"), "price", o.get("price"),
                            "ticketstate", ret ? (Util.state(o) == 5 ? 6 : 5) : st, "isreturn", ret ? 1 : 0,
                            "inserttime", Util.fmt((Long) o.get("inserttime"), "yyyy-MM-dd HH:mm")));
                }
            }
            int page = Util.i(q, "page", 1);
            return o("pager", o("page", page, "rows", 10, "totalCount", all.size(), "pageCount", Util.pages(all.size(), 10),
                    "dataList", Util.page(all, page, 10)));
        });
        s.route("/app/train/webOrderDetail.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("id"));
            return o == null || !"train".equals(o.get("kind")) ? o("code", "1", "msg", "未查询到订单") : o("code", "0", "data", detail(o));
        });
        s.route("/app/train/cancelOrder.do", c -> {
            Map<String, Object> o = Util.order(c, Util.s(Util.obj(c.data(), "cancelParam"), "n"));
            if (o == null || Util.state(o) != 0) {
                return o("c", 1, "s", false, "m", "订单不能取消");
            }
            o.put("state", 3);
            return o("c", 0, "s", true, "m", "订单已取消");
        });
        s.route("/app/train/returnOrder.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> o = Util.order(c, Util.s(q, "orderTrainId"));
            if (o == null || Util.state(o) != 2) {
                return o("c", 1, "s", false, "m", "车票未出票，不能退票");
            }
            o.put("state", 4);
            return o("c", 0, "s", true, "m", "退票申请已提交");
        });
    }

    static String[] station(Object code) {
        for (String[] x : STATIONS) {
            if (x[0].equals(code)) {
                return x;
            }
        }
        return new String[]{String.valueOf(code), String.valueOf(code), ""};
    }

    /** Whether the stop is the asked station or in the asked station's city. */
    static boolean sameCity(Object stop, String code) {
        return stop.equals(code) || station(stop)[2].equals(station(code)[2]) && !station(code)[2].isEmpty();
    }

    /** A train by its code or its internal number. */
    static Object[] train(String code) {
        for (Object[] t : TRAINS) {
            if (t[0].equals(code) || t[1].equals(code)) {
                return t;
            }
        }
        return null;
    }

    static int stop(Object[][] stops, String code) {
        for (int i = 0; i < stops.length; i++) {
            if (stops[i][0].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    static int minutes(Object from, Object to) {
        String a = (String) from, b = (String) to;
        int m = Integer.parseInt(b.substring(0, 2)) * 60 + Integer.parseInt(b.substring(3)) - Integer.parseInt(a.substring(0, 2)) * 60 - Integer.parseInt(a.substring(3));
        return m < 0 ? m + 24 * 60 : m;
    }

    /** One train between two of its stops on a date, with seats left and prices. */
    static Map<String, Object> ticket(Object[] t, int i, int j, String date) {
        Object[][] stops = (Object[][]) t[2];
        int run = 0;
        for (int k = i; k < j; k++) {
            run += minutes(stops[k][2], stops[k + 1][1]) + (k + 1 < j ? minutes(stops[k + 1][1], stops[k + 1][2]) : 0);
        }
        boolean g = ((String) t[0]).startsWith("G");
        int km = (Integer) stops[j][3] - (Integer) stops[i][3];
        Map<String, Object> m = o("train_code", t[0], "train_no", t[1], "train_type", g ? "高铁" : "直达特快",
                "from_station_code", stops[i][0], "from_station_name", station(stops[i][0])[1], "from_station_no", String.format("%02d", i + 1),
                "to_station_code", stops[j][0], "to_station_name", station(stops[j][0])[1], "to_station_no", String.format("%02d", j + 1),
                "start_station_code", stops[0][0], "start_station_name", station(stops[0][0])[1],
                "end_station_code", stops[stops.length - 1][0], "end_station_name", station(stops[stops.length - 1][0])[1],
                "start_time", stops[i][2], "arrive_time", stops[j][1], "run_time", String.format("%02d:%02d", run / 60, run % 60),
                "run_time_minute", String.valueOf(run), "arrive_days", (minutes("00:00", stops[i][2]) + run) / (24 * 60),
                "train_start_date", date, "can_buy_now", true, "access_byidcard", true, "sale_time", "0800", "sale_date_time", date);
        for (String seat : ALL_SEATS) {
            m.put(seat + "_num", "--");
            m.put(seat + "_price", "--");
        }
        StringBuilder types = new StringBuilder();
        for (Object[] seat : g ? SEATS_G : SEATS_K) {
            int left = Math.abs((t[0] + date + seat[0]).hashCode()) % 60;
            m.put(seat[0] + "_num", String.valueOf(left));
            m.put(seat[0] + "_price", String.valueOf(Math.round(km * (Integer) seat[2] / 50.0) / 2.0));
            types.append(seatCode((String) seat[1]));
        }
        m.put("wz_num", g ? "--" : String.valueOf(Math.abs((t[0] + date).hashCode()) % 100));
        m.put("wz_price", g ? "--" : m.get("yz_price"));
        m.put("seat_types", types.toString());
        return m;
    }

    /** The 12306 seat code of a seat name, as the app sends it. */
    static String seatCode(String name) {
        int i = java.util.Arrays.asList("商务座", "一等座", "二等座", "软卧", "硬卧").indexOf(name);
        return i < 0 ? "1" : new String[]{"9", "M", "O", "4", "3"}[i];
    }

    static String seatByCode(String trainCode, String code) {
        for (Object[] seat : trainCode.startsWith("G") ? SEATS_G : SEATS_K) {
            if (seatCode((String) seat[1]).equals(code)) {
                return (String) seat[0];
            }
        }
        return trainCode.startsWith("G") ? "edz" : "yz";
    }

    static String seatName(String prefix) {
        for (Object[] seat : SEATS) {
            if (seat[0].equals(prefix)) {
                return (String) seat[1];
            }
        }
        return "无座";
    }

    /** The app's order states: 3 unpaid, 4 waiting for tickets, 6 issued, 8 cancelled. */
    static int ticketState(Map<String, Object> o) {
        return new int[]{3, 4, 6, 8, 6, 6}[Util.state(o)];
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pas(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("pases");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> tk = (Map<String, Object>) o.get("train");
        Map<String, Object> link = (Map<String, Object>) o.get("link");
        String date = (String) tk.get("train_start_date");
        long dep = Util.parse(date + " " + tk.get("start_time"), "yyyy-MM-dd HH:mm");
        long arr = dep + Long.parseLong((String) tk.get("run_time_minute")) * 60000;
        for (Map<String, Object> p : pas(o)) {
            // the passenger's ticket as the app names it: 11 issued, 5 refund applied, 8 refunded
            p.put("ticketstate", new int[]{0, 0, 11, 0, 5, 8}[Util.state(o)]);
            p.put("ticketno", Util.state(o) == 2 ? "E" + o.get("id") + p.get("trainticketid") : "");
        }
        return o("orderTrain", o("id", o.get("id"), "orderno", o.get("orderno"), "outorderno", String.valueOf(o.get("id")),
                "ticketgetno", Util.state(o) == 2 ? "E" + o.get("id") : "", "traincode", tk.get("train_code"), "trainno", tk.get("train_no"),
                "depcode", tk.get("from_station_code"), "depname", tk.get("from_station_name"), "arrcode", tk.get("to_station_code"),
                "arrname", tk.get("to_station_name"), "depdate", dep, "arrdate", arr, "deptime", tk.get("start_time"),
                "arrtime", tk.get("arrive_time"), "depDate", date, "runtime", tk.get("run_time"), "runtimeminute", tk.get("run_time_minute"),
                "orderprice", o.get("price"), "priceairticket", o.get("price"), "priceinsurance", 0, "servicepirce", 0,
                "orderticketstate", ticketState(o), "orderticketstateInfo", Util.STATES[Util.state(o)],
                "linkman", link.get("linkman"), "linkphone", link.get("linkphone"), "inserttime", o.get("inserttime")),
                "pases", pas(o));
    }

    /** A row of the order lists (AllOrderBean) for a train order. */
    static Map<String, Object> row(Map<String, Object> o) {
        @SuppressWarnings("unchecked")
        Map<String, Object> tk = (Map<String, Object>) o.get("train");
        return o("ordertype", "2", "id", String.valueOf(o.get("id")), "orderno", o.get("orderno"), "orderStateInfo", Util.STATES[Util.state(o)],
                "payprice", String.valueOf(o.get("price")), "depname", tk.get("from_station_name"), "arrname", tk.get("to_station_name"),
                "depdate", tk.get("train_start_date") + " " + tk.get("start_time"), "arrdate", tk.get("arrive_time"),
                "startime", tk.get("train_start_date") + " " + tk.get("start_time") + ":00", "endOrTurnTime", tk.get("train_start_date") + " " + tk.get("arrive_time") + ":00",
                "traincode", tk.get("train_code"), "seattypename", pas(o).get(0).get("seattypename"), "triptype", "1",
                "inserttime", o.get("inserttime"), "refundprice", Util.state(o) >= 4 ? o.get("price") : 0, "orderticketstate", ticketState(o));
    }
}
