package com.qk.zhiqin.helpdeskdemo.ui;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.ui_news.NewsActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.ui.activity.Activity_Questions_info;
import com.qk.zhiqin.ui.activity.ServiceActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J19: an FAQ answer leads to the customer-service chat, which posts the question to the kefu
 * gateway (a small server here, named by the zhiqin.kefu setting), shows it as sent and shows the
 * agent's reply that the poller fetches.
 */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {
    private static final String REPLY = "您好，退票请在订单详情中申请";
    private final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer kefu;

    @Before
    public void startGatewayAndLogIn() throws Exception {
        kefu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        kefu.createContext("/v1/imgateway/messages", ex -> {
            if ("POST".equals(ex.getRequestMethod())) {
                posted.add(read(ex.getRequestBody()));
                answer(ex, "{\"status\":\"OK\"}");
            } else {
                // the agent's reply comes from the chat's service id (easemobId) to the visitor
                String query = ex.getRequestURI().getQuery();
                answer(ex, "{\"status\":\"OK\",\"entities\":[{\"from\":\"" + query.replaceAll(".*[?&]?easemobId=([^&]*).*", "$1")
                        + "\",\"to\":\"" + query.replaceAll(".*visitorEasemobId=", "") + "\",\"bodies\":[{\"type\":\"txt\",\"msg\":\""
                        + REPLY + "\"}],\"ext\":{\"weichat\":{\"msgId\":\"r" + System.nanoTime() + "\"}}}]}");
            }
        });
        kefu.start();
        System.setProperty("zhiqin.kefu", "http://127.0.0.1:" + kefu.getAddress().getPort());
        logIn("13800000001");
    }

    @After
    public void stopGateway() {
        System.clearProperty("zhiqin.kefu");
        kefu.stop(0);
    }

    @Test
    public void faqQuestionIsSentToTheGateway() throws Exception {
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        runFor(1500);
        ListView faq = (ListView) service.findViewById(R.id.kefu_list);
        assertTrue(visibleTexts(faq).toString(), visibleTexts(faq).contains("火车票如何退票？"));
        faq.performItemClick(faq.getChildAt(1), 1, 1);
        Intent answer = shadowOf(service).getNextStartedActivity();
        Activity_Questions_info info = Robolectric.buildActivity(Activity_Questions_info.class, answer).setup().get();
        assertTrue(visibleTexts(info.getWindow().getDecorView()).toString().contains("原路退回"));
        info.findViewById(R.id.question_kefu).performClick();
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        ChatActivity chatScreen = controller.get();
        // the IM channel gives no ack, so the message goes over the gateway after the 30 s ack wait
        String sent = null;
        for (int i = 0; i < 80 && sent == null; i++) {
            runFor(500);
            for (String p : posted.toArray(new String[0])) {
                sent = p.contains("\"msg\":\"火车票如何退票？\"") ? p : sent;
            }
        }
        runFor(1000);
        assertTrue(posted.toString(), sent != null && sent.contains("\"orgName\":\"zhiqin\"") && sent.contains("\"appName\":\"kefu\""));

        ListAdapter rows = ((ListView) chatScreen.findViewById(R.id.message_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            EMMessage m = (EMMessage) rows.getItem(i);
            shown.add(((TextMessageBody) m.getBody()).getMessage() + "/" + m.status);
        }
        assertTrue(shown.toString(), shown.contains("火车票如何退票？/SUCCESS") && shown.contains(REPLY + "/SUCCESS"));
        controller.pause().stop().destroy();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
