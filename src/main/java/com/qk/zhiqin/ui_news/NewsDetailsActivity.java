/*
 * Shows one news article in a WebView with its paged comment list below it in a scroll view, and
 * lets the reader post, like and report comments and open article images. onCreate wires the views
 * and calls loadNewsDetails. When that succeeds, every img tag in the article HTML is rewritten to
 * call the JavaScript bridge with its index into imageUrls. When the page starts loading, the read
 * timer starts and, if commenting is allowed, the first comment page is requested. The comment
 * state (currentPage, commentPage, comments) is shared by loadComments, the load-more footer and
 * CommentAdapter. onDestroy posts the scroll offset on RxBus and sends a read record with the
 * elapsed time.
 */
package com.qk.zhiqin.ui_news;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.NewsBaseActivity;
import com.qk.zhiqin.bean.news_bean.CommentList;
import com.qk.zhiqin.bean.news_bean.NewDetails;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.HotelImageActivit;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.RelativeTimeUtils;
import com.qk.zhiqin.utils.RxBus;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.utils.MyListViewUtils;
import com.qk.zhiqin.view.RLScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as the click listener only for the edit_comment view registered in onCreate; every other
 * view gets its own anonymous listener.
 */
public class NewsDetailsActivity extends NewsBaseActivity implements View.OnClickListener{

    private WebView webView;
    private RLScrollView scrollView;
    /**
     * Comes from the "id" extra, or 0 when the extra is missing, and is put unquoted into every
     * request body as titleId.
     */
    private int newsId;
    /**
     * Holds one URL per img tag, in article order, and "" for a tag without a double-quoted src,
     * so index i matches the showImg(i) call written into the HTML.
     */
    private String[] imageUrls;
    private MyListViewUtils commentList;
    private CommentAdapter commentAdapter;
    private ImageOptions imageOptions;
    private TextView newspaperView, titleView, dateView, loadMoreView, commentCountView;
    private ImageView newspaperLogo;
    /**
     * The last parsed comment page; its pageCount decides whether load-more fetches anything, and
     * it stays null until the first loadComments success.
     */
    private CommentList commentPage;
    /**
     * Backing list for CommentAdapter; a page-1 response replaces it and later pages are appended
     * to it.
     */
    private List<CommentList.DataListBean> comments;
    private View footerView;
    private ProgressBar loadProgress;
    /**
     * 1-based page number that loadComments requests; load-more increments it and a new comment
     * resets it to 1.
     */
    private int currentPage = 1;
    /**
     * When false, the next tap on comment_rl scrolls down to the comment header; when true, it
     * scrolls back to the top.
     */
    private boolean commentsExpanded = false;
    /**
     * Last vertical offset reported by the scroll listener, read in onDestroy.
     */
    private int scrollY = 0;
    private LinearLayout sendLayout, commentLayout;

    NewDetails newsDetails;
    EditText commentEdit;
    TextView sendButton;
    PopupWindow commentPopup;

    /**
     * Stays true for one second after a send so that repeated taps on the send button are dropped.
     */
    boolean commenting;

    //记录文章停留时间
    private long startTime = 0;

    /**
     * Caches the row's child views in the convertView tag, so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder {
        LinearLayout fabulousLayout;
        ImageView fabulousIcon, userHead;
        TextView fabulousNum, nameView, contentView, timeView, reportView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        // Avatar options: images are cropped into a circle, and default_head is shown both while
        // loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)//是否忽略GIF格式的图片
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_head)
                .setLoadingDrawableId(R.mipmap.default_head)
                .setCircular(true)
                .setCrop(true)
                .build();

        webView = (WebView) findViewById(R.id.web);
        scrollView = (RLScrollView) findViewById(R.id.scroll);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes JavascriptBridge to page scripts as window.jsonclick; the rewritten img tags
        // call showImg on it.
        webView.addJavascriptInterface(new JavascriptBridge(), "jsonclick");

        newsId = getIntent().getIntExtra("id", 0);
        newspaperView = (TextView) findViewById(R.id.newspaper);
        titleView = (TextView) findViewById(R.id.news_title);
        sendLayout = (LinearLayout) findViewById(R.id.send_ll);
        commentLayout = (LinearLayout) findViewById(R.id.comment_ll);
        commentCountView = (TextView) findViewById(R.id.comment_count);
        findViewById(R.id.edit_comment).setOnClickListener(this);
        dateView = (TextView) findViewById(R.id.data);
        commentList = (MyListViewUtils) findViewById(R.id.comment_lv);
        // The footer holds both the load-more text and a progress bar, and the two swap visibility
        // while a page loads.
        footerView = View.inflate(this, R.layout.news_comment_ls_foot, null);
        loadMoreView = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreView.setText("点击加载更多");
        loadProgress = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        commentList.addFooterView(footerView);
        newspaperLogo = (ImageView) findViewById(R.id.newspaper_logo);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches only while pages remain; with pageCount 3, taps on pages 1 and 2 fetch
                // pages 2 and 3, and a tap on page 3 does nothing. loadComments' onFinished
                // restores the text and hides the bar.
                if(currentPage != commentPage.getPageCount()) {
                    loadProgress.setVisibility(View.VISIBLE);
                    loadMoreView.setVisibility(View.GONE);
                    currentPage++;
                    loadComments();
                }
            }
        });

        scrollView.setOnScrollListener(new RLScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                scrollY = t;
            }
        });

        loadNewsDetails();

        findViewById(R.id.comment_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while the comment header is hidden, which is the case before any
                // comments have loaded or when there are none.
                if(commentLayout.getVisibility() == View.VISIBLE) {
                    // Reads the count back from the TextView that loadNewsDetails and loadComments
                    // fill with a number.
                    if(Integer.parseInt(commentCountView.getText().toString()) == 0) {
                        ToastUtils.showToast("暂无评论");
                    } else {
                        if(!commentsExpanded) {
                            int[] layoutPos = new int[2];
                            commentLayout.getLocationInWindow(layoutPos);
                            int[] scrollPos = new int[2];
                            scrollView.getLocationOnScreen(scrollPos);
                            // The target y is the header's position in the window minus the scroll
                            // view's position on screen.
                            scrollView.smoothScrollTo(layoutPos[0], layoutPos[1] - scrollPos[1]);
                        } else {
                            scrollView.smoothScrollTo(0, 0);
                        }
                        // Flipped only when comments exist, so taps alternate between the comments
                        // and the top.
                        commentsExpanded = !commentsExpanded;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hands the last scroll offset to RxBus subscribers before the screen goes away.
        RxBus.getInstance().post(scrollY);

        LogUtils.d(webView.getHeight()+"<<");
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的高度
        int height = wm.getDefaultDisplay().getHeight();

        int readFinished = 1;
        // Example: with a WebView height of 5000 and a screen height of 1920, the threshold is
        // 3080; scrollY 3500 sends isReadFinished 0, and scrollY 2000 keeps it at 1.
        if(scrollY > webView.getHeight() - height) {
            readFinished = 0;
        }

        //停留时间
        startTime = System.currentTimeMillis() - startTime;
        LogUtils.d("time>>"+startTime);

        // The version stays "" if the package lookup throws.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams(UrlConfig.writeReadRecord);
        // The JSON body is built by concatenation; only the version sits inside quotes, and the
        // other values are numbers.
        params.addBodyParameter("data", "{\"titleId\": "+newsId+",\"device\": \"Android\",\"appVersion\":\""
                +version+"\",\"isReadFinished\": "+readFinished+",\"readTime\": "+startTime+"}");
        // The response is ignored, and the request is issued before super.onDestroy.
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFinished() {

            }
        }, this);
        super.onDestroy();
    }

    /**
     * Handles only the back view; finishing leads to onDestroy, which sends the read record.
     */
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 评论
     * @param content
     */
    private void postComment(String content) {
        // A reader who is not logged in is sent to the login screen, nothing is posted, and the
        // popup stays open.
        if(!MyApplication.isLogin) {
            startActivity(new Intent(this, ActivityLogin.class));
            return;
        }
        RequestParams params = new RequestParams(UrlConfig.saveComment);
        // JSONObject.quote wraps the user text in quotes and escapes quotes, backslashes and
        // control characters, so the body stays valid JSON whatever is typed.
        params.addBodyParameter("data", "{\"titleId\":"+newsId+",\"content\":"+JSONObject.quote(content)+"}");
        LogUtils.d(params.toString());
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.getInt("returnCode") == 200) {
                        ToastUtils.showToast("评论成功");
                        // On success the header is shown and the list reloads from page 1 so the
                        // new comment appears; -1 is posted on RxBus.
                        commentLayout.setVisibility(View.VISIBLE);
                        currentPage = 1;
                        RxBus.getInstance().post(-1);
                        loadComments();
                    }
                    if (resultJson.getInt("returnCode") == -300) {
                        ToastUtils.showToast("不能评论");
                    }
                    LogUtils.d(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed after any success response, including an unparsable one; onError2
                // dismisses it as well.
                commentPopup.dismiss();
            }

            @Override
            public void onError2(Throwable e, boolean update) {
                ToastUtils.showToast("评论失败");
                commentPopup.dismiss();
            }

            @Override
            public void onFinished() {

            }
        },this);
    }

    /**
     * Sends the same request for both a like and an unlike; the adapter has already updated the
     * row, and the response is only logged.
     */
    private void likeComment(int commentId) {
        RequestParams params = new RequestParams(UrlConfig.supportComment);
        params.addBodyParameter("data", "{\"commentId\":"+commentId+"}");
        LogUtils.d(params.toString());
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d(result);
            }

            @Override
            public void onError2(Throwable e, boolean update) {
                LogUtils.d(e.toString());
            }

            @Override
            public void onFinished() {

            }
        },this);
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        RequestParams params = new RequestParams(UrlConfig.newsCommentByTitle);
        // Requests 10 comments per page.
        params.addBodyParameter("data", "{\"titleId\":"+newsId+",\"page\":"+currentPage+",\"rows\":10}");
        LogUtils.d(params.toString());
        HttpHelper.post(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.d(result);
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.getInt("returnCode") == 200) {
                        commentPage = new Gson().fromJson(resultJson.getString("pager"), CommentList.class);
                        // On the last page the footer reads "已全部加载", and the pageCount check in
                        // the footer listener blocks further fetches.
                        if(commentPage.getPageCount() == currentPage) loadMoreView.setText("已全部加载");
                        if(currentPage != 1) {
                            comments.addAll(commentPage.getDataList());
                        } else {
                            // Page 1 replaces the list instead of appending, so a reload after
                            // posting starts over.
                            comments = commentPage.getDataList();
                        }
                        commentLayout.setVisibility(View.VISIBLE);
                        //没有评论时隐藏评论头
                        if(comments.size() == 0) {
                            commentLayout.setVisibility(View.GONE);
                        }
                        commentCountView.setText(""+commentPage.getTotalCount());
                        // A new adapter is set on every load instead of notifying the old one.
                        commentList.setAdapter(commentAdapter = new CommentAdapter());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable e, boolean update) {
                LogUtils.d(e.toString());
            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so the footer always returns to its
                // clickable state.
                loadMoreView.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
            }
        },this);
    }

    private void loadNewsDetails() {
        RequestParams params = new RequestParams(UrlConfig.newsDetail);
        params.addBodyParameter("data", "{\"titleId\":"+newsId+"}");
        LogUtils.d(params.toString());
        HttpHelper.request(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d(result);
                newsDetails = new Gson().fromJson(result, NewDetails.class);
                // An iscomment value of 1 shows the send bar, and the same check decides whether
                // onPageStarted loads comments.
                if(newsDetails.getNewsTitle().getIscomment() == 1) {
                    sendLayout.setVisibility(View.VISIBLE);
                }
                List<String> srcList = new ArrayList<String>();
                // The non-greedy pattern matches each tag on its own; for example, `<img
                // src="a"><img src="b">` gives two matches.
                Matcher imgMatcher = Pattern.compile("<img.*?>").matcher(newsDetails.getNewsInfo());
                while (imgMatcher.find()) {
                    List<String> tagSrc = extractImageUrls(imgMatcher.group());
                    // A tag without a usable src still gets a "" slot, keeping indices aligned
                    // with the tags split out below.
                    srcList.add(tagSrc.isEmpty() ? "" : tagSrc.get(0));
                }
                LogUtils.d("====>>>");
                imageUrls = new String[srcList.size()];
                for(int i =0; i< srcList.size(); i++) {
                    imageUrls[i] = srcList.get(i);
                }
                // Example: `x<img src="u">y` becomes `x<img ></img>y`, which splits into ["x", "
                // ></img>y"]. Every piece after the first starts with " ></img>", so split never
                // drops one as a trailing empty string.
                String[] net=newsDetails.getNewsInfo().replaceAll("<img.*?>", "<img ></img>").split("<img");
                StringBuffer buffer = new StringBuffer();
                for(int i =0;i<net.length;i++){
                    if(i==0){
                        buffer.append(net[i]);
                    }else{
                        // Piece i is preceded by tag i-1, rebuilt as `<img
                        // onClick='window.jsonclick.showImg(0)' src='u' ></img>y` for the example
                        // above.
                        buffer.append("<img onClick='window.jsonclick.showImg("+(i - 1)+")' src='"+imageUrls[i - 1]+"'"+net[i]);
                    }
                }
                commentCountView.setText(""+newsDetails.getNewsTitle().getCommentNum());
                webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);

                // Comment loading and the read timer hang off onPageStarted, so they begin only
                // once the WebView starts rendering the article.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        if (newsDetails.getNewsTitle().getIscomment() == 1) {
                            loadComments();
                        }
                        // onDestroy subtracts this value to get the read time in milliseconds.
                        startTime = System.currentTimeMillis();
                    }
                });
            }

            @Override
            public void onError2(Throwable e, boolean update) {
                super.onError2(e, update);
            }

            @Override
            public void onFinished() {

            }
        },this);
    }

    class CommentAdapter extends BaseAdapter{

        /**
         * Reads straight from the activity's comments list; the adapter keeps no copy of its own,
         * so replacing the list before setAdapter is what refreshes it.
         */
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
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.comment_item, null);
                viewHolder.userHead = (ImageView) convertView.findViewById(R.id.user_head);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.comment_name);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
                viewHolder.reportView = (TextView) convertView.findViewById(R.id.comment_report);
                viewHolder.fabulousNum = (TextView) convertView.findViewById(R.id.fabulous_num);
                viewHolder.fabulousIcon = (ImageView) convertView.findViewById(R.id.fabulous);
                viewHolder.fabulousLayout = (LinearLayout) convertView.findViewById(R.id.fabulous_ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            x.image().bind(viewHolder.userHead, getComment(position).getHeadimg(), imageOptions);
            viewHolder.nameView.setText(getComment(position).getRealname());
            // When realname is empty, the name falls back to "用户ID" followed by the user id.
            if(TextUtils.isEmpty(getComment(position).getRealname())) {
                viewHolder.nameView.setText("用户ID" + getComment(position).getUserId());
            }
            viewHolder.contentView.setText(getComment(position).getContent());
            // Shows the insert time in relative form through RelativeTimeUtils.
            viewHolder.timeView.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getComment(position).getInsertTime(), true));
            viewHolder.fabulousNum.setText("" + getComment(position).getSupport());
            // An alStatus of 1 selects the filled fabulous_yes icon; any other value shows
            // fabulous_no.
            if(getComment(position).getAlStatus() == 1) {
                viewHolder.fabulousIcon.setImageResource(R.mipmap.fabulous_yes);
            } else {
                viewHolder.fabulousIcon.setImageResource(R.mipmap.fabulous_no);
            }

            // The listener is re-attached on every bind so it acts on the current position of a
            // recycled row.
            viewHolder.fabulousLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!MyApplication.isLogin) {
                        startActivity(new Intent(NewsDetailsActivity.this, ActivityLogin.class));
                    } else {
                        // The count is parsed from the TextView and the bean's alStatus is
                        // flipped, so the UI changes before the request. Example: showing 5 with
                        // status 0, a tap shows 6 with status 1, and a second tap goes back to 5
                        // with status 0.
                        int fabulousNum = Integer.parseInt(viewHolder.fabulousNum.getText().toString().trim());
                        if (getComment(position).getAlStatus() == 1) {
                            viewHolder.fabulousIcon.setImageResource(R.mipmap.fabulous_no);
                            getComment(position).setAlStatus(0);
                            viewHolder.fabulousNum.setText(""+(fabulousNum - 1));
                        } else {
                            viewHolder.fabulousIcon.setImageResource(R.mipmap.fabulous_yes);
                            getComment(position).setAlStatus(1);
                            viewHolder.fabulousNum.setText(""+(fabulousNum + 1));
                        }
                        likeComment(getComment(position).getId());
                    }
                }
            });

            viewHolder.reportView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewsDetailsActivity.this, ReportActivity.class);
                    // Passes the comment id to ReportActivity as the "id" extra.
                    intent.putExtra("id", getComment(position).getId());
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    /**
     * Returns the value of every double-quoted src attribute in the given tag, or an empty list
     * when there is none; single-quoted src values do not match.
     */
    public List<String> extractImageUrls(String sos){
        List<String> resultList = new ArrayList<String>();
        Pattern p = Pattern.compile("src=\\\"([^\\\"]+)\\\"");
        Matcher m = p.matcher(sos);
        while (m.find()){

            // The whole match is, for example, `src="a.jpg"`; substring(5, length-1) drops the
            // five characters `src="` and the closing quote, leaving a.jpg.
            resultList.add(m.group().substring(5,m.group().length()-1));
        }
        for(String url : resultList){
            LogUtils.d("[["+url);
        }
        return resultList;
    }

    /**
     * Opens the image viewer with all article image URLs and the tapped index as "select".
     */
    public void showImage(int index) {
        Intent intent = new Intent(this, HotelImageActivit.class);
        intent.putExtra("type",1);
        intent.putExtra("select", index);
        intent.putExtra("imgs", imageUrls);
        startActivity(intent);
    }

    /**
     * Only methods marked with JavascriptInterface are callable from page script; showImg just
     * forwards the index.
     */
    class JavascriptBridge {
        @JavascriptInterface
        public void showImg(int index){
            NewsDetailsActivity.this.showImage(index);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_comment:
                showCommentPopup();
                break;
        }
    }

    private void showCommentPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.news_comment_edit, null, false);
        // The final true makes the popup focusable so its EditText can take keyboard input.
        commentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that, together with setOutsideTouchable, a touch outside the
        // popup dismisses it.
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.setOutsideTouchable(true);
        commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentPopup.showAtLocation((View) findViewById(R.id.activity_news_details), Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            // Opens the soft keyboard for the freshly shown input.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        commentEdit = (EditText) contentView.findViewById(R.id.edit_comment);
        sendButton = (TextView) contentView.findViewById(R.id.send_comment);
        // The button stays disabled until the TextWatcher sees non-empty text.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    ToastUtils.showToast("评论内容不能为空");
                } else {

                    if(!commenting) {
                        commenting = true;
                        //1秒内不重复提交评论
                        final Timer timer = new Timer();
                        // The Timer runs on its own thread, clears the flag after 1000 ms, then
                        // cancels itself.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                commenting = false;
                                timer.cancel();
                            }
                        }, 1000);
                    } else {
                        return;
                    }

                    // Posts the trimmed text; postComment's callbacks dismiss the popup.
                    postComment(commentEdit.getText().toString().trim());

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text enables the button, and the trim check in the send handler
                // then shows the empty-content toast.
                if(TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(false);
                }
                if(!TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


}
