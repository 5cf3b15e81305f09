/*
 * Shows a full-screen, swipeable set of images in one of two modes, chosen once in onCreate. If
 * the launching intent carries an "imgs" array, the images are paged locally with a page counter.
 * Otherwise the activity fetches a news item by id, fills the parallel imageUrls and contents
 * arrays from the response, and shows a caption and a comment bar. The fromNetwork flag decides
 * how page taps and page changes behave. In network mode, setupPager reads imageUrls, so it runs
 * only after loadDetails' callback fills the arrays and calls showContent.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.NewsBaseActivity;
import com.qk.zhiqin.bean.news_bean.NewDetails;
import com.qk.zhiqin.ui_news.NewsCommentActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HotelImageActivit extends NewsBaseActivity {
    private String noComment;
    private ViewPager imagePager;
    NewDetails details;
    /**
     * Shared by every page the adapter creates; the default banner is shown while an image loads
     * and when it fails.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(true).setCrop(true)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setUseMemCache(true)
            .setFailureDrawableId(R.mipmap.default_banner)
            .setLoadingDrawableId(R.mipmap.default_banner).build();
    private TextView currentPageText, titleText, countText,commentCountText, commentInput;
    private LinearLayout hotelLayout, newsLayout,sendLayout;
    private ImageView backButton;
    private String[] imageUrls, contents;
    /**
     * selectIndex is the page opened first. newsId stays 0 in local mode, and loadDetails does
     * nothing while it is 0.
     */
    private int selectIndex, newsId;
    EditText commentEdit;
    TextView sendButton;
    /**
     * A value of 0 makes the comment-row click show a "closed" toast. It defaults to 1 and is only
     * read from the "isComment" extra in network mode.
     */
    private int commentFlag = 1;
    /**
     * chromeVisible starts false while the back button and caption are shown. The first tap hides
     * them and sets it true; the next tap shows them again.
     */
    private boolean fromNetwork = false, chromeVisible = false;
    /**
     * Without a login it opens the login screen and returns, so the typed text is not sent. The
     * body is JSON built by hand. JSONObject.quote escapes the content and wraps it in quotes, so
     * a"b is sent as "a\"b".
     */
    private void postComment(String content) {
        if (!MyApplication.isLogin) {
            Intent intent = new Intent(this, ActivityLogin.class);
            startActivity(intent);
            return;
        }
        RequestParams params = new RequestParams(UrlConfig.saveComment);
        params.addBodyParameter("data", "{\"titleId\":" + newsId + "," +
                "\"content\":" + JSONObject.quote(content) + "}");
        LogUtils.debug(params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("returnCode") == 200) {
                        ToastUtils.showToast("评论成功");
                        // Increments the number the view already shows, so "4" becomes "5". This
                        // needs the view to hold a plain integer, which loadDetails sets.
                        commentCountText.setText("" + (Integer.parseInt(commentCountText.getText().toString()) + 1));
                    }
                    // -300 means commenting is refused. Any other code shows nothing.
                    if(object.getInt("returnCode") == -300){
                        ToastUtils.showToast("不能评论");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                ToastUtils.showToast("评论失败");
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }
    /**
     * The response maps into NewDetails. Both arrays are sized to the newsContents list, and index
     * i of each holds the picture and the text of the same entry. The caption code in
     * onPageSelected depends on that pairing.
     */
    private void loadDetails() {
        if (newsId != 0) {
            RequestParams params = new RequestParams(UrlConfig.newsDetail);
            params.addBodyParameter("data", "{\"titleId\":" + newsId + "}");
            LogUtils.debug(params.toString());
            HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
                @Override
                public void onSuccess2(String result) {
                    LogUtils.debug(result);
                    details = new Gson().fromJson(result, NewDetails.class);
                    commentCountText.setText("" + details.getNewsTitle().getCommentNum());
                    imageUrls = new String[details.getNewsContents().size()];
                    contents = new String[details.getNewsContents().size()];
                    for (int i = 0; i < details.getNewsContents().size(); i++) {
                        imageUrls[i] = details.getNewsContents().get(i).getPicture();
                        contents[i] = details.getNewsContents().get(i).getContent();
                    }
                    // Must follow the fill loop, because showContent reads contents[0] and
                    // setupPager reads imageUrls.
                    showContent();
                    // The comment bar appears only when iscomment is exactly 1.
                    if(details.getNewsTitle().getIscomment() == 1){
                        sendLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError2(Throwable ex, boolean isOnCallback) {
                    super.onError2(ex, isOnCallback);
                }

                @Override
                public void onFinished2() {

                }
            }, this);
        }
    }
    /**
     * Swaps the hotel page counter for the news chrome, wires the back and comment-input clicks,
     * and builds the pager.
     */
    private void showContent() {
        hotelLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        newsLayout.setVisibility(View.VISIBLE);
        // The caption starts as "1/N  " plus the first text; with 3 entries it reads "1/3  " +
        // contents[0]. A nonzero selectIndex is applied later by setCurrentItem in setupPager,
        // which fires onPageSelected and rewrites the caption.
        titleText.setText(1 + "/" + imageUrls.length + "  " + contents[0]);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupPager();
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentPopup();
            }
        });
    }
    /**
     * Inflates the comment editor into a focusable, full-width popup at the bottom of the root
     * view. Send stays disabled until the text watcher sees text.
     */
    private void showCommentPopup() {
        View view = getLayoutInflater().inflate(R.layout.news_comment_edit, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Setting a background drawable, together with setOutsideTouchable, lets a touch outside
        // the popup dismiss it on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set just above, so only ADJUST_RESIZE is in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) findViewById(R.id.root),
                Gravity.BOTTOM, 0, 0);
        InputMethodManager incMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so a hidden keyboard opens along with the
        // popup.
        if (incMethodManager.isActive()) {
            incMethodManager.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        commentEdit = (EditText) view.findViewById(R.id.edit_comment);
        sendButton = (TextView) view.findViewById(R.id.send_comment);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is checked again because whitespace-only input enables Send but
                // trims to empty.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    ToastUtils.showToast("评论内容不能为空");
                } else {
                    // The request is asynchronous: the popup closes at once, and success or
                    // failure arrives later as a toast.
                    postComment(commentEdit.getText().toString().trim());
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                            (INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    popupWindow.dismiss();
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Send is enabled for any non-empty text, including spaces; the click handler
                // catches that case.
                if (TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(false);
                }
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * The adapter creates one ImageView per page on demand. It shows the logo first, then xUtils
     * binds the URL into it. isViewFromObject works because instantiateItem returns the view
     * itself, and destroyItem removes that view. The page count is read from imageUrls each time
     * getCount is called.
     */
    public void setupPager() {
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView view = new ImageView(getApplicationContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                view.setImageResource(R.mipmap.ic_logo);
                x.image().bind(view, imageUrls[position], imageOptions);
                container.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In local mode any tap closes the activity; in network mode a tap toggles
                        // the chrome.
                        if (!fromNetwork) {
                            finish();
                        } else {
                            // Tapping a news image toggles the back button and caption bar
                            if (chromeVisible) {
                                backButton.setVisibility(View.VISIBLE);
                                newsLayout.setVisibility(View.VISIBLE);
                            } else {
                                backButton.setVisibility(View.INVISIBLE);
                                newsLayout.setVisibility(View.GONE);
                            }
                            chromeVisible = !chromeVisible;
                        }
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // In local mode only the counter changes. In network mode the caption is rebuilt,
                // so page index 2 of 5 shows "3/5  " + contents[2].
                if (!fromNetwork) {
                    currentPageText.setText((i + 1) + "");
                } else {
                    titleText.setText((i + 1) + "/" + imageUrls.length + "  " + contents[i]);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        imagePager.setCurrentItem(selectIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView((R.layout.hotel_images));
        // A non-empty "NoComment" extra hides the news bar from the start.
        noComment = getIntent().getStringExtra("NoComment");
        imageUrls = getIntent().getStringArrayExtra("imgs");
        selectIndex = getIntent().getIntExtra("select", 0);
        hotelLayout = (LinearLayout) findViewById(R.id.hotel_ll);
        newsLayout = (LinearLayout) findViewById(R.id.news_ll);
        sendLayout = (LinearLayout) findViewById(R.id.send_ll);
        if (!TextUtils.isEmpty(noComment)) {
            newsLayout.setVisibility(View.GONE);
        }
        currentPageText = (TextView) findViewById(R.id.currentpager);
        countText = (TextView) findViewById(R.id.counttpager);
        titleText = (TextView) findViewById(R.id.news_title);
        titleText.setMovementMethod(ScrollingMovementMethod.getInstance());
        imagePager = (ViewPager) findViewById(R.id.hotel_img_vp);
        backButton = (ImageView) findViewById(R.id.news_back);
        commentInput = (TextView) findViewById(R.id.edit_comment);
        commentCountText = (TextView) findViewById(R.id.comment_count);
        // A missing or empty "imgs" array selects network mode. Its id and comment flag come from
        // the intent.
        if (imageUrls == null || imageUrls.length == 0) {
            fromNetwork = true;
            newsId = getIntent().getIntExtra("id", 0);
            commentFlag = getIntent().getIntExtra("isComment", 1);
            loadDetails();
        } else {
            countText.setText("/" + imageUrls.length);
            currentPageText.setText("1");
            setupPager();
            // Overwrites the "1" set above. setCurrentItem(0) does not fire onPageSelected, so
            // this keeps the counter right in every case; for example, a selectIndex of 2 shows
            // "3".
            currentPageText.setText((selectIndex + 1) + "");
        }
        findViewById(R.id.news_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count text is parsed as an integer. Zero shows a toast, then a closed flag
                // shows a toast; otherwise the comment list opens for newsId.
                if (Integer.parseInt(commentCountText.getText().toString()) == 0){
                    ToastUtils.showToast("暂无评论");
                }else if(commentFlag == 0){
                    ToastUtils.showToast("评论已关闭");
                }
                else {
                    Intent intent = new Intent(HotelImageActivit.this, NewsCommentActivity.class);
                    intent.putExtra("id", newsId);
                    startActivity(intent);
                }
            }
        });
    }
}
