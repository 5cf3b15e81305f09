/*
 * Shows a hotel city picker and returns the chosen city's name and code to the caller with result
 * code 66. The city list is read from a bundled JSON resource once per process, sorted, and kept
 * in a static list. The main list shows three header rows (location, hot-city grid, an "all"
 * label) followed by every city, grouped under letter headers. Typing in the search box swaps the
 * main list for a filtered result list. The side letter bar jumps the main list using positions
 * that CityListAdapter's constructor records, and a location callback refreshes the first row with
 * the located city.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelCityBean;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.view.MyLetterListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <b>功能描述：</b>城市列表<br>
 */
public class Activity_HotelCity extends BaseActivity implements OnScrollListener {


    /**
     * Static, so it is filled by the first instance in a process and reused by later instances and
     * recreated activities without parsing again.
     */
    private static ArrayList<HotelCityBean> hotelCities;
    List<String> provinces = new ArrayList<>();

    /**
     * Set true by onScrollStateChanged on a drag or fling and reset to false when the letter bar
     * is touched; onScroll goes on only while this and pendingFlag are both true.
     */
    private boolean letterScrolling = false;

    /**
     * Orders cities by the first character of their trimmed full pinyin only, so cities that share
     * a first letter compare equal and keep their JSON order under the stable Collections.sort. An
     * empty pinyin throws StringIndexOutOfBoundsException from substring(0, 1).
     */
    Comparator cityComparator = new Comparator<HotelCityBean>() {
        public int compare(HotelCityBean o1, HotelCityBean o2) {
            String firstLetter = o1.getQuanPin().trim().substring(0, 1);
            String secondLetter = o2.getQuanPin().trim().substring(0, 1);
            int ret = firstLetter.compareTo(secondLetter);
            if (ret == 0) {
                return firstLetter.compareTo(secondLetter);
            } else {
                return ret;
            }
        }
    };

    private MyLetterListView letterListView; // A-Z列表
    private ListView cityListView;
    private ListView searchListView;
    private TextView noResultView;

    /**
     * Maps each letter key to the first main-list position of its group, for example {"A": 3, "B":
     * 6} when rows 3–5 share key A. CityListAdapter's constructor replaces this map.
     */
    private HashMap<String, Integer> letterPositions; // 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Has one slot per main-list position; a slot is non-null only at the first row of each letter
     * group.
     */
    private String[] letterIndex; // 存放存在的汉语拼音首字母
    private BaseAdapter mainAdapter;
    /**
     * Holds the three header beans at indexes 0–2 and then every parsed city, so an index here
     * equals a row position in the main list.
     */
    private ArrayList<HotelCityBean> allCities; // 所有城市列表
    private ArrayList<HotelCityBean> recentCities;
    /**
     * SearchAdapter holds this same list object, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the search list.
     */
    private ArrayList<HotelCityBean> searchResults;
    private ArrayList<String> headerNames;
    private EditText searchEditText; // 搜索框
    private SearchAdapter searchAdapter;// 搜索结果的适配器
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_city);
        findViewById(R.id.city_back).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each line is appended without its line break, which JSON parsing does not need. An
        // IOException is only logged, and Gson then parses whatever text was read.
        if (hotelCities == null) {
            // 读取Json文件，将内容封装
            InputStream inputstream = (getClass().getClassLoader().getResourceAsStream("assets/flyplane/hotelcity.json"));
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
            BufferedReader bf = new BufferedReader(inputstreamreader);
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = bf.readLine()) != null) {
                    sb.append(line);
                }
                bf.close();
                bf.close();
                inputstream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            ArrayList<HotelCityBean> hotelCities = gson.fromJson(sb.toString(), new TypeToken<List<HotelCityBean>>() {
            }.getType());
            Collections.sort(hotelCities, cityComparator);
            this.hotelCities = hotelCities;
        }
        for (HotelCityBean city : hotelCities) {
            provinces.add(city.getName());
        }
        cityListView = (ListView) findViewById(R.id.list_view);
        allCities = new ArrayList<HotelCityBean>();
        recentCities = new ArrayList<HotelCityBean>();
        searchResults = new ArrayList<HotelCityBean>();
        headerNames = new ArrayList<String>();
        searchListView = (ListView) findViewById(R.id.search_result);
        searchEditText = (EditText) findViewById(R.id.sh);
        noResultView = (TextView) findViewById(R.id.tv_noresult);
        // Starts the location request early; its callback later resets the adapter so that row 0
        // can show the result.
        locateCity();
        // 搜索输入监听，实时查询
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text hides the letter bar and the main list and rebuilds the results.
                // Empty text restores the main list and hides both search views. letterListView is
                // assigned later in onCreate, and this watcher runs only when the text changes.
                if (s.toString() != null && !"".equals(s.toString())) {
                    searchResults.clear();
                    letterListView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);
                    filterCities(s.toString());
                    // The "no result" view and the result list are shown in turn, so exactly one
                    // of them is visible while a keyword is present.
                    if (searchResults.size() <= 0) {
                        noResultView.setVisibility(View.VISIBLE);
                        searchListView.setVisibility(View.GONE);
                    } else {
                        noResultView.setVisibility(View.GONE);
                        searchListView.setVisibility(View.VISIBLE);
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    letterListView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                }
            }
        });
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterListener());
        // This map is replaced when CityListAdapter is built at the end of onCreate; it only keeps
        // the field non-null until then.
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        cityListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Rows 0–2 are header rows whose own views handle clicks. From row 3 on, the row
                // position indexes allCities directly, because allCities is the adapter's data
                // list.
                if (position >= 3) {
                    Intent intent = new Intent();
                    intent.putExtra("result", allCities.get(position).getName());
                    intent.putExtra("code", allCities.get(position).getCode());
                    // Every selection path uses result code 66 and the same "result" and "code"
                    // extras.
                    setResult(66, intent);
                    finish();
                }
            }
        });
        // mainAdapter is still null here; showCityList at the end of onCreate builds and sets the
        // real adapter.
        cityListView.setAdapter(mainAdapter);
        cityListView.setOnScrollListener(this);
        searchAdapter = new SearchAdapter(this, searchResults);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result", searchResults.get(position).getName());
                intent.putExtra("code", searchResults.get(position).getCode());
                setResult(66, intent);
                finish();
            }
        });
        // The order matters. The headers and cities must be in allCities, and recentCities must be
        // filled, before showCityList builds the adapter, because its constructor indexes letters
        // over allCities and the grid row reads recentCities.
        addHeaderCities();
        addRecentCities();
        showCityList(allCities, recentCities, headerNames);
    }

    /**
     * Appends matches to searchResults, which the caller clears first. The else-if chain adds each
     * city at most once. A city matches when its name contains the keyword (case-sensitive), when
     * its whole short pinyin equals the keyword ignoring case, or when its full pinyin starts with
     * the keyword, compared exactly and then ignoring case. For example, "BEI" matches a full
     * pinyin starting "bei". The length check keeps substring in range.
     */
    private void filterCities(String keyword) {
        for (HotelCityBean city : hotelCities) {
            if (city.getName().trim().contains(keyword)) {
                searchResults.add(city);
            } else if (city.getJianPin().trim().toUpperCase().equals(keyword.toUpperCase())) {
                searchResults.add(city);
            } else if (city.getQuanPin().length() >= keyword.length()) {
                if (city.getQuanPin().substring(0, keyword.length()).equals(keyword)) {
                    searchResults.add(city);
                } else if (city.getQuanPin().substring(0, keyword.length()).toUpperCase().equals(keyword.toUpperCase())) {
                    searchResults.add(city);
                }
            }
        }
        // Sorting by first letter keeps the search results in the same order as the main list.
        Collections.sort(searchResults, cityComparator);
    }

    /**
     * Builds a new adapter on every call, which also rebuilds letterPositions and letterIndex from
     * the given list.
     */
    private void showCityList(List<HotelCityBean> cityNames, List<HotelCityBean> commonCities, List<String> headerNames) {

        mainAdapter = new CityListAdapter(Activity_HotelCity.this, cityNames, commonCities, headerNames);
        cityListView.setAdapter(mainAdapter);
    }

    /**
     * Turns a short pinyin into a group key. Null or blank gives "#". A leading ASCII letter gives
     * that letter upper-cased, so "bj" gives "B". The exact strings "0" to "3" give the four
     * header labels. Anything else, such as "12" or a Chinese first character, gives "#".
     */
    private String getLetterKey(String str) {
        String realLetter = "#";
        if (str == null) {
            return realLetter;
        } else if (str.trim().length() == 0) {
            return realLetter;
        } else {
            char letter = str.trim().substring(0, 1).charAt(0);
            String isa = "" + letter;
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(isa).matches()) {
                realLetter = (isa).toUpperCase();
            } else if (str.equals("0")) {
                realLetter = "定位";
            } else if (str.equals("1")) {
                realLetter = "最近";
            } else if (str.equals("2")) {
                realLetter = "热门";
            } else if (str.equals("3")) {
                realLetter = "全部";
            } else
                realLetter = "#";
        }
        return realLetter;
    }

    /**
     * Shows only city names; getItem returns the position rather than the bean, so click handlers
     * read searchResults directly.
     */
    private class SearchAdapter extends BaseAdapter {

        private ArrayList<HotelCityBean> cities = new ArrayList<HotelCityBean>();
        private LayoutInflater inflater;

        public SearchAdapter(Context context, ArrayList<HotelCityBean> cities) {
            inflater = LayoutInflater.from(context);
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchItemHolder holder;
            // Reuses the row view and its holder when the ListView passes one back, and inflates a
            // new row only when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new SearchItemHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name_city);
                convertView.setTag(holder);
            } else {
                holder = (SearchItemHolder) convertView.getTag();
            }
            holder.nameView.setText(cities.get(position).getName());
            return convertView;
        }

        class SearchItemHolder {
            TextView nameView;
        }
    }

    /**
     * On a callback without a city name, sets state 3 (failed) and clears the city. Otherwise sets
     * state 2 and stores the name. Resetting the adapter and notifying rebuilds row 0, which reads
     * locatedCity and locateState. onDefaultLatLng clears the city but leaves the state as it is.
     */
    private void locateCity() {

        LocationHelper.locate(getApplicationContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BDLocation bdLocation) {
                if (bdLocation.getCity() == null) {
                    locateState = 3;
                    locatedCity = null;
                    cityListView.setAdapter(mainAdapter);
                    mainAdapter.notifyDataSetChanged();
                } else {
                    locateState = 2;
                    locatedCity = bdLocation.getCity();
                    cityListView.setAdapter(mainAdapter);
                    mainAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDefaultLatLng(LatLng latLng) {
                locatedCity = null;
            }
        });
    }

    /**
     * Starts at 0 before any callback; row 0 reacts to taps only in state 2 or 3.
     */
    private int locateState;// 1，开始定位；2,定位城市获取成功；3，定位失败
    private String locatedCity;
    /**
     * onScroll goes past its first check only when this is true.
     */
    private boolean pendingFlag;

    /**
     * The three placeholder beans fill positions 0–2, matching the view types 0–2 that
     * CityListAdapter draws for those positions. Parsed cities start at index 3.
     */
    private void addHeaderCities() {
        // 增加头部三部分数据
        HotelCityBean locateCity = new HotelCityBean("定位", "0");
        allCities.add(locateCity);
        HotelCityBean hotCity = new HotelCityBean("热门", "2");
        allCities.add(hotCity);
        HotelCityBean allCity = new HotelCityBean("全部", "3");
        allCities.add(allCity);
        // 综合处理城市数据
        allCities.addAll(hotelCities);
    }

    /**
     * A fixed list shown in the hot-city grid; each code string is copied as it stands into the
     * "code" extra when the city is picked.
     */
    public void addRecentCities() {
        HotelCityBean shanghai = new HotelCityBean("上海", "0201");
        recentCities.add(shanghai);
        HotelCityBean beijing = new HotelCityBean("北京", "0101");
        recentCities.add(beijing);
        HotelCityBean guangzhou = new HotelCityBean("广州", "2001");
        recentCities.add(guangzhou);
        HotelCityBean shenzhen = new HotelCityBean("深圳", "2003");
        recentCities.add(shenzhen);
        HotelCityBean wuhan = new HotelCityBean("武汉", "1801");
        recentCities.add(wuhan);
        HotelCityBean tianjin = new HotelCityBean("天津", "0301");
        recentCities.add(tianjin);
        HotelCityBean xian = new HotelCityBean("西安", "2701");
        recentCities.add(xian);
        HotelCityBean nanjing = new HotelCityBean("南京", "1101");
        recentCities.add(nanjing);
        HotelCityBean hangzhou = new HotelCityBean("杭州", "1201");
        recentCities.add(hangzhou);
        HotelCityBean chengdu = new HotelCityBean("成都", "2301");
        recentCities.add(chengdu);
        HotelCityBean chongqing = new HotelCityBean("重庆", "0401");
        recentCities.add(chongqing);
    }


    /**
     * Draws the combined main list. Header rows are inflated afresh on each call, and city rows
     * reuse convertView through ItemHolder. The constructor writes the outer letterPositions and
     * letterIndex, so building this adapter is what makes the letter bar work.
     */
    public class CityListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;// 视图容器

        private List<HotelCityBean> cities;// 常规城市

        private List<HotelCityBean> recentList;
        private List<String> headerNames;

        /**
         * A single holder field that each getView call overwrites before use.
         */
        ItemHolder holder;

        final int typeLimit = 4;

        public CityListAdapter(Context context, List<HotelCityBean> cityNames, List<HotelCityBean> recentList, List<String> headerNames) {
            inflater = LayoutInflater.from(context);
            this.cities = cityNames;
            this.context = context;
            this.recentList = recentList;
            this.headerNames = headerNames;
            letterPositions = new HashMap<String, Integer>();
            letterIndex = new String[cityNames.size()];
            // Records a position only where a row's key differs from the previous row's key. If a
            // key appears again after another group, its entry is overwritten with the later
            // position.
            for (int i = 0; i < cityNames.size(); i++) {
                String currentStr = getLetterKey(cityNames.get(i).getJianPin());
                String previewStr = (i - 1) >= 0 ? getLetterKey(cityNames.get(i - 1).getJianPin()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getLetterKey(cityNames.get(i).getJianPin());
                    letterPositions.put(name, i);
                    letterIndex[i] = name;
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Positions 0, 1 and 2 keep their own type, position 3 is already 3, and every position
         * from 4 on is clamped to 3. This gives the four types that getViewTypeCount reports.
         */
        @Override
        public int getItemViewType(int position) {
            if (position >= typeLimit)
                position = 3;
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            final TextView lngCityView;
            View view = null;
            // 0：定位，1：热门城市，2：全部，3：城市列表
            switch (itemViewType) {
                case 0:
                    view = inflater.inflate(R.layout.frist_list_item, null);
                    TextView temp = (TextView) view.findViewById(R.id.locateHint);
                    lngCityView = (TextView) view.findViewById(R.id.lng_city);
                    // The click handler is always attached. Without a city name the row shows the
                    // locating text.
                    lngCityView.setText(locatedCity != null && !locatedCity.equals("") ? locatedCity : "正在定位");
                    lngCityView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // In state 2, cuts the name at the first "市" (for example "武汉市"
                                // becomes "武汉") and takes the code of the first allCities entry
                                // whose name contains it. The code extra is null when nothing
                                // matches. In state 3, sets state 1 and asks for a location again.
                                // Taps in any other state do nothing.
                                if (locateState == 2) {
                                    lngCityView.setText(locatedCity);
                                    int cityEnd = locatedCity.indexOf("市");
                                    String cityName = cityEnd >= 0 ? locatedCity.substring(0, cityEnd) : locatedCity;
                                    String cityCode = null;
                                    for (HotelCityBean city : allCities) {
                                        if (city.getName().contains(cityName)) {
                                            cityCode = city.getCode();
                                            break;
                                        }
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("result", locatedCity);
                                    intent.putExtra("code", cityCode);
                                    setResult(66, intent);
                                    finish();
                                } else if (locateState == 3) {
                                    locateState = 1;
                                    locateCity();
                                }
                            }
                    });
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pbLocate);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.recent_city, null);
                    GridView gridView = (GridView) view.findViewById(R.id.recent_city);
                    gridView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.putExtra("result", recentCities.get(position).getName());
                            intent.putExtra("code", recentCities.get(position).getCode());
                            setResult(66, intent);
                            finish();
                        }
                    });
                    gridView.setAdapter(new CityGridAdapter(context, recentList));
                    TextView hint = (TextView) view.findViewById(R.id.recentHint);
                    hint.setText("热门城市");
                    break;
                case 2:
                    view = inflater.inflate(R.layout.total_item, null);
                    break;
                case 3:
                    // City rows are the only recycled views, since type 3 is the only type whose
                    // convertView is used.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.list_item, null);
                        holder = new ItemHolder();
                        holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                        holder.lineView = convertView.findViewById(R.id.v_line);
                        holder.nameView = (TextView) convertView.findViewById(R.id.name_city);
                        convertView.setTag(holder);
                    } else {
                        holder = (ItemHolder) convertView.getTag();
                    }
                    view = convertView;
                    // Always true for type 3, because type 3 starts at position 3.
                    if (position >= 1) {
                        String currentCity = cities.get(position).getName();
                        // 去掉全角括号及其后的内容
                        if (currentCity.contains("（")) {
                            currentCity = cities.get(position).getName().substring(0, cities.get(position).getName().lastIndexOf("（"));
                            holder.nameView.setText(currentCity);
                        } else {
                            holder.nameView.setText(cities.get(position).getName());
                        }
                        // Uses the same previous-row comparison as the constructor, so a letter
                        // header appears exactly at the rows the letter bar jumps to.
                        String currentStr = getLetterKey(cities.get(position).getJianPin());
                        String previewStr = (position - 1) >= 0 ? getLetterKey(cities.get(position - 1).getJianPin()) : " ";
                        if (!previewStr.equals(currentStr)) {
                            holder.alphaView.setVisibility(View.VISIBLE);
                            holder.lineView.setVisibility(View.VISIBLE);
                            holder.alphaView.setText(currentStr);
                        } else {
                            holder.alphaView.setVisibility(View.GONE);
                            holder.lineView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 3 + 1;
        }

        private class ItemHolder {
            TextView alphaView;
            TextView nameView;
            View lineView;
        }
    }

    /**
     * Jumps the main list to the first row recorded for the touched letter. Letters with no cities
     * are ignored, and the scroll flag is cleared so that onScroll stops processing.
     */
    private class LetterListener implements MyLetterListView.LetterChangeListener {

        @Override
        public void onLetterChanged(String s) {
            letterScrolling = false;
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                cityListView.setSelection(position);
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Returns unless a user drag or fling has happened since the last letter touch and
        // pendingFlag is set.
        if (!letterScrolling || !pendingFlag)
            return;
        String name = allCities.get(firstVisibleItem).getName();
        String letter = allCities.get(firstVisibleItem).getJianPin();
        if (firstVisibleItem >= 4) {
            letter = letter.substring(0, 1).toUpperCase();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a touch scroll or a fling sets the flag; going idle does not clear it.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            letterScrolling = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // GridView适配器
    class CityGridAdapter extends BaseAdapter {

        private List<HotelCityBean> cities;
        private Context context;
        private LayoutInflater inflater;

        public CityGridAdapter(Context context, List<HotelCityBean> cities) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_city, null);
            // 初始控件
            TextView tvCity = (TextView) view.findViewById(R.id.city);
            tvCity.setText(cities.get(position).getName());
            return view;
        }

    }

}
