/*
 * Lets the user pick a city and returns its name and code to the caller as an activity result.
 * onCreate loads the cities, sorts them by first letter, and puts three header rows in front of
 * them (location, hot cities, all cities). CityListAdapter draws those rows and builds
 * alphaIndexer, which the letter strip uses to jump to a section. Typing in the search box hides
 * the list and fills mResults through resetData, which SearchAdapter shows. Every pick path puts
 * "cityname" and "citycode" into an Intent, sets it as the result and finishes.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.CityBean;
import com.qk.zhiqin.utils.TravelCityUtils;
import com.qk.zhiqin.view.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 类描述：选择城市
 */
public class Activity_ChooseCity extends BaseActivity implements AbsListView.OnScrollListener {
    private ListView mCityListView;
    /**
     * Holds the three header rows at positions 0–2 followed by every loaded city. ListView
     * positions index this list directly.
     */
    private ArrayList<CityBean> mCities;
    private ArrayList<String> mSections;
    /**
     * The fixed hot-city list. The grid in header row 1 shows it, and the grid's click handler
     * indexes it by position.
     */
    private ArrayList<CityBean> mRecent;
    /**
     * The sorted cities from TravelCityUtils. Search and the lookup of the located city both scan
     * this list.
     */
    private ArrayList<CityBean> mLoadCities;
    /**
     * SearchAdapter holds this same list object, so clearing and refilling it here and then
     * calling notifyDataSetChanged refreshes the search list.
     */
    private ArrayList<CityBean> mResults;
    private BaseAdapter listadapter;
    List<String> lsCities = new ArrayList<String>();
    private ListView mSearchResult;
    private EditText sh;
    private MyLetterListView letterListView;
    /**
     * Maps each section label to the first list position of that section. CityListAdapter's
     * constructor rebuilds it.
     */
    private HashMap<String, Integer> alphaIndexer;
    private Handler handler;
    /**
     * Holds the label at each position where a new section starts and null everywhere else.
     */
    private String[] sections;
    private TextView tv_noresult;
    private SearchAdapter mSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);

        findViewById(R.id.city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoadCities = TravelCityUtils.loadCities(this);
        // Sorting before building mCities keeps cities with the same first letter next to each
        // other. The section headers and alphaIndexer depend on this, because they only compare
        // each row with the row before it.
        Collections.sort(mLoadCities, comparator);
        for (CityBean t : mLoadCities) {
            lsCities.add(t.getCityname());
        }
        mCityListView = (ListView) findViewById(R.id.list_view);
        mCities = new ArrayList<CityBean>();
        mRecent = new ArrayList<CityBean>();
        mResults = new ArrayList<CityBean>();
        mSections = new ArrayList<String>();
        mSearchResult = (ListView) findViewById(R.id.search_result);
        sh = (EditText) findViewById(R.id.sh);
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        sh.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    letterListView.setVisibility(View.VISIBLE);
                    mCityListView.setVisibility(View.VISIBLE);
                    mSearchResult.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                } else {
                    // The list is cleared first because resetData only appends. Without this,
                    // results would pile up across keystrokes.
                    mResults.clear();
                    letterListView.setVisibility(View.GONE);
                    mCityListView.setVisibility(View.GONE);
                    resetData(s.toString());
                    if (mResults.size() <= 0) {
                        tv_noresult.setVisibility(View.VISIBLE);
                        mSearchResult.setVisibility(View.GONE);
                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        mSearchResult.setVisibility(View.VISIBLE);
                        // The adapter shares mResults, so notifying it is enough to show the new
                        // matches.
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchHandler());
        alphaIndexer = new HashMap<String, Integer>();
        handler = new Handler();
        mCityListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Positions 0–2 are header rows and are ignored here. The location row and the
                // hot-city grid set their own click listeners inside getView.
                if (position > 2) {
                    Intent data = new Intent();
                    data.putExtra("cityname", mCities.get(position).getCityname());
                    data.putExtra("citycode", mCities.get(position).getCitycode());
                    // The second setResult replaces the first, so the caller receives result code
                    // 2 with the same data. The other pick handlers use the same pair.
                    setResult(01, data);
                    setResult(02, data);
                    finish();
                }

            }
        });
        mCityListView.setAdapter(listadapter);
        mCityListView.setOnScrollListener(this);

        mSearchAdapter = new SearchAdapter(this, mResults);
        mSearchResult.setAdapter(mSearchAdapter);
        mSearchResult.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("cityname", mResults.get(position).getCityname());
                data.putExtra("citycode", mResults.get(position).getCitycode());
                setResult(01, data);
                setResult(02, data);
                finish();
            }
        });

        // 页面头添加字母数据
        initSerData();
        initHotData();
        // Must run after initSerData and initHotData: the adapter computes its sections from
        // mCities in its constructor, and the hot grid reads mRecent.
        initAdapter(mCities, mRecent, mSections);
    }

    private void initSerData() {
        // Three placeholder rows that fill positions 0–2, so getItemViewType can draw them as the
        // location, hot-city and all-city headers.
        CityBean city = new CityBean("定位", "0", "");
        mCities.add(city);
        CityBean recent = new CityBean("热门", "2", "");
        mCities.add(recent);
        CityBean all = new CityBean("全部", "3", "");
        mCities.add(all);
        mCities.addAll(mLoadCities);
    }

    public void initHotData() {
        // The order of these entries is both the grid's display order and the index its click
        // handler uses.
        CityBean city = new CityBean("北京", "2", "BJS");
        mRecent.add(city);
        city = new CityBean("上海", "2", "SHA");
        mRecent.add(city);
        city = new CityBean("广州", "2", "CAN");
        mRecent.add(city);
        city = new CityBean("深圳", "2", "SZX");
        mRecent.add(city);
        city = new CityBean("成都", "2", "CTU");
        mRecent.add(city);
        city = new CityBean("杭州", "2", "HGH");
        mRecent.add(city);
        city = new CityBean("武汉", "2", "WUH");
        mRecent.add(city);
        city = new CityBean("西安", "2", "SIA");
        mRecent.add(city);
        city = new CityBean("重庆", "2", "CKG");
        mRecent.add(city);
        city = new CityBean("厦门", "2", "XMN");
        mRecent.add(city);
        city = new CityBean("昆明", "2", "KMG");
        mRecent.add(city);
        city = new CityBean("三亚", "2", "SYX");
        mRecent.add(city);
        city = new CityBean("天津", "2", "TSN");
        mRecent.add(city);
        city = new CityBean("青岛", "2", "TAO");
        mRecent.add(city);
        city = new CityBean("南京", "2", "NKG");
        mRecent.add(city);
        city = new CityBean("长沙", "2", "CSX");
        mRecent.add(city);
    }

    /**
     * Orders cities by the first character of getCitynamefpy only. Collections.sort is stable, so
     * cities sharing that character keep their load order.
     */
    Comparator comparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compare((CityBean) o1, (CityBean) o2);
        }

        // The Object overload casts and delegates here, so both arguments must be CityBeans with a
        // non-empty getCitynamefpy, or substring throws.
        public int compare(CityBean c1, CityBean c2) {
            String ca = c1.getCitynamefpy().substring(0, 1);// 如果盐城和银川当做一样的
            String cb = c2.getCitynamefpy().substring(0, 1);
            int flag = ca.compareTo(cb);
            // Both branches give the same value; when the first letters match the result is 0.
            if (flag == 0) {
                return ca.compareTo(cb);
            } else {
                return flag;
            }
        }
    };

    /**
     * Adds each loaded city at most once: the else-if chain stops at the first test that matches.
     * A city matches if its name starts with the trimmed text, or its getCitynamefpy starts with
     * the upper-cased text, or its upper-cased getCitynamepy does. For example, "sh" is tested as
     * "SH" against both pinyin forms. Input made only of spaces trims to "", every string starts
     * with "", so all cities match.
     */
    private void resetData(String city) {
        city = city.trim();
        for (CityBean t : mLoadCities) {
            if (t.getCityname().startsWith(city)) {
                mResults.add(t);
            } else if (t.getCitynamefpy().startsWith(city.toUpperCase())) {
                mResults.add(t);
            } else if (t.getCitynamepy().toUpperCase().startsWith(city.toUpperCase())) {
                mResults.add(t);
            }
        }
        Collections.sort(mResults, comparator);
    }

    /**
     * Building a new CityListAdapter also resets alphaIndexer and sections, because its
     * constructor rebuilds them.
     */
    private void initAdapter(final List<CityBean> list, List<CityBean> recent, List<String> tag) {
        listadapter = new CityListAdapter(this, list, recent, tag);
        mCityListView.setAdapter(listadapter);
    }

    /**
     * 得到首字母分组；非字母时 "0"、"1"、"2" 分别对应定位、热门、全部，其余为 "#"
     */
    private String getSection(String str) {
        String section = "#";
        if (str == null) {
            return section;
        }
        if (str.trim().length() == 0) {
            return section;
        }
        // Only the first non-space character decides the letter. For example, " shanghai" gives
        // 's', which becomes "S".
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            section = (((c) + "").toUpperCase());
        } else if (str.equals("0")) {
            section = "定位";
        } else if (str.equals("1")) {
            section = "热门";
        } else if (str.equals("2")) {
            section = "全部";
        }
        return section;
    }

    public class CityListAdapter extends BaseAdapter {

        /**
         * Four view types, so the ListView only hands back a recycled view of the same kind.
         * getItemViewType maps positions 0, 1 and 2 to themselves and anything from 3 on to
         * TYPE_ITEM.
         */
        final int VIEW_TYPE = 4;
        private LayoutInflater inflater;
        private List<CityBean> list;
        private List<CityBean> recent;
        private List<String> sos;
        private Context activity;
        final int TYPE_Frist = 0;
        final int TYPE_RCE = 1;
        final int TYPE_ALL = 2;
        final int TYPE_ITEM = 3;
        /**
         * The code of the located city, found by scanning mLoadCities when row 0 is built. It
         * stays null if no name matches, and once set it persists for later bindings.
         */
        String locCityCode = null;

        public CityListAdapter(Context context, List<CityBean> list, List<CityBean> recent, List<String> tag) {
            inflater = LayoutInflater.from(context);
            this.list = list;
            this.activity = context;
            this.recent = recent;
            this.sos = tag;

            // Records the first position of each run of equal section labels. Row 0 is compared
            // with " ", which getSection never returns, so row 0 always starts a run. If a label
            // appears again in a later run, put overwrites it with the later position.
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String c = getSection(list.get(i).getCitynamefpy());
                String ppc = i - 1 >= 0 ? getSection(list.get(i - 1).getCitynamefpy()) : " ";
                if (!(ppc.equals(c))) {
                    String a = getSection(list.get(i).getCitynamefpy());
                    alphaIndexer.put(a, i);
                    sections[i] = a;

                }
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (position < 3)
                return position;
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            if (position >= 3)
                type = 3;
            else
                type = position;
            return type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            View v = convertView;
            ItemHolder holder = null;
            // Header rows are inflated fresh on every call, and convertView is ignored for them.
            if (type == TYPE_Frist) {
                v = inflater.inflate(R.layout.frist_list_item, null);
                TextView citytv = (TextView) v.findViewById(R.id.lng_city);
                if (null != MyApplication.city) {
                    // Drops the last character of the located city before matching names; for
                    // example "上海市" becomes "上海". A city string of length 0 would make substring
                    // throw.
                    final String cityname = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                    citytv.setText(cityname);

                    for (CityBean t : mLoadCities) {
                        if (t.getCityname().equals(cityname))
                            locCityCode = t.getCitycode();
                    }
                    // With no matching name, the row shows the failure text and gets no click
                    // listener, so tapping it does nothing.
                    if (locCityCode == null)
                        citytv.setText("定位失败");
                    else
                        citytv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent data = new Intent();
                                data.putExtra("cityname", cityname);
                                data.putExtra("citycode", locCityCode);
                                setResult(01, data);
                                setResult(02, data);
                                finish();
                            }
                        });
                } else {
                    citytv.setText("定位失败");
                }

            } else if (type == TYPE_RCE) {
                v = inflater.inflate(R.layout.recent_city, null);
                GridView gridview = (GridView) v.findViewById(R.id.recent_city);
                // The grid is rebuilt each time this row is bound. Its clicks index mRecent, which
                // is the same list passed in as recent.
                gridview.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent data = new Intent();
                        data.putExtra("cityname", mRecent.get(i).getCityname());
                        data.putExtra("citycode", mRecent.get(i).getCitycode());
                        setResult(01, data);
                        setResult(02, data);
                        finish();
                    }
                });
                gridview.setAdapter(new CityAdapter(activity, recent));
                TextView recentHint = (TextView) v.findViewById(R.id.recentHint);
                recentHint.setText("热门城市");
            } else if (type == TYPE_ALL) {
                v = inflater.inflate(R.layout.total_item, null);
            } else if (type == TYPE_ITEM) {
                // convertView can be reused here because getItemViewType gives it the same row
                // type, so its tag is an ItemHolder.
                if (convertView == null) {
                    v = inflater.inflate(R.layout.list_item, null);
                    holder = new ItemHolder();
                    holder.alpha = (TextView) v.findViewById(R.id.alpha);
                    holder.line = (View) v.findViewById(R.id.v_line);
                    holder.name = (TextView) v.findViewById(R.id.tv_name);
                    v.setTag(holder);
                } else {
                    holder = (ItemHolder) v.getTag();
                }
                // Shows the letter header and divider only above the first city of each section,
                // using the same previous-row comparison as the constructor.
                if (position >= 1) {
                    holder.name.setText(list.get(position).getCityname());
                    String c = getSection(list.get(position).getCitynamefpy());
                    String ppc = position - 1 >= 0 ? getSection(list.get(position - 1).getCitynamefpy()) : " ";
                    if (!(ppc.equals(c))) {
                        holder.alpha.setVisibility(View.VISIBLE);
                        holder.line.setVisibility(View.VISIBLE);
                        String a = getSection(list.get(position).getCitynamefpy());
                        holder.alpha.setText(a);
                    } else {
                        holder.alpha.setVisibility(View.GONE);
                        holder.line.setVisibility(View.GONE);
                    }
                }
            }
            return v;
        }

        private class ItemHolder {
            TextView name;
            TextView alpha;
            View line;
        }
    }

    private class LetterTouchHandler implements MyLetterListView.LetterChangeListener {
        @Override
        public void onLetterChanged(String a) {
            // Clears user_scroll so the jump that follows counts as programmatic. Letters with no
            // cities have no alphaIndexer entry and are ignored.
            user_scroll = false;
            if (alphaIndexer.get(a) != null) {
                int position = alphaIndexer.get(a);
                mCityListView.setSelection(position);
            }

        }
    }

    class CityAdapter extends BaseAdapter {
        private List<CityBean> list;
        private LayoutInflater inflater;
        private Context activity;

        public CityAdapter(Context context, List<CityBean> list) {
            this.activity = context;
            inflater = LayoutInflater.from(activity);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the city, so the grid's click handler reads mRecent by
            // index instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on every call, with no recycling.
            convertView = inflater.inflate(R.layout.item_city, null);
            TextView citytv = (TextView) convertView.findViewById(R.id.city);
            citytv.setText(list.get(position).getCityname());
            return convertView;
        }
    }

    private class SearchAdapter extends BaseAdapter {
        private ArrayList<CityBean> mList = new ArrayList<CityBean>();
        private LayoutInflater mInflater;

        public SearchAdapter(Context context, ArrayList<CityBean> list) {
            mInflater = LayoutInflater.from(context);
            // Keeps the caller's list reference in place of the empty default, which is how
            // updates to mResults reach this adapter.
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup p) {
            SearchHolder viewHolder;
            if (v == null) {
                v = mInflater.inflate(R.layout.list_item, null);
                viewHolder = new SearchHolder();
                viewHolder.name = (TextView) v.findViewById(R.id.tv_name);
                v.setTag(viewHolder);
            } else {
                viewHolder = (SearchHolder) v.getTag();
            }
            // Only the name is set, so the alpha and line views in the shared list_item layout
            // keep their layout defaults.
            viewHolder.name.setText(mList.get(position).getCityname());
            return v;
        }

        class SearchHolder {
            TextView name;
        }
    }

    private boolean scrollFlag;// 标记是否滚动
    /**
     * Set to true when the user touches or flings the list, and cleared by letter-strip jumps.
     */
    private boolean user_scroll = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (user_scroll && scrollFlag) {
            String curr = mCities.get(firstVisibleItem).getCityname();
            String pinyin = mCities.get(firstVisibleItem).getCitynamefpy();
            if (firstVisibleItem >= 3) {
                String a = pinyin.substring(0, 1).toUpperCase();
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The idle state leaves the flag unchanged; only a touch-scroll or a fling sets it.
        if (scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            user_scroll = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
