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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * An FAQ answer leads to the customer-service chat, which posts the question to the service account
 * over the kefu gateway (the stand-in backend's), shows it as sent and shows the answer the gateway gives
 * from its FAQ, which the poller fetches.
 */
@RunWith(AppTestRunner.class)
public class ChatActivityTest {
    @Before
    public void logInFirst() throws Exception {
        logIn("13800000001");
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
        // the IM channel gives no ack, so the message goes over the gateway after the 30 s ack wait; the
        // answer comes with the next poll
        ListAdapter rows = ((ListView) chatScreen.findViewById(R.id.message_list)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 120 && shown.size() < 2; i++) {
            runFor(500);
            shown.clear();
            for (int r = 0; r < rows.getCount(); r++) {
                EMMessage m = (EMMessage) rows.getItem(r);
                shown.add(m.getFrom() + ">" + m.getTo() + ":" + ((TextMessageBody) m.getBody()).getMessage() + "/" + m.status);
            }
        }
        // the visitor (the account's chat name) writes to the service account, not to itself
        assertTrue(shown.toString(), shown.get(0).matches("13800000001\\w*>kefuchannelimid_zhiqin:火车票如何退票？/SUCCESS"));
        assertTrue(shown.toString(), shown.get(1).startsWith("kefuchannelimid_zhiqin>")
                && shown.get(1).contains("退款将在3-7个工作日内原路退回") && shown.get(1).endsWith("/SUCCESS"));
        controller.pause().stop().destroy();
    }
}
