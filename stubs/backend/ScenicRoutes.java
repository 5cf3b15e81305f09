// Part of the backend stand-in (see BackendServer): scenic spots, their tickets and scenic ticket orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class ScenicRoutes {
    /** scenic id, product id, name, city, district, level (one A a grade), address, lat, lng, introduction, colour, open hours, market price, adult price */
    static final Object[][] SPOTS = {
            {"S1001", "P1001", "秦始皇帝陵博物院(兵马俑)", "西安市", "临潼区", "AAAAA", "秦陵北路", 34.3853, 109.2785, "世界第八大奇迹，秦始皇陵的陪葬坑。", "8F6F4F", "08:30-17:00", 120, 110},
            {"S1002", "P1002", "大雁塔·大慈恩寺", "西安市", "雁塔区", "AAAAA", "雁塔路南段1号", 34.2197, 108.9641, "唐代玄奘法师译经之所。", "BF9F5F", "08:00-17:30", 50, 40},
            {"S1003", "P1003", "西安城墙", "西安市", "碑林区", "AAAA", "南大街2号", 34.2510, 108.9470, "中国现存规模最大、保存最完整的古代城垣。", "7F7F7F", "08:00-22:00", 54, 54},
            {"S2001", "P2001", "故宫博物院", "北京市", "东城区", "AAAAA", "景山前街4号", 39.9163, 116.3972, "明清两代的皇家宫殿。", "BF3F3F", "08:30-16:30", 60, 60},
            {"S2002", "P2002", "八达岭长城", "北京市", "延庆区", "AAAAA", "八达岭特区", 40.3595, 116.0200, "万里长城的精华段。", "5F7F3F", "07:30-17:00", 40, 40},
            {"S3001", "P3001", "上海东方明珠", "上海市", "浦东新区", "AAAAA", "世纪大道1号", 31.2397, 121.4998, "上海地标，登高俯瞰浦江两岸。", "9F3FBF", "08:00-21:30", 199, 180},
    };

    static void register(final BackendServer s) {
        // spots of a city (and district), by name, level and price order
        s.route("/app/scenic/getScenicList.do", c -> {
            JsonObject q = c.data();
            String city = Util.s(q, "placeCity").replace("市", ""), xian = Util.s(q, "placeXian"), name = Util.s(q, "scenicName").trim();
            List<Map<String, Object>> all = new ArrayList<>();
            List<Object> regions = new ArrayList<>();
            for (Object[] x : SPOTS) {
                boolean inCity = city.isEmpty() || ((String) x[3]).startsWith(city);
                if (inCity && !regions.contains(x[4])) {
                    regions.add(x[4]);
                }
                if (inCity && (xian.isEmpty() || xian.equals(x[4])) && (name.isEmpty() || ((String) x[2]).contains(name))
                        && (Util.s(q, "placeLevel").isEmpty() || Util.s(q, "placeLevel").equals(x[5]))) {
                    all.add(spot(s, x));
                }
            }
            if ("1".equals(Util.s(q, "priceSort")) || "2".equals(Util.s(q, "priceSort"))) {
                final int dir = "1".equals(Util.s(q, "priceSort")) ? 1 : -1;
                all.sort((a, b) -> dir * (Integer.parseInt((String) a.get("minPrice")) - Integer.parseInt((String) b.get("minPrice"))));
            }
            int page = Util.i(q, "page", 1), rows = Util.i(q, "rows", 20);
            return o("resultCode", "0", "resultMsg", "", "resultData", o("regionList", regions, "themeList", Util.l("自然风光", "历史古迹"),
                    "hotScenicList", page == 1 ? Util.page(all, 1, 3) : new ArrayList<Object>(), "scenicList", Util.page(all, page, rows)));
        });
        s.route("/app/scenic/getScenicDetail.do", c -> {
            Object[] x = byProduct(Util.s(c.data(), "productId"));
            if (x == null) {
                return o("resultCode", "1", "resultMsg", "未查询到该景点");
            }
            List<Object> nearScenic = new ArrayList<>(), nearHotel = new ArrayList<>();
            for (Object[] y : SPOTS) {
                if (y != x && y[3].equals(x[3])) {
                    nearScenic.add(spot(s, y));
                }
            }
            for (Object[] h : HotelRoutes.HOTELS) {
                if (x[3].equals(h[3] + "市")) {
                    nearHotel.add(HotelRoutes.brief(s, h, (Double) x[7], (Double) x[8]));
                }
            }
            List<Object> goods = Util.l(o("ticketName", "成人票", "ticketType", "1", "data", Util.l(goods(x, 1))),
                    o("ticketName", "优惠票", "ticketType", "2", "data", Util.l(goods(x, 2))));
            return o("resultCode", "0", "resultData", o("product", o("id", x[1].hashCode() & 0xffff, "productId", x[1], "productName", x[2],
                    "mainName", x[2], "placeId", x[0], "introdution", x[9], "explanation", "凭身份证入园", "freePolicy", "1.2米以下儿童免票",
                    "offerCrowd", "学生、60岁以上老人", "refundRuleNotice", "游玩日前1天可免费退", "serviceGuarantee", "随时退",
                    "productStatus", "1", "productType", "1"),
                    "goodsList", goods, "descList", Util.l(o("id", 1, "productId", x[1], "description", "开放时间：" + x[11])),
                    "imageList", new ArrayList<Object>(), "nearbyScenic", nearScenic, "nearbyHotel", nearHotel));
        });
        // ticket order: the price is the server's, for the number of tickets
        s.route("/app/scenic/createOrder.do", c -> {
            if (Util.user(c) == null) {
                return o("resultCode", -300, "resultMsg", "请先登录");
            }
            JsonObject q = c.data();
            Object[] x = byProduct(Util.s(q, "productId"));
            int num = Util.i(q, "ticketNum", 0);
            JsonArray people = q.has("playPeoples") && q.get("playPeoples").isJsonArray() ? q.getAsJsonArray("playPeoples") : new JsonArray();
            long day = Util.parse(Util.s(q, "inDate"), "yyyy-MM-dd");
            if (x == null || num <= 0 || Util.s(q, "linkMan").trim().isEmpty() || !Util.phone(Util.s(q, "linkPhone"))) {
                return o("resultCode", 400, "resultMsg", "请填写完整的订单信息");
            }
            if (day + 24 * 3600 * 1000L < System.currentTimeMillis()) {
                return o("resultCode", 400, "resultMsg", "游玩日期已过");
            }
            Map<String, Object> g = goods(x, Util.s(q, "goodsId").endsWith("2") ? 2 : 1);
            int price = Integer.parseInt((String) ((Map<?, ?>) ((List<?>) g.get("prices")).get(0)).get("sellPrice"));
            Map<String, Object> o = Util.newOrder(c, "scenic", "M", price * num);
            List<Object> pas = new ArrayList<>();
            for (JsonElement e : people) {
                JsonObject p = e.getAsJsonObject();
                pas.add(o("id", Util.nextId(), "orderNo", o.get("orderno"), "customerName", Util.s(p, "customerName"),
                        "cardNo", Util.s(p, "cardNo"), "cardType", Util.s(p, "cardType"), "cardTypeName", Util.s(p, "cardTypeName"),
                        "customerPhone", Util.s(p, "customerPhone"), "insertTime", o.get("inserttime")));
            }
            o.put("spot", x[1]);
            o.put("goods", g);
            o.put("num", num);
            o.put("inDate", Util.fmt(day, "yyyy-MM-dd"));
            o.put("people", pas);
            o.put("link", o("linkman", Util.s(q, "linkMan"), "linkphone", Util.s(q, "linkPhone")));
            return o("resultCode", 200, "resultMsg", "下单成功", "resultData", order(o));
        });
        // scenic orders: orderState 1 unpaid, 3 to visit, 9 visited; refunds separately
        s.route("/app/scenic/getOrderList.do", c -> scenicOrders(c, false));
        s.route("/app/scenic/orderRefundList.do", c -> scenicOrders(c, true));
        s.route("/app/scenic/getOrderDetail.do", c -> {
            Map<String, Object> o = Util.order(c, Util.s(c.data(), "orderNo"));
            if (o == null || !"scenic".equals(o.get("kind"))) {
                return o("resultCode", 400, "resultMsg", "未查询到订单");
            }
            Map<String, Object> data = o("orderDetail", order(o), "passengers", o.get("people"));
            if (Util.state(o) >= 4) {
                data.put("refund", o("factorage", String.valueOf(Util.get(o, "fee", 0)), "refundAmount", String.valueOf((Integer) o.get("price") - (Integer) Util.get(o, "fee", 0))));
            }
            return o("resultCode", 200, "resultData", data);
        });
        s.route("/app/scenic/orderCancel.do", c -> {
            Map<String, Object> o = Util.order(c, Util.s(c.data(), "orderNo"));
            if (o == null || !"scenic".equals(o.get("kind")) || Util.state(o) != 0) {
                return o("resultCode", 400, "resultMsg", "订单不能取消");
            }
            o.put("state", 3);
            return o("resultCode", 200, "resultMsg", "订单已取消");
        });
        s.route("/app/scenic/resendCode.do", c -> {
            Map<String, Object> o = Util.order(c, Util.s(c.data(), "orderNo"));
            return o != null && Util.state(o) == 2 ? o("resultCode", 200, "resultMsg", "入园凭证已重新发送")
                    : o("resultCode", 400, "resultMsg", "订单未出票");
        });
        // refund fee: free a day or more ahead, else the goods' deduction
        s.route("/app/scenic/checkRefund.do", c -> {
            Map<String, Object> o = Util.order(c, Util.s(c.data(), "orderNo"));
            if (o == null || Util.state(o) != 2) {
                return o("resultCode", 400, "resultMsg", "该订单不可退款", "resultData", o("isChange", false));
            }
            return o("resultCode", 200, "resultData", o("isChange", true, "deductionValue", String.valueOf(fee(o))));
        });
        s.route("/app/scenic/refund.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> o = Util.order(c, Util.s(q, "orderNo"));
            if (o == null || Util.state(o) != 2) {
                return o("resultCode", 400, "resultMsg", "该订单不可退款");
            }
            o.put("fee", fee(o));
            o.put("state", 4);
            o.put("reason", Util.s(q, "reason"));
            return o("resultCode", 200, "resultMsg", "退款申请已提交");
        });
    }

    static Object[] byProduct(String productId) {
        for (Object[] x : SPOTS) {
            if (x[1].equals(productId) || x[0].equals(productId)) {
                return x;
            }
        }
        return null;
    }

    static Map<String, Object> spot(BackendServer s, Object[] x) {
        return o("id", Integer.parseInt(((String) x[0]).substring(1)), "scenicId", x[0], "scenicName", x[2], "productId", x[1], "productName", x[2],
                "placeToAddr", x[3] + "" + x[4] + x[6], "placeLevel", x[5], "baiduLatitude", String.valueOf(x[7]), "baiduLongitude", String.valueOf(x[8]),
                "placeInfo", x[9], "placeImage", Util.img(s, (String) x[10]), "openTime", x[11], "openTimeInfo", x[11],
                "marketPrice", String.valueOf(x[12]), "minPrice", String.valueOf(x[13]), "placeCity", x[3], "placeXian", x[4],
                "placeProvince", "", "placeCountry", "中国", "dic", "");
    }

    /** Goods 1 (adult) or 2 (reduced, half price) of a spot. */
    static Map<String, Object> goods(Object[] x, int type) {
        int sell = type == 1 ? (Integer) x[13] : (Integer) x[13] / 2;
        String id = x[1] + "-G" + type;
        // the app reads prices by day: index 0 today, 1 tomorrow, up to the calendar's 60 days
        List<Object> prices = new ArrayList<>();
        for (int d = 0; d <= 62; d++) {
            prices.add(o("b2bPrice", String.valueOf(sell), "sellPrice", String.valueOf(sell), "marketPrice", String.valueOf(type == 1 ? x[12] : (Integer) x[12] / 2)));
        }
        return o("id", id.hashCode() & 0xffff, "goodsId", id, "goodsName", (type == 1 ? "成人票" : "优惠票") + "（" + x[2] + "）", "productId", x[1],
                "prices", prices, "getTicketEmail", "false",
                "ruleList", Util.l(o("id", 1, "goodsId", id, "isChange", true, "aheadTime", "1", "deductionType", "1", "deductionValue", String.valueOf(sell / 10))),
                "effectiveDesc", "游玩当日有效", "getTicketPlace", "景区售票处", "getTicketTime", x[11], "importantNotice", "请携带身份证入园",
                "importentPoint", "请携带身份证入园", "costInclude", "景区大门票1张", "visitAddress", x[3] + "" + x[4] + x[6], "ways", "凭身份证刷证入园",
                "limitTime", x[11], "refundRuleNotice", "游玩日前1天可免费退，游玩日前1天内退每张扣" + sell / 10 + "元",
                "notice", type == 1 ? "" : "学生、60岁以上老人凭证件购买", "minimum", "1", "maximum", "10", "status", "1", "touristName", "TRAV_NUM_ALL", "touristMobile", "1");
    }

    static int fee(Map<String, Object> o) {
        long day = Util.parse((String) o.get("inDate"), "yyyy-MM-dd");
        Map<?, ?> rule = (Map<?, ?>) ((List<?>) ((Map<?, ?>) o.get("goods")).get("ruleList")).get(0);
        return day - System.currentTimeMillis() >= 24 * 3600 * 1000L ? 0 : Integer.parseInt((String) rule.get("deductionValue")) * (Integer) o.get("num");
    }

    /** The app's scenic order states (1 unpaid, 2 issuing, 3 to visit, 4 cancelled, 5 refund applied, 6 refunded, 9 visited). */
    static int orderState(Map<String, Object> o) {
        int st = new int[]{1, 2, 3, 4, 5, 6}[Util.state(o)];
        return st == 3 && Util.parse(o.get("inDate") + " 23:59", "yyyy-MM-dd HH:mm") < System.currentTimeMillis() ? 9 : st;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> order(Map<String, Object> o) {
        Object[] x = byProduct((String) o.get("spot"));
        Map<String, Object> g = (Map<String, Object>) o.get("goods");
        Map<String, Object> link = (Map<String, Object>) o.get("link");
        return o("id", o.get("id"), "orderNo", o.get("orderno"), "orderOutNo", String.valueOf(o.get("id")), "orderPrice", o.get("price"),
                "orderState", orderState(o), "productId", x[1], "productName", x[2], "goodsId", g.get("goodsId"), "goodsName", g.get("goodsName"),
                "goodsPrice", Integer.parseInt((String) ((Map<?, ?>) ((List<?>) g.get("prices")).get(0)).get("sellPrice")),
                "ticketNum", o.get("num"), "playPeopleNum", ((List<?>) o.get("people")).size(), "inDate", o.get("inDate"),
                "scenicId", x[0], "scenicName", x[2], "placeToAddr", x[3] + "" + x[4] + x[6], "placeLevel", x[5],
                "baiduLatitude", String.valueOf(x[7]), "baiduLongitude", String.valueOf(x[8]), "linkMan", link.get("linkman"),
                "linkPhone", link.get("linkphone"), "waitPaymentTime", String.valueOf(Util.secondsLeft(o)),
                "getTicketAddress", g.get("getTicketPlace"), "getTicketTime", g.get("getTicketTime"), "effectiveDesc", g.get("effectiveDesc"),
                "importantNotice", g.get("importantNotice"), "introdution", x[9], "insertTime", o.get("inserttime"),
                "serialCode", Util.state(o) == 2 ? "QR" + o.get("id") : "", "qrCode", "", "additional", "");
    }

    static Object scenicOrders(BackendServer.Call c, boolean refunds) {
        JsonObject q = c.data();
        String state = Util.s(q, "orderState");
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> o : Util.orders(c)) {
            if ("scenic".equals(o.get("kind"))) {
                int st = orderState(o);
                if (refunds ? st == 5 || st == 6 : state.isEmpty() || state.equals(String.valueOf(st))) {
                    all.add(order(o));
                }
            }
        }
        return o("resultCode", 200, "message", "", "resultData", Util.page(all, Util.i(q, "page", 1), Util.i(q, "rows", 20)));
    }
}
