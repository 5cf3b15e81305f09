/*
 * Builds a home screen with an image banner, a grid of category shortcuts and a news list fetched
 * for the user's located city and district. initView wires the views and starts location. The
 * location callback sets cityName and districtName, then calls loadNewsList, which replaces
 * newsList and installs a fresh NewsAdapter. Pull-to-refresh repeats the fetch without locating
 * again. initData chooses the full or reduced grid, from a stored flag or a server check, and
 * shows the last cached news list. Every tap handler shares the clickBlocked flag, so a second tap
 * within 500 ms of an accepted one is ignored.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.news_bean.NewsList;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.Activity_HotelReservation;
import com.qk.zhiqin.ui.activity.Activity_Plane;
import com.qk.zhiqin.ui.activity.Activity_Train;
import com.qk.zhiqin.ui.activity.HotelImageActivit;
import com.qk.zhiqin.ui_news.NewsActivity;
import com.qk.zhiqin.ui_news.NewsDetailsActivity;
import com.qk.zhiqin.ui_news.NewsSeachActivity;
import com.qk.zhiqin.utils.AppUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.RelativeTimeUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.banner.Banner;
import com.qk.zhiqin.view.banner.listener.OnBannerClickListener;
import com.qk.zhiqin.view.banner.BannerConfig;
import com.qk.zhiqin.view.banner.XutilsImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ZYFragment extends BaseFragment implements OnBannerClickListener {
    private TextView newsListTitle;
    /**
     * Bar height and the grid's offset below the bar, both in pixels; measureSearchBar sets them
     * on its first call and the scroll listener reads them to compute the fade range.
     */
    int searchBarHeight;
    int recyclerOffset;
    private RecyclerView gridRecycler;
    private RecyclerView newsRecycler;
    private Banner banner;
    private List<String> bannerUrls;
    private TextView locationView;
    private SwipeRefreshLayout refreshLayout;
    private GridAdapter gridAdapter;
    private LinearLayout searchBar;
    private NestedScrollView scrollView;
    private TextView searchView;
    /**
     * Shared debounce flag for openNewsItem, the search field, the "more" button and the grid
     * items. It is set on an accepted tap and cleared by a Timer task 500 ms later, on the Timer's
     * own thread.
     */
    private boolean clickBlocked = false;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the returned view has no parent yet.
        return inflater.inflate(R.layout.fragment_zy, parent, false);
    }

    @Override
    protected void onReady() {

    }

    /**
     * 检查新闻模块是否开放
     */
    private void checkNewsEnabled() {
        // Asks the server whether the news module is on. A true "result" installs the ten-item
        // grid and stores the showNews flag. false, an unparsable body or a network error each
        // install the five-item grid titled "旅游生活".
        HttpHelper.postSilently(new RequestParams(UrlConfig.newsModuleShow), new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    boolean b = obj.getBoolean("result");
                    if (b) {
                        gridAdapter = new GridAdapter(getActivity(), gridTitles, gridIcons);
                        gridRecycler.setAdapter(gridAdapter);
                        // Once stored, initData takes the full grid directly on later runs and
                        // skips this request.
                        SharedPrefsUtils.putBoolean(activity, "showNews", true);
                        newsListTitle.setText("热点推荐");
                    } else {
                        gridAdapter = new GridAdapter(getActivity(), subGridTitles, subGridIcons);
                        gridRecycler.setAdapter(gridAdapter);
                        newsListTitle.setText("旅游生活");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gridAdapter = new GridAdapter(getActivity(), subGridTitles, subGridIcons);
                    gridRecycler.setAdapter(gridAdapter);
                    newsListTitle.setText("旅游生活");
                }
            }

            @Override
            public void onError2(Throwable ex, boolean b) {
                gridAdapter = new GridAdapter(getActivity(), subGridTitles, subGridIcons);
                gridRecycler.setAdapter(gridAdapter);
                newsListTitle.setText("旅游生活");
            }

            @Override
            public void onFinished2() {

            }
        }, activity);

    }

    /**
     * 拿新闻列表
     */
    private void loadNewsList() {
        RequestParams entity = new RequestParams(UrlConfig.newsList);
        // The request JSON is built by string concatenation. columnId 1, releasedTime 0 and isTop
        // 1 are fixed, and the city and district are the last location result or the defaults.
        entity.addBodyParameter("data", "{\"cityName\":\"" + cityName + "\",\"columnId\":1,\"areaName\":\"" + districtName + "\",\"releasedTime\":0,\"isTop\":1}");
        HttpHelper.postSilently(entity, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                // A missing dataList gives null, which is replaced by an empty list so
                // getItemCount and the click handlers always have a list to index.
                NewsList list = new Gson().fromJson(result, NewsList.class);
                newsList = list.getDataList();
                if (newsList == null) {
                    LogUtils.debug("datas是空的");
                    newsList = new ArrayList<>();
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    // Caches the raw dataList array text under the key "热点推荐", which initData
                    // parses back into a list on the next start. If the key is absent the
                    // JSONException is caught and the old cache is kept.
                    SharedPrefsUtils.putString(activity, "热点推荐", obj.getString("dataList"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new adapter is set rather than notifying the old one. NewsAdapter reads the
                // newsList field on every call, so it sees the list just assigned.
                newsRecycler.setAdapter(new NewsAdapter(activity));
            }

            @Override
            public void onFinished2() {
                // Turns off the spinner that requestLocation or the pull gesture turned on.
                refreshLayout.setRefreshing(false);
            }
        }, activity);
    }

    /**
     * Backing list for NewsAdapter; adapter positions index straight into it, both when binding
     * and in openNewsItem.
     */
    private List<NewsList.DataListBean> newsList = new ArrayList<>();
    /**
     * Parallel to gridTitles: entry i's icon goes with title i. GridAdapter counts by titles and
     * indexes icons at the same position, so both arrays must stay the same length (ten here).
     */
    private int[] gridIcons = new int[]{R.mipmap.news, R.mipmap.authority,
            R.mipmap.tourism,
            R.mipmap.delicious, R.mipmap.health, R.mipmap.education, R.mipmap.broke,
            R.mipmap.aircraft, R.mipmap.train, R.mipmap.hotel};
    /**
     * These titles double as routing keys: onGridItemClick matches "机票", "火车票" and "酒店" exactly
     * and sends every other title to the news screen as the "name" extra.
     */
    private String[] gridTitles = new String[]{"新闻资讯", "权威发布", "旅游生活", "美味食尚", "健康医疗", "人文教育", "周边爆料", "机票", "火车票", "酒店",};
    /**
     * Reduced five-item set used when the news module is off; with the five-column grid it fills
     * one row, while the full set fills two.
     */
    private int[] subGridIcons = new int[]{R.mipmap.tourism,
            R.mipmap.delicious, R.mipmap.aircraft, R.mipmap.train, R.mipmap.hotel};
    private String[] subGridTitles = new String[]{"旅游生活", "美味食尚", "机票", "火车票", "酒店",};

    @Override
    public void onBannerClick(int position) {

    }

    /**
     * xUtils3 图片加载配置
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setIgnoreGif(true)
            .setCrop(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setUseMemCache(true)
            .setFailureDrawableId(R.mipmap.default_banner)
            .setLoadingDrawableId(R.mipmap.default_banner)
            .build();

    /**
     * 点击列表项
     */
    public void openNewsItem(int type, int p) {
        // Drops a tap while an earlier accepted tap is still inside its 500 ms window.
        if (clickBlocked) return;
        if (!clickBlocked) {
            clickBlocked = true;
            // Each accepted tap gets its own Timer, and the task cancels that Timer after its
            // single run so the Timer's thread does not linger.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    clickBlocked = false;
                    timer.cancel();
                }
            }, 500);
        }

        // infostyle 1 opens the article detail screen; any other value opens the image screen.
        // Both receive the item's id under "id".
        if (type == 1) {
            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.putExtra("id", newsList.get(p).getId());
            launchActivity(intent);
        } else {
            Intent intent = new Intent(activity, HotelImageActivit.class);
            intent.putExtra("id", newsList.get(p).getId());
            launchActivity(intent);
        }
    }

    /**
     * Shared launcher for every navigation here: the slide-in-from-right transition is applied
     * right after startActivity, which is when overridePendingTransition takes effect.
     */
    public void launchActivity(Intent intent) {
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void initView(View rootView) {
        bannerUrls = new ArrayList<>();
        bannerUrls.add("file:///android_asset/banner1.png");
        bannerUrls.add("file:///android_asset/banner2.png");
        bannerUrls.add("file:///android_asset/banner3.png");
        bannerUrls.add("file:///android_asset/banner4.png");


        searchBar = (LinearLayout) rootView.findViewById(R.id.top_search);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll);

        setupBanner(rootView, bannerUrls);
        this.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The refresh spinner scales in, travelling from 0 to 150 px below the top.
        refreshLayout.setProgressViewOffset(true, 0, 150);
        // A pull reuses the current cityName and districtName; only requestLocation updates them.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNewsList();
            }
        });
        newsListTitle = (TextView) rootView.findViewById(R.id.newslist_title);
        gridRecycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        locationView = (TextView) rootView.findViewById(R.id.location_news);
        newsRecycler = (RecyclerView) rootView.findViewById(R.id.news_recycler);

        gridRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
        // Both lists have nested scrolling off, so they scroll as part of the NestedScrollView
        // instead of on their own.
        gridRecycler.setNestedScrollingEnabled(false);

        newsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        newsRecycler.setNestedScrollingEnabled(false);

        // 设置搜索栏的padding
        final int padding = (int) AppUtils.dpToPx(5);
        // The top padding adds the status bar height so the bar's content sits below the status
        // bar. Example: 5 dp at density 3 is 15 px, so the top is 30 px plus a 72 px status bar =
        // 102 px, and the bottom is 30 px.
        searchBar.setPadding(padding, padding * 2 + getStatusBarHeight(), padding, padding * 2);

        // Registering a listener makes the bar clickable, so taps on it are consumed rather than
        // reaching the views beneath.
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        searchView = (TextView) rootView.findViewById(R.id.search_edit);

        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 设置搜索栏背景的透明度
                gridRecycler.getLocationInWindow(recyclerLocation);
                // Vertical gap in window pixels between the grid's top and the bar's top; it
                // shrinks as the content scrolls up.
                int distance = recyclerLocation[1] - searchBarLocation[1];
                // The fade spans from the grid's initial offset down to the bar's bottom. If
                // measureSearchBar has not run, or the grid starts inside the bar, range is zero
                // or negative and 300 px is used to avoid dividing by zero.
                int range = recyclerOffset - searchBarHeight;
                if (range <= 0) {
                    range = 300;
                }
                LogUtils.debug("i-1=>>>" + range);
                // Example: with recyclerOffset 600 and searchBarHeight 150, range is 450. At rest
                // distance is 600, giving 450*255/450 = 255, so the bar alpha is 0. After 225 px
                // of scroll distance is 375, giving 127 by integer division, so the bar alpha is
                // 128.
                int scrolledAlpha = (distance - searchBarHeight) * 255 / (range);
                // The background is reset to opaque blue on each event before the alpha for the
                // current position is applied to it.
                searchBar.setBackgroundColor(0xff12b7f5);

                int alpha = 255 - scrolledAlpha;
                if (alpha >= 0) {
                    searchBar.getBackground().setAlpha(alpha);
                    // Below bar alpha 85 the search field's background is held at 100, so the
                    // field stays visible over the banner while the bar itself is nearly clear.
                    if (alpha < 85) {
                        searchView.getBackground().setAlpha(100);
                    } else {
                        searchView.getBackground().setAlpha(alpha);
                    }

                } else {
                    searchBar.getBackground().setAlpha(0);
                    searchView.getBackground().setAlpha(0);
                }

                // Once the grid reaches the bar's bottom, scrolledAlpha is zero or negative and
                // the computed alpha would be 255 or more. Both backgrounds are therefore set
                // fully opaque here instead.
                if (distance <= searchBarHeight) {
                    searchBar.setBackgroundColor(0xff12b7f5);
                    searchView.getBackground().setAlpha(255);
                }
            }


        });

        // Uses the same 500 ms debounce as the other taps before opening the search screen.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickBlocked) return;

                if (!clickBlocked) {
                    clickBlocked = true;
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            clickBlocked = false;
                            timer.cancel();
                        }
                    }, 500);
                }
                Intent intent = new Intent(getActivity(), NewsSeachActivity.class);
                launchActivity(intent);
            }
        });
        // "More" opens the news screen with no "name" extra, unlike the grid's default case, which
        // passes the tapped title.
        rootView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickBlocked) return;

                if (!clickBlocked) {
                    clickBlocked = true;
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            clickBlocked = false;
                            timer.cancel();
                        }
                    }, 500);
                }
                Intent intent = new Intent(getActivity(), NewsActivity.class);
                launchActivity(intent);
            }
        });
        // 定位
        requestLocation();

        // Tapping the location label locates again; that starts the spinner and reloads the news
        // for the new city and district.
        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocation();
            }
        });
    }

    /**
     * Configures the banner and starts it. start() comes last, after the image loader, URL list,
     * animation, autoplay and 3000 ms page delay are all set.
     */
    public void setupBanner(View rootView, List<String> bannerUrls) {
        // 轮播图
        banner = (Banner) rootView.findViewById(R.id.banner);
        // -1 is MATCH_PARENT, so the banner fills its container in both dimensions.
        android.view.ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
        banner.setLayoutParams(lp);
        banner.setBannerStyle(1);
        // xUtils3
        banner.setImageLoader(new XutilsImageLoader(R.mipmap.default_banner_zy));
        banner.setImages(bannerUrls);
        banner.setBannerAnimation(BannerConfig.DEFAULT_ANIMATION);
        banner.setAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        // Banner taps go to this fragment's onBannerClick.
        banner.setOnBannerClickListener(this);
        banner.start();
    }


    /**
     * Routes a grid tap by its title text: the three ticket and hotel titles open booking screens,
     * and every other title opens the news screen with the title as "name".
     */
    public void onGridItemClick(String gridItem) {
        if (clickBlocked) return;

        if (!clickBlocked) {
            clickBlocked = true;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    clickBlocked = false;
                    timer.cancel();
                }
            }, 500);
        }

        Intent i;
        switch (gridItem) {
            case "机票":
                i = new Intent(getActivity(), Activity_Plane.class);
                break;
            case "火车票":
                i = new Intent(getActivity(), Activity_Train.class);
                break;
            case "酒店":
                i = new Intent(getActivity(), Activity_HotelReservation.class);
                break;
            default:
                i = new Intent(getActivity(), NewsActivity.class);
                i.putExtra("name", gridItem);
                break;
        }
        launchActivity(i);
    }

    /**
     * Grid adapter over the parallel titles and icons arrays; the item count comes from titles
     * alone.
     */
    private class GridAdapter extends RecyclerView.Adapter {
        Context context;
        String[] titles;
        int[] icons;


        public GridAdapter(Context context, String[] titles, int[] icons) {
            this.context = context;
            this.titles = titles;
            this.icons = icons;
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        public GridItemHolder createGridHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout_ attributes are dropped and the
            // layout manager supplies default parameters.
            GridItemHolder holder = new GridItemHolder(LayoutInflater.from(context).inflate(R.layout.item_gridview, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindGridItem((GridItemHolder) viewHolder, position);
        }

        public void bindGridItem(GridItemHolder holder, final int position) {
            holder.textView.setText(titles[position]);
            holder.iconView.setImageResource(icons[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is captured, and the tap forwards that position's title
                    // to onGridItemClick.
                    onGridItemClick(titles[position]);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            return createGridHolder(viewGroup, viewType);
        }
    }

    /**
     * Caches the icon and label views of one grid cell so binding does not look them up again.
     */
    class GridItemHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;

        public GridItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.itemImage);
            textView = (TextView) itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * 新闻适配器
     */
    private class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Used only to get a LayoutInflater for the four item layouts.
         */
        Context context;

        public NewsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's current newsList at each call rather than a copy.
            return newsList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // The holder class was chosen in onCreateViewHolder from getItemViewType, so exactly
            // one of the four branches below matches.
            if (viewHolder instanceof NewsSingleImgHolder) {
                NewsSingleImgHolder holder = (NewsSingleImgHolder) viewHolder;
                holder.titleView.setText(newsList.get(position).getTitle());
                // With zero comments the count is hidden, though its text is still set below.
                if (newsList.get(position).getCommentNum() == 0) {
                    holder.commentView.setVisibility(View.GONE);
                } else {
                    holder.commentView.setVisibility(View.VISIBLE);
                }
                holder.commentView.setText(newsList.get(position).getCommentNum() + "评论");
                holder.sourceView.setText(newsList.get(position).getNewspaper());
                // Release time is formatted relative to now by RelativeTimeUtils.
                holder.dateView.setText(RelativeTimeUtils.getInstance().formatRelativeTime(newsList.get(position).getReleasedtime(), false));

                // The preview image uses imageOptions (center crop, default_banner while loading
                // and on failure); the logo is loaded without options.
                x.image().bind(holder.imageView, newsList.get(position).getPreviewimg(), imageOptions);
                x.image().bind(holder.logoView, newsList.get(position).getNewspaperlogo());
                holder.introView.setText(newsList.get(position).getIntroduction());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured at bind time indexes newsList; openNewsItem
                        // applies the debounce and uses infostyle to pick the target screen.
                        openNewsItem(newsList.get(position).getInfostyle(), position);
                    }
                });
            }
            if (viewHolder instanceof NewsThreeImgHolder) {
                NewsThreeImgHolder holder = (NewsThreeImgHolder) viewHolder;
                holder.titleView.setText(newsList.get(position).getTitle());
                if (newsList.get(position).getCommentNum() == 0) {
                    holder.commentView.setVisibility(View.GONE);
                } else {
                    holder.commentView.setVisibility(View.VISIBLE);
                }
                holder.commentView.setText(newsList.get(position).getCommentNum() + "评论");
                holder.sourceView.setText(newsList.get(position).getNewspaper());
                holder.dateView.setText(RelativeTimeUtils.getInstance().formatRelativeTime(newsList.get(position).getReleasedtime(), false));

                x.image().bind(holder.logoView, newsList.get(position).getNewspaperlogo());


                // previewimg holds semicolon-separated URLs, filled into slots in order. For
                // example, "a.jpg;b.jpg;c.jpg" fills imageViews 0, 1 and 2, and the holder has
                // exactly three slots.
                String[] strings = newsList.get(position).getPreviewimg().split(";");
                for (int i = 0; i < strings.length; i++) {
                    x.image().bind(holder.imageViews[i], strings[i], imageOptions);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewsItem(newsList.get(position).getInfostyle(), position);
                    }
                });
            }
            if (viewHolder instanceof NewsBigImgHolder) {
                NewsBigImgHolder holder = (NewsBigImgHolder) viewHolder;
                holder.titleView.setText(newsList.get(position).getTitle());
                if (newsList.get(position).getCommentNum() == 0) {
                    holder.commentView.setVisibility(View.GONE);
                } else {
                    holder.commentView.setVisibility(View.VISIBLE);
                }
                holder.commentView.setText(newsList.get(position).getCommentNum() + "评论");
                holder.sourceView.setText(newsList.get(position).getNewspaper());
                holder.dateView.setText(RelativeTimeUtils.getInstance().formatRelativeTime(newsList.get(position).getReleasedtime(), false));
                x.image().bind(holder.logoView, newsList.get(position).getNewspaperlogo());
                x.image().bind(holder.imageView, newsList.get(position).getPreviewimg(), imageOptions);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewsItem(newsList.get(position).getInfostyle(), position);
                    }
                });
            }
            // Text-only layout: no preview image and no logo are bound.
            if (viewHolder instanceof NewsTextHolder) {
                NewsTextHolder holder = (NewsTextHolder) viewHolder;
                holder.titleView.setText(newsList.get(position).getTitle());
                if (newsList.get(position).getCommentNum() == 0) {
                    holder.commentView.setVisibility(View.GONE);
                } else {
                    holder.commentView.setVisibility(View.VISIBLE);
                    holder.commentView.setText(newsList.get(position).getCommentNum() + "评论");
                }

                holder.commentView.setText(newsList.get(position).getCommentNum() + "评论");
                holder.sourceView.setText(newsList.get(position).getNewspaper());
                holder.dateView.setText(RelativeTimeUtils.getInstance().formatRelativeTime(newsList.get(position).getReleasedtime(), false));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewsItem(newsList.get(position).getInfostyle(), position);
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the server's liststyle to a holder type: 1 gives 2 (big image), 2 gives 0
            // (single image), 3 gives 1 (three images), 4 gives 3 (text only), and any other value
            // gives 0.
            return newsList.get(position).getListstyle() == 1 ? 2 : newsList.get(position).getListstyle() == 2 ? 0 : newsList.get(position).getListstyle() == 3 ? 1 : newsList.get(position).getListstyle() == 4 ? 3 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                case 0:
                    return new NewsSingleImgHolder(LayoutInflater.from(context).inflate(R.layout.item_newslist, null));
                case 1:
                    return new NewsThreeImgHolder(LayoutInflater.from(context).inflate(R.layout.item_newslist_img, null));
                case 2:
                    return new NewsBigImgHolder(LayoutInflater.from(context).inflate(R.layout.item_newslist_bimg, null));
                case 3:
                    return new NewsTextHolder(LayoutInflater.from(context).inflate(R.layout.item_newslist_text, null));
            }
            // getItemViewType returns only 0 to 3, so every call returns from the switch above.
            return null;
        }
    }

    /**
     * Single-image layout holder: title, source, date, comment count, introduction, source logo
     * and one preview image.
     */
    class NewsSingleImgHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView sourceView;
        public TextView dateView;
        public TextView commentView;
        public TextView introView;
        public ImageView logoView;
        public ImageView imageView;

        public NewsSingleImgHolder(View itemView) {
            super(itemView);
            this.logoView = (ImageView) itemView.findViewById(R.id.newspaper_logo);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.sourceView = (TextView) itemView.findViewById(R.id.newspaper);
            this.dateView = (TextView) itemView.findViewById(R.id.data);
            this.commentView = (TextView) itemView.findViewById(R.id.comment_num);
            this.introView = (TextView) itemView.findViewById(R.id.introduction);
            this.imageView = (ImageView) itemView.findViewById(R.id.item_img);
        }
    }

    /**
     * Three-image layout holder; imageViews has a fixed length of three, filled from image1 to
     * image3.
     */
    class NewsThreeImgHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView sourceView;
        public TextView dateView;
        public TextView commentView;
        public TextView introView;
        public ImageView logoView;
        public ImageView[] imageViews;

        public NewsThreeImgHolder(View itemView) {
            super(itemView);
            imageViews = new ImageView[3];
            this.logoView = (ImageView) itemView.findViewById(R.id.newspaper_logo);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.sourceView = (TextView) itemView.findViewById(R.id.newspaper);
            this.dateView = (TextView) itemView.findViewById(R.id.data);
            this.commentView = (TextView) itemView.findViewById(R.id.comment_num);
            this.introView = (TextView) itemView.findViewById(R.id.introduction);
            this.imageViews[0] = (ImageView) itemView.findViewById(R.id.image1);
            this.imageViews[1] = (ImageView) itemView.findViewById(R.id.image2);
            this.imageViews[2] = (ImageView) itemView.findViewById(R.id.image3);
        }
    }

    /**
     * Big-image layout holder; its layout has no introduction view.
     */
    class NewsBigImgHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView sourceView;
        public TextView dateView;
        public TextView commentView;
        public ImageView logoView;
        public ImageView imageView;


        public NewsBigImgHolder(View itemView) {
            super(itemView);
            this.logoView = (ImageView) itemView.findViewById(R.id.newspaper_logo);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.sourceView = (TextView) itemView.findViewById(R.id.newspaper);
            this.dateView = (TextView) itemView.findViewById(R.id.data);
            this.commentView = (TextView) itemView.findViewById(R.id.comment_num);
            this.imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Text-only layout holder with no image views.
     */
    class NewsTextHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView sourceView;
        public TextView dateView;
        public TextView commentView;

        public NewsTextHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.sourceView = (TextView) itemView.findViewById(R.id.newspaper);
            this.dateView = (TextView) itemView.findViewById(R.id.data);
            this.commentView = (TextView) itemView.findViewById(R.id.comment_num);
        }
    }

    /**
     * recyclerLocation is a scratch array refilled on every scroll event; searchBarLocation is
     * filled once by measureSearchBar and then only read.
     */
    int recyclerLocation[] = new int[2];
    int searchBarLocation[] = new int[2];
    int scrollEventCount = 0;

    /**
     * Measures only on its first call, while scrollEventCount is 0; later calls just count. It
     * must run after layout, or the height and positions read as 0 and the scroll listener falls
     * back to a 300 px range.
     */
    public void measureSearchBar(boolean b) {
        if (scrollEventCount == 0) {
            searchBar.getLocationInWindow(searchBarLocation);
            int[] location = new int[2];
            gridRecycler.getLocationInWindow(location);
            // The grid's initial distance below the bar's top, e.g. 600 px; it sets where the fade
            // starts.
            recyclerOffset = location[1] - searchBarLocation[1];
            searchBarHeight = searchBar.getMeasuredHeight();
        }
        scrollEventCount++;
    }

    /**
     * Customer-service tap: a user who is not logged in goes to the login screen, and a logged-in
     * user opens the chat screen with isSend true and type 1. Other view ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kefu:
                if (!MyApplication.isLogin) {//未登录
                    launchActivity(new Intent(getActivity(), ActivityLogin.class));
                } else {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("isSend", true);
                    intent.putExtra("type", 1);
                    launchActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner stops cycling while hidden;
        // banner must already be set by setupBanner.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Defaults sent in the news request until a location arrives, and restored whenever location
     * fails or returns no city.
     */
    private String cityName = "西安市";
    private String districtName = "碑林区";

    public void requestLocation() {
        // The application context is used so the location request does not hold the activity. Both
        // callbacks start the spinner, set the label and load the news.
        LocationHelper.locate(activity.getApplicationContext(), new LocationHelper.LocationCallback() {


            @Override
            public void onLocation(BDLocation location) {
                cityName = location.getCity();
                districtName = location.getDistrict();
                refreshLayout.setRefreshing(true);
                MyApplication.city = location.getCity();
                MyApplication.latitude = location.getLatitude();
                MyApplication.longitude = location.getLongitude();
                // Province and city are concatenated, e.g. "陕西省" + "西安市".
                MyApplication.provinceCity = location.getProvince() + MyApplication.city;
                MyApplication.district = location.getDistrict();
                LocationHelper.autoLocate = true;
                // An empty city is treated like a failed fix: autoLocate is cleared, the
                // coordinates are zeroed and every name, including the district just read, is
                // replaced by the defaults.
                if (TextUtils.isEmpty(location.getCity())) {
                    LocationHelper.autoLocate = false;
                    MyApplication.city = "西安市";
                    MyApplication.latitude = 0;
                    MyApplication.longitude = 0;
                    MyApplication.provinceCity = "陕西省" + MyApplication.city;
                    MyApplication.district = "碑林区";
                    cityName = "西安市";
                    districtName = "碑林区";
                }
                locationView.setText(districtName);
                loadNewsList();
            }

            @Override
            public void onDefaultLatLng(LatLng defaultLatLng) {
                LocationHelper.autoLocate = false;
                cityName = "西安市";
                districtName = "碑林区";
                MyApplication.city = "西安市";
                MyApplication.latitude = 0;
                MyApplication.longitude = 0;
                MyApplication.provinceCity = "陕西省" + MyApplication.city;
                MyApplication.district = "碑林区";
                refreshLayout.setRefreshing(true);
                locationView.setText(districtName);
                loadNewsList();
            }
        });
    }

    /**
     * 获取通知栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; when it is not found the id is 0
        // and the height stays 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void initData() {
        // A stored showNews flag shows the full grid at once; otherwise the server is asked and
        // the grid appears when the reply arrives.
        if (SharedPrefsUtils.getBoolean2(activity, "showNews")) {
            gridAdapter = new GridAdapter(getActivity(), gridTitles, gridIcons);
            gridRecycler.setAdapter(gridAdapter);
            newsListTitle.setText("热点推荐");
        } else
            checkNewsEnabled();

        // Loads the list cached by loadNewsList so items can show before a network reply. An empty
        // cache leaves newsList as it is.
        String string = SharedPrefsUtils.getString2(activity, "热点推荐");

        if (!TextUtils.isEmpty(string)) {
            Type listType = new TypeToken<List<NewsList.DataListBean>>() {
            }.getType();
            // A null parse result is replaced by an empty list, keeping the adapter's non-null
            // rule.
            newsList = new Gson().fromJson(string, listType);
            if (newsList == null) {
                newsList = new ArrayList<>();
            }
        }
        newsRecycler.setAdapter(new NewsAdapter(activity));
    }
}
