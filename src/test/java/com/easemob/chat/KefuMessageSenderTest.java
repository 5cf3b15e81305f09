/*
 * Tests KefuMessageSender.sendKefuRestMessage while a local HTTP server answers
 * /v1/imgateway/messages with a status code and body each send chooses. Each send sets that answer
 * and sends one message. It then waits for the callback and folds the outcome, the message status
 * and em_state into one string to compare. startGateway stores the server's base address in the
 * zhiqin.kefu system property before each test, and stopGateway clears it after.
 */
package com.easemob.chat;

import static org.junit.Assert.assertEquals;

import com.easemob.ResultCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * How the kefu REST sender reads the gateway's answers: which count as sent, which as failed,
 * with the message's status and em_state kept in step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KefuMessageSenderTest {
    private HttpServer gateway;
    /**
     * Volatile because the test thread writes the answer and the server's handler thread reads it.
     */
    private volatile int code;
    private volatile String body;

    @Before
    public void startGateway() throws Exception {
        // Port 0 lets the system pick a free loopback port; the property below reads the chosen
        // port after start.
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/v1/imgateway/messages", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        gateway.start();
        System.setProperty("zhiqin.kefu", "http://127.0.0.1:" + gateway.getAddress().getPort());
    }

    @After
    public void stopGateway() {
        // Cleared before stopping, so no later test reaches a closed port through a stale address.
        System.clearProperty("zhiqin.kefu");
        gateway.stop(0);
    }

    /** Sends one text message against the given answer; the outcome as "ok", or "error code: message". */
    private String send(EMMessage message, int code, String body) throws InterruptedException {
        this.code = code;
        this.body = body;
        final BlockingQueue<String> outcome = new LinkedBlockingQueue<>();
        KefuMessageSender.sendKefuRestMessage(message, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                outcome.add("ok");
            }

            @Override
            public void onError(int errorCode, String error) {
                outcome.add("error " + errorCode + ": " + error);
            }
        });
        // With no callback, poll returns null after 10 seconds, so the string starts with "null"
        // and the assertion fails. em_state reads 0 when the attribute is absent.
        return outcome.poll(10, TimeUnit.SECONDS) + " " + message.status + " " + message.getIntAttribute("em_state", 0);
    }

    private static EMMessage text() {
        return EMMessage.createTxtSendMessage("你好", "kefuchannel");
    }

    @Test
    public void gatewayAnswersDecideTheMessageStatus() throws Exception {
        assertEquals("ok SUCCESS 1", send(text(), 200, "{\"status\":\"OK\"}"));
        // A FAIL answer that calls the message duplicated still counts as sent.
        assertEquals("ok SUCCESS 1", send(text(), 200, "{\"status\":\"FAIL\",\"msg\":\"duplicated message\"}"));
        assertEquals("error -998: Can NOT find channel FAIL 2",
                send(text(), 200, "{\"status\":\"FAIL\",\"code\":\"im_routeway_partner_001\"}"));
        assertEquals("error -998: Server Got an exception FAIL 2",
                send(text(), 200, "{\"status\":\"FAIL\",\"code\":\"im_routeway_partner_003\"}"));
        // A 500 answer fails with -998 and the status code in the message.
        assertEquals("error -998: statuscode is 500 FAIL 2", send(text(), 500, "{}"));
        // A command message is refused with -1, keeps status CREATE and gets no em_state.
        assertEquals("error -1: only support text message CREATE 0",
                send(EMMessage.createSendMessage(EMMessage.Type.CMD), 200, "{\"status\":\"OK\"}"));
    }
}
