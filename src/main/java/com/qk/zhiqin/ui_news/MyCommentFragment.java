/*
 * Shows the comments returned by UrlConfig.newsCommentByUser as a paged list with pull-to-refresh
 * and scroll-to-end loading, and opens NewsDetailsActivity for a tapped comment's title id.
 * initView finds the views, initData attaches CommentAdapter and loads the first page, and onReady
 * wires the swipe listener, which resets pageNumber to 0 before loading. loadData advances
 * pageNumber and posts one 10-row page; a successful response is parsed into commentPager and
 * replaces or extends dataList. The loading flag, set before each request and cleared in
 * onFinished2, keeps the scroll listener from starting a second request while one is pending.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.MyCommentList;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.NetworkChecker;
import com.qk.zhiqin.utils.RelativeTimeUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyCommentFragment extends BaseFragment{
   private ListView commentListView;
   private CommentAdapter adapter;
   MyCommentList commentPager;
   /**
    * Number of the last requested page; the first loadData makes it 1, and onError2 lowers it
    * again.
    */
   private int pageNumber=0;
   private ImageOptions imageOptions;
   private List<MyCommentList.DataListBean> dataList = new ArrayList<>();
   private TextView loadMoreText;
   /**
    * Footer text from the layout, kept so it can be restored after the end-of-list text replaced
    * it.
    */
   private CharSequence loadMoreDefaultText;
   /**
    * True from sending a request until onFinished2; only the scroll listener consults it.
    */
   private boolean loading;
   private View footerView;
   private ProgressBar loadProgress;
   private LinearLayout noContentLayout;
   private SwipeRefreshLayout refreshLayout;
   private LinearLayout netErrorLayout;
   private View rootView4;

   @Override
   public View createView(LayoutInflater inflater, ViewGroup container) {
       rootView4 = inflater.inflate(R.layout.my_comment_fragment, null);
       return rootView4;
   }

   @Override
    protected void onReady() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 0;
                loadData();
            }
        });
    }

    @Override
    protected void initView(View view) {
        netErrorLayout = (LinearLayout) view.findViewById(R.id.net_error);
        commentListView = (ListView) view.findViewById(R.id.my_comment_lv);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row has position dataList.size(), so tapping it opens nothing.
                if (position >= dataList.size()) return;
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                // The detail screen receives the comment's title id under the key "id".
                intent.putExtra("id", dataList.get(position).getTitleId());
                startActivity(intent);
            }
        });
        footerView = View.inflate(activity, R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadMoreDefaultText = loadMoreText.getText();
        loadProgress = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        commentListView.addFooterView(footerView);
        // Starts hidden; the scroll listener reveals it when the list end is reached.
        footerView.setVisibility(View.GONE);
        noContentLayout = (LinearLayout) view.findViewById(R.id.no_content);
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_head)
                .setLoadingDrawableId(R.mipmap.default_head)
                .setCircular(true)
                .setCrop(true)
                .build();
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // getCount includes the footer, so this holds once the idle list shows its
                        // last row.
                        if (commentListView.getLastVisiblePosition() == commentListView.getCount() - 1) {
                            footerView.setVisibility(View.VISIBLE);
                            // When the last requested page reaches the server's page count, no
                            // request is sent and the footer shows its end text.
                            if (commentPager != null && commentPager.getPageCount() <= pageNumber) {
                                loadProgress.setVisibility(View.GONE);
                                loadMoreText.setText("已加载全部评论");
                            } else {
                                // The spinner and default text come back here in case the end text
                                // was shown earlier.
                                loadProgress.setVisibility(View.VISIBLE);
                                loadMoreText.setText(loadMoreDefaultText);
                                // Skips the request while one is still pending, so repeated idle
                                // events do not count pages twice.
                                if (!loading) loadData();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Retrying from the error view continues from the current pageNumber rather than
        // restarting at page 1.
        netErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        refreshLayout.setProgressViewOffset(false, 0, 48);
        refreshLayout.setRefreshing(true);
        commentListView.setAdapter(adapter = new CommentAdapter());
        loadData();
    }

    /**
     * Offline, the error view is shown and pageNumber is left unchanged. Online, the counter moves
     * first and the request carries it as {"page":n,"rows":10} in the data body parameter.
     */
    private void loadData() {
        NetworkChecker networkChecker = new NetworkChecker(activity);
        if(!networkChecker.isNetworkAvailable()){  //断开网络
            commentListView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }else {
            pageNumber++;
            loading = true;
            RequestParams requestParams = new RequestParams(UrlConfig.newsCommentByUser);
            requestParams.addBodyParameter("data", "{\"page\":" + pageNumber + ",\"rows\":" + 10 + "}");
            LogUtils.log(requestParams.toString());
            HttpHelper.postSilently(requestParams, new HttpHelper.RequestCallback() {
                @Override
                public void onSuccess2(String resultJson) {
                    // On page 1 the old rows are cleared only after the response is accepted and
                    // parsed, so a rejected refresh keeps the current list.
                    LogUtils.log(resultJson);
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        if (jsonObject.getInt("returnCode") == 200) {
                            Gson gson = new Gson();
                            // Kept for the scroll listener, which compares its page count with
                            // pageNumber.
                            commentPager = gson.fromJson(jsonObject.getString("pager"), MyCommentList.class);
                            if (pageNumber == 1) {
                                dataList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // Later pages are appended, so 10 rows plus a second page of 4 gives
                            // 14; page 1 swaps in the parsed list object, which the adapter sees
                            // because it reads the field.
                            if (pageNumber != 1) {
                                dataList.addAll(commentPager.getDataList());
                            } else {
                                dataList = commentPager.getDataList();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A parse failure only logs, and the view updates below still run.
                        e.printStackTrace();
                    }
                    // Runs whatever the return code was. This line shows the empty view when the
                    // list is empty and hides it otherwise.
                    noContentLayout.setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                    commentListView.setVisibility(View.VISIBLE);
                    netErrorLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFinished2() {
                    // Clearing loading here re-enables scroll loading once this callback runs.
                    refreshLayout.setRefreshing(false);
                    loading = false;
                }

                @Override
                public void onError2(Throwable throwable, boolean isLocation) {
                    // Undoes the increment so the next attempt asks for the same page again, and
                    // hides the list behind the error view.
                    pageNumber--;
                    commentListView.setVisibility(View.GONE);
                    noContentLayout.setVisibility(View.GONE);
                    netErrorLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled2() {

                }

            }, activity);
        }
    }

    /**
     * Binds dataList rows; positions are list indices and also serve as item ids.
     */
    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return getDataBean(position);
        }

        public MyCommentList.DataListBean getDataBean(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder viewHolder;
            // Inflates my_comment_item only for new views and keeps its views in a
            // CommentViewHolder tag for reuse.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.my_comment_item, null);
                viewHolder = new CommentViewHolder();
                viewHolder.content = (TextView) convertView.findViewById(R.id.comment_content);
                viewHolder.date = (TextView) convertView.findViewById(R.id.data);
                viewHolder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
                viewHolder.nickname = (TextView) convertView.findViewById(R.id.comment_name);
                viewHolder.headImage = (ImageView) convertView.findViewById(R.id.user_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CommentViewHolder) convertView.getTag();
            }
            // Content, title and relative date come from the row's bean.
            viewHolder.content.setText(getDataBean(position).getContent());
            viewHolder.newsTitle.setText(getDataBean(position).getTitle());
            viewHolder.date.setText(RelativeTimeUtils.getInstance().formatRelativeTime(getDataBean(position).getInsertTime(), true));
            // Every row shows the same nickname and head image taken from MyApplication.user, not
            // data from the comment itself.
            viewHolder.nickname.setText(MyApplication.user.getNickName());
            LogUtils.log(MyApplication.user.getHeadUrl());
            // Loads the head image as a circular crop, with default_head as placeholder and
            // failure image.
            x.image().bind(viewHolder.headImage, MyApplication.user.getHeadUrl(), imageOptions);
            return convertView;
        }
    }

    /**
     * No view here registers the fragment as its click listener, so nothing is dispatched to this
     * handler.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Caches one row's views so recycled rows skip findViewById.
     */
    class CommentViewHolder {
        TextView newsTitle;
        ImageView headImage;
        TextView nickname;
        TextView content;
        TextView date;
    }

}
