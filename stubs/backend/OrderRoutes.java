// Part of the backend stand-in (see BackendServer): the order lists of "my orders" (AllOrderBean code/msg/data shape).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class OrderRoutes {
    static void register(final BackendServer s) {
        // all orders (selectType YXD valid, DZF unpaid; selectPhone = contact phone) and refund orders
        s.route("/all/order/getOrder.do", c -> list(s, c, null));
        s.route("/all/order/getReturnOrder.do", c -> list(s, c, "return"));
        // flight orders (selectType DZF unpaid, DCP waiting for tickets, YCP ticketed) and flight refunds
        s.route("/air/airOrder/getOrder.do", c -> list(s, c, "air"));
        s.route("/air/airOrder/getReturnOrder.do", c -> list(s, c, "airReturn"));
    }

    /** The session's orders of a kind (null: flight, train, hotel and car), filtered as the tabs ask, one page. */
    @SuppressWarnings("unchecked")
    static Object list(BackendServer s, BackendServer.Call c, String which) {
        JsonObject q = c.data();
        String type = Util.s(q, "selectType"), phone = Util.s(q, "selectPhone");
        if (Util.user(c) == null && phone.isEmpty()) {
            return o("code", -300, "msg", "请先登录", "data", new ArrayList<Object>());
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : Util.orders(c)) {
            String kind = (String) o.get("kind");
            int st = Util.state(o);
            boolean ret = "return".equals(which) || "airReturn".equals(which);
            boolean kindOk = which == null || "return".equals(which) ? !"product".equals(kind) && !"scenic".equals(kind)
                    : which.startsWith("air") ? "air".equals(kind) : which.equals(kind);
            boolean typeOk = type.isEmpty() || "DZF".equals(type) && st == 0 || "YXD".equals(type) && st != 3
                    || ("DCP".equals(type) || "DJD".equals(type)) && st == 1 || ("YCP".equals(type) || "DCX".equals(type)) && st == 2;
            Map<String, Object> link = (Map<String, Object>) o.get("link");
            boolean phoneOk = phone.isEmpty() || link != null && phone.equals(link.get("linkphone"));
            if (kindOk && typeOk && phoneOk && ret == (st >= 4)) {
                rows.add("air".equals(kind) ? FlightRoutes.row(o) : "train".equals(kind) ? TrainRoutes.row(o)
                        : "hotel".equals(kind) ? HotelRoutes.row(s, o) : CarRoutes.row(o));
            }
        }
        return o("code", 200, "msg", rows.isEmpty() ? "暂无订单" : "", "data", Util.page(rows, Util.i(q, "page", 1), Util.i(q, "rows", 20)));
    }
}
