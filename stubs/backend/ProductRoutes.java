// Part of the backend stand-in (see BackendServer): airport service products (VIP lounge, parking) and their orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class ProductRoutes {
    /** id, name, service type (1 lounge, 2 parking), city, airport, terminal, price, stock, rule, colour */
    static final Object[][] PRODUCTS = {
            {101, "西安咸阳机场T3贵宾休息室", "1", "西安", "XIY", "T3", 198, 20, "航班起飞前3小时内有效，限1人使用", "3F5F7F"},
            {102, "西安咸阳机场T3停车场（按天）", "2", "西安", "XIY", "T3", 40, 50, "按自然日计费，出场时核验", "5F7F3F"},
            {201, "北京首都机场T3贵宾休息室", "1", "北京", "PEK", "T3", 260, 20, "航班起飞前3小时内有效，限1人使用", "7F3F5F"},
            {202, "北京首都机场T3停车场（按天）", "2", "北京", "PEK", "T3", 60, 0, "按自然日计费，出场时核验", "3F7F7F"},
            {301, "上海虹桥机场T2贵宾休息室", "1", "上海", "SHA", "T2", 230, 20, "航班起飞前3小时内有效，限1人使用", "7F5F3F"},
    };
    static final int VALID_DAYS = 15;

    static void register(final BackendServer s) {
        // products of a type at the departure city
        s.route("/app/serviceProduct/getProductListByParams.do", c -> {
            JsonObject q = c.data();
            String city = Util.s(q, "depCity").replace("市", "");
            List<Object> all = new ArrayList<>();
            for (Object[] p : PRODUCTS) {
                if ((Util.s(q, "serviceType").isEmpty() || "0".equals(Util.s(q, "serviceType")) || p[2].equals(Util.s(q, "serviceType")))
                        && (city.isEmpty() || city.startsWith((String) p[3]))
                        && (Util.s(q, "terminal").isEmpty() || p[5].equals(Util.s(q, "terminal")))) {
                    all.add(o("id", p[0], "name", p[1], "serviceType", p[2], "city", p[3], "terminal", p[5], "price", p[6],
                            "quantity", p[7], "available", p[7], "rule", p[8], "booking", "需提前1天预订", "status", 1,
                            "failureDate", String.valueOf(VALID_DAYS), "dataSource", "1", "url", Util.img(s, (String) p[9])));
                }
            }
            return o("code", 200, "message", "", "result", Util.page(all, Util.i(q, "page", 1), Util.i(q, "rows", 20)));
        });
        s.route("/app/serviceProduct/getServiceProduct.do", c -> {
            Object[] p = product(Util.s(c.data(), "productId"));
            if (p == null) {
                return o("code", 404, "message", "该服务已下架");
            }
            Map<String, Object> product = item(p);
            product.put("quantity", p[7]);
            product.put("startTime", "06:00");
            product.put("endTime", "23:00");
            return o("code", 200, "message", "", "product", product, "productInventory", inventory(p),
                    "imageList", Util.l(o("id", 1, "relationId", p[0], "type", 1, "url", Util.img(s, (String) p[9]))));
        });
        // the order: the server's price times the number, plus the delivery fee of an invoice
        s.route("/app/serviceProduct/createOrder.do", c -> {
            if (Util.user(c) == null) {
                return o("code", -300, "message", "请先登录");
            }
            JsonObject q = c.data(), info = Util.obj(q, "orderInfo"), contact = Util.obj(q, "contact");
            Object[] p = product(Util.s(info, "productId"));
            int num = Util.i(info, "productNum", 0);
            if (p == null || num <= 0 || num > (Integer) p[7]) {
                return o("code", 400, "message", p == null ? "该服务已下架" : "库存不足");
            }
            if (Util.s(contact, "linkMan").trim().isEmpty() || !Util.phone(Util.s(contact, "linkPhone"))) {
                return o("code", 400, "message", "请填写联系人和手机号");
            }
            boolean invoice = Util.i(info, "isNeedInvoice", 0) == 1;
            int total = (Integer) p[6] * num + (invoice ? Util.i(Util.s(Util.obj(q, "invoice"), "disPrice"), 0) : 0);
            Map<String, Object> o = Util.newOrder(c, "product", "P", total);
            codes(o, p, num);
            o.put("invoice", invoice ? 1 : 0);
            o.put("link", o("linkman", Util.s(contact, "linkMan"), "linkphone", Util.s(contact, "linkPhone")));
            return o("code", 200, "message", "下单成功", "orderNo", o.get("orderno"));
        });
        // orders: orderStatus 1 unpaid, 2 booked, 6 used; refunds separately
        s.route("/app/serviceProduct/findProductOrderList.do", c -> orders(c, false));
        s.route("/app/serviceProduct/getRefundOrderList.do", c -> orders(c, true));
        // refund of valid redeem codes of a booked (paid) order; the order is refunded when no valid code is left
        s.route("/app/serviceProduct/refundProduct.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> o = Util.order(c, Util.s(q, "orderNo"));
            if (o == null || !"product".equals(o.get("kind")) || Util.state(o) != 2) {
                return o("code", 400, "message", "该订单未支付，不能退单");
            }
            List<Map<String, Object>> picked = new ArrayList<>();
            JsonArray codes = q.has("redeemCodes") && q.get("redeemCodes").isJsonArray() ? q.getAsJsonArray("redeemCodes") : new JsonArray();
            for (JsonElement e : codes) {
                for (Map<String, Object> sub : Util.list(o, "subs")) {
                    if (String.valueOf(sub.get("id")).equals(Util.s(e.getAsJsonObject(), "codeId")) && Integer.valueOf(0).equals(sub.get("state"))) {
                        picked.add(sub);
                    }
                }
            }
            if (picked.isEmpty() || picked.size() < codes.size()) {
                return o("code", 400, "message", "所选兑换码不能退单");
            }
            boolean left = false;
            for (Map<String, Object> sub : Util.list(o, "subs")) {
                if (picked.contains(sub)) {
                    sub.put("state", 2);
                    sub.put("subStateStr", "退款审核中");
                }
                left |= Integer.valueOf(0).equals(sub.get("state"));
            }
            if (!left) {
                o.put("state", 4);
            }
            return o("code", 200, "message", "申请退单成功");
        });
    }

    /** The order's redeem codes, one a unit of the product (state 0 valid, 1 used, 2 refund under review, 3 refunded). */
    static void codes(Map<String, Object> o, Object[] p, int num) {
        for (int i = 0; i < num; i++) {
            Util.list(o, "subs").add(o("id", Util.nextId(), "relationId", o.get("id"), "productId", p[0], "inventoryId", (Integer) p[0] * 10,
                    "productName", p[1], "productNum", 1, "price", p[6], "failureDate", Util.fmt((Long) o.get("inserttime") + VALID_DAYS * 86400000L, "yyyy-MM-dd"),
                    "dataSource", "1", "state", 0, "subStateStr", "未使用", "inserttime", o.get("inserttime")));
        }
        o.put("product", p[0]);
    }

    /** A product as the app's ServiceProduct reads it (the detail page, a cabin's bundled services). */
    static Map<String, Object> item(Object[] p) {
        return o("id", p[0], "name", p[1], "keyWord", p[1], "serviceType", p[2], "city", p[3], "terminal", p[5], "rule", p[8],
                "booking", "需提前1天预订", "productDesc", p[1] + "：" + p[8], "failureDate", String.valueOf(VALID_DAYS), "failureType", 1,
                "dataSource", "1", "concessions", 0, "status", 1, "ismore", 1);
    }

    /** The product's one inventory (id: ten times the product's), which sets its sale price and stock. */
    static Map<String, Object> inventory(Object[] p) {
        return o("id", (Integer) p[0] * 10, "relationId", p[0], "salePrice", p[6], "retailPrice", (Integer) p[6] + 40,
                "costPrice", p[6], "total", p[7], "occupied", 0, "available", p[7], "date", System.currentTimeMillis());
    }

    /** Each public cabin of the flight carries the products in stock at its departure airport (the enterprise cabins none). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> bundle(Map<String, Object> flight) {
        List<Object> list = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            if (p[4].equals(flight.get("depAirportCode")) && (Integer) p[7] > 0) {
                Map<String, Object> x = item(p);
                x.put("serviceProductInventoryVoList", Util.l(inventory(p)));
                list.add(x);
            }
        }
        for (Object cabin : ((Map<String, Object>) flight.get("cabinMap")).values()) {
            ((Map<String, Object>) cabin).put("productVoList", list);
        }
        return flight;
    }

    /**
     * the services ordered with a flight's legs, priced from PRODUCTS: each leg's productVoArray holds JSON texts whose
     * b, c and d are the product id, inventory id and number (the app's ProductOrderItem names them so); a ticked product
     * sent with number 0 is one, as the booking form counts it. One entry a leg that has any (dep: the leg's city, as the
     * order detail compares it), or null when a product is unknown, not of the leg's airport, or short of stock.
     */
    static List<Map<String, Object>> services(JsonArray flights, List<Map<String, Object>> legs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < legs.size(); i++) {
            JsonObject x = flights.get(i).getAsJsonObject();
            JsonArray vos = x.has("productVoArray") && x.get("productVoArray").isJsonArray() ? x.getAsJsonArray("productVoArray") : new JsonArray();
            List<Object> subs = new ArrayList<>();
            int total = 0;
            for (JsonElement e : vos) {
                JsonObject vo;
                try {
                    vo = e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
                } catch (RuntimeException bad) {
                    return null;
                }
                Object[] p = product(Util.s(vo, "b"));
                int num = Math.max(1, Util.i(vo, "d", 0));
                if (p == null || Util.i(vo, "c", 0) != (Integer) p[0] * 10 || !p[4].equals(legs.get(i).get("depAirportCode"))
                        || num > (Integer) p[7]) {
                    return null;
                }
                subs.add(o("id", Util.nextId(), "relationId", p[0], "productId", p[0], "inventoryId", (Integer) p[0] * 10,
                        "productName", p[1], "productNum", num, "price", p[6], "dataSource", "1", "state", 0, "subStateStr", "未使用"));
                total += (Integer) p[6] * num;
            }
            if (!subs.isEmpty()) {
                out.add(o("id", Util.nextId(), "dep", legs.get(i).get("depName"), "arr", legs.get(i).get("arrName"),
                        "totalPrice", total, "subServiceProductVoList", subs));
            }
        }
        return out;
    }

    /** What the services of a flight order cost together. */
    static int total(List<Map<String, Object>> services) {
        int sum = 0;
        for (Map<String, Object> v : services) {
            sum += (Integer) v.get("totalPrice");
        }
        return sum;
    }

    static Object[] product(String id) {
        for (Object[] p : PRODUCTS) {
            if (String.valueOf(p[0]).equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The app's product order states: 1 unpaid, 2 booked, 3 cancelled, 4 refund applied, 5 refunded. */
    static int status(Map<String, Object> o) {
        return new int[]{1, 2, 2, 3, 4, 5}[Util.state(o)];
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> vo(Map<String, Object> o) {
        Object[] p = product(String.valueOf(o.get("product")));
        Map<String, Object> link = (Map<String, Object>) o.get("link");
        String[] texts = {"", "待支付", "预订成功", "已取消", "申请退款中", "已退款"};
        return o("id", o.get("id"), "orderNo", o.get("orderno"), "orderNoOut", String.valueOf(o.get("id")), "dep", p[4], "arr", "",
                "totalPrice", o.get("price"), "linkMan", link.get("linkman"), "linkPhone", link.get("linkphone"),
                "isNeedInvoice", o.get("invoice"), "orderStatus", status(o), "orderStatusStr", texts[status(o)],
                "orderNumber", String.valueOf(((List<?>) o.get("subs")).size()), "subServiceProductVoList", o.get("subs"),
                "refundStatus", 1, "insertTime", o.get("inserttime"));
    }

    static Object orders(BackendServer.Call c, boolean refunds) {
        JsonObject q = c.data();
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> o : Util.orders(c)) {
            if ("product".equals(o.get("kind"))) {
                int st = status(o);
                if (refunds ? st >= 4 : Util.s(q, "orderStatus").isEmpty() || Util.s(q, "orderStatus").equals(String.valueOf(st))) {
                    Map<String, Object> vo = vo(o);
                    if (refunds) {
                        vo.put("orderStatus", st == 4 ? 1 : 3);
                    }
                    all.add(vo);
                }
            }
        }
        return o("resultCode", 0, "resultResult", o("dataList", Util.page(all, Util.i(q, "page", 1), Util.i(q, "rows", 20))));
    }
}
