// Stand-in backend (see BackendServer): the server's own small data set.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
    /** The setting ("code,name", e.g. "2,1.1") that names the version the server offers instead of the one below. */
    public static final String UPDATE_VERSION = "zhiqin.update.version";
    /** The newest app version the server offers; the app updates when its own code is lower. */
    public int versionCode = 1;
    public String versionName = "1.0";
    public int force = 0;
    /** "1" tells the app that its stored login is no longer valid. */
    public String loginExpired = "0";
    public String hotline = "400-029-0000";
    public String address = "陕西省西安市碑林区南大街1号";
    public boolean newsModule = true;

    /** module (or "float" for the floating notice), title, colour of its image, link */
    public final String[][] banners = {
            {"1", "机票特惠", "3F7FBF", "https://example.org/flight"},
            {"1", "酒店周末价", "BF7F3F", "https://example.org/hotel"},
            {"2", "景区门票", "3FBF7F", "https://example.org/scenic"},
            {"float", "春运机票开售，提前预订享优惠", "BF5F3F", "https://example.org/spring"},
    };
    /** module, colour of the launch image */
    public final String[][] startBanners = {{"1", "2F4F6F"}};
    /** id, column, city, district, title, introduction, paper, released (ms), top, infostyle (1 article, 2 pictures) */
    public final Object[][] news = {
            {1, 1, "西安市", "碑林区", "西安地铁新线开通", "地铁新线今日起载客运营。", "西安日报", 1765843200000L, 1, 1},
            {2, 1, "西安市", "雁塔区", "大雁塔北广场音乐喷泉恢复开放", "夜间场次每晚两场。", "华商报", 1765756800000L, 1, 1},
            {3, 1, "北京市", "东城区", "故宫冬季开放时间调整", "闭馆时间提前至16:30。", "北京晚报", 1765670400000L, 1, 1},
            {4, 2, "西安市", "碑林区", "碑林博物馆新展开幕", "展出唐代石刻四十余件。", "西安日报", 1765584000000L, 0, 1},
            {5, 1, "西安市", "雁塔区", "图集：大唐不夜城新春灯会", "三组灯组沿步行街排开。", "华商报", 1765497600000L, 0, 2},
    };
    /** The pictures of a picture item (infostyle 2): news id, colour of its image, caption */
    public final Object[][] pictures = {
            {5, "BF3F3F", "北段的迎春灯组。"},
            {5, "BF9F3F", "中段的花灯长廊。"},
            {5, "3F5F9F", "南段的灯光秀。"},
    };

    /** The code every stand-in SMS carries (no SMS leaves this machine). */
    public String smsCode = "123456";
    /** Accounts with their passengers, addresses, invoice titles, wallet and followed flights. */
    public final List<Map<String, Object>> users = new ArrayList<>();
    /** News comments (two by readers on the picture item), citizen tips, report and feedback texts the app sent. */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    public final List<Map<String, Object>> revelations = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();

    {
        Map<String, Object> u = addUser("13800000001", "123456", "张三", "13800000001", 1);
        Util.list(u, "passengers").add(Util.o("id", Util.nextId(), "pasrname", "张三", "pascardtypeid", 1, "pascardtypename", "身份证",
                "pascardtype", "id", "pascardno", "610103199001011234", "pasphone", "13800000001", "pastypeid", 1, "pastypename", "成人",
                "pastype", "adt", "servanttype", 0, "pSex", 0));
        Util.list(u, "addresses").add(Util.o("id", Util.nextId(), "dislinkman", "张三", "dislinkphone", "13800000001",
                "province", "陕西省", "city", "西安市", "county", "碑林区", "disddress", "南大街1号", "disdefault", 1));
        Util.list(u, "invoices").add(Util.o("id", Util.nextId(), "title", "张三", "taxpayersno", null, "invtype", 1));
        @SuppressWarnings("unchecked")
        Map<String, Object> w = (Map<String, Object>) u.get("wallet");
        w.put("amount", 500);
        Util.list(w, "records").add(Util.o("id", Util.nextId(), "dealType", 1, "dealAmount", 500, "dealStatus", 2,
                "dealTime", 1765584000000L, "dealWaterNo", "W20251213000001", "orderNo", ""));
        heldOrders(u);
        Map<String, Object> e = addUser("13900000001", "123456", "李四", "13900000001", 2);
        Util.list(e, "approvals").add(Util.o("id", 1, "empname", "王五", "applystate", 1, "reason", "北京客户拜访",
                "origin", "西安", "destination", "北京", "dep", "XIY", "arr", "PEK", "depdate", 1767225600000L,
                "traveltimerise", 1767225600000L, "traveltimestop", 1767484800000L, "applyFlightId", 1, "applyempid", 3));
        Util.list(e, "approvals").add(Util.o("id", 2, "empname", "赵六", "applystate", 1, "reason", "上海展会",
                "origin", "西安", "destination", "上海", "dep", "XIY", "arr", "SHA", "depdate", 1767312000000L,
                "traveltimerise", 1767312000000L, "traveltimestop", 1767571200000L, "applyFlightId", 2, "applyempid", 4));
        // an account whose phone was never bound: its login asks to bind one
        addUser("13800000002", "123456", "王小明", "", 1);
        // readers' comments on the picture item (ids below the generated ones)
        comments.add(Util.o("id", 1, "titleId", 5, "title", news[4][4], "userId", 0, "realname", "灯会游客", "headimg", "",
                "content", "灯组很漂亮", "insertTime", 1765584000000L, "support", 0, "alStatus", 0, "status", 1, "reportNum", 0));
        comments.add(Util.o("id", 2, "titleId", 5, "title", news[4][4], "userId", 0, "realname", "西安市民", "headimg", "",
                "content", "周末带孩子去看", "insertTime", 1765540800000L, "support", 0, "alStatus", 0, "status", 1, "reportNum", 0));
    }

    /**
     * Orders the server holds for an account, paid and issued two days ago for a trip in three days, so that their
     * refund and change can be asked for: a flight 西安 → 北京 for two, a train ticket, a scenic ticket and two lounge codes.
     */
    void heldOrders(Map<String, Object> u) {
        long day = 24 * 3600 * 1000L, paid = System.currentTimeMillis() - 2 * day;
        String trip = Util.fmt(paid + 5 * day, "yyyy-MM-dd");
        List<Map<String, Object>> orders = Util.list(u, "orders");

        Map<String, Object> leg = FlightRoutes.leg(FlightRoutes.row("MU2103"), trip, "Y", false);
        leg.put("paragraphSeveral", 1);
        Map<String, Object> air = Util.order("air", "A", ((Integer) leg.get("productPrice") + FlightRoutes.TAX) * 2, 2, paid);
        air.put("legs", Util.l(leg));
        air.put("passengers", Util.l(flyer("张三", "610103199001011234"), flyer("李四", "610103199202022345")));
        air.put("tripType", 1);
        air.put("orderType", 1);
        air.put("link", Util.o("linkman", "张三", "linkphone", u.get("phone")));
        orders.add(air);

        Map<String, Object> tk = TrainRoutes.ticket(TrainRoutes.train("G652"), 0, 3, trip);
        int fare = Util.i(String.valueOf(tk.get("edz_price")), 0);
        Map<String, Object> train = Util.order("train", "T", fare, 2, paid);
        train.put("train", tk);
        train.put("pases", Util.l(Util.o("pasid", 1, "pasname", "张三", "cardno", "610103199001011234", "cardtype", "1",
                "cardtypename", "身份证", "pastype", 1, "pastypename", "成人票", "seattype", "O", "seattypename", "二等座",
                "saleprice", fare, "buyprice", fare, "serviceprice", 0, "seatinfo", "05车012号", "ticketstate", 0,
                "tickettype", "1", "tickettypename", "电子票", "trainticketid", Util.nextId())));
        train.put("depname", tk.get("from_station_name"));
        train.put("arrname", tk.get("to_station_name"));
        train.put("link", Util.o("linkman", "张三", "linkphone", u.get("phone")));
        orders.add(train);

        Object[] spot = ScenicRoutes.byProduct("P1002");
        Map<String, Object> scenic = Util.order("scenic", "M", (Integer) spot[13], 2, paid);
        scenic.put("spot", spot[1]);
        scenic.put("goods", ScenicRoutes.goods(spot, 1));
        scenic.put("num", 1);
        scenic.put("inDate", trip);
        scenic.put("people", Util.l(Util.o("id", Util.nextId(), "orderNo", scenic.get("orderno"), "customerName", "张三",
                "cardNo", "610103199001011234", "cardType", "1", "cardTypeName", "身份证", "customerPhone", u.get("phone"), "insertTime", paid)));
        scenic.put("link", Util.o("linkman", "张三", "linkphone", u.get("phone")));
        orders.add(scenic);

        Object[] lounge = ProductRoutes.product("101");
        Map<String, Object> product = Util.order("product", "P", (Integer) lounge[6] * 2, 2, paid);
        ProductRoutes.codes(product, lounge, 2);
        product.put("invoice", 0);
        product.put("link", Util.o("linkman", "张三", "linkphone", u.get("phone")));
        orders.add(product);
    }

    private static Map<String, Object> flyer(String name, String idNo) {
        return Util.o("id", Util.nextId(), "pasrname", name, "pastypeid", 1, "pastypename", "成人", "pascardtypeid", 1,
                "pascardtypename", "身份证", "pascardno", idNo, "pasphone", "13800000001", "aviationAccident", "no", "flightDelayInsurance", "no");
    }

    public Map<String, Object> addUser(String name, String password, String realname, String phone, int type) {
        Map<String, Object> u = Util.o("id", users.size() + 1, "username", name, "password", password, "realname", realname,
                "phone", phone, "accounttype", type, "usertype", type, "myinvcode", "ZQ" + (1000 + users.size() + 1),
                "headimg", "", "apper", "");
        if (type == 1) {
            u.put("wallet", Util.o("amount", 0, "creditamount", 0, "wallettype", 1, "paypwd", "", "identityStatus", 0,
                    "identitynum", "", "name", "", "mobile", phone, "mobileStatus", phone.isEmpty() ? 0 : 1, "cashBack", 0));
        }
        users.add(u);
        return u;
    }

    /** The update package of a version: a zip naming the app and the version. */
    public byte[] apk(int code, String name) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nPackage: com.qk.zhiqin\r\nVersion-Code: " + code + "\r\nVersion-Name: " + name + "\r\n")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
        return out.toByteArray();
    }

    /** The account whose user name or phone is the given text. */
    public Map<String, Object> findUser(String nameOrPhone) {
        for (Map<String, Object> u : users) {
            if (nameOrPhone.equals(u.get("username")) || nameOrPhone.equals(u.get("phone"))) {
                return u;
            }
        }
        return null;
    }

    public List<Map<String, Object>> banners(String module, String base) {
        List<Map<String, Object>> out = new ArrayList<>();
        int id = 0;
        for (String[] b : banners) {
            id++;
            if (b[0].equals(module)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("module", b[0]);
                m.put("title", b[1]);
                m.put("img", base + "/img/" + b[2] + ".png");
                m.put("appimg", base + "/img/" + b[2] + ".png");
                m.put("url", b[3]);
                m.put("appurl", b[3]);
                m.put("sharetitle", b[1]);
                m.put("sharecontent", b[1]);
                m.put("shareurl", b[3]);
                m.put("activityid", String.valueOf(id));
                out.add(m);
            }
        }
        return out;
    }
}
