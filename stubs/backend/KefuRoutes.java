// Stand-in for the Easemob customer-service (kefu) IM gateway that the chat SDK posts visitors' messages to and
// polls for the agent's answers (/v1/imgateway/messages, below the kefu setting's base URL): it serves one channel,
// keeps each visitor's conversation with its service account and answers a text from the backend's FAQ.
package backend;

import static backend.Util.o;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class KefuRoutes {
    /** The channel served: the app key "org#app" and its service account. */
    static final String ORG = "zhiqin", APP = "kefu", SERVICE = "kefuchannelimid_zhiqin";

    private KefuRoutes() {
    }

    static void register(final BackendServer s) {
        // every visitor's messages both ways, in order, and how many of them the visitor has fetched
        final Map<String, List<Map<String, Object>>> talks = new HashMap<>();
        final Map<String, Integer> fetched = new HashMap<>();
        s.route("/v1/imgateway/messages", c -> {
            synchronized (talks) {
                if (c.params.containsKey("json")) {
                    JsonObject m = JsonParser.parseString(c.param("json")).getAsJsonObject();
                    String visitor = Util.s(m, "from");
                    if (!ORG.equals(Util.s(m, "orgName")) || !APP.equals(Util.s(m, "appName")) || !SERVICE.equals(Util.s(m, "to"))) {
                        return o("status", "FAIL", "code", "im_routeway_partner_001");
                    }
                    List<Map<String, Object>> talk = talks.computeIfAbsent(visitor, k -> new ArrayList<>());
                    talk.add(o("from", visitor, "to", SERVICE, "bodies", m.get("bodies"), "ext", m.get("ext"),
                            "timestamp", System.currentTimeMillis()));
                    for (JsonElement b : m.getAsJsonArray("bodies")) {
                        if ("txt".equals(Util.s(b.getAsJsonObject(), "type"))) {
                            talk.add(o("from", SERVICE, "to", visitor,
                                    "bodies", Util.l(o("type", "txt", "msg", answer(Util.s(b.getAsJsonObject(), "msg")))),
                                    "ext", o("weichat", o("msgId", "kefu" + Util.nextId())), "timestamp", System.currentTimeMillis()));
                        }
                    }
                    return o("status", "OK");
                }
                if (!ORG.equals(c.param("orgName")) || !APP.equals(c.param("appName")) || !SERVICE.equals(c.param("easemobId"))) {
                    return o("status", "FAIL", "code", "im_routeway_partner_001");
                }
                String visitor = c.param("visitorEasemobId");
                List<Map<String, Object>> talk = talks.containsKey(visitor) ? talks.get(visitor) : new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> news = new ArrayList<>();
                for (Map<String, Object> m : talk.subList(fetched.containsKey(visitor) ? fetched.get(visitor) : 0, talk.size())) {
                    if (SERVICE.equals(m.get("from"))) {
                        news.add(m);
                    }
                }
                fetched.put(visitor, talk.size());
                return o("status", "OK", "entities", news);
            }
        });
    }

    /** The FAQ answer whose question shares the most (at least three) characters with the text, else the questions to ask. */
    static String answer(String text) {
        String[] best = null;
        int most = 2;
        for (String[] q : AccountRoutes.FAQ) {
            String chars = q[0].replaceAll("\\p{P}", "");
            int shared = 0;
            for (int i = 0; i < chars.length(); i++) {
                shared += chars.indexOf(chars.charAt(i)) == i && text.indexOf(chars.charAt(i)) >= 0 ? 1 : 0;
            }
            if (shared > most) {
                most = shared;
                best = q;
            }
        }
        if (best != null) {
            return "您好，关于「" + best[0] + "」：" + best[1];
        }
        StringBuilder asks = new StringBuilder();
        for (String[] q : AccountRoutes.FAQ) {
            asks.append(asks.length() == 0 ? "" : "、").append(q[0]);
        }
        return "您好，暂时没有找到与「" + text + "」相关的答案，您可以问：" + asks;
    }
}
