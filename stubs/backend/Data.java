// Stand-in backend (see BackendServer): the server's own small data set.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {
    /** The newest app version the server offers; the app updates when its own code is lower. */
    public int versionCode = 1;
    public String versionName = "1.0";
    public int force = 0;
    /** "1" tells the app that its stored login is no longer valid. */
    public String loginExpired = "0";
    public String hotline = "400-029-0000";
    public String address = "陕西省西安市碑林区南大街1号";
    public boolean newsModule = true;

    /** module, title, colour of its image, link */
    public final String[][] banners = {
            {"1", "机票特惠", "3F7FBF", "https://example.org/flight"},
            {"1", "酒店周末价", "BF7F3F", "https://example.org/hotel"},
            {"2", "景区门票", "3FBF7F", "https://example.org/scenic"},
    };
    /** module, colour of the launch image */
    public final String[][] startBanners = {{"1", "2F4F6F"}};
    /** id, column, city, district, title, introduction, paper, released (ms), top */
    public final Object[][] news = {
            {1, 1, "西安市", "碑林区", "西安地铁新线开通", "地铁新线今日起载客运营。", "西安日报", 1765843200000L, 1},
            {2, 1, "西安市", "雁塔区", "大雁塔北广场音乐喷泉恢复开放", "夜间场次每晚两场。", "华商报", 1765756800000L, 1},
            {3, 1, "北京市", "东城区", "故宫冬季开放时间调整", "闭馆时间提前至16:30。", "北京晚报", 1765670400000L, 1},
            {4, 2, "西安市", "碑林区", "碑林博物馆新展开幕", "展出唐代石刻四十余件。", "西安日报", 1765584000000L, 0},
    };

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
