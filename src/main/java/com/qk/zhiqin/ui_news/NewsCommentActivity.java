/*
 * Shows a paged, pull-to-refresh list of comments for one news item, and lets the user toggle a
 * like on a comment or open a report screen for it. onCreate wires up the refresh layout, the
 * scroll listener, the adapter and the footer, then starts the first load. loadComments advances
 * the shared page counter and posts a JSON body. On success it replaces or extends the comments
 * list that CommentAdapter reads from, and on failure it rolls the counter back. Reaching the
 * bottom of the list requests the next page until the server's page count is reached, and a like
 * tap updates the row at once before the toggle is sent to the server.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.news_bean.CommentList;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.RelativeTimeUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NewsCommentActivity extends AppCompatActivity {

    private SwipeRefreshLayout refreshLayout;
    private ListView commentListView;
    /**
     * Holds the number of the last page requested. loadComments increments it before posting, so 0
     * means nothing has been requested yet and the first request asks for page 1.
     */
    private int page = 0;
    /**
     * Backs CommentAdapter. A page 1 response replaces this reference, and later pages are
     * appended to it.
     */
    private List<CommentList.DataListBean> comments = new ArrayList<>();
    private CommentAdapter adapter;

    private ImageOptions imageOptions;

    private View footerView;
    private ProgressBar loadProgressBar;
    private TextView loadMoreText;


    private int newsId;
    /**
     * Holds the last page object parsed from the server. Its page count decides when scrolling
     * stops asking for more, and it stays null until the first successful response.
     */
    private CommentList commentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);

        // Falls back to 0 when the launching intent carries no "id" extra.
        newsId = getIntent().getIntExtra("id", 0);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        commentListView = (ListView) findViewById(R.id.comment_lv);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadComments();
            }
        });

        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_head)
                .setLoadingDrawableId(R.mipmap.default_head)
                .setCircular(true)
                .setCrop(true)
                .build();
        refreshLayout.setProgressViewOffset(false, 0, 48);
        // Shows the spinner for the initial load started at the end of onCreate; onFinished2 hides
        // it again.
        refreshLayout.setRefreshing(true);

        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // getCount includes the footer row, so this matches when the footer itself
                        // is the last visible item.
                        if (commentListView.getLastVisiblePosition() == commentListView.getCount() - 1) {
                            footerView.setVisibility(View.VISIBLE);

                            // With a page count of 3 and page at 3, every page has been fetched,
                            // so the footer shows the finished message instead of sending another
                            // request. Before the first response commentList is null, so a load is
                            // attempted.
                            if (commentList != null && commentList.getPageCount() == page) {
                                loadProgressBar.setVisibility(View.GONE);
                                loadMoreText.setText("已加载全部");
                            } else {
                                loadComments();
                            }

                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The adapter reads the comments field each time it is called, so replacing that list
        // later needs only notifyDataSetChanged.
        commentListView.setAdapter(adapter = new CommentAdapter());
        footerView = View.inflate(this, R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadProgressBar = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        // Stays hidden until the user first scrolls to the bottom.
        footerView.setVisibility(View.GONE);
        commentListView.addFooterView(footerView);

        loadComments();
    }

    //获取评论信息
    private void loadComments() {
        // Incremented before the request, so a bottom scroll during a slow response asks for the
        // following page rather than repeating this one.
        page ++;
        // Captured so the callbacks know which page this response belongs to, even if page has
        // moved on since.
        final int requestPage = page;
        RequestParams params = new RequestParams(UrlConfig.newsCommentByTitle);
        StringBuffer sb = new StringBuffer("");
        // For newsId 42 on page 2 the body becomes {"titleId":42,"page":2,"rows":10}, sent as the
        // "data" form parameter, with ten comments per page.
        sb.append("{\"titleId\":").append(newsId).append(",")
                .append("\"page\":").append(page).append(",")
                .append("\"rows\":").append(10)
                .append("}");
        params.addBodyParameter("data", sb.toString());
        LogUtils.log(params.toString());

        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String responseInfo) {
                LogUtils.log(responseInfo);
                try {
                    JSONObject object = new JSONObject(responseInfo);
                    int code = object.getInt("returnCode");
                    // Any other return code leaves both the list and the page counter unchanged.
                    if(code == 200){
                        commentList = new Gson().fromJson(object.getString("pager"), CommentList.class);
                        // Page 1 comes from the first load or a pull to refresh, so it replaces
                        // the list instead of appending duplicates.
                        if(requestPage == 1){
                            comments = commentList.getDataList();
                        }else{
                            comments.addAll(commentList.getDataList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // Rolls back only if no later request has moved the counter, so the failed page is
                // asked for again on the next bottom scroll; for example, page 3 failing while
                // page is still 3 sets it back to 2.
                if (page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onFinished2() {
                // Runs after success and after error alike, so the pull-to-refresh spinner always
                // ends.
                refreshLayout.setRefreshing(false);
            }
        },this);
    }

    // Sends the like toggle for a comment to the server; the response is ignored
    private void likeComment(int commentId) {
        RequestParams params = new RequestParams(UrlConfig.supportComment);
        StringBuffer sb = new StringBuffer("");
        sb.append("{\"commentId\":").append(commentId)
                .append("}");
        params.addBodyParameter("data", sb.toString());
        LogUtils.log(params.toString());

        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String responseInfo) {

            }

            @Override
            public void onFinished2() {

            }
        },this);
    }

    /**
     * Finishes the activity, whichever view was clicked.
     */
    public void onTabClick(View v) {
        finish();
    }

    /**
     * Binds each comment to a recycled row view, keeping the row's child views in a
     * CommentViewHolder stored as the row's tag.
     */
    class CommentAdapter extends BaseAdapter {

        public CommentList.DataListBean getComment(int position) {
            return comments.get(position);
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return getComment(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            if (convertView == null) {
                holder = new CommentViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.comment_item, null);
                holder.headImage = (ImageView) convertView.findViewById(R.id.user_head);
                holder.nameText = (TextView) convertView.findViewById(R.id.comment_name);
                holder.contentText = (TextView) convertView.findViewById(R.id.comment_content);
                holder.timeText = (TextView) convertView.findViewById(R.id.comment_time);
                holder.reportText = (TextView) convertView.findViewById(R.id.comment_report);
                holder.fabulousNumText = (TextView) convertView.findViewById(R.id.fabulous_num);
                holder.fabulousImage = (ImageView) convertView.findViewById(R.id.fabulous);
                holder.fabulousLayout = (LinearLayout) convertView.findViewById(R.id.fabulous_ll);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            x.image().bind(holder.headImage, getComment(position).getHeadimg(), imageOptions);
            holder.nameText.setText(getComment(position).getRealname());
            // Falls back to the user ID as the display name when the real name is empty or null.
            if (TextUtils.isEmpty(getComment(position).getRealname())) {
                holder.nameText.setText("用户ID" + getComment(position).getUserId());
            }
            holder.contentText.setText(getComment(position).getContent());
            holder.timeText.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getComment(position).getInsertTime(), true));
            holder.fabulousNumText.setText("" + getComment(position).getSupport());
            // An alStatus of 1 marks the comment as liked and picks the filled icon; any other
            // value shows the empty icon.
            if (getComment(position).getAlStatus() == 1) {
                holder.fabulousImage.setImageResource(R.mipmap.fabulous_yes);
            } else {
                holder.fabulousImage.setImageResource(R.mipmap.fabulous_no);
            }

            // A final copy lets the click listener reach the holder. Listeners are set again on
            // every bind, so a recycled row always acts on its current position.
            final CommentViewHolder clickedHolder = holder;
            holder.fabulousLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user who is not logged in is sent to the login screen, and nothing is
                    // toggled.
                    if (!MyApplication.isLogin) {
                        startActivity(new Intent(NewsCommentActivity.this, ActivityLogin.class));
                    } else {
                        // Reads the count shown on screen, so repeated taps build on the last
                        // displayed value: a shown 5 with alStatus 1 becomes 4 with alStatus 0,
                        // and the next tap brings it back to 5.
                        int fabulousNum = Integer.parseInt(clickedHolder.fabulousNumText.getText().toString().trim());
                        if (getComment(position).getAlStatus() == 1) {
                            clickedHolder.fabulousImage.setImageResource(R.mipmap.fabulous_no);
                            getComment(position).setAlStatus(0);
                            clickedHolder.fabulousNumText.setText("" + (fabulousNum-1));
                        } else {
                            clickedHolder.fabulousImage.setImageResource(R.mipmap.fabulous_yes);
                            getComment(position).setAlStatus(1);
                            clickedHolder.fabulousNumText.setText("" + (fabulousNum+1));
                        }
                        // Sent after the local toggle, so the icon and count change before the
                        // server replies. The id passed is the comment's own id, not the row
                        // position.
                        likeComment(getComment(position).getId());
                    }
                }
            });
            holder.reportText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewsCommentActivity.this, ReportActivity.class);
                    // Passes the comment id to ReportActivity under the "id" extra.
                    intent.putExtra("id",getComment(position).getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView looks them up only when the row is first inflated.
     */
    class CommentViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView contentText;
        TextView timeText;
        TextView reportText;
        TextView fabulousNumText;
        ImageView fabulousImage;
        LinearLayout fabulousLayout;
    }
}
