// Stand-in backend (see BackendServer): the calls it answers, by path below /app or /news.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Routes {
    static void register(final BackendServer s) {
        final Data d = s.data;

        // launch: version check (GET), launch image, hotline, banners
        // the version offered is the setting zhiqin.update.version ("code,name"), else Data's; its package is served
        s.route("/sys/version/updateVersion.do", c -> {
            String[] offered = System.getProperty(Data.UPDATE_VERSION, d.versionCode + "," + d.versionName).split(",");
            int code = Integer.parseInt(offered[0].trim());
            String name = offered[offered.length - 1].trim();
            String apk = "/app/download/zhiqin-" + name + ".apk";
            s.files.put(apk, d.apk(code, name));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("updatetitle", "发现新版本 " + name);
            v.put("apkdownloadurl", s.url() + apk);
            v.put("versioncode", code);
            v.put("versionname", name);
            v.put("isforce", d.force);
            v.put("updatecontent", "修复已知问题");
            return map("version", v);
        });
        s.route("/sys/sysPhoneStartBanner/showBanners.do", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] b : d.startBanners) {
                if (b[0].equals(c.param("module"))) {
                    list.add(map("img", s.url() + "/img/" + b[1] + ".png"));
                }
            }
            Map<String, Object> m = map("login", d.loginExpired);
            if (!list.isEmpty()) {
                m.put("banners", list);
            }
            return m;
        });
        s.route("/sys/AppNoticePhone/findAllByNumber.do", c -> {
            Map<String, Object> p = map("param1", d.hotline);
            p.put("param2", d.address);
            return map("noticePhone", p);
        });
        s.route("/sys/sysBanner/showBanners.do", c -> map("banners", d.banners(c.param("module"), s.url())));

        // home tab: news switch and news list
        s.route("/app/news/NewsModuleShow.do", c -> map("result", d.newsModule));
        s.route("/app/news/getNewsList.do", c -> {
            JsonObject q = c.data();
            int column = q.has("columnId") ? q.get("columnId").getAsInt() : 1;
            String city = q.has("cityName") ? q.get("cityName").getAsString() : "";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] n : d.news) {
                if ((Integer) n[1] == column && (city.isEmpty() || city.equals(n[2]))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", n[0]);
                    m.put("title", n[4]);
                    m.put("introduction", n[5]);
                    m.put("previewimg", s.url() + "/img/7F9FBF.png");
                    m.put("newspaper", n[6]);
                    m.put("newspaperlogo", s.url() + "/img/BF3F3F.png");
                    m.put("releasedtime", n[7]);
                    m.put("commentNum", NewsRoutes.comments(d, n[0]).size());
                    m.put("iscomment", 1);
                    m.put("infostyle", n[9]);
                    m.put("liststyle", 1);
                    list.add(m);
                }
            }
            int page = q.has("page") ? q.get("page").getAsInt() : 1;
            Map<String, Object> m = map("returnCode", 200);
            m.put("pageCount", Util.pages(list.size(), 10));
            m.put("dataList", Util.page(list, page, 10));
            return m;
        });

        AccountRoutes.register(s);
        ProfileRoutes.register(s);
        FlightRoutes.register(s);
        WalletRoutes.register(s);
        TrainRoutes.register(s);
        HotelRoutes.register(s);
        CarRoutes.register(s);
        ScenicRoutes.register(s);
        ProductRoutes.register(s);
        OrderRoutes.register(s);
        NewsRoutes.register(s);
        KefuRoutes.register(s);
    }

    static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }
}
