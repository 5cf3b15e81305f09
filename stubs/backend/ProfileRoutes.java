// Part of the backend stand-in (see BackendServer): the user's frequent passengers, mailing addresses and invoice titles.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class ProfileRoutes {
    /** The exact bodies the app compares with. */
    static final String OK = "{\"result\":\"1\"}";
    static final String FAIL = "{\"result\":\"0\"}";

    static void register(final BackendServer s) {
        // frequent passengers (the form fields end in _add or _update)
        s.route("/web/opas/loadAppOftenPassenger.do", c -> passengers(c, false));
        s.route("/web/opas/loadAppOftenPassengerForServanttype.do", c -> passengers(c, true));
        s.route("/web/opas/saveOrUpdate.do", c -> savePassenger(c, null, "_add"));
        s.route("/web/opas/UpdatePassenger.do", c -> savePassenger(c, c.param("Id_update"), "_update"));
        s.route("/web/opas/deleteById.do", c -> delete(c, "passengers"));
        s.route("/web/opas/loadBankMessage.do", c -> {
            List<Object> banks = new ArrayList<>();
            for (int i = 0; i < BANKS.length; i++) {
                banks.add(o("id", i + 1, "bankname", BANKS[i][0], "bankno", BANKS[i][1]));
            }
            return o("bankInfoMap", banks);
        });

        // mailing addresses
        s.route("/app/odis/loadWebOfendistriBution.do", c -> {
            List<Map<String, Object>> all = Util.user(c) == null ? new ArrayList<Map<String, Object>>() : Util.list(Util.user(c), "addresses");
            int page = Util.i(c.param("page"), 1);
            return o("pager", o("page", page, "rows", 10, "totalCount", all.size(), "pageCount", Util.pages(all.size(), 10),
                    "dataList", Util.page(all, page, 10)));
        });
        s.route("/app/odis/saveOrUpdate.do", c -> saveAddress(c, null));
        s.route("/app/odis/UpdateOftendistribution.do", c -> saveAddress(c, c.param("update_Id")));
        s.route("/app/odis/deleteById.do", c -> delete(c, "addresses"));
        // delivery fee types for receipts and invoices
        s.route("/app/odis/getDis.do", c -> o("resultList", Util.l(
                o("id", 1, "usertype", 1, "distype", 1, "distypename", "顺丰快递", "disprice", 20),
                o("id", 2, "usertype", 1, "distype", 2, "distypename", "普通快递", "disprice", 10))));

        // invoice titles
        s.route("/entApp/invoice/findInvoiceApp.do", c -> o("oftenInvoiceList",
                Util.user(c) == null ? new ArrayList<Object>() : Util.list(Util.user(c), "invoices")));
        s.route("/entApp/invoice/addInvoiceApp.do", c -> saveInvoice(c, null));
        s.route("/entApp/invoice/updateInvoiceApp.do", c -> saveInvoice(c, c.param("id")));
        s.route("/entApp/invoice/delInvoiceApp.do", c -> delete(c, "invoices"));
    }

    static final String[][] BANKS = {{"中国工商银行", "ICBC"}, {"中国建设银行", "CCB"}, {"中国农业银行", "ABC"}, {"中国银行", "BOC"}, {"招商银行", "CMB"}};
    static final String[] CARD_TYPES = {"", "身份证", "港澳通行证", "", "台湾同胞来往证件", "中国护照", "外国人永久居留证"};

    static Object passengers(BackendServer.Call c, boolean servants) {
        Map<String, Object> u = Util.user(c);
        List<Map<String, Object>> out = new ArrayList<>();
        if (u != null) {
            for (Map<String, Object> p : Util.list(u, "passengers")) {
                if (!servants || Integer.valueOf(1).equals(p.get("servanttype"))) {
                    out.add(p);
                }
            }
        }
        return o("returnCode", u == null ? -300 : 200, "oftenPassengerList", out);
    }

    static Object savePassenger(BackendServer.Call c, String id, String suffix) {
        Map<String, Object> u = Util.user(c);
        String name = c.param("pasrname" + suffix).trim();
        String cardNo = c.param("pascardno" + suffix).trim();
        if (u == null) {
            return o("reason", "请先登录");
        }
        if (name.isEmpty() || cardNo.isEmpty()) {
            return o("reason", "请填写姓名和证件号");
        }
        List<Map<String, Object>> all = Util.list(u, "passengers");
        Map<String, Object> p = find(all, id);
        for (Map<String, Object> other : all) {
            if (other != p && cardNo.equals(other.get("pascardno"))) {
                return o("result", "-200");
            }
        }
        if (p == null) {
            if (id != null) {
                return FAIL;
            }
            p = o("id", Util.nextId());
            all.add(p);
        }
        int type = Util.i(c.param("pascardtypeid" + suffix), 1);
        String birthday = c.param("birthdaystr" + suffix);
        int age = birthday.length() >= 4 ? Integer.parseInt(Util.fmt(System.currentTimeMillis(), "yyyy")) - Util.i(birthday.substring(0, 4), 1990) : 30;
        int pasType = age < 2 ? 3 : age < 12 ? 2 : 1;
        p.put("pasrname", name);
        p.put("pascardtypeid", type);
        p.put("pascardtypename", type > 0 && type < CARD_TYPES.length ? CARD_TYPES[type] : "其他");
        p.put("pascardno", cardNo);
        p.put("pasphone", c.param("pasphone" + suffix));
        p.put("pasemail", c.param("pasemail" + suffix));
        p.put("birthdayStrs", birthday);
        p.put("pastypeid", pasType);
        p.put("pastypename", new String[]{"", "成人", "儿童", "婴儿"}[pasType]);
        p.put("pastype", new String[]{"", "adt", "chd", "inf"}[pasType]);
        p.put("servanttype", Util.i(c.param("servanttype" + suffix), 0));
        // a 公务卡 passenger keeps the bank the form sends (its name in banknametype, its code in moneycardno); it comes
        // back as the edit form reads it: banknametype the bank's number in loadBankMessage, bankno the name that it
        // shows in its 发卡行 field and bankname the code that it sends again as moneycardno
        int bank = Integer.valueOf(1).equals(p.get("servanttype")) ? bank(c.param("banknametype" + suffix), c.param("moneycardno" + suffix)) : -1;
        p.put("banknametype", bank + 1);
        p.put("bankname", bank < 0 ? null : BANKS[bank][1]);
        p.put("bankno", bank < 0 ? null : BANKS[bank][0]);
        p.put("moneycardno", c.param("moneycardno" + suffix));
        p.put("lastName", c.param("lastName"));
        p.put("firstName", c.param("firstName"));
        p.put("pSex", Util.i(c.param("pSex"), 0));
        return OK;
    }

    /** The place in BANKS of the bank of that name or code, or -1. */
    static int bank(String name, String code) {
        for (int i = 0; i < BANKS.length; i++) {
            if (BANKS[i][0].equals(name) || BANKS[i][1].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    static Object saveAddress(BackendServer.Call c, String id) {
        Map<String, Object> u = Util.user(c);
        if (u == null || c.param("dislinkman").trim().isEmpty() || c.param("disddress").trim().isEmpty()) {
            return FAIL;
        }
        List<Map<String, Object>> all = Util.list(u, "addresses");
        Map<String, Object> a = find(all, id);
        if (a == null) {
            if (id != null) {
                return FAIL;
            }
            a = o("id", Util.nextId(), "disdefault", all.isEmpty() ? 1 : 0, "inserttime", System.currentTimeMillis());
            all.add(a);
        }
        for (String k : new String[]{"dislinkman", "dislinkphone", "province", "city", "county", "disddress"}) {
            a.put(k, c.param(k));
        }
        a.put("updatetime", System.currentTimeMillis());
        return OK;
    }

    static Object saveInvoice(BackendServer.Call c, String id) {
        Map<String, Object> u = Util.user(c);
        if (u == null || c.param("title").trim().isEmpty()) {
            return FAIL;
        }
        List<Map<String, Object>> all = Util.list(u, "invoices");
        Map<String, Object> v = find(all, id);
        if (v == null) {
            if (id != null) {
                return FAIL;
            }
            v = o("id", Util.nextId());
            all.add(v);
        }
        v.put("title", c.param("title"));
        v.put("taxpayersno", c.param("taxpayersno").isEmpty() ? null : c.param("taxpayersno"));
        v.put("invtype", c.param("taxpayersno").isEmpty() ? 1 : 2);
        return OK;
    }

    static Object delete(BackendServer.Call c, String key) {
        Map<String, Object> u = Util.user(c);
        if (u != null) {
            List<Map<String, Object>> all = Util.list(u, key);
            Map<String, Object> x = find(all, c.param("id"));
            if (x != null) {
                all.remove(x);
                return OK;
            }
        }
        return FAIL;
    }

    static Map<String, Object> find(List<Map<String, Object>> all, String id) {
        if (id != null) {
            for (Map<String, Object> x : all) {
                if (id.equals(String.valueOf(x.get("id")))) {
                    return x;
                }
            }
        }
        return null;
    }
}
