// Part of the backend stand-in (see BackendServer): log in, register, bind phone, profile, invite, FAQ, feedback, approvals.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class AccountRoutes {
    static void register(final BackendServer s) {
        final Data d = s.data;

        // log in with name and password; a wrong password answers exactly "密码有误"
        s.route("/app/login/userLoginApp.do", c -> {
            Map<String, Object> u = d.findUser(c.param("userName"));
            if (u == null) {
                return o("status", "n", "info", "用户不存在");
            }
            if (!u.get("password").equals(c.param("passWord"))) {
                return o("status", "n", "info", "密码有误");
            }
            if (!c.param("accounttype").isEmpty() && !c.param("accounttype").equals(String.valueOf(u.get("accounttype")))) {
                return o("status", "n", "info", "账号类型不符");
            }
            return login(c, u);
        });
        s.route("/app/bind/getQuickLoginCode.do", c -> sendCode(c, d, c.param("mobile")));
        // SMS log in: an unknown number is registered on the spot
        s.route("/app/bind/getAcceptCodeAndChenkOrRegistered.do", c -> {
            String mobile = c.param("mobile");
            if (!codeOk(c, mobile, c.param("validateCode"))) {
                return o("status", "201", "info", "验证码错误");
            }
            Map<String, Object> u = d.findUser(mobile);
            if (u == null) {
                u = d.addUser(mobile, "", "", mobile, 1);
            }
            return login(c, u);
        });
        // Alipay sign-in: the signed auth request for the Alipay client (which refuses here); WeChat can't be had here
        s.route("/app/alipay/getAlipayAuthCode.do", c -> {
            String info = "apiname=com.alipay.account.auth&app_id=" + ALIPAY_APP_ID + "&app_name=mc&auth_type=AUTHACCOUNT"
                    + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + ALIPAY_PID
                    + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + Util.nextId() + System.currentTimeMillis();
            return o("rsaInfo", info + "&sign=" + sign(info));
        });
        s.route("/app/alipay/getAccessTokenUserInfo.do", c -> o("status", "n", "info", "支付宝登录暂不可用"));
        s.route("/app/wechat/getWechatAuth.do", c -> o("status", "n", "info", "微信登录暂不可用"));
        // bind phone
        s.route("/app/bind/getVerificationCode.do", c -> {
            Map<String, Object> other = d.findUser(c.param("mobile"));
            if (other != null && other != Util.user(c)) {
                return o("status", 201, "info", "该手机号已绑定其他账号");
            }
            return sendCode(c, d, c.param("mobile"));
        });
        s.route("/app/bind/getBindPhone.do", c -> {
            JsonObject q = c.data();
            String phone = Util.s(q, "phoneNum");
            Map<String, Object> u = Util.user(c);
            if (u == null) {
                return o("status", 500, "info", "请先登录");
            }
            if (!codeOk(c, phone, Util.s(q, "validateCode"))) {
                return o("status", 201, "info", "验证码错误");
            }
            Map<String, Object> other = d.findUser(phone);
            if (other != null && other != u) {
                return o("status", 203, "info", "该手机号已绑定其他账号");
            }
            u.put("phone", phone);
            return o("status", 200, "info", "绑定成功");
        });
        s.route("/app/login/userLoginOut.do", c -> {
            c.session.remove("user");
            return o("result", "1");
        });

        // register / forgot password: sid, then the phone check hands out codeKs, which the SMS call must carry
        s.route("/sys/getCodeSid.do", c -> o("sid", newSid(c)));
        s.route("/imageServlet", c -> o("sid", newSid(c)));
        s.route("/app/user/validatePersonalUsernameForApp.do", c -> {
            String ks = Long.toHexString(Double.doubleToLongBits(Math.random()));
            c.session.put("codeKs", ks);
            return o("status", d.findUser(c.param("phoneNumber")) != null ? "y" : "n", "codeKs", ks);
        });
        s.route("/app/user/sendVerificationCodeApp.do", c -> {
            String phone = c.param("userName");
            boolean reg = "reg".equals(c.param("OperationType"));
            if (!c.param("code").equals(c.session.get("codeKs"))) {
                return o("status", "n", "info", "验证已失效，请返回重试");
            }
            if (reg == (d.findUser(phone) != null)) {
                return o("status", "n", "info", reg ? "该手机号已注册" : "该手机号未注册");
            }
            c.session.put("sms:" + phone, d.smsCode);
            return o("result", "1");
        });
        s.route("/app/user/personalSaveAppIdCard.do", c -> {
            String phone = c.param("userName");
            if (!codeOk(c, phone, c.param("validCode"))) {
                return o("status", -4002);
            }
            if (d.findUser(phone) != null || c.param("password").length() < 6) {
                return o("status", -1);
            }
            Map<String, Object> u = d.addUser(phone, c.param("password"), c.param("oftenPassengerName"), phone, 1);
            u.put("apper", c.param("invitedCode"));
            if (!c.param("idCard").isEmpty()) {
                Util.list(u, "passengers").add(o("id", Util.nextId(), "pasrname", c.param("oftenPassengerName"), "pascardtypeid", 1,
                        "pascardtypename", "身份证", "pascardtype", "id", "pascardno", c.param("idCard"), "pasphone", phone,
                        "pastypeid", 1, "pastypename", "成人", "pastype", "adt", "servanttype", 0, "pSex", 0));
            }
            return o("status", 200);
        });
        s.route("/app/user/retrievePassword.do", c -> {
            Map<String, Object> u = d.findUser(c.param("phoneNumber"));
            if (!codeOk(c, c.param("phoneNumber"), c.param("validCode"))) {
                return o("status", -4002);
            }
            if (u == null || c.param("password").length() < 6) {
                return o("status", 0);
            }
            u.put("password", c.param("password"));
            return o("status", 1);
        });

        // profile
        s.route("/app/user/updateUser.do", c -> {
            Map<String, Object> u = Util.user(c);
            if (u == null) {
                return o("result", "0");
            }
            u.put("realname", c.param("realname"));
            u.put("headimg", c.param("headimg"));
            return o("result", "1");
        });
        // the upload host: the stored file's name; the file is served at /upload/upload/<name>
        s.route("/upload/upload.do", c -> c.param("file").isEmpty() ? o("result", false)
                : o("result", true, "fileName", c.param("file")));

        // floating notice over the home screen and the flight tab's scrolling notices
        s.route("/sys/floatingNotification/showFloatingNotification.do", c -> o("banners", d.banners("float", s.url())));

        // invite / share, FAQ, feedback
        s.route("/web/webActivity/findByExerciseName.do", c -> o("activityCategory", o("shareTitle", "智勤商旅邀请您出行",
                "shareContent", "机票、火车票、酒店一站预订", "shareImg", Util.img(s, "3F7FBF"), "shareUrl", s.url() + "/invite")));
        s.route("/app/commonProblem/findAll.do", c -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < FAQ.length; i++) {
                list.add(o("id", i + 1, "name", FAQ[i][0], "content", FAQ[i][1], "type", 1, "deleted", 0));
            }
            return o("commonProblem", list);
        });
        s.route("/sys/feedBack/insertOneFeedBack.do", c -> {
            if (c.param("content").trim().isEmpty()) {
                return o("result", "0");
            }
            d.feedback.add(o("phone", c.param("phone"), "email", c.param("email"), "content", c.param("content"),
                    "time", System.currentTimeMillis()));
            return o("result", "1");
        });

        // approvals of the enterprise account: applyState 1 waiting, 2 passed, 3 refused
        s.route("/app/approval/findApprovalOrder.do", c -> {
            Map<String, Object> u = Util.user(c);
            List<Map<String, Object>> all = new ArrayList<>();
            if (u != null) {
                for (Map<String, Object> a : Util.list(u, "approvals")) {
                    if (String.valueOf(a.get("applystate")).equals(c.param("applyState"))) {
                        all.add(a);
                    }
                }
            }
            int rows = Util.i(c.param("rows"), 10);
            return o("status_code", u == null ? -300 : 200, "page", Util.i(c.param("page"), 1), "totalCount", all.size(),
                    "sumPage", Util.pages(all.size(), rows), "array", Util.page(all, Util.i(c.param("page"), 1), rows));
        });
        s.route("/app/approval/updateState.do", c -> {
            Map<String, Object> u = Util.user(c);
            if (u != null) {
                for (Map<String, Object> a : Util.list(u, "approvals")) {
                    if (String.valueOf(a.get("id")).equals(c.param("approvalId")) && Integer.valueOf(1).equals(a.get("applystate"))) {
                        a.put("applystate", "AUDITPASS".equals(c.param("operation")) ? 2 : 3);
                        a.put("why", c.param("why"));
                        return o("statusCode", 200);
                    }
                }
            }
            return o("statusCode", 400);
        });
    }

    static final String[][] FAQ = {
            {"如何修改或取消机票订单？", "未出票的订单可在“我的订单”中取消；已出票的订单可申请退票或改签，费用按航空公司规定收取。"},
            {"火车票如何退票？", "在订单详情中选择乘客申请退票，退款将在3-7个工作日内原路退回。"},
            {"酒店担保是什么？", "部分酒店需要信用卡担保，未按时入住将按酒店规定扣除担保金额。"},
            {"如何开具发票？", "下单时勾选发票并选择发票抬头与邮寄地址，行程结束后寄出。"},
    };

    /** The fields of an account the app may see. */
    static Map<String, Object> pub(Map<String, Object> u) {
        return o("id", u.get("id"), "username", u.get("username"), "password", u.get("password"), "realname", u.get("realname"),
                "headimg", u.get("headimg"), "myinvcode", u.get("myinvcode"), "phone", u.get("phone"),
                "accounttype", u.get("accounttype"), "usertype", u.get("usertype"), "deleted", 0, "freezed", 0);
    }

    /** Makes the account the session's user and answers the login shape. */
    static Map<String, Object> login(BackendServer.Call c, Map<String, Object> u) {
        c.session.put("user", u);
        String phone = (String) u.get("phone");
        return o("status", "y", "user", pub(u), "token", Integer.toHexString(System.identityHashCode(c.session)),
                "loseTime", System.currentTimeMillis() + 7L * 24 * 3600 * 1000, "apper", u.get("apper"),
                "flagStatus", phone == null || phone.isEmpty() ? "N" : "Y");
    }

    /** The stand-in's Alipay partner: app id and partner id it signs auth requests for. */
    static final String ALIPAY_APP_ID = "2016000000000001";
    static final String ALIPAY_PID = "2088000000000001";

    /** A digest in place of the RSA2 signature (no merchant key here), URL-encoded as Alipay expects. */
    static String sign(String content) {
        try {
            // Alipay's RSA2 is SHA256withRSA signed with the merchant's private key; this stub
            // hashes the text with SHA-256 alone, with no key, so the value cannot pass a real
            // signature check.
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return java.net.URLEncoder.encode(java.util.Base64.getEncoder().encodeToString(d), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "Sends" the stand-in SMS code to a phone: remembered in the session for that number. */
    static Map<String, Object> sendCode(BackendServer.Call c, Data d, String mobile) {
        if (!Util.phone(mobile)) {
            return o("status", 500, "info", "手机号码格式不正确");
        }
        c.session.put("sms:" + mobile, d.smsCode);
        return o("status", 200, "info", "验证码已发送");
    }

    static boolean codeOk(BackendServer.Call c, String mobile, String code) {
        return !code.isEmpty() && code.equals(c.session.get("sms:" + mobile));
    }

    private static String newSid(BackendServer.Call c) {
        String sid = Long.toHexString(Double.doubleToLongBits(Math.random()));
        c.session.put("sid", sid);
        return sid;
    }
}
