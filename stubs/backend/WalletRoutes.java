// Part of the backend stand-in (see BackendServer): checks before paying, payment requests (never paid here) and the wallet.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class WalletRoutes {
    static void register(final BackendServer s) {
        // the order may still be paid, and for how many seconds
        s.route("/sys/pay/isOrderTimeOut.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("orderNo"));
            long left = Util.secondsLeft(o);
            return o("result", left > 0 ? "1" : "0", "surplusTime", left);
        });
        s.route("/sys/pay/checkOrderState.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("orderNo"));
            return o("result", o != null && Util.state(o) == 0 ? "1" : "0");
        });
        // payment requests: the order text goes to the payment SDK unsigned, so no payment completes here
        s.route("/sys/pay/rsaSign.do", c -> orderInfo(c));
        s.route("/sys/pay/rsaSignTrain.do", c -> orderInfo(c));
        s.route("/sys/pay/rsaSignServiceProduct.do", c -> orderInfo(c));
        s.route("/sys/pay/rsaSignScenic.do", c -> orderInfo(c));
        s.route("/sys/pay/appUnionPayPayment.do", c -> {
            Map<String, Object> o = Util.order(c, c.param("orderNo"));
            return o == null || Util.state(o) != 0 ? o("info", "订单不可支付") : o("tn", "TN" + o.get("orderno"));
        });
        s.route("/sys/pay/weChatPayment.do", c -> o("status", 500, "info", "微信支付暂不可用，订单未支付"));
        s.route("/wallet/defray/start.do", c -> o("status", 500, "info", "钱包支付暂不可用，订单未支付"));

        // the wallet of the logged-in personal account
        s.route("/app/wallet/login.do", c -> {
            Map<String, Object> u = Util.user(c);
            if (u == null) {
                return o("status", 500, "info", "请先登录");
            }
            Map<String, Object> w = wallet(u);
            if (w == null) {
                return o("status", 0, "info", "企业用户暂不开通钱包");
            }
            return o("status", 200, "wallet", o("id", u.get("id"), "amount", String.valueOf(w.get("amount")),
                    "creditamount", String.valueOf(w.get("creditamount")), "cashBack", String.valueOf(w.get("cashBack")),
                    "wallettype", w.get("wallettype"), "identityStatus", w.get("identityStatus"), "identitynum", w.get("identitynum"),
                    "name", w.get("name"), "mobile", w.get("mobile"), "mobileStatus", w.get("mobileStatus"),
                    "paypwdStatus", ((String) w.get("paypwd")).isEmpty() ? 0 : 1));
        });
        s.route("/app/wallet/setPwd.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            String p = c.param("password");
            if (w == null || !p.matches("\\d{6}") || !p.equals(c.param("pwdAgain"))) {
                return o("status", 0, "info", w == null ? "请先登录" : "请输入两次相同的6位数字密码");
            }
            w.put("paypwd", p);
            w.put("pwdErrors", 0);
            return o("status", 200, "info", "设置成功");
        });
        // verifies the current pay password (right: the SMS code for the change goes to the wallet's mobile): three wrong tries lock it
        s.route("/app/wallet/updatePwd.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            if (w == null) {
                return o("pwd", "out", "times", "请先登录");
            }
            int errors = (Integer) Util.get(w, "pwdErrors", 0);
            if (errors >= 3) {
                return o("pwd", "out", "times", "密码错误次数过多，请通过忘记密码重置");
            }
            if (c.param("password").equals(w.get("paypwd")) && !c.param("password").isEmpty()) {
                w.put("pwdErrors", 0);
                AccountRoutes.sendCode(c, s.data, (String) w.get("mobile"));
                return o("pwd", "ok", "times", "");
            }
            w.put("pwdErrors", ++errors);
            return errors >= 3 ? o("pwd", "out", "times", "密码错误次数过多，请通过忘记密码重置")
                    : o("pwd", "error", "times", "密码错误，还可输入" + (3 - errors) + "次");
        });
        s.route("/app/wallet/forgetPwd.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            return w == null || ((String) w.get("mobile")).isEmpty() ? o("status", 0, "info", "未绑定手机")
                    : AccountRoutes.sendCode(c, s.data, (String) w.get("mobile"));
        });
        s.route("/app/wallet/verifyCode.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            boolean ok = w != null && AccountRoutes.codeOk(c, (String) w.get("mobile"), c.param("code"));
            if (ok) {
                c.session.put("walletVerified", true);
                w.put("pwdErrors", 0);
            }
            return ok ? o("status", 200, "info", "验证成功") : o("status", 0, "info", "验证码错误");
        });
        s.route("/app/wallet/verificationID.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            return w != null && !c.param("ID").isEmpty() && c.param("ID").equalsIgnoreCase((String) w.get("identitynum"))
                    ? o("status", 200, "info", "验证成功") : o("status", 0, "info", "身份证号不正确");
        });
        s.route("/app/wallet/relateMobile.do", c -> wallet(Util.user(c)) == null ? o("status", 0, "info", "请先登录")
                : AccountRoutes.sendCode(c, s.data, c.param("mobile")));
        s.route("/app/wallet/verificationMobile.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            if (w == null || !AccountRoutes.codeOk(c, c.param("mobile"), c.param("code"))) {
                return o("status", 0, "info", "验证码错误");
            }
            w.put("mobile", c.param("mobile"));
            w.put("mobileStatus", 1);
            return o("status", 200, "info", "绑定成功");
        });
        // real name: an 18-character ID number whose last character may be X
        s.route("/app/wallet/bindID.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            if (w == null) {
                return o("status", -100, "info", "请先登录");
            }
            if (c.param("name").trim().isEmpty() || !c.param("ID").matches("\\d{17}[\\dXx]")) {
                return o("status", 0, "info", "身份证和姓名不匹配");
            }
            w.put("name", c.param("name").trim());
            w.put("identitynum", c.param("ID").toUpperCase());
            w.put("identityStatus", 1);
            return o("status", 200, "info", "认证成功");
        });
        // records: type 1 recharge, 2 withdraw, 3 cash back
        s.route("/wallet/detail/record.do", c -> {
            Map<String, Object> w = wallet(Util.user(c));
            List<Map<String, Object>> all = new ArrayList<>();
            if (w != null) {
                for (Map<String, Object> r : Util.list(w, "records")) {
                    if (String.valueOf(r.get("dealType")).equals(c.param("type"))) {
                        all.add(r);
                    }
                }
            }
            return pager(all, Util.i(c.param("page"), 1));
        });
        // paid orders of this session (none complete at the stand-in) and of the account's held orders
        s.route("/wallet/detail/payRecord.do", c -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> o : Util.orders(c)) {
                int st = Util.state(o);
                if (st == 1 || st == 2) {
                    all.add(o("ordernoairticket", o.get("orderno"), "payprice", o.get("price"), "inserttime", o.get("inserttime"),
                            "depname", Util.get(o, "depname", ""), "arrname", Util.get(o, "arrname", ""), "triptype", 1));
                }
            }
            return pager(all, Util.i(c.param("page"), 1));
        });
        // recharge and withdraw need real payment channels: refused
        s.route("/wallet/charge/rsaSign.do", c -> o("status", 500, "info", "充值暂不可用"));
        s.route("/wallet/charge/weChatPayment.do", c -> o("status", 500, "info", "充值暂不可用"));
        s.route("/wallet/charge/appUnionPayPayment.do", c -> o("status", 500, "info", "充值暂不可用"));
        s.route("/wallet/withdraw/start.do", c -> o("status", 500, "info", "提现暂不可用"));
    }

    /** The wallet of a personal account; enterprise accounts and guests have none. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> wallet(Map<String, Object> u) {
        return u == null ? null : (Map<String, Object>) u.get("wallet");
    }

    static Map<String, Object> pager(List<Map<String, Object>> all, int page) {
        return o("pager", o("page", page, "rows", 10, "totalCount", all.size(), "pageCount", Util.pages(all.size(), 10),
                "dataList", Util.page(all, page, 10)));
    }

    /** The unsigned order text for Alipay; the app passes the order number or id as content. */
    static Object orderInfo(BackendServer.Call c) {
        Map<String, Object> o = Util.order(c, c.param("content"));
        if (o == null || Util.state(o) != 0) {
            return o("info", "订单不可支付");
        }
        return o("orderInfo", "out_trade_no=\"" + o.get("orderno") + "\"&subject=\"" + o.get("kind") + "\"&total_fee=\"" + o.get("price") + "\"");
    }
}
