/*
 * Shows a pull-to-refresh, endlessly scrolling list of scenic ticket products, queried by a city
 * or by a name keyword from the launching Intent, and lets the user narrow it by keyword search,
 * price order, distance radius, theme and A-level. Every control changes the one shared
 * ScenicRequest, resets paging through startOver when it replaces the query, and calls
 * loadScenics, which raises the page counter and passes the request to TicketHomeLoader. The
 * success callback appends each page to scenicList, which backs ScenicAdapter, and sets allLoaded
 * once a page comes back empty so scrolling stops asking for more. Popup choices live in activity
 * fields (actIndex, levelIndex, distanceIndex), so they survive reopening a popup. A radius can
 * only be applied once LocationHelper has filled latitude and longitude.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.ticket_bean.ScenicRequest;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketHomeLoader;
import com.qk.zhiqin.utils.ToastUtils;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements OnClickListener so one onClick handles the back, clear, price-sort, distance and
 * filter buttons by view id.
 */
public class HotMoreActivity extends BaseActivity implements OnClickListener {
    private InputMethodManager inputMethodManager;
    private LinearLayout emptyLayout, titleLayout, bottomLayout, searchLayout;
    private ImageView backImage, deleteImage;
    private EditText searchEdit;
    private TextView todaySetText, pricesSortText, distanceText, tvScreen;
    private ListView hotMoreList;
    private SwipeRefreshLayout refreshLayout;  // 下拉刷新控件
    private TextView loadMoreText;
    private View footerView;  // 脚布局
    private ProgressBar loadProgressBar;
    private String[] themeNames;
    private ChoiceAdapter themeAdapter;
    private ChoiceAdapter levelAdapter;
    private View anchorView;
    private LinearLayout loadingLayout;
    private ScenicAdapter scenicAdapter;
    /**
     * Rows shown by ScenicAdapter; pages are appended in arrival order, and only startOver or
     * pull-to-refresh empties the list.
     */
    private ArrayList<TicketHomeBean.ResultDataBean.ScenicListBean> scenicList = new ArrayList<>();
    private ImageOptions imageOptions;
    private String city;
    /**
     * Parallel to radiusValues: the label at index i is shown in the distance grid and
     * radiusValues[i], in metres, is sent, e.g. index 2 shows 2公里内 and sends 2000.
     */
    private String[] distanceLabels = new String[]{"500米内", "1公里内", "2公里内", "4公里内", "8公里内", "10公里内"};
    private String[] radiusValues = new String[]{"500", "1000", "2000", "4000", "8000", "10000"};
    /**
     * Selected radius index, 2 by default; the grid marks it as chosen even before any radius has
     * been sent.
     */
    int distanceIndex = 2;
    /**
     * The single request object reused for every load, so the sort, filters, radius and keyword
     * set by one control stay in effect for later pages and for other controls.
     */
    private ScenicRequest request = new ScenicRequest();
    private PopupWindow themePopup = null;
    /**
     * Number of the last page requested; 0 means none, and loadScenics increments it before
     * sending, so the first request after a reset asks for page 1.
     */
    private int page = 0;
    /**
     * Which sort the next tap on the price button sends; it flips after each tap.
     */
    private boolean priceAscending = true;
    /**
     * Set when a page comes back empty; scroll loading then stops until a refresh or startOver
     * clears it.
     */
    private boolean allLoaded = false;
    /**
     * Decimal strings from the last location fix; both stay null until LocationHelper reports one,
     * and the distance filter checks for that.
     */
    private String latitude, longitude;
    /**
     * Keyword from the launcher; while non-null, refresh, scroll loading and distance changes
     * query by name instead of by city.
     */
    private String tagName;

    /**
     * 主题
     */
    private int actIndex = 0;
    /**
     * 景区等级
     */
    // 景区等级等级选项
    private String[] levelNames = new String[]{"不限", "A", "AA", "AAA", "AAAA", "AAAAA"};
    /**
     * Index into levelNames; 0 (不限) is sent as an empty level.
     */
    private int levelIndex = 0;

    /**
     * Reads the launch extras and starts the first query and a location fix before initViews runs,
     * so the load callbacks rely on the views being found by the time they fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_more_activity);
        // Locates at once so coordinates are usually ready when the distance filter is used;
        // onDefaultLatLng is empty, so in that case latitude and longitude stay null.
        LocationHelper.locate(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BDLocation location) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
            }

            @Override
            public void onDefaultLatLng(LatLng defaultLatLng) {

            }
        });
        // Builds themeNames with 不限 in front: e.g. [山水, 古镇] becomes [不限, 山水, 古镇], so index 0
        // always means no theme; with no themes themeNames stays null and the popup's theme list
        // is empty.
        ArrayList<String> themes = getIntent().getStringArrayListExtra("mThemeList");
        tagName = getIntent().getStringExtra("tag_name");
        if (themes!=null&& themes.size()!=0){
            themeNames = new String[themes.size()+1];
            themeNames[0]="不限";
            for (int i = 0; i <themes.size(); i++) {
                themeNames[i+1]=themes.get(i);
            }
            LogUtils.log("themes",themeNames.length+"");
        }
        // City wins over tag_name for the first query; if both are missing or empty, nothing loads
        // until the user searches.
        if (getIntent().getStringExtra("city") == null || getIntent().getStringExtra("city").length() == 0) {
            if (tagName != null && tagName.length() != 0) {
                LogUtils.log("tag_name方法",tagName);
                request.clearDate();
                request.setScenicName(tagName);
            loadScenics(request);
            }

        } else {
            city = getIntent().getStringExtra("city");
            request.clearDate();
            request.setPlaceCity(city);
            loadScenics(request);
        }
        initViews();
        initListeners();
        // Loading and failure images are the same resource, with memory caching on, for the list
        // thumbnails bound in ScenicAdapter.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setUseMemCache(true)
                .setFailureDrawableId(R.mipmap.hotel_defaul)
                .setLoadingDrawableId(R.mipmap.hotel_defaul)
                .build();
        // Replaces the adapter set in initViews with a new one over the same scenicList, so the
        // rows do not change.
        hotMoreList.setAdapter(scenicAdapter = new ScenicAdapter());
    }

    /** A new query starts at page 1 with an empty list, and may load every page again. */
    private void startOver() {
        page = 0;
        allLoaded = false;
        scenicList.clear();
        // Notifies at once so the old rows disappear before the first page of the new query
        // arrives.
        scenicAdapter.notifyDataSetChanged();
    }

    /**
     * Requests the next page of 20 rows: the third call after a reset sends page 3, i.e. rows 41
     * to 60. A new callback is set on the TicketHomeLoader singleton before each load.
     */
    private void loadScenics(ScenicRequest request) {
        page += 1;
        request.setPage(page);
        request.setRows(20);
        TicketHomeLoader loader = TicketHomeLoader.getInstance();
        loader.setCallback(new TicketHomeLoader.TicketHomeCallback() {
            @Override
            public void onFinish() {
                // Clears the busy state: stops the refresh spinner, hides the keyboard and
                // restores the search-box focus that the editor action turned off.
                refreshLayout.setRefreshing(false);
                toggleSoftInput(false);
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                if (allLoaded) {
                    loadMoreText.setText("已加载全部");
                }
                loadProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(TicketHomeBean resultBean) {
                hotMoreList.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // An empty page marks the end of results; it is still appended (adding nothing) so
                // the empty-state check below can run.
                if (resultBean.getResultData().getScenicList().size() == 0) {
                    loadMoreText.setText("已全部加载");
                    loadProgressBar.setVisibility(View.GONE);
                    allLoaded = true;
                }
                scenicList.addAll(resultBean.getResultData().getScenicList());
                // An empty list after appending means the whole query matched nothing, so the
                // empty view replaces the list; otherwise the adapter is told about the new rows.
                if (scenicList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    hotMoreList.setVisibility(View.GONE);
                } else {
                    scenicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("veve", t.toString());
                // The list and bottom bar are hidden and loadingLayout is shown instead; page was
                // already incremented, so the next load asks for the page after the failed one.
                hotMoreList.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }).load(request, this);
    }

    /**
     * Dispatches on view id; ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clearing refocuses the box before raising the keyboard, because toggleSoftInput only
            // shows it while the box has focus.
            case R.id.img_delete:
                searchEdit.setText("");
                searchEdit.requestFocus();
                toggleSoftInput(true);
                break;
            // A sort change restarts paging, then sends priceAsc on the first tap and priceDesc on
            // the second, alternating after that.
            case R.id.tv_prices_sort:
                startOver();
                if (priceAscending) {
                    request.setPriceSort("priceAsc");
                    loadScenics(request);
                } else {
                    request.setPriceSort("priceDesc");
                    loadScenics(request);
                }
                priceAscending = !priceAscending;
                break;
            case R.id.tv_distance:
                showDistancePopup();
                break;
            case R.id.tv_screen:
                showThemePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Finds the views, seeds the search box from city or tag, and wires up search, pull-to-refresh
     * and scroll-to-load.
     */
    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_gone);
        emptyLayout = (LinearLayout) findViewById(R.id.screen_empty);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        titleLayout = (LinearLayout) findViewById(R.id.tit);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        backImage = (ImageView) findViewById(R.id.iv_back);
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        if (city != null && city.length() != 0) {
            searchEdit.setText(city);
        }
        // tagName is applied after city, so if both were given the box shows the tag.
        if (tagName != null && tagName.length() != 0) {
            searchEdit.setText(tagName);
        }
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; focus is turned off while a search runs
                // and restored by onFinish, or at once if the box is blank.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchEdit.setFocusable(false);
                    searchEdit.setFocusableInTouchMode(false);
                    if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        ToastUtils.showToast("关键字不能为空");
                        searchEdit.setFocusable(true);
                        searchEdit.setFocusableInTouchMode(true);
                        searchEdit.requestFocus();
                    } else {
                        String searchKey = searchEdit.getText().toString().trim();
                        toggleSoftInput(false);
                        // The keyword replaces tagName only when the screen was opened with a tag,
                        // so later refreshes and scroll loads repeat it; in city mode the keyword
                        // is set only on the request.
                        if (tagName != null) {
                            tagName = searchKey;
                        }
                        startOver();
                        request.setScenicName(searchKey);
                        loadScenics(request);
                    }
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new SearchTextWatcher());
        // The TextWatcher fires only on later edits, so the clear button is shown here for text
        // seeded above.
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            deleteImage.setVisibility(View.VISIBLE);
        }

        todaySetText = (TextView) findViewById(R.id.tv_today_set);
        pricesSortText = (TextView) findViewById(R.id.tv_prices_sort);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        tvScreen = (TextView) findViewById(R.id.tv_screen);
        hotMoreList = (ListView) findViewById(R.id.list_hotmore);
        anchorView = findViewById(R.id.v);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Refresh resets paging by hand, calls request.clearDate() and then sets only the name
        // (tag mode) or the city; unlike startOver, it does not notify the adapter before loading.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                allLoaded = false;
                if (tagName!=null){
                    request.clearDate();
                    scenicList.clear();
                    request.setScenicName(tagName);
                    loadScenics(request);
                }else{
                    request.clearDate();
                    scenicList.clear();
                    request.setPlaceCity(city);
                    loadScenics(request);
                }

            }
        });
        // The spinner travels from 0 to 48 px below the top of the layout.
        refreshLayout.setProgressViewOffset(false, 0, 48);
        refreshLayout.setRefreshing(false);
        // 初始化脚布局
        hotMoreList.setAdapter(scenicAdapter = new ScenicAdapter());
        // The footer holds the load-more text and spinner; it stays hidden until the user first
        // reaches the end of the list.
        footerView = View.inflate(this, R.layout.news_comment_ls_foot, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.load_more);
        loadProgressBar = (ProgressBar) footerView.findViewById(R.id.load_progressbar);
        hotMoreList.addFooterView(footerView);
        footerView.setVisibility(View.GONE);// 默认隐藏
        // 给listview设置滚动事件的监听
        hotMoreList.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:// 空状态,最后一条条目可见
                        // getCount includes the footer, so this holds when the footer row is
                        // visible once scrolling stops, e.g. with 20 rows the count is 21 and
                        // position 20 must be visible.
                        if ((hotMoreList.getLastVisiblePosition() == (hotMoreList
                                .getCount() - 1))) {
                            LogUtils.log("size", scenicList.size() + "");
                            LogUtils.log("size", page + "");
                            footerView.setVisibility(View.VISIBLE);
                            // Once the end was reached, the footer stays visible showing the done
                            // text and no request is made.
                            if (allLoaded) {
                                return;
                            }
                            // The next page reuses the current request, keeping sort, filters and
                            // radius, and sets the name or city again by mode.
                            if (tagName!=null){
                                request.setScenicName(tagName);
                                loadScenics(request);
                            }else{
                                request.setPlaceCity(city);
                                loadScenics(request);
                            }

                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the footer too, so with at most three rows (four items)
                // the footer's text and spinner are hidden.
                if (totalItemCount < 5) {
                    loadMoreText.setVisibility(View.GONE);
                    loadProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Makes the activity the click handler for the bar buttons, and opens a product's detail
     * screen on a row tap.
     */
    private void initListeners() {
        distanceText.setOnClickListener(this);
        tvScreen.setOnClickListener(this);
        pricesSortText.setOnClickListener(this);
        searchEdit.setOnClickListener(this);
        backImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        hotMoreList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer sits at position scenicList.size(), so taps on it are skipped.
                if (position >= scenicList.size()) {
                    return;
                }
                Intent intent = new Intent(HotMoreActivity.this, TicketInfoActivity.class);
                intent.putExtra("placeToAddr", scenicList.get(position).getPlaceToAddr());
                intent.putExtra("product", scenicList.get(position).getProductName());
                // Level is passed as the number of characters in placeLevel, e.g. AAAA gives 4,
                // matching the nA label in the list.
                intent.putExtra("placeLevel",scenicList.get(position).getPlaceLevel().length());
                intent.putExtra("placeAct",scenicList.get(position).getPlaceAct());
                intent.putExtra("openTime", scenicList.get(position).getOpenTime());
                intent.putExtra("picture", scenicList.get(position).getPlaceImage());
                intent.putExtra("scenicId", scenicList.get(position).getScenicId());
                intent.putExtra("productId", scenicList.get(position).getProductId());
                LogUtils.log("productId", scenicList.get(position).getProductId());
                startActivity(intent);
            }
        });
    }

    /**
     * 城市景区主题弹出方法
     */
    private void showThemePopup() {
        // A second tap on the filter button closes the popup; otherwise a new popup and new
        // adapters are built each time, while the chosen indices persist in activity fields.
        if (themePopup != null && themePopup.isShowing()) {
            themePopup.dismiss();
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.ticket_popwindow, null);
            final TextView themeTab = (TextView) view.findViewById(R.id.choose_theme);
            final TextView gradeTab = (TextView) view.findViewById(R.id.choose_grade);
            final ListView popupList = (ListView) view.findViewById(R.id.popup_lv);
            TextView cancelButton = (TextView) view.findViewById(R.id.cancel);
            TextView confirmButton = (TextView) view.findViewById(R.id.tv_enter);
            themeAdapter = new ChoiceAdapter(themeNames, 1);
            levelAdapter = new ChoiceAdapter(levelNames, 2);

            // The theme tab shows first; the item listener is empty because each row's own click
            // listener in ChoiceAdapter records the choice.
            popupList.setAdapter(themeAdapter);
            popupList.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            // Switching tabs swaps the list adapter, shows the active tab in white and the other
            // in light grey.
            themeTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    themeTab.setBackgroundColor(Color.WHITE);
                    gradeTab.setBackgroundColor(0xffdfdfdf);
                    popupList.setAdapter(themeAdapter);
                }
            });
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themePopup != null && themePopup.isShowing()) {
                        themePopup.dismiss();
                    }
                }
            });
            confirmButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themePopup != null && themePopup.isShowing()) {
                        themePopup.dismiss();
                    }

                    // Index 0 in either list means no restriction and is sent as an empty string;
                    // otherwise the label is sent, e.g. levelIndex 3 sends AAA. actIndex changes
                    // only through theme rows, so themeNames is non-null whenever it is read here
                    // with a non-zero index.
                    request.setPlaceCity(city);
                    if (levelIndex != 0) {
                        request.setPlaceLevel(levelNames[levelIndex]);
                    } else {
                        request.setPlaceLevel("");
                    }
                    if (actIndex != 0) {
                        request.setPlaceAct(themeNames[actIndex]);
                    } else {
                        request.setPlaceAct("");
                    }
                    // The log checks for null themeNames, which is the case when no themes were
                    // passed in.
                    LogUtils.log("shanxuan",levelNames[levelIndex]+"----"+(themeNames == null ? "" : themeNames[actIndex]));
                    // New filters change the query, so paging restarts before loading.
                    startOver();
                    loadScenics(request);

                }
            });
            gradeTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gradeTab.setBackgroundColor(Color.WHITE);
                    themeTab.setBackgroundColor(0xffdfdfdf);
                    popupList.setAdapter(levelAdapter);

                }
            });
            // Full-size, focusable and touchable outside with a background drawable, so a touch
            // outside closes it; it drops down below anchorView.
            themePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            themePopup.setFocusable(true);
            themePopup.setOutsideTouchable(true);
            themePopup.setBackgroundDrawable(new BitmapDrawable());
            themePopup.showAsDropDown(anchorView);
        }
    }

    /**
     * One adapter class for both filter lists: mode 1 marks and records actIndex, any other mode
     * levelIndex. A null items array gives an empty list.
     */
    class ChoiceAdapter extends BaseAdapter {
        String[] items;
        int mode;

        /**
         * @param items
         * @param mode  1，主题；2，等级
         */
        public ChoiceAdapter(String[] items, int mode) {
            this.items = items;
            this.mode = mode;
        }

        public String getText(int position) {
            return items[position];
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return getText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ItemHolder holder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(HotMoreActivity.this, R.layout.popup_list_item, null);
                holder = new ItemHolder();
                holder.label = (TextView) convertView.findViewById(R.id.text_popu);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            LogUtils.logMessage("item===" + getText(position));
            holder.label.setText(getText(position));
            // Checkbox state is set on every bind because rows are recycled; only the row matching
            // the stored index is checked.
            if (mode == 1) {
                if (position == actIndex) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                if (position == levelIndex) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }
            // A row click stores the position and refreshes that adapter so the check moves; the
            // query changes only on confirm.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mode == 1)
                    {
                        actIndex = position;
                        themeAdapter.notifyDataSetChanged();

                    }
                    else
                    {
                        levelIndex = position;
                        levelAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Cached views of a filter row, kept in the row's tag.
     */
    public class ItemHolder {
        TextView label;
        CheckBox checkBox;
    }

    /**
     * 距离选择弹出
     */
    private void showDistancePopup() {
        // A new popup is created on every tap and shown from the bottom of the list view; tapping
        // out_distance closes it.
        View contentView = getLayoutInflater().inflate(R.layout.hotel_distance_popwindow, null, false);
        final PopupWindow distancePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        distancePopup.showAtLocation(hotMoreList, Gravity.BOTTOM, 0, 0);
        GridView distanceGv = (GridView) contentView.findViewById(R.id.distance_gv);
        distanceGv.setAdapter(new DistanceAdapter());
        View redPop = contentView.findViewById(R.id.out_distance);
        redPop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (distancePopup != null) {
                    distancePopup.dismiss();
                }
            }
        });
        distanceGv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is stored first so the location callback below can read it later.
                distanceIndex = position;
                // With no fix yet, locating starts again and the radius is applied only when
                // coordinates arrive; the popup stays open until then.
                if (latitude == null && longitude == null) {
                    ToastUtils.showToastRes(R.string.obtain_location);
                    LocationHelper.locate(getApplicationContext(), new LocationHelper.LocationCallback() {
                        @Override
                        public void onLocation(BDLocation location) {
                            latitude = location.getLatitude() + "";
                            longitude = location.getLongitude() + "";
                            request.setLatitude(latitude);
                            request.setLongitude(longitude);
                            // Radius in metres from the parallel array, e.g. index 0 sends 500.
                            request.setRadius(radiusValues[distanceIndex]);
                            // startOver followed by loadScenics also gives page 1, so the page is
                            // 1 either way.
                            request.setPage(1);
                            startOver();
                            if (tagName != null) {
                                request.setScenicName(tagName);
                                loadScenics(request);
                            } else {
                                request.setPlaceCity(city);
                                loadScenics(request);
                            }
                            if (distancePopup != null) {
                                distancePopup.dismiss();
                            }
                        }

                        @Override
                        public void onDefaultLatLng(LatLng defaultLatLng) {

                        }
                    });
                } else {
                    // With coordinates known, the radius is applied and the query restarts at
                    // once.
                    request.setLatitude(latitude);
                    request.setLongitude(longitude);
                    request.setRadius(radiusValues[distanceIndex]);
                    request.setPage(1);
                    startOver();
                    if (tagName != null) {
                        request.setScenicName(tagName);
                        loadScenics(request);
                    } else {
                        request.setPlaceCity(city);
                        loadScenics(request);
                    }

                    if (distancePopup != null) {
                        distancePopup.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 控制软键盘
     */
    public void toggleSoftInput(boolean show) {
        LogUtils.log("-----------------------------", inputMethodManager.isActive() + "");
        // Showing needs the search box to have focus; hiding uses the box's window token whatever
        // has focus.
        if (show) {
            if (searchEdit.hasFocus())
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED); // 显示软键盘
        } else {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); // 隐藏软键盘
        }
    }

    /**
     * Lists distanceLabels in the grid and marks the row equal to distanceIndex; rows are inflated
     * with the application context.
     */
    class DistanceAdapter extends BaseAdapter {
        public String getDistanceText(int index) {
            return distanceLabels[index];
        }

        @Override
        public int getCount() {
            return distanceLabels.length;
        }

        @Override
        public Object getItem(int position) {
            return getDistanceText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DistanceViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.select_time_lv_item, null);
                holder = new DistanceViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.showtime);
                holder.icon = (ImageView) convertView.findViewById(R.id.select_time_iv);
                convertView.setTag(holder);
            } else {
                holder = (DistanceViewHolder) convertView.getTag();
            }
            // The icon is set on every bind because rows are recycled.
            if (position == distanceIndex) {
                holder.icon.setImageResource(R.mipmap.train_true);
            } else {
                holder.icon.setImageResource(R.mipmap.train_false);
            }
            holder.label.setText(distanceLabels[position]);
            return convertView;
        }
    }

    class DistanceViewHolder {
        TextView label;
        ImageView icon;
    }

    /**
     * Binds one scenicList entry per row; the footer is added by the list view and is not counted
     * here.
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
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScenicViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ScenicViewHolder();
                convertView = View.inflate(HotMoreActivity.this, R.layout.item_tour_listview, null);
                // 图标
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon_tour);
                // 今日预订标签
                viewHolder.bookIcon = (ImageView) convertView.findViewById(R.id.book_today);
                // 标题
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.list_title);
                // 几A景区
                viewHolder.starText = (TextView) convertView.findViewById(R.id.list_star);
                // 旅游类型：都市旅游，山地旅游等
                viewHolder.themeText = (TextView) convertView.findViewById(R.id.list_theme);
                // 所属城市
                viewHolder.cityText = (TextView) convertView.findViewById(R.id.list_city);
                // 所属县
                viewHolder.areaText = (TextView) convertView.findViewById(R.id.list_area);
                // 和指定地点之间的距离
                viewHolder.distanceText = (TextView) convertView.findViewById(R.id.list_distance);
                // 旅游景区最低的价格：xxx.00
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.list_price);
                // Strike-through is set once when the row is inflated and stays on the recycled
                // view's paint.
                viewHolder.marketPriceText = (TextView) convertView.findViewById(R.id.tv_price_recommend2);
                // 划掉字体
                viewHolder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ScenicViewHolder) convertView.getTag();
            }
            // Thumbnail loaded through xUtils with the imageOptions built in onCreate, showing
            // hotel_defaul while loading or on failure.
            x.image().bind(viewHolder.icon, scenicList.get(position).getPlaceImage(), imageOptions);
            viewHolder.titleText.setText(scenicList.get(position).getProductName());
            // The level label comes from the length of placeLevel: AAAAA gives 5A, an empty string
            // gives 0A.
            int arr=scenicList.get(position).getPlaceLevel().length();
            String starStr = arr + "A";
            viewHolder.starText.setText(starStr);
            viewHolder.themeText.setText(scenicList.get(position).getPlaceAct());
            viewHolder.cityText.setText(scenicList.get(position).getPlaceCity());
            viewHolder.areaText.setText(scenicList.get(position).getPlaceXian());
            // Distance gets a > prefix when present and is cleared otherwise, so a recycled row
            // does not keep the previous row's distance.
            if (!TextUtils.isEmpty(scenicList.get(position).getDic())) {
                viewHolder.distanceText.setText(">" + scenicList.get(position).getDic());
            } else {
                viewHolder.distanceText.setText("");
            }
            // 产品最低价
            viewHolder.priceText.setText(scenicList.get(position).getMinPrice());
            // Market price gets a ¥ prefix; the minimum price above is shown as returned.
            viewHolder.marketPriceText.setText("¥" + scenicList.get(position).getMarketPrice());
            return convertView;
        }
    }

    /**
     * Row view cache stored in each item's tag.
     */
    class ScenicViewHolder {
        ImageView icon, bookIcon;
        TextView titleText, starText, themeText, cityText, areaText, distanceText, priceText, marketPriceText;
    }

    /**
     * Registered in initViews; only onTextChanged acts, and the other two callbacks are empty.
     */
    public class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 判断文本长度如果大于0，说明输入内容不为空，出现删除输入内容按钮，否则消失
            if ("".equals(s.toString().trim())) {
                deleteImage.setVisibility(View.GONE);
            } else {
                deleteImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
