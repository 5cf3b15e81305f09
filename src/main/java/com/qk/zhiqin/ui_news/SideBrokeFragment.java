/*
 * Shows reports fetched page by page, and opens a news detail or hotel image screen when a row
 * with a title is tapped. initView wires the views, image options, footer and scroll listener;
 * onReady adds pull-to-refresh; initData attaches the adapter and asks for the first page. Every
 * load goes through requestPage, which posts the page number, parses the returned pager with Gson
 * into pageData and dataList, and switches between the list, empty and network-error layouts. The
 * adapter reads the dataList field on every call, so replacing or extending it and then calling
 * notifyDataSetChanged is how new rows reach the screen.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.news_bean.SideBroke;
import com.qk.zhiqin.ui.activity.HotelImageActivit;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.NetworkChecker;
import com.qk.zhiqin.utils.RelativeTimeUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Paged list of reports with pull-to-refresh and load-more on scroll. Pages are 1-based, 10 rows
 * each, and page holds the last page number requested, dropping back by one if that request fails.
 */
public class SideBrokeFragment extends BaseFragment {
    private View rootView5;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last pager parsed from a successful response, or null before the first one; its page count
     * decides whether reaching the bottom asks for more.
     */
    private SideBroke pageData;
    private ImageOptions imageOptions, headImageOptions;
    private View footerView;
    private TextView loadMoreText;
    private ProgressBar loadProgressBar;
    /**
     * Starts at 0 so that the first requestPage increments it to 1.
     */
    private int page = 0;
    private List<SideBroke.DataListBean> dataList;
    private SideBrokeAdapter adapter;
    private LinearLayout noContentLayout;
    private LinearLayout netErrorLayout;
    /**
     * True from sending a request until the newest request finishes; it keeps the scroll listener
     * from starting a second load-more while one is running.
     */
    private boolean loading;
    /**
     * Incremented for each request sent. Callbacks compare it with the number they captured and
     * ignore a request that a newer one has overtaken, e.g. a load-more for page 3 followed by a
     * pull-to-refresh.
     */
    private int requestSeq;
    /**
     * Footer text from the layout, kept so it can be restored after the footer showed the
     * all-loaded message.
     */
    private CharSequence loadMoreHint;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView5 = inflater.inflate(R.layout.my_comment_fragment, null);
        return rootView5;
    }

    @Override
    protected void onReady() {
        // 显示下拉加载布局
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 0 so requestPage sends page 1, which replaces dataList instead of
                // appending to it.
                page = 0;
                requestPage();
            }
        });
        super.onReady();
    }

    /**
     * Opens a detail screen for row i of dataList and passes its title id as "id": type 1 opens
     * news details, and any other value opens hotel images.
     */
    public void openDetail(int type, int i) {

        if (type ==1 ) {
            //跳到新闻
            Intent detailActivity = new Intent(getActivity(), NewsDetailsActivity.class);
            detailActivity.putExtra("id", dataList.get(i).getTitleId());
            startActivity(detailActivity);
        } else {
            //跳到酒店图片
            Intent detailActivity = new Intent(getActivity(), HotelImageActivit.class);
            detailActivity.putExtra("id", dataList.get(i).getTitleId());
            startActivity(detailActivity);
        }

    }

    @Override
    protected void initView(View v) {
        listView = (ListView) v.findViewById(R.id.my_comment_lv);
        dataList = new ArrayList<>();
        noContentLayout = (LinearLayout) v.findViewById(R.id.no_content);
        TextView tView = (TextView) v.findViewById(R.id.content_title);
        tView.setText("暂无爆料");
        //添加加载更多布局
        footerView = View.inflate(activity, R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreHint = loadMoreText.getText();
        loadProgressBar = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        // The footer is added once and stays hidden until the scroll listener finds the list at
        // its bottom.
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // onReady, initData and requestPage all call into refreshLayout, so they rely on this
        // lookup having run.
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh);

        // Avatar options: circular crop, with the default head as both the loading and the failure
        // image.
        headImageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_head)
                .setLoadingDrawableId(R.mipmap.default_head)
                .setCircular(true)
                .setCrop(true).build();

        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_banner)
                .setLoadingDrawableId(R.mipmap.default_banner)
                .build();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only the idle state is handled. getCount includes the footer row, so the check
                // passes when the footer is the last visible position and no load is running.
                switch (i) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动停止
                        // 判断是否滚动到底部
                        if (!loading && listView.getLastVisiblePosition() == listView.getCount() - 1) {
                            footerView.setVisibility(View.VISIBLE);
                            // 判断是否已存在数据
                            if (pageData != null) {
                                // 存在
                                if (pageData.getPageCount() <= page) {
                                    // 已经加载了全部数据
                                    loadProgressBar.setVisibility(View.GONE);
                                    // pageCount <= page means the last page asked for was the
                                    // final one, e.g. pageCount 3 and page 3, so the spinner hides
                                    // and no request is sent.
                                    loadMoreText.setText("已全部加载完");
                                } else {
                                    // 未全部加载
                                    loadProgressBar.setVisibility(View.VISIBLE);
                                    loadMoreText.setText(loadMoreHint);
                                    if (page > 1) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                    // Asks for page + 1; after a failure page was rolled back, so
                                    // the same page is tried again.
                                    requestPage();
                                }
                            } else {
                                // 不存在数据
                                requestPage();
                            }
                        }

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        netErrorLayout = (LinearLayout) v.findViewById(R.id.net_error);
        netErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error layout; the offline attempt returned before incrementing
                // page, so the same page is requested.
                requestPage();
            }
        });
    }

    @Override
    public void initData() {
        // Gives the spinner start and end offsets of 0 and 48 px before it is switched on for the
        // first load.
        refreshLayout.setProgressViewOffset(false, 0, 48);
        refreshLayout.setRefreshing(true);
        // The adapter only reads dataList, so it can be attached while the list is still empty.
        listView.setAdapter(adapter = new SideBrokeAdapter());

        requestPage();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Sends one POST for page + 1. Offline, it shows only the network-error layout, stops the
     * spinner and returns with page, requestSeq and loading untouched. Otherwise it bumps page and
     * requestSeq, sets loading, and posts a JSON body holding the page number and 10 rows.
     */
    private void requestPage() {
        // 检测网络状态
        NetworkChecker networkChecker
                = new NetworkChecker(activity);
        if (!networkChecker.isNetworkAvailable()) {
            listView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            return;
        }

        page++;
        final int seq = ++requestSeq;
        loading = true;
        RequestParams params = new RequestParams(UrlConfig.revelationNear);
        params.addBodyParameter("data", "{\"page\": " + page + ", \"rows\": 10 }");
        LogUtils.debug(params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {

            @Override
            public void onFinished() {
                // Runs after success and after error, so the spinner stops when the latest request ends.
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq) {
                    return;
                }
                LogUtils.debug(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only returnCode 200 counts as data; any other code rolls page back by one so
                    // that the next scroll or retry asks for it again.
                    if (jsonObject.getInt("returnCode") == 200) {
                        Gson gson = new Gson();
                        pageData = gson.fromJson(jsonObject.getString("pager"), SideBroke.class);

                        // Page 1 replaces the list with the parsed one, so a pull-to-refresh drops
                        // earlier pages; later pages append to it.
                        if (page != 1) {
                            dataList.addAll(pageData.getDataList());
                        } else {
                            dataList = pageData.getDataList();
                        }
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        LogUtils.debug(result);
                        // An empty list after this page shows the no-content layout; the error
                        // layout is hidden in both branches.
                        if (dataList.size() == 0) {
                            noContentLayout.setVisibility(View.VISIBLE);
                            netErrorLayout.setVisibility(View.GONE);
                        } else {
                            noContentLayout.setVisibility(View.GONE);
                            netErrorLayout.setVisibility(View.GONE);
                        }
                    } else {
                        page--;
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key counts as a failure and rolls page back as
                    // well.
                    page--;
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Only the newest request rolls page back, since a newer request has already moved
                // page past the stale one's number.
                if (seq == requestSeq) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
            }
        }, activity);


    }

    /**
     * Child views of one row, stored as the row's tag so recycled rows skip the lookups; images
     * holds up to three thumbnails.
     */
    class SideBrokeViewHolder {
        ImageView headImage;
        ImageView[] images = new ImageView[3];
        TextView userNameText;
        TextView contentText;
        TextView dateText;
        LinearLayout imageLayout;
        TextView newspaperText;
    }

    class SideBrokeAdapter extends BaseAdapter {

        public SideBroke.DataListBean getDataBean(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return getDataBean(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Every call resets all three thumbnails to the default image and hides them, because a
         * recycled row still shows the previous item's pictures, and then reveals as many as the
         * url field supplies.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SideBrokeViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.side_broke_item, null);
                holder = new SideBrokeViewHolder();
                holder.images[0] = (ImageView) convertView.findViewById(R.id.image1);
                holder.images[1] = (ImageView) convertView.findViewById(R.id.image2);
                holder.images[2] = (ImageView) convertView.findViewById(R.id.image3);
                holder.contentText = (TextView) convertView.findViewById(R.id.content);
                holder.dateText = (TextView) convertView.findViewById(R.id.data);
                holder.userNameText = (TextView) convertView.findViewById(R.id.user_name);
                holder.newspaperText = (TextView) convertView.findViewById(R.id.newspaper);
                holder.headImage = (ImageView) convertView.findViewById(R.id.user_head);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_ll);
                convertView.setTag(holder);
            } else {
                holder = (SideBrokeViewHolder) convertView.getTag();
            }

            for (int i = 0; i < holder.images.length; i++) {
                holder.images[i].setImageResource(R.mipmap.default_image);
                holder.images[i].setVisibility(View.INVISIBLE);
            }

            String url = getDataBean(position).getUrl();
            // url holds image addresses separated by semicolons and at most the first three are
            // shown, e.g. "a;b;c;d" fills three slots with a, b and c.
            if (!TextUtils.isEmpty(url) && url.contains(";")) {
                String[] images = url.split(";");
                for (int i = 0; i < images.length && i < holder.images.length; i++) {

                    holder.images[i].setVisibility(View.VISIBLE);
                    x.image().bind(holder.images[i], images[i], imageOptions);
                }

            }
            // A single address with no semicolon goes into the first slot.
            if (!TextUtils.isEmpty(url) && !url.contains(";")) {
                x.image().bind(holder.images[0], url, imageOptions);
                holder.images[0].setVisibility(View.VISIBLE);
            }

            // A null or empty url hides the whole image strip.
            if (TextUtils.isEmpty(url)) {
                holder.imageLayout.setVisibility(View.GONE);
            } else {
                holder.imageLayout.setVisibility(View.VISIBLE);
            }

            x.image().bind(holder.headImage, getDataBean(position).getHeadimg(), headImageOptions);
            holder.contentText.setText(getDataBean(position).getContent());


            holder.userNameText.setText(getDataBean(position).getRealname());
            holder.newspaperText.setText(getDataBean(position).getNewspaper());
            // The release time is shown relative to now by RelativeTimeUtils.
            holder.dateText.setText(RelativeTimeUtils.getInstance()
                    .formatRelativeTime(getDataBean(position).getReleasedtime(), true));


            // 设置监听
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (!TextUtils.isEmpty(getDataBean(position).getTitle())) {
                        // The item's infostyle decides which screen openDetail starts.
                        openDetail(getDataBean(position).getInfostyle(), position);
                    }
                }
            });


            return convertView;
        }
    }


}
