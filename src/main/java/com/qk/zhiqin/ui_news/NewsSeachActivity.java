/*
 * Runs a keyword news search for one city and shows the results as a paged list. Pressing the
 * keyboard's search action resets the paging and calls loadNews. loadNews posts the page number,
 * city id and keyword, then parses the reply into a NewsList. The first page replaces dataList and
 * later pages are appended to it. The reply also decides which one of four panels is visible:
 * start, no results, error or the list. When scrolling stops at the list's end, the next page
 * loads until the page count is reached, and tapping a row opens a screen chosen by the item's
 * info style.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.news_bean.NewsList;
import com.qk.zhiqin.ui.activity.HotelImageActivit;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.RelativeTimeUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NewsSeachActivity extends BaseActivity {

    private LinearLayout startContent;
    private LinearLayout noContent;
    private LinearLayout errorContent;
    private ListView searchList;
    private EditText searchEdit;

    /**
     * Last submitted trimmed search text, kept so the scroll listener requests later pages for the
     * same term even if the edit box has changed since.
     */
    private String keyword;

    private TextView loadMoreText;
    /**
     * Footer text as inflated from the layout, kept so a new search can replace the "all loaded"
     * message set by the scroll listener.
     */
    private CharSequence loadMoreDefaultText;
    private ProgressBar loadProgress;
    private View footerView;
    /**
     * City filter read from the "cityid" intent extra (0 when absent) and sent with every search
     * request.
     */
    private int cityId;

    /**
     * Backing list read by the adapter through getItemData; a first page replaces the reference
     * and later pages are appended to it.
     */
    private List<NewsList.DataListBean> dataList = new ArrayList<>();
    private NewsSeachActivity.NewsAdapter adapter;
    /**
     * Most recent parsed response; the scroll listener compares its page count with page to decide
     * whether more can be loaded.
     */
    private NewsList newsList;
    /**
     * Number of the last page requested, 0 before any search; loadNews increments it before
     * building the request, so the first request carries page 1.
     */
    private int page = 0;

    /**
     * Used for preview images only; newspaper logos are bound without these options. The default
     * banner shows while an image loads and if it fails.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setIgnoreGif(true)
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setUseMemCache(true)
            .setFailureDrawableId(R.mipmap.default_banner)
            .setLoadingDrawableId(R.mipmap.default_banner)
            .build();

    private void initViews() {
        startContent = (LinearLayout) findViewById(R.id.start_content);
        noContent = (LinearLayout) findViewById(R.id.no_content);
        errorContent = (LinearLayout) findViewById(R.id.error_content);
        searchList = (ListView) findViewById(R.id.search_list);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        footerView = View.inflate(getApplicationContext(), R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreDefaultText = loadMoreText.getText();
        loadProgress = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        // The footer starts hidden and is first shown by the scroll listener when scrolling stops.
        footerView.setVisibility(View.GONE);

        searchEdit.setFocusable(true);
        searchEdit.requestFocus();

        // initListeners must run after every view above is found, because it sets visibilities,
        // the adapter and the footer on them.
        initListeners();
    }

    private void initListeners() {
        // Before any search only the start panel is visible.
        startContent.setVisibility(View.VISIBLE);
        noContent.setVisibility(View.GONE);
        errorContent.setVisibility(View.GONE);
        searchList.setVisibility(View.GONE);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean flag = false;

                // Only the search action is handled and returns true; other editor actions return
                // false and keep their default behaviour.
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                    //处理事件

                    page = 0 ;
                    loadMoreText.setText(loadMoreDefaultText);
                    loadProgress.setVisibility(View.VISIBLE);

                    keyword = searchEdit.getText().toString().trim();
                    loadNews(keyword);

                    flag = true;
                }

                return flag;
            }
        });

        adapter = new NewsSeachActivity.NewsAdapter();
        searchList.setAdapter(adapter);
        searchList.addFooterView(footerView);
        searchList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Work happens only when scrolling comes to rest, not on every scroll step.
                    case SCROLL_STATE_IDLE:

                        footerView.setVisibility(View.VISIBLE);
                        // getCount includes the footer row, so this is true when the footer is in
                        // view. For example, 10 items plus the footer give a count of 11, and a
                        // last visible position of 10 triggers it.
                        if (searchList.getLastVisiblePosition() == (searchList.getCount() - 1)) {

                            // When page has reached the server's page count, no request is made
                            // and the footer shows the finished text. For example, with a page
                            // count of 3, pages 1 and 2 load further, and after page 3 this branch
                            // runs.
                            if(newsList.getPageCount() == page) {
                                loadMoreText.setText("已全部加载完");
                                loadProgress.setVisibility(View.GONE);
                            }else {
                                loadNews(keyword);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Only the cancel id is handled; it closes the screen.
     */
    public void onNewsClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * 打开新闻条目，根据条目的类型使用不同的方式打开
     */
    public void openItem(int type, int position) {

        // Info style 1 opens the news detail screen and any other value opens the image screen.
        // Both get the item's id under "id", and position must index dataList when the row is
        // tapped.
        if(type == 1) {
            Intent intent = new Intent(this, NewsDetailsActivity.class);
            intent.putExtra("id",dataList.get(position).getId());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, HotelImageActivit.class);
            intent.putExtra("id",dataList.get(position).getId());
            startActivity(intent);
        }
    }

    public void loadNews(String keyword) {

        // An empty keyword only shows a toast; page is not incremented and nothing is sent.
        if (TextUtils.isEmpty(keyword)){
            ToastUtils.showToast("搜索关键字不能为空");
        }else {
            RequestParams params = new RequestParams(UrlConfig.newsTitleByKeyWord);
            // The page counter advances as soon as a request is built, before its result is known.
            page ++;

            // 关键字经过转义，避免破坏 JSON 结构
            params.addBodyParameter("data", "{\"page\":" + page + ",\"cityId\":"+cityId + ",\"keyword\":"+JSONObject.quote(keyword)+"}");

            HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
                @Override
                public void onFinished2() {
                }

                @Override
                public void onSuccess2(String json) {
                    LogUtils.debug(json);
                    newsList = new Gson().fromJson(json, NewsList.class);
                    // page below 2 means this reply is for the first page; an empty first page
                    // shows the no-results panel. An empty later page falls through and appends
                    // nothing.
                    if (page < 2 && newsList.getDataList().size() == 0) {
                        startContent.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                        errorContent.setVisibility(View.GONE);
                        searchList.setVisibility(View.GONE);
                    } else {
                        if (page < 2) {
                            // Replacing the reference is enough for the adapter, because the
                            // adapter reads the dataList field on every call.
                            dataList = newsList.getDataList();
                        } else {
                            dataList.addAll(newsList.getDataList());
                        }
                        adapter.notifyDataSetChanged();
                        startContent.setVisibility(View.GONE);
                        noContent.setVisibility(View.GONE);
                        errorContent.setVisibility(View.GONE);
                        searchList.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError2(Throwable ex, boolean isOnCallback) {
                    // Any request failure hides the list and shows the error panel, including when
                    // earlier pages were already shown.
                    LogUtils.debug(ex.toString());
                    startContent.setVisibility(View.GONE);
                    noContent.setVisibility(View.GONE);
                    errorContent.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                }
            }, this);
            LogUtils.debug(params.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_seach);
        // cityId is read before initViews so it is set before any search can start.
        cityId = getIntent().getIntExtra("cityid",0);
        initViews();
    }

    /**
     * Maps dataList entries to four row layouts. Each layout has its own holder class, cached in
     * the row view's tag.
     */
    public class NewsAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // Must match the four return values 0 to 3 of getItemViewType, or ListView could hand
            // a row of one layout to another type.
            return 4;
        }


        @Override
        public int getItemViewType(int position) {

            if (getItemData(position).getListstyle() == 1){
                return 2;
            }else {
            if (getItemData(position).getListstyle() == 2){
                return 0;
            }else {
            if (getItemData(position).getListstyle() == 3){
                return 1;
            }else {
            if (getItemData(position).getListstyle() == 4){
                return 3;
            }else {
                return 0;
            }
            }
            }
            }
        }

        public NewsList.DataListBean getItemData(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            // Counts data items only; the footer row is added by ListView.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemData(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across a new search.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each case inflates its layout only when convertView is null and otherwise reuses the
            // holder from the tag. The cast is valid because ListView recycles rows only within
            // the same view type.
            switch (getItemViewType(position)) {
                case 0: {

                    ThumbViewHolder holder = null;

                    if (convertView == null) {
                        convertView = LinearLayout.inflate(NewsSeachActivity.this, R.layout.item_newslist, null);

                        holder = new ThumbViewHolder();
                        holder.logo = (ImageView) convertView.findViewById(R.id.newspaper_logo);
                        holder.title = (TextView) convertView.findViewById(R.id.title);
                        holder.newspaper = (TextView) convertView.findViewById(R.id.newspaper);
                        holder.releaseTime = (TextView) convertView.findViewById(R.id.data);
                        holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
                        holder.introduction = (TextView) convertView.findViewById(R.id.introduction);
                        holder.image = (ImageView) convertView.findViewById(R.id.item_img);
                        convertView.setTag(holder);

                    } else {
                        holder = (ThumbViewHolder) convertView.getTag();
                    }

                    holder.title.setText(getItemData(position).getTitle());
                    // Visibility is set in both directions because a recycled row may still hide
                    // the count from a previous item.
                    if (getItemData(position).getCommentNum() == 0){
                        holder.commentNum.setVisibility(View.GONE);
                    }else {
                        holder.commentNum.setVisibility(View.VISIBLE);
                    }
                    holder.commentNum.setText(getItemData(position).getCommentNum() + "评论");
                    holder.newspaper.setText(getItemData(position).getNewspaper());
                    holder.releaseTime.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getItemData(position).getReleasedtime(),false));
                    x.image().bind(holder.image, getItemData(position).getPreviewimg(), imageOptions);
                    // The logo is bound without imageOptions, so it gets neither the crop nor the
                    // default banner.
                    x.image().bind(holder.logo,getItemData(position).getNewspaperlogo());
                    holder.introduction.setText(getItemData(position).getIntroduction());

                    // The listener is replaced on every bind so a recycled row opens the item now
                    // at this position.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openItem(getItemData(position).getInfostyle(), position);
                        }
                    });
                    break;
                }
                case 1: {
                    MultiImageViewHolder holder = null;

                    if (convertView == null) {
                        convertView = LinearLayout.inflate(NewsSeachActivity.this, R.layout.item_newslist_img, null);

                        holder = new MultiImageViewHolder();
                        holder.logo = (ImageView) convertView.findViewById(R.id.newspaper_logo);
                        holder.title = (TextView) convertView.findViewById(R.id.title);
                        holder.newspaper = (TextView) convertView.findViewById(R.id.newspaper);
                        holder.releaseTime = (TextView) convertView.findViewById(R.id.data);
                        holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
                        holder.introduction = (TextView) convertView.findViewById(R.id.introduction);
                        holder.images[0] = (ImageView) convertView.findViewById(R.id.image1);
                        holder.images[1] = (ImageView) convertView.findViewById(R.id.image2);
                        holder.images[2] = (ImageView) convertView.findViewById(R.id.image3);
                        convertView.setTag(holder);

                    } else {
                        holder = (MultiImageViewHolder) convertView.getTag();
                    }
                    holder.title.setText(getItemData(position).getTitle());
                    if (getItemData(position).getCommentNum() == 0){
                        holder.commentNum.setVisibility(View.GONE);
                    }else {
                        holder.commentNum.setVisibility(View.VISIBLE);
                    }
                    holder.commentNum.setText(getItemData(position).getCommentNum() + "评论");
                    holder.newspaper.setText(getItemData(position).getNewspaper());
                    holder.releaseTime.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getItemData(position).getReleasedtime(),false));
                    x.image().bind(holder.logo,getItemData(position).getNewspaperlogo());
                    // previewimg holds up to three URLs separated by semicolons, and extra URLs
                    // are ignored. For example, "a;b" fills the first two image views, and the
                    // third is reset to the default banner so a recycled row shows no stale
                    // picture.
                    String[] images = getItemData(position).getPreviewimg().split(";");
                    for (int i = 0; i < holder.images.length; i++) {
                        if (i < images.length) {
                            x.image().bind(holder.images[i], images[i], imageOptions);
                        } else {
                            holder.images[i].setImageResource(R.mipmap.default_banner);
                        }
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openItem(getItemData(position).getInfostyle(), position);
                        }
                    });
                    break;
                }
                case 2: {
                    BigImageViewHolder holder = null;

                    if (convertView == null) {
                        convertView = LinearLayout.inflate(NewsSeachActivity.this, R.layout.item_newslist_bimg, null);

                        holder = new BigImageViewHolder();
                        holder.logo = (ImageView)convertView.findViewById(R.id.newspaper_logo);
                        holder.title = (TextView) convertView.findViewById(R.id.title);
                        holder.newspaper = (TextView) convertView.findViewById(R.id.newspaper);
                        holder.releaseTime = (TextView) convertView.findViewById(R.id.data);
                        holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
                        // The big-image layout has no introduction field, unlike the two layouts
                        // above.
                        holder.image = (ImageView) convertView.findViewById(R.id.image);
                        convertView.setTag(holder);

                    } else {
                        holder = (BigImageViewHolder) convertView.getTag();
                    }
                    holder.title.setText(getItemData(position).getTitle());
                    if (getItemData(position).getCommentNum() == 0){
                        holder.commentNum.setVisibility(View.GONE);
                    }else {
                        holder.commentNum.setVisibility(View.VISIBLE);
                    }
                    holder.commentNum.setText(getItemData(position).getCommentNum() + "评论");
                    holder.newspaper.setText(getItemData(position).getNewspaper());
                    holder.releaseTime.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getItemData(position).getReleasedtime(),false));
                    x.image().bind(holder.logo,getItemData(position).getNewspaperlogo());
                    x.image().bind(holder.image, getItemData(position).getPreviewimg(), imageOptions);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openItem(getItemData(position).getInfostyle(), position);
                        }
                    });
                    break;
                }
                case 3: {
                    TextOnlyViewHolder holder = null;

                    if (convertView == null) {
                        // The text-only layout has no logo, image or introduction, so none are
                        // bound.
                        convertView = LinearLayout.inflate(NewsSeachActivity.this, R.layout.item_newslist_text, null);

                        holder = new TextOnlyViewHolder();
                        holder.title = (TextView) convertView.findViewById(R.id.title);
                        holder.newspaper = (TextView) convertView.findViewById(R.id.newspaper);
                        holder.releaseTime = (TextView) convertView.findViewById(R.id.data);
                        holder.commentNum = (TextView) convertView.findViewById(R.id.comment_num);
                        convertView.setTag(holder);

                    } else {
                        holder = (TextOnlyViewHolder) convertView.getTag();
                    }
                    holder.title.setText(getItemData(position).getTitle());
                    if (getItemData(position).getCommentNum() == 0){
                        holder.commentNum.setVisibility(View.GONE);
                    }else {
                        holder.commentNum.setVisibility(View.VISIBLE);
                        holder.commentNum.setText(getItemData(position).getCommentNum() + "评论");
                    }
                    holder.commentNum.setText(getItemData(position).getCommentNum() + "评论");
                    holder.newspaper.setText(getItemData(position).getNewspaper());
                    holder.releaseTime.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getItemData(position).getReleasedtime(),false));
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openItem(getItemData(position).getInfostyle(), position);
                        }
                    });
                    break;
                }

            }

            return convertView;
        }

    }


    /**
     * The static holders keep no reference to the activity; each caches the views of one row
     * layout so findViewById runs once per inflated row.
     */
    static class ThumbViewHolder {
        public ImageView logo;
        public TextView title;
        public TextView newspaper;
        public TextView releaseTime;
        public TextView commentNum;
        public TextView introduction;
        public ImageView image; // 缩略图
    }

    static class MultiImageViewHolder {
        public ImageView logo;
        public TextView newspaper;
        public TextView releaseTime;
        public TextView commentNum;
        public TextView title;
        public TextView introduction;
        /**
         * Three slots, filled from the layout's image1, image2 and image3 and matching the at most
         * three URLs shown per row.
         */
        public ImageView[] images = new ImageView[3]; // 缩略图
    }

    static class BigImageViewHolder {
        public ImageView logo;
        public TextView title;
        public TextView newspaper;
        public TextView releaseTime;
        public TextView commentNum;
        public ImageView image; // 缩略图
    }

    // 无图片的类型
    static class TextOnlyViewHolder {
        public TextView title;
        public TextView newspaper;
        public TextView commentNum;
        public TextView releaseTime;
    }
}
