/*
 * Shows a news screen in which a horizontal strip of column tags and a tab bar both drive a
 * ViewPager that holds one news page per column. Columns come from a cached JSON list in shared
 * preferences. When there is no cache and no network, a built-in default list is used. Otherwise
 * the server supplies the list whenever its version number differs from the stored one, and
 * saveColumns merges it with the user's enabled columns. The lists columns and pagers are kept
 * index-parallel, and currentPosition links the tag strip, the sub-column popup and the pager.
 * City selection and column editing come back through onActivityResult with request codes 99 and
 * 66.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.news_bean.CitysBean;
import com.qk.zhiqin.bean.news_bean.NewsColumn;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.NetworkChecker;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;

public class NewsActivity extends BaseActivity {
    private RecyclerView tagRecycler;
    private TextView titleView;
    private TextView locationView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TagAdapter tagAdapter;
    private PagerAdapter pagerAdapter;
    /**
     * Enabled columns in display order. The tag adapter and the pager adapter both take their
     * counts from this list, and pagers must hold a page for each index in it.
     */
    private List<NewsColumn.ColumnsBean> columns = new ArrayList<>();
    /**
     * City id sent to the city picker and to search. It is kept as is when no entry in the city
     * asset matches cityName.
     */
    private int cityId = 297;
    private String areaName = "";
    private String cityName = "";
    /**
     * Text that updateCityTitle puts in the title, minus its last character when cityName contains
     * 市.
     */
    private String displayCityName = "";
    /**
     * Column name passed in the intent extra "name". setupPager opens on the first column with
     * exactly that name, or else on the first column.
     */
    private String initialName;
    /**
     * Index of the selected column, updated by page changes and tag taps. The sub-column popup and
     * its adapter read their sub-columns from this index.
     */
    private int currentPosition = 0;
    /**
     * One page per column at the same index, each built with that index, so getItem hands back an
     * existing page instead of creating one.
     */
    private List<Fragment_NewsPager> pagers = new ArrayList<>();
    /**
     * Set for 500 ms after a tap on the add, write or search buttons, so that repeated taps within
     * that window start nothing.
     */
    private boolean clickLocked = false;
    /**
     * Version of the column list stored with the last saved list. A server response with any other
     * version replaces the columns.
     */
    private int localVersion;
    /**
     * Fallback columns, used only when there is no cached list and no network.
     */
    private String defaultColumnsJson = "[{\"id\":1,\"name\":\"热点推荐\"},{\"id\":2,\"name\":\"天下大事\"},{\"id\":3,\"name\":\"民生百态\"},{\"id\":4,\"name\":\"周边爆料\"},{\"id\":5,\"name\":\"吃在陕西\"},{\"id\":6,\"name\":\"科技互联\"},{\"id\":7,\"name\":\"房产快讯\"},{\"id\":8,\"name\":\"汽车资讯\"},{\"id\":9,\"name\":\"金融财经\"},{\"id\":10,\"name\":\"体育频道\"}]";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The column pages take their index in the constructor, so they are built anew and not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_news_home);

        // Read before loadColumns runs, because its success callback compares the server version
        // with this value.
        localVersion = SharedPrefsUtils.getInt2(this, "version");

        tagRecycler = (RecyclerView) findViewById(R.id.horizontal_tag);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagRecycler.setLayoutManager(manager);

        titleView = (TextView) findViewById(R.id.title);
        locationView = (TextView) findViewById(R.id.location_news);

        viewPager = (ViewPager) findViewById(R.id.viewpager_news);
        // Nor does the pager restore its saved pages.
        viewPager.setSaveEnabled(false);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_news);

        initialName = getIntent().getStringExtra("name");
        // Runs after the views are bound, since setupPager writes to the location label, the pager
        // and the tabs.
        loadColumns();
    }

    PopupWindow popupWindow;
    /**
     * 显示二级栏目pop
     */
    private void showSubColumnPopup(final int position, final View anchor) {
        // position is only logged. The sub-columns come from currentPosition, which equals
        // position because the popup opens only on the already selected tag.
        View v = View.inflate(this, R.layout.cabinlist_item, null);
        ListView listview = (ListView) v.findViewById(R.id.cabinitem_list);

        // Drops any 全部 entry left from an earlier opening and then inserts one at the head, so
        // repeated openings keep exactly one. The list belongs to the column itself, so the entry
        // also appears in the list that the add-column button serializes.
        Iterator<NewsColumn.ColumnsBean.SubColumnBean> iterator = columns.get(currentPosition).getSubColumn().iterator();
        while (iterator.hasNext()) {
            NewsColumn.ColumnsBean.SubColumnBean next = iterator.next();
            if (next.getName().equals("全部")) {
                iterator.remove();
            }
        }

        columns.get(currentPosition).getSubColumn().add(0, new NewsColumn.ColumnsBean.SubColumnBean("全部"));

        listview.setAdapter(new SubColumnAdapter());
        // The popup is as wide as the tapped tag. It is focusable and has outside touch and a
        // background, so a tap outside or Back closes it.
        popupWindow = new PopupWindow(v, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 加了此句可以点Back后pop消失
        LogUtils.log(position + "<===");

        popupWindow.showAsDropDown(anchor);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                TextView textView = (TextView) anchor.findViewById(R.id.horizontal_item);

                // Choosing 全部 restores the column name on the tag, clears the sub-column flag and
                // reloads the shown page from page index 0 with id 0. Any other entry sets the
                // flag and stores the sub-column's name and id, which bindTagHolder later shows in
                // place of the column name.
                if (columns.get(currentPosition).getSubColumn().get(position2).getName().equals("全部")) {
                    textView.setText(columns.get(currentPosition).getName());
                    columns.get(currentPosition).setType(false);
                    Fragment_NewsPager pager = pagerAdapter.getPager(viewPager.getCurrentItem());//获得fragment

                    pager.setLoading(true);//加载中
                    pager.setPageIndex(0);//初始pageIndex
                    pager.loadNews(0);//加载新闻  全部id为0
                } else {
                    Fragment_NewsPager pager = pagerAdapter.getPager(viewPager.getCurrentItem());

                    textView.setText(columns.get(currentPosition).getSubColumn().get(position2).getName());
                    columns.get(currentPosition).setType(true);
                    columns.get(currentPosition).setSubname(columns.get(currentPosition).getSubColumn().get(position2).getName());
                    columns.get(currentPosition).setSubid(columns.get(currentPosition).getSubColumn().get(position2).getId());
                    pager.setLoading(true);
                    pager.setPageIndex(0);
                    pager.loadNews(columns.get(currentPosition).getSubColumn().get(position2).getId());
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Merges a server column list into the enabled list. With no enabled columns, the server list
     * is adopted whole and the disabled list is saved as empty. Otherwise each enabled column
     * keeps its place if the server still has its id, taking the server's copy. Matches are
     * removed from columns2, so whatever remains there is saved as the disabled list. Example:
     * enabled [3, 1] and server [1, 2, 3] give enabled [3, 1] and disabled [2]. An enabled id that
     * the server lacks is dropped.
     */
    private void saveColumns(List<NewsColumn.ColumnsBean> columns2) {
        List<NewsColumn.ColumnsBean> enableColumns = new ArrayList<>();
        if (columns == null || columns.size() == 0) {
            columns = columns2;

            SharedPrefsUtils.putString(this, "newscolumn", new Gson().toJson(columns, new TypeToken<List<NewsColumn.ColumnsBean>>() {
            }.getType()));
            SharedPrefsUtils.putString(this, "newscolumn_no", "[]");
        } else {
            for (NewsColumn.ColumnsBean enableColumn : columns) {
                Iterator<NewsColumn.ColumnsBean> iterator = columns2.iterator();

                while (iterator.hasNext()) {
                    NewsColumn.ColumnsBean next = iterator.next();
                    if (enableColumn.getId() == next.getId()) {
                        enableColumns.add(next);
                        iterator.remove();//查找相同的id的移除并添加啊进新集合
                    }
                }

            }
            columns = enableColumns;
            SharedPrefsUtils.putString(this, "newscolumn", new Gson().toJson(columns, new TypeToken<List<NewsColumn.ColumnsBean>>() {
            }.getType()));
            SharedPrefsUtils.putString(this, "newscolumn_no", new Gson().toJson(columns2, new TypeToken<List<NewsColumn.ColumnsBean>>() {
            }.getType()));
        }
    }

    /**
     * Shows the cached columns at once, then either falls back to the defaults when offline or
     * asks the server. setupPager can therefore run twice: once for the cache, and again when the
     * server sends a new version.
     */
    private void loadColumns() {

        if (!TextUtils.isEmpty(SharedPrefsUtils.getString2(this, "newscolumn"))) {
            columns = new Gson().fromJson(SharedPrefsUtils.getString2(this, "newscolumn"), new TypeToken<List<NewsColumn.ColumnsBean>>() {
            }.getType());

            pagers.clear();

            // An empty cached list builds nothing, which leaves the offline branch to supply the
            // defaults.
            if (columns.size() != 0) {
                for (int i = 0; i < columns.size(); i++) {
                    Fragment_NewsPager pager = new Fragment_NewsPager(i, 0);
                    pagers.add(pager);
                }
                setupPager();
            }
        }
        // Offline, the defaults are used only when the cache gave no columns, and no request is
        // made.
        if (!new NetworkChecker(this).isNetworkAvailable()) {
            if (columns.size() == 0) {
                columns = new Gson().fromJson(defaultColumnsJson, new TypeToken<List<NewsColumn.ColumnsBean>>() {
                }.getType());
                if (columns.size() != 0) {
                    pagers.clear();
                    for (int i = 0; i < columns.size(); i++) {
                        Fragment_NewsPager pager = new Fragment_NewsPager(i, 0);
                        pagers.add(pager);
                    }
                    setupPager();
                }
            }
            return;
        }
        RequestParams params=new RequestParams(UrlConfig.newsColumnList);
        // The column request times out after 3000 ms. On failure, the cached screen stays as it
        // is.
        params.setConnectTimeout(3000);
        LogUtils.log(params.toString());
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {

            @Override
            public void onSuccess2(String response) {
                LogUtils.log(response);
              final  NewsColumn newsColumn = new Gson().fromJson(response, NewsColumn.class);

                // An unchanged version leaves the cached columns and pages in place. A new version
                // is stored, merged by saveColumns and rebuilt with one page per column.
                if (localVersion != newsColumn.getVersion()) {

                    SharedPrefsUtils.putInt(NewsActivity.this, "version", newsColumn.getVersion());

                    List<NewsColumn.ColumnsBean> columns2 = newsColumn.getColumns();

                    saveColumns(columns2);

                    if (columns.size() != 0) {
                        pagers.clear();
                        for (int i = 0; i < columns.size(); i++) {
                            Fragment_NewsPager pager = new Fragment_NewsPager(i, 0);
                            pagers.add(pager);
                        }
                    }
                    // Also runs when the merged list is empty, in which case pagers keeps its
                    // previous pages.
                    setupPager();
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // With a cached list present, only the adapters are refreshed.
                if (!TextUtils.isEmpty(SharedPrefsUtils.getString2(NewsActivity.this, "newscolumn"))) {
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    if (tagAdapter != null) {
                        tagAdapter.notifyDataSetChanged();
                    }
                }
                LogUtils.log(ex.toString());
            }

            @Override
            public void onFinished2() {

            }
        },this);
    }

    /**
     * Resolves the city, looks up its id, labels the location, wires the pager, tag strip and
     * tabs, and selects the initial column. The adapters are created fresh on each call and read
     * columns and pagers at bind time.
     */
    private void setupPager() {
        cityName = MyApplication.city;
        if (!TextUtils.isEmpty(MyApplication.district)) {
            areaName = MyApplication.district;
        }
        // With no city from the application, both the city and the title fall back to 西安市.
        // Otherwise the title is not set here.
        if (cityName == null) {
            cityName = "西安市";
            displayCityName = cityName;
            updateCityTitle();
        }
        // Reads the bundled city list through the class loader from the assets folder and joins
        // its lines into one JSON string.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/" + "flyplane/city_district.json");
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = sb.toString();

        List<CitysBean> citysBeen = new Gson().fromJson(result, new TypeToken<List<CitysBean>>() {
        }.getType());
        // Takes the first city whose name contains cityName. With no match, cityId keeps its
        // previous value.
        for (CitysBean cityBean : citysBeen) {
            if (cityBean.getCityName().contains(cityName)) {
                cityId = cityBean.getCityID();
                break;
            }
        }
        // Names longer than three characters are cut, so 乌鲁木齐市 becomes 乌鲁木... A non-empty district
        // then replaces this text without truncation.
        locationView.setText(cityName.length() > 3 ? cityName.substring(0, 3) + "..." : cityName);

        if (!TextUtils.isEmpty(areaName)) {
            locationView.setText(areaName);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tag strip in step with swipes: the selected tag is redrawn highlighted
                // and scrolled into view.
                currentPosition = position;
                tagAdapter.notifyDataSetChanged();
                tagRecycler.smoothScrollToPosition(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tagRecycler.setAdapter(tagAdapter = new TagAdapter());
        viewPager.setAdapter(pagerAdapter = new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the selected tab again reloads its page from page index 0 with id 0.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.log("tab");
                Fragment_NewsPager pager = pagerAdapter.getPager(viewPager.getCurrentItem());
                pager.setLoading(true);
                pager.setPageIndex(0);
                pager.loadNews(0);
            }

        });
        //设置当前tag
        int currentTagIndex = 0;
        if (!TextUtils.isEmpty(initialName)) {
            for (int i = 0; i < columns.size(); i++) {
                if (initialName.equals(columns.get(i).getName())) {
                    currentTagIndex = i;
                    break;
                }
            }
        }
        viewPager.setCurrentItem(currentTagIndex);
    }

    public List<NewsColumn.ColumnsBean> getColumns() {
        // Returns the field itself, not a copy. After columns is reassigned, a list returned
        // earlier is no longer the one on screen.
        return columns;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * 获取当前栏目位置
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Handles results from the city picker (request 99) and from the column editor (request 66
     * with result 66). A null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (null != data) {
            if (requestCode == 99) {
                cityName = data.getStringExtra("cityName");
                areaName = data.getStringExtra("areaname");
                displayCityName = cityName;
                updateCityTitle();

                // A non-empty area name labels the location, truncated to three characters plus an
                // ellipsis. Otherwise the area is cleared and the city name is shown the same way.
                if (!TextUtils.isEmpty(areaName)) {
                    locationView.setText(areaName.length() > 3 ? areaName.substring(0, 3) + "..." : areaName);
                } else {
                    areaName = "";
                    locationView.setText(cityName.length() > 3 ? cityName.substring(0, 3) + "..." : cityName);
                }
                // A missing cityid extra sets the id to 0.
                cityId = data.getIntExtra("cityid", 0);
            }

            if (requestCode == 66 && resultCode == 66) {
                String data1 = data.getStringExtra("data");
                // The editor's list replaces columns, and pagers is trimmed from the end or
                // extended so that both lists have the same size. New pages get the next indices,
                // so page i still belongs to column i. Example: 5 pages and 7 columns add pages 5
                // and 6, while 5 pages and 3 columns remove pages 4 and 3.
                columns = new Gson().fromJson(data1, new TypeToken<List<NewsColumn.ColumnsBean>>() {
                }.getType());
                LogUtils.log(columns.size() + "===" + pagers.size());
                int item = viewPager.getCurrentItem();

                int size = pagers.size();
                int size1 = columns.size();

                if (size1 < size) {
                    for (int i = 0; i < size - size1; i++) {
                        pagers.remove(size - 1 - i);
                    }
                }
                if (size1 > size) {

                    for (int i = 0; i < size1 - size; i++) {
                        Fragment_NewsPager pager = new Fragment_NewsPager(size + i, 0);
                        pagers.add(pager);
                    }

                }
                LogUtils.log(columns.size() + "===" + pagers.size());
                // Because getItemPosition returns POSITION_NONE, this makes the pager drop its
                // current fragments and request them again.
                pagerAdapter.notifyDataSetChanged();
                tagAdapter.notifyDataSetChanged();
                // If the page being shown no longer exists, for example item 4 after shrinking to
                // 3 columns, the pager returns to the first column.
                if (item > columns.size() - 1) {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    }

    /**
     * Draws the column strip. Each tag reads its column by position from columns at bind time.
     */
    class TagAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return columns.size();
        }


        public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(NewsActivity.this, R.layout.horizontal_rec_tag, null);
            return new TagViewHolder(view);
        }

        public void bindTagHolder(final TagViewHolder holder, final int position) {
            holder.titleView.setText(columns.get(position).getName());

            // The selected tag is blue at 16 sp and the others are black at 14 sp. A column with a
            // chosen sub-column shows that sub-column's name instead of its own.
            if (position == currentPosition) {
                holder.titleView.setTextColor(getResources().getColor(R.color.lan));
                holder.titleView.setTextSize(16);
            } else {
                holder.titleView.setTextColor(getResources().getColor(R.color.black));
                holder.titleView.setTextSize(14);
            }
            if (columns.get(position).isType()) {
                holder.titleView.setText(columns.get(position).getSubname());
            }
            holder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected tag opens its sub-column menu if it has any. Tapping
                    // another tag selects its page, and onPageSelected then redraws the strip.
                    if (currentPosition == position) {
                        if (columns.get(position).getSubColumn().size() != 0) {
                            showSubColumnPopup(position, holder.itemView);
                        }
                    } else {
                        currentPosition = position;
                        viewPager.setCurrentItem(currentPosition);
                    }
                }
            });
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTagHolder((TagViewHolder) holder, position);
        }
    }


    class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TagViewHolder(final View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.horizontal_item);
        }

    }


    /**
     * Serves the prebuilt pages from pagers rather than creating them, so pagers must hold a page
     * for every index below columns.size().
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every page as changed, so notifyDataSetChanged rebuilds all pages after the
            // columns are edited.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return getPager(position);
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        public Fragment_NewsPager getPager(int position) {
            return pagers.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pads the last title with spaces, which widens the final tab.
            return position == columns.size() - 1 ? columns.get(position).getName() + "        " : columns.get(position).getName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagers = null;
        // Frees Glide's in-memory image cache when the screen goes away.
        Glide.get(getApplicationContext()).clearMemory();
    }

    /**
     * Dispatches taps by view id. Back closes the screen. City opens the picker for request 99
     * with the current city, id and area. Add sends the columns as JSON to the editor for request
     * 66. Write opens login or the disclose screen depending on MyApplication.isLogin. Search
     * opens with cityId.
     */
    public void onNewsClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.select_city_ll://切换城市
                Intent intent = new Intent(NewsActivity.this, NewsCitysActivity.class);
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityid", cityId);
                intent.putExtra("areaname", areaName);
                startActivityForResult(intent, 99);
                break;
            case R.id.add_news://添加栏目
                if (!clickLocked) {

                    if (!clickLocked) {
                        clickLocked = true;
                        // The timer clears the lock after 500 ms and then cancels itself, which
                        // ends its thread.
                        final java.util.Timer timer = new java.util.Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                clickLocked = false;
                                timer.cancel();
                            }
                        };
                        timer.schedule(task, 500);
                    }
                    String data = new Gson().toJson(columns, new TypeToken<List<NewsColumn.ColumnsBean>>() {
                    }.getType());
                    Intent intent2 = new Intent(NewsActivity.this, ChannelActivity.class);
                    intent2.putExtra("data", data);
                    startActivityForResult(intent2, 66);
                }
                break;
            case R.id.btn_news://写新闻
                if (!clickLocked) {

                    if (!clickLocked) {
                        clickLocked = true;
                        final java.util.Timer timer = new java.util.Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                clickLocked = false;
                                timer.cancel();
                            }
                        };
                        timer.schedule(task, 500);
                    }
                    if (!MyApplication.isLogin) {
                        startActivity(new Intent(NewsActivity.this, ActivityLogin.class));
                    } else {
                        startActivity(new Intent(NewsActivity.this, Activity_Disclose.class));
                    }
                }
                break;
            case R.id.news_seach:
                if(!clickLocked){
                    if (!clickLocked) {
                        clickLocked = true;
                        final java.util.Timer timer = new java.util.Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                clickLocked = false;
                                timer.cancel();
                            }
                        };
                        timer.schedule(task, 500);
                    }
                    Intent intent1 = new Intent(this, NewsSeachActivity.class);
                    intent1.putExtra("cityid", cityId);
                    startActivity(intent1);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 设置城市
     */
    private void updateCityTitle() {
        // Drops the last character when the city name contains 市, so 西安市 is shown as 西安. Any other
        // name is shown whole.
        if (cityName.contains("市")) {
            titleView.setText(displayCityName.substring(0, displayCityName.length() - 1));
        } else {
            titleView.setText(displayCityName);
        }
    }

    /**
     * Lists the sub-columns of the column at currentPosition, including the 全部 entry that
     * showSubColumnPopup inserts at index 0. Each row is inflated anew from the tag layout.
     */
    class SubColumnAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return columns.get(currentPosition).getSubColumn().size();
        }

        @Override
        public Object getItem(int position) {
            return getSubColumnAt(position);
        }

        public NewsColumn.ColumnsBean.SubColumnBean getSubColumnAt(int position) {
            return columns.get(currentPosition).getSubColumn().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = View.inflate(NewsActivity.this, R.layout.horizontal_rec_tag, null);
            TextView tv = (TextView) v.findViewById(R.id.horizontal_item);
            tv.setText(getSubColumnAt(position).getName());
            return v;
        }
    }

}
