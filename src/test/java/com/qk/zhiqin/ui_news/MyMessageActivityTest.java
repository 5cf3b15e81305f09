/*
 * Posts a comment on news item 2 over the app's own HTTP session for a freshly registered user. It
 * then opens the messages screen and expects the comment and its article title in the list.
 * Finally it checks that tapping the first row starts the details screen for item 2.
 */
package com.qk.zhiqin.ui_news;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.utils.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** My messages list the user's own news comments; a tap opens the news item. */
@RunWith(AppTestRunner.class)
public class MyMessageActivityTest {

    @Test
    public void myCommentsAreListedAndOpenTheirNews() throws Throwable {
        // A new phone number gives an account with no earlier comments.
        TestLogin.withSms(TestLogin.newPhone());
        // the comment is written on the news screen; here it is sent in the app's session directly
        RequestParams comment = new RequestParams(UrlConfig.saveComment);
        comment.addBodyParameter("data", "{\"titleId\":2,\"content\":\"喷泉很好看\"}");
        assertTrue(x.http().postSync(comment, String.class).contains("200"));

        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        runFor(1500);
        ListView list = (ListView) messages.findViewById(R.id.my_comment_lv);
        // Makes the list build its rows, which visibleTexts then reads.
        shadowOf(list).populateItems();
        String shown = visibleTexts(list).toString();
        assertTrue(shown, shown.contains("喷泉很好看") && shown.contains("大雁塔北广场音乐喷泉恢复开放"));

        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The id extra must equal the titleId posted above.
        assertEquals(2, next.getIntExtra("id", 0));
    }
}
