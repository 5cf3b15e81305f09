/*
 * Shows a tourism ticket home screen as one ListView: header rows hold an image carousel, a
 * horizontal strip of hot attractions and an optional strip of regions, and below them comes a
 * paged list of scenic spots. onCreate finds the views, starts the carousel and first list
 * requests, then wires the list adapter, footer and scroll listener. HttpHelper callbacks refill
 * the shared lists and notify the adapters. The city-wide loader and the region loader share the
 * paging state (page, allLoaded, regionIndex) and one scenicRequest, so every city or region
 * change resets them first. Tapping a row or hot item opens TicketInfoActivity with that item's
 * fields as extras.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.adapter.CityAdapter;
import com.qk.zhiqin.adapter.TicketAdapter;
import com.qk.zhiqin.bean.ImageBean;
import com.qk.zhiqin.bean.SearchHotelsResultBean;
import com.qk.zhiqin.bean.ticket_bean.ScenicRequest;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;
import com.qk.zhiqin.ui.activity.Activity_BannerWeb;
import com.qk.zhiqin.ui_news.NewsCityActivity;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.banner.Banner;
import com.qk.zhiqin.view.banner.BannerConfig;
import com.qk.zhiqin.view.banner.listener.OnBannerClickListener;
import com.qk.zhiqin.view.banner.XutilsImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 旅游页
 */
public class TourismActivity extends AppCompatActivity implements View.OnClickListener, OnBannerClickListener {

    /**
     * Request code for the coarse-location permission prompt shown before opening the city picker.
     */
    private static final int LOCATION_REQUEST_CODE = 10;
    private ImageView backImage, backToTopButton;
    private LinearLayout addressLayout;
    private LinearLayout searchLayout;
    private TextView addressText;
    private TextView loadMoreText;
    private RelativeLayout localLayout;
    /**
     * City last sent to the server; loadScenicsByRegion reuses it, so it must be set by
     * loadTicketData or onActivityResult first.
     */
    private String cityName;
    private ImageView defaultBannerImage;
    private TextView localText, hotText, moreView;
    private ImageView recommendImage;
    private ListView listView;
    private ProgressBar loadProgress;
    private View recommendHeader, bannerHeader, cityHeader, footerView;
    private RecyclerView cityRecycler;
    private RecyclerView recommendRecycler;
    private Gson gson = new Gson();
    private Banner banner;
    private TicketAdapter hotScenicAdapter;
    private CityAdapter regionAdapter;
    private LinearLayout emptyLayout, topLayout;
    /**
     * Product names gathered from every loaded page; passed to the search screen and cleared
     * whenever paging restarts.
     */
    private ArrayList<String> productNames = new ArrayList<>();
    /**
     * Backing list of ScenicAdapter. Page 1 replaces the reference, so the adapter must read this
     * field on every call rather than keep a copy.
     */
    private List<TicketHomeBean.ResultDataBean.ScenicListBean> scenicList = new ArrayList<>();
    private ArrayList<TicketHomeBean.ResultDataBean.HotScenicListBean> hotScenicList = new ArrayList<>();
    private ArrayList<String> themeList = new ArrayList<>();
    private ArrayList<String> regionList = new ArrayList<>();
    /**
     * The same list object given to the banner in setBannerData; bannerHandler appends to it, then
     * restarts the banner with it.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> pendingList = new ArrayList<>();
    /**
     * Stays null until a banner response parses; onStart and onBannerClick use null to tell that
     * no carousel data has arrived.
     */
    private List<ImageBean> bannerImages = null;
    private String latitude;
    private String longitude;
    private ImageOptions imageOptions;
    private List<SearchHotelsResultBean.ResultBean.HotelsBean> hotelList = new ArrayList<>();
    private ScenicAdapter scenicAdapter;
    private TicketHomeBean ticketHome = new TicketHomeBean();
    /**
     * Counts finished banner requests, successful or failed, so onStart can tell "never tried" (0)
     * from "tried and got nothing".
     */
    private int bannerLoadCount = 0;
    /**
     * True while cityHeader is attached to the list; keeps addHeaderView and removeHeaderView from
     * running twice in a row.
     */
    private boolean headerAdded = false;
    /**
     * Created with the no-argument constructor during construction, so it is bound to the main
     * thread's looper and handleMessage runs where views may be touched.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Uses the list already filtered in loadBanners, so only entries with a non-empty
            // appimg become URLs.
            for (ImageBean image : bannerImages) {
                bannerUrls.add(image.getAppimg());
            }
            LogUtils.print("images.size==" + bannerUrls.size());
            // The placeholder image is shown only while there is no URL to display.
            if (bannerUrls.size() > 0) defaultBannerImage.setVisibility(View.GONE);
            else defaultBannerImage.setVisibility(View.VISIBLE);
            banner.setImages(bannerUrls).start();
        }
    };

    private int selectedRegionIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_tour);
        // The location callback only stores coordinates as strings; onDefaultLatLng does nothing.
        LocationHelper.locate(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BDLocation location) {
                latitude = "" + location.getLatitude();
                longitude = "" + location.getLongitude();
            }

            @Override
            public void onDefaultLatLng(LatLng latLng) {

            }
        });
        //获取控件
        initViews();
        //请求网络获得数据
        refreshData();
        //添加点击监听事件
        bindClickListeners();
        //设置轮播图
        setBannerData(bannerUrls);

        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setUseMemCache(true)
                .setFailureDrawableId(R.mipmap.ticket_bitmap) //加载失败后默认显示图片
                .setLoadingDrawableId(R.mipmap.ticket_bitmap) //加载中默认显示图片
                .build();
        // The adapter reads scenicList directly, so later notifyDataSetChanged calls are enough to
        // show new pages.
        scenicAdapter = new ScenicAdapter();
        listView.setAdapter(scenicAdapter);
        footerView = View.inflate(this, R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadProgress = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        // The footer is the list's last row, so its appearance is what the scroll listener checks
        // to trigger the next page.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // getCount includes headers and the footer, so this is true once the
                        // scroll stops with the footer on screen.
                        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                            LogUtils.log("size", scenicList.size() + "");
                            LogUtils.log("size", page+"");
                            footerView.setVisibility(View.VISIBLE);
                            // After a short page sets allLoaded, scrolling to the bottom only
                            // shows the footer and sends no request.
                            if (!allLoaded) {
                                // regionIndex of -1 means no region was picked, so the next
                                // city-wide page is fetched; otherwise the next page of the chosen
                                // region.
                                if (regionIndex == -1) {
                                    loadTicketData();
                                } else {
                                    loadScenicsByRegion(regionList.get(regionIndex));
                                }
                            }
                        }
                        break;
                    //拖动时
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    //惯性滚动
                    case SCROLL_STATE_FLING:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //列表滚动后出现返回顶部
                if (firstVisibleItem > 0) {
                    backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    backToTopButton.setVisibility(View.GONE);
                }
                // With two or three headers plus the footer, a total under 5 means at most one or
                // two data rows, so the load-more text and spinner are hidden.
                if (totalItemCount < 5) {
                    loadMoreText.setVisibility(View.GONE);
                    loadProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
        // Retries only if an earlier request finished without producing data (error or unparsable
        // JSON); a request still in flight leaves bannerLoadCount at 0 and is not repeated.
        if (bannerLoadCount != 0 && bannerImages == null) {
            LogUtils.print("轮播图数据为空，从新加载");
            loadBanners();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops carousel timing while the screen is hidden; onStart resumes it.
        banner.stopAutoPlay();
    }

    //获取控件
    private void initViews() {
        emptyLayout = (LinearLayout) this.findViewById(R.id.linear_gone);
        topLayout = (LinearLayout) this.findViewById(R.id.ll_top);
        listView = (ListView) this.findViewById(R.id.listview_tour);
        backToTopButton = (ImageView) this.findViewById(R.id.iv_top);
        backImage = (ImageView) this.findViewById(R.id.back);
        addressText = (TextView) this.findViewById(R.id.tv_address);
        addressLayout = (LinearLayout) this.findViewById(R.id.ll_address);
        searchLayout = (LinearLayout) this.findViewById(R.id.search);
        searchLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickUtils2 drops rapid repeat taps so the picker does not open twice.
                if (!ClickUtils2.isFastClick()) {
                    // The permission prompt is asynchronous, so the city picker opens whatever the
                    // user answers.
                    if (ActivityCompat.checkSelfPermission(TourismActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TourismActivity.this, new String[]{
                                android.Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
                    }
                    Intent intent = new Intent(TourismActivity.this, NewsCityActivity.class);
                    // Request code 55 is the one onActivityResult checks to read the chosen city.
                    startActivityForResult(intent, 55);
                }
            }
        });

        //头布局
        initHeaderViews();

    }

    //初始化头布局
    private void initHeaderViews() {


        //轮播图线性布局
        bannerHeader = View.inflate(this, R.layout.head_banner_tour, null);
        // Header order sets list positions: the banner is row 0 and the recommend strip row 1. The
        // item click handler relies on this count.
        listView.addHeaderView(bannerHeader);

        //热门推荐线性布局
        recommendHeader = View.inflate(this, R.layout.recycler_tour_tour, null);
        listView.addHeaderView(recommendHeader);


        //城市线性布局
        cityHeader = View.inflate(this, R.layout.recycler_city, null);

        initBannerHeader(bannerHeader);

        initRecommendHeader(recommendHeader);

        initCityHeader(cityHeader);

        LogUtils.log("mRegionList", regionList.size() + "");

    }

    //初始化城市区域头部布局
    private void initCityHeader(View view) {
        hotText = (TextView) view.findViewById(R.id.hot);
        cityRecycler = (RecyclerView) view.findViewById(R.id.recycler_city);
        //更多榜单
        moreView = (TextView) view.findViewById(R.id.more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TourismActivity.this, HotMoreActivity.class);
                // Passes the theme list from the latest city-wide response along with the
                // displayed city.
                intent.putStringArrayListExtra("mThemeList", themeList);
                intent.putExtra("city", addressText.getText().toString());
                startActivity(intent);
            }
        });
    }


    //初始化热门推荐头部布局
    private void initRecommendHeader(View view) {
        recommendRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        recommendImage = (ImageView) view.findViewById(R.id.tv_recommend); //推荐
        localText = (TextView) view.findViewById(R.id.tv_local); //本地游
        localLayout = (RelativeLayout) view.findViewById(R.id.rl_local);

    }

    //初始化轮播图头部布局
    private void initBannerHeader(View view) {
        banner = (Banner) view.findViewById(R.id.banner_tour);
        defaultBannerImage = (ImageView) view.findViewById(R.id.img_defaule_tour);
        defaultBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    //添加监听事件
    private void bindClickListeners() {
        // searchLayout already got this listener in initViews; setting it again replaces it with
        // the same one.
        searchLayout.setOnClickListener(this);
        recommendImage.setOnClickListener(this);
        localLayout.setOnClickListener(this);
        backToTopButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
    }

    //刷新数据（加载轮播图、热门推荐、地区、列表数据）
    private void refreshData() {
        //从网络加载轮播图数据
        refreshBanners();
        //获取服务器数据
        loadTicketData();
    }

    //请求数据
    private void loadTicketData() {

        // page is raised before the request so it matches the page being asked for; onError2
        // lowers it again, so a retry fetches the same page.
        page++;
        Log.e("veve", scenicList.toString());
        // The city is read from the label on each call, so changing the label and calling this is
        // how the list switches cities.
        cityName = addressText.getText().toString();
        LogUtils.log("city2", cityName);
        scenicRequest.setPlaceCity(cityName);
        scenicRequest.setPage(page);
        // 20 rows per page; a response with fewer than 20 is taken to be the last page.
        scenicRequest.setRows(20);
        RequestParams ticketParams = new RequestParams(UrlConfig.scenicList);
        ticketParams.addBodyParameter("data", gson.toJson(scenicRequest));
        HttpHelper.postWithLoading(ticketParams, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {

                emptyLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                //解析数据到list中
                ticketHome = gson.fromJson(result, TicketHomeBean.class);
                // Regions, hot items and themes are refreshed in full on every city-wide response,
                // not only on page 1.
                regionList.clear();
                regionList.addAll(ticketHome.getResultData().getRegionList());
                // The first page replaces the list and later pages append. Example: 45 results
                // arrive as 20, 20 and 5 rows, and the third call sets allLoaded.
                if (page == 1) {
                    scenicList = ticketHome.getResultData().getScenicList();
                } else {
                    scenicList.addAll(ticketHome.getResultData().getScenicList());
                }
                scenicAdapter.notifyDataSetChanged();
                LogUtils.log("length", "---------------" + ticketHome.getResultData().getScenicList().size());
                if (ticketHome.getResultData().getScenicList().size() < 20) {
                    loadMoreText.setText("已全部加载");
                    loadProgress.setVisibility(View.GONE);
                    allLoaded = true;
                }
                LogUtils.log("isLoadMore","--------------"+allLoaded);
                if (ticketHome.getResultData().getScenicList().size() != 0) {
                    for (int i = 0; i < ticketHome.getResultData().getScenicList().size(); i++) {
                        productNames.add(ticketHome.getResultData().getScenicList().get(i).getProductName());
                    }
                }
                hotScenicList.clear();
                hotScenicList.addAll(ticketHome.getResultData().getHotScenicList());
                // Attach the region strip when regions exist and it isn't shown yet; the next
                // block detaches it when regions disappear. Toggling headerAdded keeps the flag in
                // step.
                if (regionList != null && regionList.size() != 0&&!headerAdded) {
                    listView.addHeaderView(cityHeader);
                    headerAdded = !headerAdded;
                }
                if ((regionList == null || regionList.size() == 0)&&headerAdded) {
                    listView.removeHeaderView(cityHeader);
                    headerAdded = !headerAdded;
                }
                // Rebuilds the region adapter and re-registers the list item listener on each
                // response.
                initRegionList();
                themeList.clear();
                themeList.addAll(ticketHome.getResultData().getThemeList());
                recommendRecycler.setLayoutManager(new LinearLayoutManager(TourismActivity.this, LinearLayout.HORIZONTAL, false));
                // Asks the parent not to intercept touches so horizontal swipes in the strip are
                // not taken by the vertical list.
                recommendRecycler.getParent().requestDisallowInterceptTouchEvent(true);
                hotScenicAdapter = new TicketAdapter(TourismActivity.this, hotScenicList);
                recommendRecycler.setAdapter(hotScenicAdapter);
                hotScenicAdapter.setOnTicketClickListener(new TicketAdapter.OnTicketClickListener() {
                    @Override
                    public void onTicketClick(View view, TicketHomeBean.ResultDataBean.HotScenicListBean bean, int position) {
                        Intent intent = new Intent(TourismActivity.this, TicketInfoActivity.class);
                        intent.putExtra("placeToAddr", hotScenicList.get(position).getPlaceToAddr());
                        LogUtils.log("product1", hotScenicList.get(position).getProductName());
                        intent.putExtra("product", hotScenicList.get(position).getProductName());
                        LogUtils.log("placeLevel", hotScenicList.get(position).getPlaceLevel());
                        // Passes the length of the placeLevel string, e.g. "AAAA" becomes 4, the
                        // same count the list shows as "4A".
                        intent.putExtra("placeLevel", hotScenicList.get(position).getPlaceLevel().length());
                        LogUtils.log("placeAct", hotScenicList.get(position).getPlaceAct());
                        intent.putExtra("placeAct", hotScenicList.get(position).getPlaceAct());
                        intent.putExtra("openTime", hotScenicList.get(position).getOpenTime());
                        intent.putExtra("picture", hotScenicList.get(position).getPlaceImage());
                        intent.putExtra("scenicId", hotScenicList.get(position).getScenicId());
                        LogUtils.log("productId", hotScenicList.get(position).getProductId());
                        intent.putExtra("productId", hotScenicList.get(position).getProductId());
                        intent.putExtra("price", hotScenicList.get(position).getMarketPrice());
                        intent.putExtra("city", hotScenicList.get(position).getPlaceCity());
                        startActivity(intent);

                    }
                });
                hotScenicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                LogUtils.print("onError===" + ex.getMessage());
                // On failure the list is hidden and the empty layout shown; tapping it
                // (linear_gone) calls loadTicketData again.
                emptyLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                Log.e("TourismActivity", "onError: ");
                page--;
            }
            @Override
            public void onFinished2() {
                // Runs after success or error, so the spinner is always hidden once a request
                // ends.
                if (allLoaded) loadMoreText.setText("已加载全部");
                loadProgress.setVisibility(View.GONE);
            }
        }, this);

    }

    //根据区域名称获取详情列表
    private ScenicRequest scenicRequest = new ScenicRequest();
    /**
     * Number of the last page requested: 0 before any request, and reset to 0 whenever the city or
     * region changes.
     */
    private int page = 0;

    /**
     * Same paging rules as loadTicketData but filtered by region and the current cityName. It
     * updates only the list, not regions, hot items or themes.
     */
    private void loadScenicsByRegion(String placeXian) {

        page++;
        scenicRequest.setPage(page);
        scenicRequest.setRows(20);
        scenicRequest.setPlaceCity(cityName);
        // placeXian stays in scenicRequest afterwards; onActivityResult clears it before a
        // city-wide reload.
        scenicRequest.setPlaceXian(placeXian);
        RequestParams params = new RequestParams(UrlConfig.scenicList);
        params.addBodyParameter("data", gson.toJson(scenicRequest));
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                //添加数据
                Gson gson = new Gson();
                ticketHome = gson.fromJson(result, TicketHomeBean.class);
                if (page == 1) {
                    scenicList = ticketHome.getResultData().getScenicList();
                } else {
                    scenicList.addAll(ticketHome.getResultData().getScenicList());
                }
                if (ticketHome.getResultData().getScenicList().size() != 0) {
                    for (int i = 0; i < ticketHome.getResultData().getScenicList().size(); i++) {
                        productNames.add(ticketHome.getResultData().getScenicList().get(i).getProductName());
                    }
                }
                LogUtils.log("size", "--------" + scenicList.size() + "----" + (scenicList.isEmpty() ? "" : scenicList.get(0).getPlaceXian()));
                scenicAdapter.notifyDataSetChanged();
                if (ticketHome.getResultData().getScenicList().size() < 20) {
                    loadMoreText.setText("已全部加载");
                    loadProgress.setVisibility(View.GONE);
                    allLoaded = true;
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // Only the page number is rolled back; the list and empty layout are left as they
                // were.
                page--;
            }

            @Override
            public void onFinished2() {
                if (allLoaded) loadMoreText.setText("已加载全部");
                loadProgress.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * Index into regionList of the chosen region, or -1 when browsing the whole city.
     */
    private int regionIndex = -1;
    /**
     * Set once a page returns fewer than 20 rows; blocks further scroll loads until a city or
     * region change clears it.
     */
    private boolean allLoaded = false;

    //区域recycler部分
    private void initRegionList() { //初始化区域城市列表
        // A new adapter is built over regionList on each call, so the strip always shows the
        // latest regions.
        cityRecycler.setLayoutManager(new LinearLayoutManager(TourismActivity.this, LinearLayout.HORIZONTAL, false));
        cityRecycler.getParent().requestDisallowInterceptTouchEvent(true);
        regionAdapter = new CityAdapter(TourismActivity.this, regionList);
        cityRecycler.setAdapter(regionAdapter);
        regionAdapter.notifyDataSetChanged();
        //区域
        regionAdapter.setOnCityClickListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(View view, List<String> mRegionList, int region) {
                // Picking a region starts paging again from page 1 of that region and drops names
                // collected from earlier pages.
                allLoaded = false;
                regionIndex = region;
                page = 0;
                productNames.clear();
                loadScenicsByRegion(mRegionList.get(regionIndex));
            }
        });

        //为listview 的条目添加监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //头布局和底部加载布局不对应列表数据
                // 按实际头布局数量换算，下面的 position - 3 即列表数据下标
                position = position + 3 - listView.getHeaderViewsCount();
                // Header rows give a negative index and the footer gives an index equal to the
                // list size, so both are ignored.
                if (position - 3 < 0 || position - 3 >= scenicList.size()) {
                    return;
                }
                Intent intent = new Intent(TourismActivity.this, TicketInfoActivity.class);
                intent.putExtra("placeToAddr", scenicList.get(position - 3).getPlaceToAddr());
                LogUtils.log("product1", scenicList.get(position - 3).getProductName());
                intent.putExtra("product", scenicList.get(position - 3).getProductName());
                LogUtils.log("placeLevel", scenicList.get(position - 3).getPlaceLevel());
                // As with hot items, the star level is sent as the number of characters in
                // placeLevel.
                intent.putExtra("placeLevel", scenicList.get(position - 3).getPlaceLevel().length());
                LogUtils.log("placeAct", scenicList.get(position - 3).getPlaceAct());
                intent.putExtra("placeAct", scenicList.get(position - 3).getPlaceAct());
                intent.putExtra("openTime", scenicList.get(position - 3).getOpenTime());
                intent.putExtra("picture", scenicList.get(position - 3).getPlaceImage());
                intent.putExtra("scenicId", scenicList.get(position - 3).getScenicId());
                LogUtils.log("productId", scenicList.get(position - 3).getProductId());
                intent.putExtra("productId", scenicList.get(position - 3).getProductId());
                intent.putExtra("city", scenicList.get(position - 3).getPlaceCity());
                intent.putExtra("openTimeInfo", scenicList.get(position - 3).getOpenTimeInfo());
                intent.putExtra("SightStart", scenicList.get(position - 3).getSightStart());
                intent.putExtra("SightEnd", scenicList.get(position - 3).getSightEnd());
                startActivity(intent);
            }
        });

    }

    //从网络加载轮播图数据
    private void refreshBanners() {
        // Fetches the carousel images; the result reaches the banner through bannerHandler.
        loadBanners();
    }

    /**
     * Adapter for the scenic list under the headers; its positions count data rows only, because
     * ListView shifts them past the headers.
     */
    public class ScenicAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return scenicList.size();
        }

        @Override
        public Object getItem(int position) {
            return scenicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TicketItemHolder holder;
            // Inflates a row only when no recycled view is given; a recycled view brings its
            // holder back through setTag/getTag.
            if (convertView == null) {
                holder = new TicketItemHolder();
                convertView = View.inflate(TourismActivity.this, R.layout.item_tour_listview, null);
                holder.coverImage = (ImageView) convertView.findViewById(R.id.icon_tour);
                holder.bookTodayImage = (ImageView) convertView.findViewById(R.id.book_today);
                holder.titleText = (TextView) convertView.findViewById(R.id.list_title);  //标题
                holder.starText = (TextView) convertView.findViewById(R.id.list_star);  //星
                holder.themeText = (TextView) convertView.findViewById(R.id.list_theme); //主题
                holder.cityText = (TextView) convertView.findViewById(R.id.list_city); //城市
                holder.areaText = (TextView) convertView.findViewById(R.id.list_area); //区域
                holder.distanceText = (TextView) convertView.findViewById(R.id.list_distance); //距离
                holder.priceText = (TextView) convertView.findViewById(R.id.list_price); //最低价
                holder.recommendPriceText = (TextView) convertView.findViewById(R.id.tv_price_recommend2); //市场价加删除线
                // The strike-through is set once at inflation because the paint flag stays with
                // the reused TextView.
                holder.recommendPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                convertView.setTag(holder);
            } else {
                holder = (TicketItemHolder) convertView.getTag();
            }
            x.image().bind(holder.coverImage, scenicList.get(position).getPlaceImage(), imageOptions);
            LogUtils.log("product1", scenicList.get(position).getProductName());
            holder.titleText.setText(scenicList.get(position).getProductName());
            // The star label is the length of placeLevel, so "AAAAA" shows as "5A".
            int star = scenicList.get(position).getPlaceLevel().length();
            holder.starText.setText(star + "A");
            holder.themeText.setText(scenicList.get(position).getPlaceAct());
            holder.cityText.setText(scenicList.get(position).getPlaceCity());
            holder.areaText.setText(scenicList.get(position).getPlaceXian());
            // The distance is cleared when empty so a recycled row doesn't keep the previous
            // item's distance.
            if (!TextUtils.isEmpty(scenicList.get(position).getDic())) {
                holder.distanceText.setText(">" + scenicList.get(position).getDic());
            } else {
                holder.distanceText.setText("");
            }
            holder.priceText.setText(scenicList.get(position).getMinPrice());
            holder.recommendPriceText.setText("¥" + scenicList.get(position).getMarketPrice());
            return convertView;
        }
    }

    /**
     * Holds one row's views so getView doesn't have to look them up on every bind.
     */
    class TicketItemHolder {
        ImageView coverImage, bookTodayImage;
        TextView titleText, starText, themeText, cityText, areaText, distanceText, priceText, recommendPriceText;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no Intent, so nothing changes.
        if (data == null) {
            return;
        }
        // Result code 66 carries a plain "result" string written straight into the address label.
        if (resultCode == 66 && resultCode != 0) {
            String result = data.getStringExtra("result");
            addressText.setText(result);
        }
        if (requestCode == 55) {
            //从城市选择页返回的数据
            cityName = data.getStringExtra("cityName");
            // Drops a trailing "市" so the label and request use the short city name, e.g. "杭州市"
            // becomes "杭州".
            if (DateStringUtils.lastCharOf(cityName).equals("市")) {
                cityName = DateStringUtils.removeLastChar(cityName);
            }
            // Reloads only when the city changed: region filter, paging and collected names are
            // reset, then page 1 of the whole city is requested.
            if (!cityName.equals(addressText.getText())) {
                addressText.setText(cityName);
                allLoaded = false;
                scenicRequest.setPlaceXian("");
                regionIndex=-1;
                page=0;
                productNames.clear();
                loadTicketData();
            }
        }

    }

    private boolean refreshing = false;
    private boolean canLoadMore = true;
    private boolean loading = false;


    @Override
    public void onClick(View v) {
        // Dispatches the clicks registered in bindClickListeners by view id; ids not listed here,
        // such as the recommend views, do nothing.
        switch (v.getId()) {
            case R.id.back: //返回键
                finish();
                break;
            case R.id.search: //点击搜索，跳转搜索页面
                Intent intent = new Intent(this, SearchTourismActivity.class);
                LogUtils.log("mHotSearch", productNames.size() + "");
                // Sends the names gathered from loaded pages and the current themes to the search
                // screen.
                intent.putStringArrayListExtra("mHotSearch", productNames);
                intent.putStringArrayListExtra("mThemeList", themeList);
                startActivity(intent);
                break;
            case R.id.iv_top: //点击回到顶部时
                listView.smoothScrollToPosition(0);
                break;
            case R.id.linear_gone: //点击网络异常布局时重新请求数据
                // Retry after an error: page was already rolled back, so the same page is
                // requested again.
                loadTicketData();
                break;
        }
    }

    @Override
    public void onBannerClick(int Position) {
        // Runs only when banner images exist; it reads bannerImages without a null check.
        LogUtils.print("position==" + Position + "===imagebeanlist" + bannerImages.size());
        // The code treats banner positions as starting at 1, so Position 1 maps to
        // bannerImages[0].
        String appUrl = bannerImages.get(Position - 1).getAppUrl();
        Intent intent = new Intent(MyApplication.appContext, Activity_BannerWeb.class);
        // Only entries with an app URL open the web page; the whole ImageBean is sent to it as
        // JSON.
        if (!DateStringUtils.isEmpty(appUrl)) {
            intent.putExtra("imagebean", new Gson().toJson(bannerImages.get(Position - 1)));
            startActivity(intent);
        }
    }


    public void setBannerData(List<String> images) {
        // Makes the banner fill its parent in both directions.
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        banner.setBannerStyle(1);//设置指示器的显示样式样式
        banner.setImageLoader(new XutilsImageLoader(R.mipmap.default_banner_zy));
        banner.setImages(images);//设置图片集合
        banner.setBannerAnimation(BannerConfig.DEFAULT_ANIMATION);//设置动画效果
        banner.setAutoPlay(true);//设置是否自动轮播
        // Auto-play moves to the next image every 3000 ms.
        banner.setDelayTime(3000);//设置自动轮播间隔
        banner.setIndicatorGravity(6);//设置指示器位置（内置）
        banner.setOnBannerClickListener(this);
        banner.start();//开始轮播

    }

    /**
     * Requests carousel data for module "1". On success it keeps only entries with an image URL
     * and hands them to bannerHandler; on error it only counts the attempt.
     */
    public void loadBanners() {
        RequestParams RequestParams = new RequestParams(UrlConfig.host("http://203.0.113.10:8090") + "/app/sys/sysBanner/showBanners.do");//轮播图链接
        RequestParams.addBodyParameter("module", "1");
        LogUtils.print("获取轮播图==" + RequestParams.toString());
        HttpHelper.postWithLoading(RequestParams, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.print("轮播图result==" + result);
                bannerLoadCount++;
                //解析数据
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Object banners = jsonObject.get("banners");
                    LogUtils.print("banners==" + banners);
                    Gson gson = new Gson();
                    // Parses only the "banners" field of the response into a list of ImageBean.
                    bannerImages = gson.fromJson(banners.toString(), new TypeToken<List<ImageBean>>() {
                    }.getType());


                    // Removal goes through the iterator, since removing inside a for-each loop
                    // would throw ConcurrentModificationException.
                    Iterator<ImageBean> iterator = bannerImages.iterator();
                    while (iterator.hasNext()) {
                        ImageBean imageBean = iterator.next();
                        if (TextUtils.isEmpty(imageBean.getAppimg()))
                            iterator.remove();
                    }
                    LogUtils.print("imagebeanlist==" + bannerImages.toString());
                    // Hands the filtered list to bannerHandler, which fills bannerUrls and
                    // restarts the banner.
                    bannerHandler.sendEmptyMessage(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // Counting the failure lets onStart retry the next time the screen becomes
                // visible.
                bannerLoadCount++;
            }

            @Override
            public void onFinished2() {

            }
        }, MyApplication.appContext);


    }

}
