// Part of the backend stand-in (see BackendServer): news columns, detail, comments, reports, search and citizen tips (news host).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Util.o;

class NewsRoutes {
    static final String[] COLUMNS = {"热点推荐", "天下大事", "民生百态", "周边爆料", "吃在陕西", "科技互联", "房产快讯", "汽车资讯", "金融财经", "体育频道"};

    static void register(final BackendServer s) {
        final Data d = s.data;
        // columns; the version changes whenever the list does
        s.route("/app/news/getNewsColumnList.do", c -> {
            List<Object> cols = new ArrayList<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                cols.add(o("id", i + 1, "name", COLUMNS[i], "type", false, "subColumn", new ArrayList<Object>()));
            }
            return o("version", COLUMNS.length, "columns", cols);
        });
        s.route("/app/news/getNewsCarouselList.do", c -> {
            List<Object> out = new ArrayList<>();
            for (Object[] n : d.news) {
                if (Integer.valueOf(1).equals(n[8])) {
                    out.add(o("id", n[0], "infostyle", n[9], "previewimg", Util.img(s, "7F9FBF"), "title", n[4]));
                }
            }
            return o("newsNewsCarousel", out);
        });
        s.route("/app/news/getNewsDetail.do", c -> {
            Object[] n = news(d, Util.i(c.data(), "titleId", 0));
            if (n == null) {
                return o("returnCode", 404);
            }
            // a picture item shows its pictures with their captions, an article one picture
            List<Object> pictures = new ArrayList<>();
            for (Object[] p : d.pictures) {
                if (p[0].equals(n[0])) {
                    pictures.add(o("picture", Util.img(s, (String) p[1]), "content", p[2]));
                }
            }
            return o("returnCode", 200, "newsTitle", o("id", n[0], "title", n[4], "iscomment", 1, "commentNum", comments(d, n[0]).size(),
                    "newspaper", n[6], "releasedtime", n[7]),
                    "newsInfo", "<h3>" + n[4] + "</h3><p>" + n[6] + "</p><p>" + n[5] + "</p><img src=\"" + Util.img(s, "7F9FBF") + "\">",
                    "newsContents", pictures.isEmpty() ? Util.l(o("picture", Util.img(s, "7F9FBF"), "content", n[5])) : pictures);
        });
        s.route("/app/news/writeReadRecord.do", c -> o("returnCode", 200));
        // search by keyword in titles and introductions
        s.route("/app/news/getNewsTitleByKeyWord.do", c -> {
            JsonObject q = c.data();
            String key = Util.s(q, "keyword").trim();
            List<Object> out = new ArrayList<>();
            for (Object[] n : d.news) {
                if (!key.isEmpty() && (((String) n[4]).contains(key) || ((String) n[5]).contains(key))) {
                    out.add(item(s, d, n));
                }
            }
            return o("returnCode", 200, "pageCount", Util.pages(out.size(), 10), "dataList", Util.page(out, Util.i(q, "page", 1), 10));
        });
        // comments of a news item, newest first; posting needs a login (-300)
        s.route("/app/newsComment/findByTitle.do", c -> {
            JsonObject q = c.data();
            return o("returnCode", 200, "pager", pager(comments(d, Util.i(q, "titleId", 0)), Util.i(q, "page", 1), Util.i(q, "rows", 10)));
        });
        s.route("/app/newsComment/saveComment.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> u = Util.user(c);
            Object[] n = news(d, Util.i(q, "titleId", 0));
            if (u == null) {
                return o("returnCode", -300, "msg", "请先登录");
            }
            if (n == null || Util.s(q, "content").trim().isEmpty()) {
                return o("returnCode", 400, "msg", "评论内容不能为空");
            }
            d.comments.add(0, o("id", Util.nextId(), "titleId", n[0], "title", n[4], "userId", u.get("id"), "realname", u.get("realname"),
                    "headimg", u.get("headimg"), "content", Util.s(q, "content").trim(), "insertTime", System.currentTimeMillis(),
                    "support", 0, "alStatus", 0, "status", 1, "reportNum", 0, "previewimg", Util.img(s, "7F9FBF")));
            return o("returnCode", 200, "msg", "评论成功");
        });
        // a like counts once per session
        s.route("/app/newsComment/support.do", c -> {
            Map<String, Object> cm = comment(d, Util.i(c.data(), "commentId", 0));
            List<Map<String, Object>> liked = Util.list(c.session, "liked");
            if (cm == null || liked.contains(cm)) {
                return o("returnCode", 400);
            }
            liked.add(cm);
            cm.put("support", (Integer) cm.get("support") + 1);
            return o("returnCode", 200, "support", cm.get("support"));
        });
        s.route("/app/newsReport/saveReport.do", c -> {
            JsonObject q = c.data();
            Map<String, Object> cm = comment(d, Util.i(q, "commentId", 0));
            if (Util.user(c) == null || cm == null) {
                return o("result", Util.user(c) == null ? -300 : 404);
            }
            cm.put("reportNum", (Integer) cm.get("reportNum") + 1);
            d.reports.add(o("commentId", cm.get("id"), "reason", Util.s(q, "content"), "userId", Util.user(c).get("id")));
            return o("result", 200);
        });
        // my comments
        s.route("/app/newsComment/findByUser.do", c -> {
            JsonObject q = c.data();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> cm : d.comments) {
                if (Util.user(c) != null && Util.user(c).get("id").equals(cm.get("userId"))) {
                    mine.add(cm);
                }
            }
            return Util.user(c) == null ? o("returnCode", -300) : o("returnCode", 200, "pager", pager(mine, Util.i(q, "page", 1), Util.i(q, "rows", 10)));
        });
        // citizen tips: my tips and the tips of everyone, newest first
        s.route("/app/newsRevelation/saveRevelation.do", c -> {
            if (c.param("content").trim().isEmpty()) {
                return o("result", 400, "msg", "爆料内容不能为空");
            }
            Map<String, Object> u = Util.user(c);
            d.revelations.add(0, o("id", Util.nextId(), "userId", u == null ? null : u.get("id"), "content", c.param("content").trim(),
                    "name", c.param("name"), "tel", c.param("tel"), "address", c.param("address"), "url", photos(s, c.param("files")),
                    "status", 1, "createTime", System.currentTimeMillis()));
            return o("result", 200, "msg", "爆料已提交，审核后发布");
        });
        s.route("/app/newsRevelation/findByUser.do", c -> {
            JsonObject q = c.data();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> r : d.revelations) {
                if (Util.user(c) != null && Util.user(c).get("id").equals(r.get("userId"))) {
                    mine.add(r);
                }
            }
            return Util.user(c) == null ? o("returnCode", -300) : o("returnCode", 200, "pager", pager(mine, Util.i(q, "page", 1), Util.i(q, "rows", 10)));
        });
        s.route("/app/newsRevelation/findNear.do", c -> {
            JsonObject q = c.data();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> r : d.revelations) {
                // a tip is no published article: no title or titleId, so its row opens nothing
                all.add(o("url", r.get("url"), "headimg", "", "realname", r.get("name"),
                        "content", r.get("content"), "newspaper", "市民爆料", "releasedtime", r.get("createTime"), "infostyle", 1));
            }
            return o("returnCode", 200, "pager", pager(all, Util.i(q, "page", 1), Util.i(q, "rows", 10)));
        });
    }

    /** The addresses of a tip's uploaded photos ("a;b" as the app splits them), from their stored names. */
    static String photos(BackendServer s, String files) {
        StringBuilder out = new StringBuilder();
        for (String f : files.split(";")) {
            if (!f.isEmpty()) {
                out.append(out.length() == 0 ? "" : ";").append(s.url()).append("/upload/upload/").append(f);
            }
        }
        return out.toString();
    }

    static Object[] news(Data d, Object id) {
        for (Object[] n : d.news) {
            if (n[0].equals(id)) {
                return n;
            }
        }
        return null;
    }

    static List<Map<String, Object>> comments(Data d, Object titleId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cm : d.comments) {
            if (cm.get("titleId").equals(titleId)) {
                out.add(cm);
            }
        }
        return out;
    }

    static Map<String, Object> comment(Data d, int id) {
        for (Map<String, Object> cm : d.comments) {
            if (cm.get("id").equals(id)) {
                return cm;
            }
        }
        return null;
    }

    static Map<String, Object> item(BackendServer s, Data d, Object[] n) {
        return o("id", n[0], "title", n[4], "introduction", n[5], "previewimg", Util.img(s, "7F9FBF"), "newspaper", n[6],
                "newspaperlogo", Util.img(s, "BF3F3F"), "releasedtime", n[7], "commentNum", comments(d, n[0]).size(), "iscomment", 1,
                "infostyle", n[9], "liststyle", 1);
    }

    static Map<String, Object> pager(List<Map<String, Object>> all, int page, int rows) {
        return o("page", page, "rows", rows, "totalCount", all.size(), "pageCount", Util.pages(all.size(), rows), "dataList", Util.page(all, page, rows));
    }
}
