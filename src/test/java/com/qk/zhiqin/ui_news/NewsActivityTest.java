/*
 * Walks news articles and galleries, and exposes logIn, which other screens' tests call to sign in
 * through the login fragment. The first test opens an article from the 热点推荐 column, feeds the
 * details screen a page-start callback, then posts, likes and reports a comment. The second
 * rebuilds the news screen, races a pull-to-refresh against a scroll to the end, and follows a
 * gallery item to its pictures and comments. Results are read from toasts, started intents and
 * adapter rows.
 */
package com.qk.zhiqin.ui_news;

import static com.qk.zhiqin.TestLogin.toast;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.TestFlightBooking.next;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View.MeasureSpec;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.HotelImageActivit;
import com.qk.zhiqin.ui.fragment.AccountLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The news list of a column opens an article; a comment is posted, liked and reported. A picture item opens its
 * pictures, and 评论 there its comments.
 */
@RunWith(AppTestRunner.class)
public class NewsActivityTest {

    /** Logs a personal test account in through the login screen's own call. */
    public static void logIn(String name) throws InterruptedException {
        // Delegates with enterprise false, so the personal radio button is selected.
        logIn(name, false);
    }

    /** Logs a test account in through the login screen's own call, as enterprise when it says so. */
    public static void logIn(String name, boolean enterprise) throws InterruptedException {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Only an AccountLoginFragment is used; if none is attached, nothing is entered and the
        // method still returns after its wait, leaving the user logged out.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountLoginFragment) {
                ((RadioButton) f.getView().findViewById(enterprise ? R.id.enterprise : R.id.personal)).setChecked(true);
                ((AccountLoginFragment) f).loginWithPassword(name, "123456");
            }
        }
        // The password login answers asynchronously, so callers get the session only after this
        // wait.
        runFor(1500);
    }


    @Before
    public void logInPersonal() throws Exception {
        logIn("13800000001");
    }

    @Test
    public void readCommentLikeAndReportAnArticle() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("name", "热点推荐")).setup().get();
        runFor(2000);
        ListView list = (ListView) news.findViewById(R.id.listview_newspager);
        View row = null;
        // Stops at the first row whose visible texts include the title; row stays null if none
        // does, which the next assertion reports.
        for (int i = 0; row == null && i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            row = visibleTexts(v).contains("西安地铁新线开通") ? v : null;
        }
        assertNotNull("the column lists no 西安地铁新线开通", row);
        row.performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());

        NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        runFor(1000);
        WebView web = (WebView) details.findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("西安地铁新线开通"));
        // The shadow WebView runs no page-load callbacks itself, so onPageStarted is called by
        // hand to let the screen react as if the article had begun loading.
        shadowOf(web).getWebViewClient().onPageStarted(web, null, null);
        runFor(1000);

        // the article takes comments: 写评论 shows
        assertTrue(details.findViewById(R.id.edit_comment).isShown());
        details.findViewById(R.id.edit_comment).performClick();
        // commentPopup is read straight from the details screen; its content view holds the
        // comment field and the send button.
        View popup = details.commentPopup.getContentView();
        ((EditText) popup.findViewById(R.id.edit_comment)).setText("通车真快");
        popup.findViewById(R.id.send_comment).performClick();
        runFor(1500);
        assertEquals("评论成功", toast());
        ListView comments = (ListView) details.findViewById(R.id.comment_lv);
        View first = comments.getAdapter().getView(0, null, comments);
        assertEquals("通车真快", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
        // With one comment posted on this article the counter reads 1, which assumes the article
        // had none before.
        assertEquals("1", ((TextView) details.findViewById(R.id.comment_count)).getText().toString());
        assertTrue(details.findViewById(R.id.comment_count).isShown());

        first.findViewById(R.id.fabulous_ll).performClick();
        // The like count is read from the same row view that was clicked, so the click must update
        // that view in place.
        assertEquals("1", ((TextView) first.findViewById(R.id.fabulous_num)).getText().toString());
        first.findViewById(R.id.comment_report).performClick();
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());

        ReportActivity reportScreen = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        // Picks the second reason; ReportActivityTest shows that submitting with no reason sends
        // nothing.
        reportScreen.findViewById(R.id.report_ck2).performClick();
        reportScreen.findViewById(R.id.btn_submit).performClick();
        runFor(1000);
        assertEquals("举报成功", toast());
        assertTrue(reportScreen.isFinishing());
    }

    @Test
    public void aPictureItemOpensItsPicturesAndComments() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("name", "热点推荐")).setup().recreate().get(); // turned
        ListView list = (ListView) news.findViewById(R.id.listview_newspager);
        // Waits until the list holds at least one row beyond its header and footer views, meaning
        // the first page has arrived.
        waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 5000);
        // pulled down, then scrolled to the end before the reply: the reply replaces the rows, with no copies
        // the banner's header row may come later, so the news rows alone are counted
        int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) news.findViewById(R.id.refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        list.setSelection(list.getCount() - 1);
        // Measuring and laying out at the current size makes the list apply the selection, so the
        // scroll listener sees the last row as visible.
        list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> !pull.isRefreshing(), 5000);
        // The news row count after both replies must match the count before, for example 10 rows
        // before gives 10 after, not 20.
        assertEquals(rows, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        row(list, "图集：大唐不夜城新春灯会").performClick();
        Intent open = next(news, HotelImageActivit.class);

        // the gallery in news mode: page 1 of its 3 pictures with its caption, and the item's 2 comments
        HotelImageActivit pictures = Robolectric.buildActivity(HotelImageActivit.class, open).setup().get();
        TextView caption = (TextView) pictures.findViewById(R.id.news_title);
        waitUntil(() -> caption.length() > 0, 5000);
        // The caption starts with the page index and the picture total, 1 of 3, then the first
        // picture's text.
        assertEquals("1/3  北段的迎春灯组。", caption.getText().toString());
        assertEquals("2", ((TextView) pictures.findViewById(R.id.comment_count)).getText().toString());
        assertTrue(pictures.findViewById(R.id.news_rl).isShown());
        pictures.findViewById(R.id.news_rl).performClick();
        NewsCommentActivity commentScreen = Robolectric.buildActivity(NewsCommentActivity.class,
                next(pictures, NewsCommentActivity.class)).setup().get();
        ListView commentList = (ListView) commentScreen.findViewById(R.id.comment_lv);
        waitUntil(() -> commentList.getCount() > commentList.getHeaderViewsCount() + commentList.getFooterViewsCount(), 5000);
        row(commentList, "灯组很漂亮");
        row(commentList, "周末带孩子去看");
    }
}
