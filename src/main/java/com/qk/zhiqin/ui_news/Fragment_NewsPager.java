/*
 * Shows one news column as a pull-to-refresh, paged list, with a carousel header on column 0 only.
 * NewsActivity supplies the column list, city and area. loadNews builds a JSON body from them and
 * from the paging state (pageIndex, topFlag, releasedTime). Its reply either replaces dataList and
 * is cached in shared preferences under the column name, or is appended to it. NewsAdapter renders
 * dataList in four layouts and routes taps to openDetail, which records the tapped row so that
 * integers later posted on RxBus can update that row's comment count or scroll offset. Lifecycle
 * and visibility callbacks call restartPaging before loadNews when the column, city or area has
 * changed, so the reply replaces the list instead of being appended.
 */
package com.qk.zhiqin.ui_news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.ImageBean;
import com.qk.zhiqin.bean.NewsBannerBean;
import com.qk.zhiqin.bean.news_bean.NewsList;
import com.qk.zhiqin.ui.activity.HotelImageActivit;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.NetworkChecker;
import com.qk.zhiqin.utils.RelativeTimeUtils;
import com.qk.zhiqin.utils.RxBus;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.banner.Banner;
import com.qk.zhiqin.view.banner.BannerConfig;
import com.qk.zhiqin.view.banner.XutilsImageLoader;
import com.qk.zhiqin.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The lint warning is suppressed because the column index and starting page arrive through the
 * constructor below instead of an arguments bundle.
 */
@SuppressLint("ValidFragment")
public class Fragment_NewsPager extends BaseFragment implements OnBannerClickListener {
    /**
     * Carousel entries from the cached or fetched carousel reply; null until one of them has been
     * parsed, and indexed by onBannerClick with a 1-based position.
     */
    private List<NewsBannerBean.NewsNewsCarouselBean> bannerList;
    private Banner banner;
    private LinearLayout emptyView;
    private LinearLayout errorView;
    private ListView listView;
    private NewsList newsList;
    private NewsAdapter adapter;
    private TextView loadMoreText;
    private ProgressBar loadProgressBar;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Mirrors the last setUserVisibleHint value; loadBanner also sets it true for column 0, and
     * the RxBus handler logs it.
     */
    private boolean visibleHint;
    private List<ImageBean> imageList = null;
    private View footerView;
    private View headerView;

    /**
     * 页数
     */
    private int pageIndex = 0;
    /**
     * initData starts its load only while this is 0; onResume and setUserVisibleHint set it back
     * to 0 whenever they reload.
     */
    private int pendingReload = 0;
    /**
     * Set from setUserVisibleHint; initData starts the first network load only if the fragment was
     * already shown to the user by then.
     */
    private boolean isUserVisible;
    private boolean isRefreshing = true;//用于判断顶部和加载更多
    /**
     * 0为加载更多, 1为刷新
     */
    private int topFlag = 1;
    /**
     * City and area sent with the last request, copied from NewsActivity in loadNews; onResume and
     * setUserVisibleHint compare them with the activity's current values to decide whether to
     * reload.
     */
    private String cityName = "", areaName = "";
    /**
     * Rows shown by NewsAdapter: starts empty, may be replaced by the cached list in initData, is
     * replaced by a refresh reply and extended by a load-more reply; clickedPosition indexes into
     * it.
     */
    private List<NewsList.DataListBean> dataList = new ArrayList<NewsList.DataListBean>();
    /**
     * Position of this fragment's column in NewsActivity.getColumns(); loadNews and onResume clamp
     * it to the last column if the list has shrunk, e.g. index 5 with 3 columns becomes 2. The
     * RxBus handler compares it with the activity's current position.
     */
    private int columnIndex;
    /**
     * Name of the column last loaded; compared with the activity's current name at this index to
     * notice that the column here has changed.
     */
    private String columnName = "";
    private NewsActivity newsActivity;
    /**
     * Time anchor sent as releasedTime. It is 0 for the first page after restartPaging and is set
     * to the current time on the first successful reply, so the later pages of that run all carry
     * the same value.
     */
    private long releasedTime;
    /**
     * xUtils image options: centre crop, RGB_565 decoding, no memory cache, and the default banner
     * drawable while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setIgnoreGif(true)
            // 设置成裁剪尺寸
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setUseMemCache(false)
            .setConfig(Bitmap.Config.RGB_565)//设置图片解码格式
            // 设置加载失败后的图片
            .setFailureDrawableId(R.mipmap.default_banner)
            // 设置加载过程中的图片
            .setLoadingDrawableId(R.mipmap.default_banner)
            .build();
    /**
     * Keeps the constructor's index unchanged while columnIndex may later be clamped.
     */
    private int startIndex = 0;
    /**
     * Row last opened through openDetail; the RxBus handler writes to this row, so it must still
     * point at the same item when the detail screen reports back.
     */
    private int clickedPosition = 0;
    /**
     * True until the banner header has been added to the list, so updateBanner adds it only once
     * even though it runs for both the cached and the fetched carousel.
     */
    private boolean needHeader = true;
    /**
     * Set for 500 ms after a tap so openDetail ignores further taps during that window.
     */
    private boolean clickGuard = false;

    /**
     * index becomes both startIndex and columnIndex; p seeds pageIndex, though initData resets
     * pageIndex to 0 before its own first load.
     */
    public Fragment_NewsPager(int index, int p) {
        this.startIndex = index;
        this.columnIndex = index;
        this.pageIndex = p;
    }

    /**
     * Looks up the views and builds the banner header only for column 0, then calls loadBanner,
     * which does nothing for other columns. The footer is added hidden and is shown later by the
     * load-more check. The touch listener returns false, so the ListView still handles every event
     * itself.
     */
    @Override
    protected void initView(View view) {
        emptyView = (LinearLayout) view.findViewById(R.id.no_content);
        errorView = (LinearLayout) view.findViewById(R.id.net_error);
        listView = (ListView) view.findViewById(R.id.listview_newspager);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        if (columnIndex == 0) {
            headerView = View.inflate(getActivity(), R.layout.news_viewpager, null);
            banner = (Banner) headerView.findViewById(R.id.banner);
        }
        loadBanner();
        footerView = View.inflate(activity, R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadProgressBar = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        // While a finger drags over the list, pull-to-refresh is disabled so the drag scrolls the
        // list; lifting or cancelling turns it back on.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    //手指离开后恢复
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        refreshLayout.setEnabled(true);
                        break;
                    //按住Listview，禁用下拉刷新
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });

        // Retry from the error view: reloads news with the current paging state and fetches the
        // banner again (the banner only for column 0).
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNews(0);
                loadBanner();
            }
        });
    }

    /**
     * 设置是否刷新
     */
    public void setLoading(boolean loading) {
        isRefreshing = loading;
    }

    /**
     * Wires the refresh gesture, the scroll check and the RxBus subscription; scrollSubscription
     * is created here and must exist before onDestroy, which releases it.
     */
    @Override
    protected void onReady() {
        // 设置下拉刷新的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // 设置下拉刷新的监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 刷新操作
                restartPaging();
                loadNews(0);
            }
        });
        // Pull-to-refresh is allowed only while the list's own scrollY is 0.
        listView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                refreshLayout.setEnabled(listView.getScrollY() == 0);
            }
        });

        // Every Integer posted on RxBus reaches every live fragment of this class, so each branch
        // first checks that this fragment's column is the one NewsActivity shows. -1 means one
        // more comment on the row opened last, e.g. a count of 4 becomes 5.
        scrollSubscription = RxBus.getInstance().observe(Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == -1) {//用于刷新评论数
                    LogUtils.log("mIndex" + columnIndex + "==>>" + visibleHint);
                    if (adapter != null && ((NewsActivity) activity).getCurrentPosition() == columnIndex) {
                        dataList.get(clickedPosition).setCommentNum(dataList.get(clickedPosition).getCommentNum() + 1);
                        adapter.notifyDataSetChanged();
                    }
                } else if (adapter != null && ((NewsActivity) activity).getCurrentPosition() == columnIndex) {
                    // Any other integer is stored as the scroll offset of the item opened last, by
                    // the current column's fragment alone. openDetail sends it back as the
                    // "scroll" extra when that item is opened again.
                    dataList.get(clickedPosition).setScollY(integer);
                    LogUtils.log("123", integer + "");
                }
            }
        });
    }

    private Subscription scrollSubscription;

    @Override
    public void onClick(View v) {
    }

    /**
     * Subtracts 1 before indexing bannerList, so position 1 opens the first carousel entry. An
     * infostyle of 1 opens the article screen and any other value the image screen, each given
     * only the entry id.
     */
    @Override
    public void onBannerClick(int position) {
        if (bannerList.get(position - 1).getInfostyle() == 1) {
            Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
            intent.putExtra("id", bannerList.get(position - 1).getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), HotelImageActivit.class);
            intent.putExtra("id", bannerList.get(position - 1).getId());
            startActivity(intent);
        }
    }

    /**
     * Opens the row at position in dataList, choosing the screen by infostyle as onBannerClick
     * does. Articles also receive the stored scroll offset; image items receive the comment flag
     * instead.
     */
    public void openDetail(int infostyle, int position) {
        if (!clickGuard) {
            // Starts a one-shot Timer that clears clickGuard after 500 ms and then cancels itself,
            // so a second tap within that time is dropped by the outer check.
            if (!clickGuard) {//防止用户快速点击
                clickGuard = true;
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        clickGuard = false;
                        timer.cancel();
                    }
                }, 500);
            }
            // Recorded before the activity starts, so the RxBus messages sent back for this item
            // update the right row.
            clickedPosition = position;
            if (infostyle == 1) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("scroll", dataList.get(position).getScollY());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), HotelImageActivit.class);
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("isComment", dataList.get(position).getIscomment());
                startActivity(intent);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_newspager, container, false);
        return view;
    }


    /**
     * Shows the cached list for this column right away, keyed by the column name, then attaches
     * the adapter and the load-more scroll listener. A network load starts here only if the
     * fragment is already visible; otherwise setUserVisibleHint or onResume start one once they
     * see a column name or city that differs from the last load.
     */
    @Override
    public void initData() {
        newsActivity = (NewsActivity) activity;
        String cachedNews = SharedPrefsUtils.getString2(activity, newsActivity.getColumns().get(columnIndex).getName());//获取新闻列表数据,根据栏目名来区分
        if (!TextUtils.isEmpty(cachedNews)) {
            // The cache holds only the dataList array of the last non-empty refresh reply, so it
            // parses straight into the row list.
            dataList = new Gson().fromJson(cachedNews, new TypeToken<List<NewsList.DataListBean>>() {
            }.getType());
        }
        adapter = new NewsAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1 && !refreshLayout.isRefreshing()) {
                            // Fires when the footer (the last row) is visible after scrolling
                            // stops, and not while a refresh is on its way. A new page is requested
                            // while isRefreshing is set or while the page count differs from the
                            // page last asked for. Otherwise the footer shows that everything has
                            // loaded.
                            if (isRefreshing || newsList.getPageCount() != pageIndex) {
                                // pageIndex is the last page requested, e.g. 2 after pages 1 and
                                // 2, so the footer spinner appears from the second page on and
                                // stays hidden for page 1.
                                if (pageIndex > 1) {
                                    footerView.setVisibility(View.VISIBLE);
                                } else {
                                    footerView.setVisibility(View.GONE);
                                }
                                // topFlag 0 makes the reply append to dataList instead of
                                // replacing it, and it stays 0 until restartPaging.
                                topFlag = 0;
                                loadNews(0);
                            } else {
                                // The footer shows its all-loaded text and hides its spinner.
                                loadMoreText.setText("已全部加载");
                                loadProgressBar.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // pageIndex is reset so the request is for page 1, and columnName is recorded so the later
        // change checks see no difference for this column.
        if (isUserVisible && pendingReload == 0) {
            columnName = newsActivity.getColumns().get(columnIndex).getName();
            pageIndex = 0;
            loadNews(0);
        }
    }

    /**
     * A non-zero id replaces the column's own id as columnId, but a column flagged by isType()
     * sends its subid instead, e.g. id 7 on such a column still sends the subid. Nothing is
     * requested while the fragment has no NewsActivity.
     */
    public void loadNews(int id) {
        // The spinner is started here only in refresh mode, and only if the pull gesture has not
        // already started it.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (isRefreshing) {
                // Places the spinner between 0 and 48 px from the top so it shows when started
                // from code rather than by a pull.
                refreshLayout.setProgressViewOffset(false, 0, 48);
                refreshLayout.setRefreshing(true);
            }
        }

        newsActivity = (NewsActivity) activity;
        if (newsActivity == null) {
            LogUtils.log("123852");
        } else {
            if (columnIndex >= newsActivity.getColumns().size()) {
                columnIndex = newsActivity.getColumns().size() - 1;
            }
            cityName = newsActivity.getCityName();
            areaName = newsActivity.getAreaName();

            int columnId = newsActivity.getColumns().get(columnIndex).getId();
            if (id != 0) {
                columnId = id;
            }
            if (newsActivity.getColumns().get(columnIndex).isType()) {
                columnId = newsActivity.getColumns().get(columnIndex).getSubid();
            }
            RequestParams params = new RequestParams(UrlConfig.newsList);
            // The page is incremented before the request goes out, so pageIndex 0 asks for page 1.
            // A failed or offline request takes it back, so the same page is asked for again.
            pageIndex++;
            // The body is built by hand: JSONObject.quote escapes the two strings and the numbers
            // go in raw. With pageIndex now 1, columnId 12, releasedTime 0 and topFlag 1, the
            // numeric fields read "page":1, "columnId":12, "releasedTime":0 and "isTop":1.
            String data = "{" + "\"page\":" + pageIndex + "," + "\"cityName\":" + JSONObject.quote(cityName) + "," + "\"columnId\":" + columnId + "," +
                    "\"areaName\":" + JSONObject.quote(areaName) + "," + "\"releasedTime\":" + releasedTime + "," + "\"isTop\":" + topFlag + "" + "}";
            params.addBodyParameter("data", data);
            // No request is sent while offline; the else branch undoes the page increment instead.
            if (new NetworkChecker(activity).isNetworkAvailable()) {
                HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {

                    // Clears the refresh spinner when HttpHelper reports that the request has
                    // finished.
                    @Override
                    public void onFinished2() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess2(String result) {
                        LogUtils.log(newsActivity.getColumns().get(columnIndex).getName() + "=======>" + result);
                        // newsList is kept so the load-more check can compare its page count with
                        // pageIndex.
                        newsList = new Gson().fromJson(result, NewsList.class);
                        // Refresh mode: the reply replaces the rows and ends refresh mode.
                        if (topFlag == 1) {
                            isRefreshing = false;
                            dataList = newsList.getDataList();
                            // Only a non-empty reply is cached, as the raw dataList array under
                            // the column name, so an empty refresh leaves the previous cache for
                            // the next start.
                            if (newsList.getDataList().size() != 0) {
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(result);
                                    SharedPrefsUtils.putString(activity, newsActivity.getColumns().get(columnIndex).getName(), object.getString("dataList"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The empty view is chosen only after a refresh; a load-more reply
                            // never changes which of the three views is visible.
                            if (dataList.size() == 0) {
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                errorView.setVisibility(View.GONE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                errorView.setVisibility(View.GONE);
                            }
                        } else {
                            // Load-more mode adds the new page after the rows already shown.
                            dataList.addAll(newsList.getDataList());
                        }
                        if (releasedTime == 0)
                            releasedTime = System.currentTimeMillis();
                        adapter.notifyDataSetChanged();
                        if (isRefreshing) {
                            listView.setSelection(0);
                        }
                    }

                    @Override
                    public void onError2(Throwable ex, boolean isOnCallback) {
                        // The error view replaces the list even when rows are already on screen.
                        pageIndex--;
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }, activity);
            } else {
                // Offline with no rows, the error view is shown, and tapping it retries; with rows
                // already on screen they stay and only a toast reports the missing connection.
                pageIndex--;
                if (dataList.size() == 0) {
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast("网络无连接");
                }
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Column 0 only: shows the cached carousel first, then fetches the current one, caches the
     * whole reply under news_banner and shows it again. A failed fetch is only logged, so the
     * cached carousel stays.
     */
    public void loadBanner() {
        if (columnIndex == 0) {
            visibleHint = true;
            // While the carousel is touched, pull-to-refresh is off so the gesture goes to the
            // banner.
            banner.setTouchlistener(new Banner.BannerTouchListener() {
                @Override
                public void onTouchStart() {
                    LogUtils.log("dsadsa=>>>>");
                    refreshLayout.setEnabled(false);
                }

                @Override
                public void onTouchEnd() {
                    LogUtils.log("123456=>>>>");
                    refreshLayout.setEnabled(true);
                }
            });
            banner.setPageLimit(5);
            banner.setImageLoader(new XutilsImageLoader(R.mipmap.default_banner_zy));
            String cachedBanner = SharedPrefsUtils.getString2(activity, "news_banner");
            if (!TextUtils.isEmpty(cachedBanner)) {//先加载上次的缓存
                bannerList = new Gson().fromJson(cachedBanner, NewsBannerBean.class).getNewsNewsCarousel();
                LogUtils.log("newsNewsCarousel2");
                updateBanner();
            }
            RequestParams params2 = new RequestParams(UrlConfig.newsCarouselList);
            HttpHelper.postSilently(params2, new HttpHelper.RequestCallback() {
                @Override
                public void onFinished2() {
                }

                @Override
                public void onSuccess2(String result) {
                    LogUtils.log(result);
                    SharedPrefsUtils.putString(activity, "news_banner", result);
                    bannerList = new Gson().fromJson(result, NewsBannerBean.class).getNewsNewsCarousel();
                    LogUtils.log("newsNewsCarousel1");
                    updateBanner();
                }

                @Override
                public void onError2(Throwable ex, boolean isOnCallback) {
                    LogUtils.log("===>>>" + ex.toString());
                }
            }, activity);
        }
    }

    /**
     * Builds parallel image and title lists in bannerList order, then configures the carousel and
     * calls start() after every setter. The header is added the first time bannerList has entries
     * and removed when a later list is empty; a null list leaves the header as it was.
     */
    private void updateBanner() {// 设置图片集合
        LogUtils.log("newsNewsCarousel3");
        if (needHeader) {
            if (bannerList != null && bannerList.size() > 0) {
                listView.addHeaderView(headerView);
                needHeader = false;
            }
        }
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (bannerList != null) {
            for (NewsBannerBean.NewsNewsCarouselBean bean : bannerList) {
                images.add(bean.getPreviewimg());
                titles.add(bean.getTitle());
            }
            LogUtils.log("newsNewsCarousel4");
        }
        banner.setImages(images);
        // 设置banner样式
        banner.setBannerStyle(BannerConfig.TITLE_STYLE);
        // 设置图片标题
        banner.setBannerTitles(titles);
        // 设置banner动画效果
        banner.setAnimationEnabled(true);
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setOnBannerClickListener(this); // 设置点击事件
        // banner设置方法全部调用完毕时最后调用
        banner.start();
        if (bannerList != null && bannerList.size() == 0) {
            listView.removeHeaderView(headerView);
        }
    }

    /** The next load is page 1 in refresh mode, with no time anchor: its reply replaces the list. */
    private void restartPaging() {
        isRefreshing = true;
        topFlag = 1;
        releasedTime = 0;
        pageIndex = 0;
    }

    /**
     * Sets the last page requested; the next loadNews asks for p + 1.
     */
    public void setPageIndex(int p) {
        this.pageIndex = p;
    }

    /**
     * Adapter over dataList with four row layouts, each with its own holder class stored as the
     * view tag. getViewTypeCount and getItemViewType agree on four types, so the list hands
     * getView recycled views of the matching type only.
     */
    public class NewsAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 4;//返回view的type种数,这里是四种.
        }

        /**
         * 根据数据判断返回是哪个type
         * 0 普通文章
         * 1 三张图
         * 2 一张大图
         * 3 文字型
         */
        @Override
        public int getItemViewType(int position) {
            // liststyle 1, 2, 3 and 4 map to types 2, 0, 1 and 3; any other value falls back to
            // type 0, the normal article row.
            int dataType = 0;
            if (getDataBean(position).getListstyle() == 1) {
                dataType = 2;
            } else if (getDataBean(position).getListstyle() == 2) {
                dataType = 0;
            } else if (getDataBean(position).getListstyle() == 3) {
                dataType = 1;
            } else if (getDataBean(position).getListstyle() == 4) {
                dataType = 3;
            }
            return dataType;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        public NewsList.DataListBean getDataBean(int position) {
            return dataList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getDataBean(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup arg2) {
            View view;
            ViewHolderNormal holder1;
            ViewHolderThreeImg holder2;
            ViewHolderSingleImg holder3;
            ViewHolderText holder4;
            int type = getItemViewType(position); //获得Item的类型
            if (contentView == null) {
                switch (type) {
                    case 0:
                        view = LinearLayout.inflate(getActivity(), R.layout.item_newslist, null);
                        holder1 = new ViewHolderNormal();
                        holder1.logo = (ImageView) view.findViewById(R.id.newspaper_logo);
                        holder1.title = (TextView) view.findViewById(R.id.title);
                        holder1.newspaper = (TextView) view.findViewById(R.id.newspaper);
                        holder1.time = (TextView) view.findViewById(R.id.data);
                        holder1.commentNum = (TextView) view.findViewById(R.id.comment_num);
                        holder1.introduction = (TextView) view.findViewById(R.id.introduction);
                        holder1.image = (ImageView) view.findViewById(R.id.item_img);
                        view.setTag(holder1);
                        break;
                    case 1:
                        view = LinearLayout.inflate(getActivity(), R.layout.item_newslist_img, null);
                        holder2 = new ViewHolderThreeImg();
                        holder2.logo = (ImageView) view.findViewById(R.id.newspaper_logo);
                        holder2.title = (TextView) view.findViewById(R.id.title);
                        holder2.newspaper = (TextView) view.findViewById(R.id.newspaper);
                        holder2.time = (TextView) view.findViewById(R.id.data);
                        holder2.commentNum = (TextView) view.findViewById(R.id.comment_num);
                        holder2.introduction = (TextView) view.findViewById(R.id.introduction);
                        holder2.images[0] = (ImageView) view.findViewById(R.id.image1);
                        holder2.images[1] = (ImageView) view.findViewById(R.id.image2);
                        holder2.images[2] = (ImageView) view.findViewById(R.id.image3);
                        view.setTag(holder2);
                        break;
                    case 2:
                        view = LinearLayout.inflate(getActivity(), R.layout.item_newslist_bimg, null);
                        holder3 = new ViewHolderSingleImg();
                        holder3.logo = (ImageView) view.findViewById(R.id.newspaper_logo);
                        holder3.title = (TextView) view.findViewById(R.id.title);
                        holder3.newspaper = (TextView) view.findViewById(R.id.newspaper);
                        holder3.time = (TextView) view.findViewById(R.id.data);
                        holder3.commentNum = (TextView) view.findViewById(R.id.comment_num);
                        holder3.image = (ImageView) view.findViewById(R.id.image);
                        view.setTag(holder3);
                        break;
                    case 3:
                        view = LinearLayout.inflate(getActivity(), R.layout.item_newslist_text, null);
                        holder4 = new ViewHolderText();
                        holder4.title = (TextView) view.findViewById(R.id.title);
                        holder4.newspaper = (TextView) view.findViewById(R.id.newspaper);
                        holder4.time = (TextView) view.findViewById(R.id.data);
                        holder4.commentNum = (TextView) view.findViewById(R.id.comment_num);
                        view.setTag(holder4);
                        break;
                    // getItemViewType returns only 0 to 3, so this branch is never taken.
                    default:
                        view = null;
                        break;
                }
            } else {
                view = contentView;
            }
            switch (type) {
                case 0:
                    holder1 = (ViewHolderNormal) view.getTag();
                    holder1.title.setText(getDataBean(position).getTitle());
                    // Rows with zero comments hide the count label; a non-zero count makes it
                    // visible again, because recycled views keep whatever visibility they had.
                    if (getDataBean(position).getCommentNum() == 0) {
                        holder1.commentNum.setVisibility(View.GONE);
                    } else {
                        holder1.commentNum.setVisibility(View.VISIBLE);
                        holder1.commentNum.setText(getDataBean(position).getCommentNum() + "评论");
                    }
                    holder1.newspaper.setText(getDataBean(position).getNewspaper());
                    holder1.time.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getDataBean(position).getReleasedtime(), false));
                    // Glide loads a thumbnail at 10% size first, then the full preview, cropped to
                    // fill the view.
                    Glide.with(Fragment_NewsPager.this).load(getDataBean(position).getPreviewimg()).centerCrop().thumbnail(0.1f).into(holder1.image);
                    holder1.introduction.setText(getDataBean(position).getIntroduction());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDetail(getDataBean(position).getInfostyle(), position);
                        }
                    });
                    break;
                case 1:
                    holder2 = (ViewHolderThreeImg) view.getTag();
                    holder2.title.setText(getDataBean(position).getTitle());
                    if (getDataBean(position).getCommentNum() == 0) {
                        holder2.commentNum.setVisibility(View.GONE);
                    } else {
                        holder2.commentNum.setVisibility(View.VISIBLE);
                        holder2.commentNum.setText(getDataBean(position).getCommentNum() + "评论");
                    }
                    holder2.commentNum.setText(getDataBean(position).getCommentNum() + "评论");
                    holder2.newspaper.setText(getDataBean(position).getNewspaper());
                    holder2.time.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getDataBean(position).getReleasedtime(), false));
                    // The source logo is loaded through xUtils; of the four layouts, only this one
                    // binds its logo.
                    x.image().bind(holder2.logo, getDataBean(position).getNewspaperlogo());
                    String img = getDataBean(position).getPreviewimg();
                    // previewimg holds several URLs separated by ';'. Up to three are shown, one
                    // per slot, e.g. "a;b" fills images[0] and images[1] and leaves images[2] as
                    // it was.
                    String[] imgs = img.split(";");
                    for (int i = 0; i < imgs.length && i < holder2.images.length; i++) {
                        Glide.with(Fragment_NewsPager.this).load(imgs[i]).thumbnail(0.1f).centerCrop().into(holder2.images[i]);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDetail(getDataBean(position).getInfostyle(), position);
                        }
                    });
                    break;
                case 2:
                    holder3 = (ViewHolderSingleImg) view.getTag();
                    holder3.title.setText(getDataBean(position).getTitle());
                    if (getDataBean(position).getCommentNum() == 0) {
                        holder3.commentNum.setVisibility(View.GONE);
                    } else {
                        holder3.commentNum.setVisibility(View.VISIBLE);
                        holder3.commentNum.setText(getDataBean(position).getCommentNum() + "评论");
                    }
                    holder3.commentNum.setText(getDataBean(position).getCommentNum() + "评论");
                    holder3.newspaper.setText(getDataBean(position).getNewspaper());
                    holder3.time.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getDataBean(position).getReleasedtime(), false));
                    Glide.with(Fragment_NewsPager.this).load(getDataBean(position).getPreviewimg()).centerCrop().thumbnail(0.1f).into(holder3.image);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDetail(getDataBean(position).getInfostyle(), position);
                        }
                    });
                    break;
                case 3:
                    holder4 = (ViewHolderText) view.getTag();
                    holder4.title.setText(getDataBean(position).getTitle());
                    if (getDataBean(position).getCommentNum() == 0) {
                        holder4.commentNum.setVisibility(View.GONE);
                    } else {
                        holder4.commentNum.setVisibility(View.VISIBLE);
                        holder4.commentNum.setText(getDataBean(position).getCommentNum() + "评论");
                    }
                    holder4.commentNum.setText(getDataBean(position).getCommentNum() + "评论");
                    holder4.newspaper.setText(getDataBean(position).getNewspaper());
                    holder4.time.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getDataBean(position).getReleasedtime(), false));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openDetail(getDataBean(position).getInfostyle(), position);
                        }
                    });
                    break;
            }

            return view;
        }
    }

    /**
     * Releases the RxBus subscription made in onReady, so a destroyed fragment no longer receives
     * comment and scroll updates.
     */
    @Override
    public void onDestroy() {
        if (!scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
        }
        super.onDestroy();

    }

    /**
     * Holder for type 0 rows (liststyle 2 and unknown styles): text fields, introduction and one
     * preview image.
     */
    static class ViewHolderNormal {
        public ImageView logo;
        public TextView title;
        public TextView newspaper;
        public TextView time;
        public TextView introduction;
        public TextView commentNum;
        public ImageView image;
    }

    /**
     * Holder for type 1 rows (liststyle 3); images has three slots, filled from the ';'-split
     * preview URLs.
     */
    static class ViewHolderThreeImg {
        public ImageView logo;
        public TextView title;
        public ImageView[] images = new ImageView[3];
        public TextView newspaper;
        public TextView time;
        public TextView introduction;
        public TextView commentNum;
    }

    /**
     * Holder for type 2 rows (liststyle 1) with a single large image.
     */
    static class ViewHolderSingleImg {
        public ImageView logo;
        public TextView title;
        public TextView newspaper;
        public TextView time;
        public TextView commentNum;
        public ImageView image;
    }

    /**
     * Holder for type 3 rows (liststyle 4), text only.
     */
    static class ViewHolderText {
        public TextView title;
        public TextView newspaper;
        public TextView time;
        public TextView commentNum;
    }

    /**
     * Reloads from page 1 when the column at this index, the city or the area no longer matches
     * what was last loaded, but only while the activity has more than one column.
     */
    @Override
    public void onResume() {
        LogUtils.log("mIndex==>>>" + columnIndex);

        super.onResume();
        if (newsActivity.getColumns().size() > 1) {
            if (columnIndex >= newsActivity.getColumns().size()) {
                columnIndex = newsActivity.getColumns().size() - 1;
            }
            if (newsActivity != null) {
                // Since && binds tighter than ||, this has three alternatives: the column name
                // changed and the list exists, the city changed, or the area changed and the list
                // exists.
                if (!columnName.equals(newsActivity.getColumns().get(columnIndex).getName()) && listView != null || newsActivity != null && !cityName.equals(newsActivity.getCityName()) || !areaName.equals(newsActivity.getAreaName()) && listView != null) {
                    restartPaging();
                    pendingReload = 0;
                    columnName = newsActivity.getColumns().get(columnIndex).getName();
                    loadNews(0);
                }
            }
        }
    }

    /**
     * Carousel auto-play runs only between onStart and onStop, and only on column 0, where banner
     * exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Records visibility for initData. When the fragment is shown, it reloads from page 1 if the
     * column name or city differs from the last load; the area is not compared here, unlike in
     * onResume. With no activity yet or no list view, nothing is loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleHint = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            if (!(newsActivity == null || columnName.equals(newsActivity.getColumns().get(columnIndex).getName())) && listView != null || !(newsActivity == null || cityName.equals(newsActivity.getCityName())) && listView != null) {
                restartPaging();
                pendingReload = 0;
                columnName = newsActivity.getColumns().get(columnIndex).getName();
                loadNews(0);
            }
        } else {
            isUserVisible = false;
        }
        LogUtils.log("getUserVisibleHint==>>>" + isVisibleToUser + "," + columnIndex);
    }
}
