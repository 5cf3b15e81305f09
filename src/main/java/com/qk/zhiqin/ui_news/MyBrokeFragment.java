/*
 * Shows the MyBroke records returned by UrlConfig.revelationByUser as a paged list with
 * pull-to-refresh and scroll-to-end loading. Every load goes through loadData, which checks the
 * network, advances pageNumber and posts the page number and a row size to the server. Its
 * callback parses the "pager" object into brokePager, then replaces dataList for page 1 or appends
 * later pages. BrokeAdapter reads dataList directly, so each change is followed by
 * notifyDataSetChanged. initData, onRefresh and onResume all set pageNumber to 0 before loading,
 * so each of them fetches page 1 again, and the add_broke button opens Activity_Disclose.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.news_bean.MyBroke;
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

public class MyBrokeFragment extends BaseFragment {
    private LinearLayout noBrokeLayout;
    private ListView brokeListView;
    /**
     * Last parsed page envelope, whose page count stops scroll loading once pageNumber reaches it;
     * null until the first successful response.
     */
    MyBroke brokePager;
    /**
     * Number of the most recently requested page; 0 before any request, so the next loadData asks
     * for page 1.
     */
    private int pageNumber;
    private BrokeAdapter adapter;
    private ImageOptions imageOptions;
    private TextView loadMoreText;
    private View footerView;
    private ProgressBar loadProgress;
    /**
     * Rows shown by the adapter; page 1 replaces the whole list object, later pages append to it.
     */
    private List<MyBroke.DataListBean> dataList = new ArrayList<>();
    private LinearLayout netErrorLayout;

    /**
     * Indexed by status minus one in getView, so status 1 selects the first label and status 4 the
     * last.
     */
    private String[] statusLabels = {"待核实", "已核实待发稿", "已作废", "已报道"};
    private SwipeRefreshLayout refreshLayout;
    private View rootView3;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView3 = inflater.inflate(R.layout.my_broke_fragment, null);
        return rootView3;
    }

    @Override
    protected void initView(View view) {
        // The fragment itself handles this click in onClick.
        view.findViewById(R.id.add_broke).setOnClickListener(this);
        noBrokeLayout = (LinearLayout) view.findViewById(R.id.no_broke);
        brokeListView = (ListView) view.findViewById(R.id.broke_lv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        brokeListView.setAdapter(adapter = new BrokeAdapter());
        footerView = View.inflate(activity, R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadProgress = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        // Starts hidden; the scroll listener reveals it later, and it keeps a list position even
        // while GONE.
        footerView.setVisibility(View.GONE);
        brokeListView.addFooterView(footerView);
        brokeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // getCount includes the footer row, so this holds when the idle list shows
                        // its very last row, footer included.
                        if (brokeListView.getLastVisiblePosition() == brokeListView.getCount() - 1) {
                            if (brokePager != null) {
                                // Example: pageCount 3 and pageNumber 3 means every page has been
                                // requested, so only the end text is shown and no request is sent.
                                // Before the first response brokePager is null and this check is
                                // skipped.
                                if (brokePager.getPageCount() == pageNumber) {
                                    loadProgress.setVisibility(View.GONE);
                                    loadMoreText.setText("已全部加载完");
                                    return;
                                }
                            }
                            // The footer appears only when pageNumber is already 2 or more, that
                            // is when page 3 onward is requested; loading page 2 leaves it hidden.
                            if (pageNumber > 1) footerView.setVisibility(View.VISIBLE);
                            loadData();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Shared by every row's image binding; default_banner is shown while an image loads and
        // when it fails.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_banner)
                .setLoadingDrawableId(R.mipmap.default_banner)
                .build();

        netErrorLayout = (LinearLayout) view.findViewById(R.id.net_error);
        // Retrying from the error view keeps pageNumber, so it requests the page after the last
        // one counted.
        netErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * Renders dataList rows; positions map one to one to list indices, and the position also
     * serves as item id.
     */
    class BrokeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return getDataBean(position);
        }

        public MyBroke.DataListBean getDataBean(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrokeViewHolder viewHolder;
            // New rows inflate mybroke_item and cache their views in a BrokeViewHolder tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.mybroke_item, null);
                viewHolder = new BrokeViewHolder();
                viewHolder.images[0] = (ImageView) convertView.findViewById(R.id.image1);
                viewHolder.images[1] = (ImageView) convertView.findViewById(R.id.image2);
                viewHolder.images[2] = (ImageView) convertView.findViewById(R.id.image3);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.status = (TextView) convertView.findViewById(R.id.status);
                viewHolder.imageLayout = (LinearLayout) convertView.findViewById(R.id.image_ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BrokeViewHolder) convertView.getTag();
            }
            // A recycled row may still show the previous row's images, so all three slots are
            // reset to default_image and hidden first; INVISIBLE keeps their space in the row.
            for (int i = 0; i < viewHolder.images.length; i++) {
                viewHolder.images[i].setImageResource(R.mipmap.default_image);
                viewHolder.images[i].setVisibility(View.INVISIBLE);
            }
            String bannerUrlPath = getDataBean(position).getUrl();
            // Several URLs are separated by semicolons and fill the slots in order. Example:
            // "a.jpg;b.jpg" shows slots 0 and 1 and leaves slot 2 invisible.
            if (!TextUtils.isEmpty(bannerUrlPath) && bannerUrlPath.contains(";")) {
                String[] strings = bannerUrlPath.split(";");
                for (int i = 0; i < strings.length; i++) {
                    viewHolder.images[i].setVisibility(View.VISIBLE);
                    x.image().bind(viewHolder.images[i], strings[i], imageOptions);
                }
            }
            // A single URL without a semicolon goes into the first slot only.
            if (!TextUtils.isEmpty(bannerUrlPath) && !bannerUrlPath.contains(";")) {
                x.image().bind(viewHolder.images[0], bannerUrlPath, imageOptions);
                viewHolder.images[0].setVisibility(View.VISIBLE);
            }
            // With no URL the whole image row is removed from the layout instead of leaving three
            // empty slots.
            if (TextUtils.isEmpty(bannerUrlPath)) viewHolder.imageLayout.setVisibility(View.GONE);
            else viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.title.setText(getDataBean(position).getContent());
            viewHolder.status.setText(statusLabels[getDataBean(position).getStatus() - 1]);
            viewHolder.time.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getDataBean(position).getCreateTime(), true));
            return convertView;
        }
    }

    class BrokeViewHolder {
        ImageView[] images = new ImageView[3];
        TextView title;
        TextView time;
        TextView status;
        LinearLayout imageLayout;
    }


    /**
     * Sets up the swipe indicator, shows it and loads page 1 at once; relies on initView having
     * already assigned refreshLayout and brokeListView.
     */
    @Override
    public void initData() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 0;
                loadData();
            }
        });
        refreshLayout.setProgressViewOffset(false, 0, 48);
        refreshLayout.setRefreshing(true);
        pageNumber = 0;
        loadData();
    }

    /**
     * Without a network the error view replaces the list and no page is counted. Otherwise one
     * page of 10 rows is requested, and the callback decides whether the rows replace or extend
     * dataList.
     */
    private void loadData() {
        NetworkChecker networkChecker = new NetworkChecker(activity);
        if (!networkChecker.isNetworkAvailable()) {  //断开网络
            brokeListView.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            noBrokeLayout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        } else {
            // The increment happens before the request and is undone if the request fails.
            pageNumber++;
            // Captured so the callback knows which page it answers even if pageNumber changes
            // while the request is in flight.
            final int page = pageNumber;
            RequestParams requestParams = new RequestParams(UrlConfig.revelationByUser);
            // The body carries a JSON string in the data parameter; for pageNumber 2 it reads
            // {"page":2,"rows":10}.
            requestParams.addBodyParameter("data", "{\"page\":" + pageNumber + ",\"rows\":" + 10 + "}");
            LogUtils.log(requestParams.toString());
            HttpHelper.postSilently(requestParams, new HttpHelper.RequestCallback() {
                @Override
                public void onSuccess2(String resultJson) {
                    LogUtils.log(resultJson);
                    // Drops a stale answer. Example: page 3 is in flight, a refresh sets
                    // pageNumber to 0 and requests page 1; when page 3 arrives, 3 > 1, so it
                    // cannot append to the new list.
                    if (page > pageNumber) return;
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        if (jsonObject.getInt("returnCode") == 200) {
                            Gson gson = new Gson();
                            brokePager = gson.fromJson(jsonObject.getString("pager"), MyBroke.class);
                            LogUtils.log("size==>>" + brokePager.getDataList().size());
                            // Page 1 takes the parsed list object itself, later pages add to the
                            // existing one, so 10 rows plus a page of 4 gives 14.
                            if (page > 1) {
                                dataList.addAll(brokePager.getDataList());
                            } else {
                                dataList = brokePager.getDataList();
                            }
                            if (dataList.size() == 0) noBrokeLayout.setVisibility(View.VISIBLE);
                            else noBrokeLayout.setVisibility(View.GONE);
                            netErrorLayout.setVisibility(View.GONE);
                            brokeListView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code hides the list and shows the empty view, leaving
                            // dataList and pageNumber as they were.
                            noBrokeLayout.setVisibility(View.VISIBLE);
                            brokeListView.setVisibility(View.GONE);
                        }
                        refreshLayout.setRefreshing(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rolls back only when no newer request has moved the counter since, so a
                        // late failure cannot undo a refresh.
                        if (pageNumber == page) pageNumber--;
                        brokeListView.setVisibility(View.GONE);
                        netErrorLayout.setVisibility(View.VISIBLE);
                        noBrokeLayout.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFinished2() {

                }

                @Override
                public void onError2(Throwable throwable, boolean isLocation) {
                    super.onError2(throwable, isLocation);
                    // Same guarded rollback as for a parse failure; the list and error views are
                    // left as they were.
                    if (pageNumber == page) pageNumber--;
                    refreshLayout.setRefreshing(false);
                }
            }, getActivity());
        }
    }

    /**
     * Only the add_broke button is routed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_broke:
                startActivity(new Intent(getActivity(), Activity_Disclose.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            pageNumber = 0;
            loadData();
        }
    }

}
