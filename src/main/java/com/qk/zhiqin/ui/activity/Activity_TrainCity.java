/*
 * Lets the user pick a train station city, either from a sorted, letter-sectioned list, a fixed
 * grid of hot cities, a located-city row, or a search box, and returns the choice to the caller.
 * onCreate reads a JSON station list bundled in the APK, parses it with Gson, sorts it by pinyin
 * initial and keeps it in allCities. It then builds displayCities as three header placeholders
 * followed by every city, and hands that list to MainCityAdapter. Typing hides the main list and
 * letter index and shows matches from filterCities instead. Every selection path puts "result"
 * (name) and "codeCity" (code) into an Intent, sets result code 1 or 2 from callerType, and
 * finishes.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TrainCityBean;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;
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
 * 火车城市选择Activity
 */
public class Activity_TrainCity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    List<String> cityNames = new ArrayList<String>();
    private EditText searchBox;
    private MyLetterListView letterIndexView;
    private SearchResultAdapter searchAdapter;
    private TextView noResultView;
    /**
     * Takes 1 while a location is pending or being retried, 2 after a city was located, and 3
     * after locating failed; the location row's click handler branches on 2 and 3.
     */
    private int locationState = 1;  //定位标识
    /**
     * The "name" extra of the starting Intent; the value "1" selects result code 1 for every pick,
     * any other value selects 2.
     */
    private String callerType;
    private String locatedCity;
    private BaseAdapter cityAdapter;
    private ListView cityListView;
    /**
     * Maps a section label such as "B" to the first index in displayCities with that label;
     * rebuilt by MainCityAdapter's constructor and read by LetterScrollListener.
     */
    private HashMap<String, Integer> letterPositions;
    private ArrayList<String> sectionTitles;
    /**
     * Adapter data for the main list: indexes 0 to 2 are header placeholders and each index from 3
     * holds a city, so list positions can index it directly.
     */
    private ArrayList<TrainCityBean> displayCities;
    private ArrayList<TrainCityBean> allCities;
    private ArrayList<TrainCityBean> recentCities;
    private ArrayList<TrainCityBean> searchResults;
    /**
     * Orders cities by the first character of their full pinyin only; since Collections.sort is
     * stable, cities sharing an initial keep their JSON order.
     */
    Comparator pinyinComparator = new Comparator() {

        @Override
        public int compare(Object lhs, Object rhs) {

            return compareByQuanPin((TrainCityBean) lhs, (TrainCityBean) rhs);
        }

        public int compareByQuanPin(TrainCityBean o1, TrainCityBean o2) {
            String intial1 = o1.getQuanPin().substring(0, 1);
            String intial2 = o2.getQuanPin().substring(0, 1);
            // Plain String comparison of one-character strings, so "b" sorts before "s", and
            // uppercase letters sort before all lowercase ones.
            int result = intial1.compareTo(intial2);
            if (result == 0) {
                result = intial1.compareTo(intial2);
            }
            return result;
        }
    };
    /**
     * 搜索结果
     */
    private ListView searchListView;
    private boolean sectionsVisible;
    private Handler handler;
    private String[] letterHeaders;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Read before any click handler runs, because every selection path compares it with "1".
        callerType = getIntent().getStringExtra("name");
        /**
         * 初始化所有车站数据
         */
        InputStream in = getClass().getClassLoader().getResourceAsStream(
                "assets/flyplane/stationJson.json");
        // The station JSON is loaded through the class loader as the APK entry under assets, and
        // its lines are joined without separators, which JSON parsing tolerates.
        InputStreamReader inputStreamReader = new InputStreamReader(in);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            inputStreamReader.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The TypeToken keeps the element type so Gson builds TrainCityBean objects rather than
        // maps.
        ArrayList<TrainCityBean> data = new Gson().fromJson(sb.toString(), new TypeToken<List<TrainCityBean>>() {
        }.getType());
        // Sorting must happen before displayCities is built and before MainCityAdapter computes
        // section starts, since both rely on this order.
        Collections.sort(data, pinyinComparator);
        this.allCities = data;
        // Starts the asynchronous location request; its callback later refreshes the list so the
        // first row shows the located city or the failure text.
        locateCity();
        for (TrainCityBean trainCityBean : data) {
            LogUtils.log(trainCityBean.toString());
            cityNames.add(trainCityBean.getName());
        }
        cityListView = (ListView) findViewById(R.id.list_view);
        displayCities = new ArrayList<TrainCityBean>();
        recentCities = new ArrayList<TrainCityBean>();
        searchResults = new ArrayList<TrainCityBean>();
        sectionTitles = new ArrayList<String>();
        searchListView = (ListView) findViewById(R.id.search_result);
        searchBox = (EditText) findViewById(R.id.sh);
        noResultView = (TextView) findViewById(R.id.tv_noresult);
        findViewById(R.id.city_back).setOnClickListener(this);
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On each change, non-empty text swaps the main list and letter index for search
                // output, and empty text restores them; searchResults is cleared first because
                // filterCities only appends.
                if (s.toString() != null && !"".equals(s.toString())) {
                    searchResults.clear();
                    letterIndexView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);
                    // 搜索包含的城市并显示结果
                    filterCities(s.toString());
                    // Shows the "no result" view when filterCities found nothing; otherwise the
                    // shared list already holds the matches, so notifying the adapter is enough to
                    // redraw.
                    if (searchResults.size() <= 0) {
                        noResultView.setVisibility(View.VISIBLE);
                        searchListView.setVisibility(View.GONE);
                    } else {
                        noResultView.setVisibility(View.GONE);
                        // 把搜索结果显示到searchListView上去
                        searchListView.setVisibility(View.VISIBLE);
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    letterIndexView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchListView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override

            public void afterTextChanged(Editable s) {
            }
        });
        letterIndexView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        // Touching a letter on the side index jumps the main list to that letter's first city.
        letterIndexView.setOnTouchingLetterChangedListener(new LetterScrollListener());
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Positions 0 to 2 are the location, hot-city and "all" header rows and are ignored
            // here; a tap from position 3 on returns that city's name and code.
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // 城市点击事件，前三项为标题
                if (position >= 3) {
                    Intent data = new Intent();
                    data.putExtra("result", displayCities.get(position)
                            .getName());
                    data.putExtra("codeCity", displayCities.get(position)
                            .getCode());
                    if (callerType.equals("1"))
                        setResult(1, data);
                    else {
                        setResult(2, data);
                    }
                    finish();
                }
            }
        });
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnScrollListener(this);
        searchAdapter = new SearchResultAdapter(Activity_TrainCity.this,
                searchResults);
        searchListView.setAdapter(searchAdapter);
        // Search results are indexed directly in searchResults, which is the same list object the
        // search adapter displays.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                Intent data = new Intent();
                data.putExtra("result", searchResults.get(position)
                        .getName());
                data.putExtra("codeCity", searchResults.get(position)
                        .getCode());
                if (callerType.equals("1"))
                    setResult(1, data);
                else {
                    setResult(2, data);
                }
                finish();
            }
        });
        // The headers and all cities are added first, then the hot cities, and only then is the
        // adapter built, because MainCityAdapter reads these lists and derives letter positions in
        // its constructor.
        addHeaderAndAllCities();
        addRecentCities();
        showCityList(displayCities, recentCities, sectionTitles);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Marks that the user has started dragging or flinging the list; a touch on the letter
        // index clears the flag again.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            userScrolling = true;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (userScrolling && sectionsVisible) {
            String cityName = displayCities.get(firstVisibleItem).getName();
            String firstLetter = displayCities.get(firstVisibleItem).getQuanPin();
            if (firstVisibleItem >= 4) {
                firstLetter = firstLetter.substring(0, 1).toUpperCase();
            }
        }
    }

    private boolean userScrolling = false;

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 显示城市列表

    private void showCityList(List<TrainCityBean> allCities,
                              List<TrainCityBean> recentCities, List<String> sectionTitles) {
        // A new adapter is created each time, and its constructor recomputes letterPositions and
        // letterHeaders for the given list.
        cityAdapter = new MainCityAdapter(Activity_TrainCity.this, allCities, recentCities, sectionTitles);
        cityListView.setAdapter(cityAdapter);

    }

    // 过滤字符串中的所有城市
    private void filterCities(String search) {
        // The else-if chain adds each city at most once, testing in turn: name contains the text,
        // full pinyin equals it ignoring case, code contains it, short pinyin equals it ignoring
        // case, or the text equals the first pinyin or short-pinyin character. For example "北"
        // matches by name, and "BEIJING" matches "beijing" by full pinyin.
        for (TrainCityBean city : allCities) {
            String cityName = city.getName();
            if (cityName.contains(search)) {
                searchResults.add(city);
            } else if (city.getQuanPin()
                    .equalsIgnoreCase(search)) {
                searchResults.add(city);
            } else if (city.getCode().contains(search)) {
                searchResults.add(city);
            } else if (city.getJianPin().equalsIgnoreCase(search)) {
                searchResults.add(city);
            } else if (city.getQuanPin()
                    .substring(0, 1).equals(search)) {
                // The first character of the full pinyin equals search here, so the pinyin always
                // contains search and the city is added; this single-character match is
                // case-sensitive.
                if (city.getQuanPin().contains(search)) {
                    searchResults.add(city);
                } else if (city.getQuanPin().contains(
                        search.toUpperCase())) {
                    searchResults.add(city);
                }
            } else if (city.getJianPin().substring(0, 1).equals(search)) {
                if (city.getJianPin().contains(search)) {
                    searchResults.add(city);
                } else if (city.getJianPin().contains(
                        search.toUpperCase())) {
                    searchResults.add(city);
                }
            }
        }
        // Matches are reordered by pinyin initial, so the list shows them alphabetically rather
        // than in scan order.
        Collections.sort(searchResults, pinyinComparator);
    }

    /**
     * Returns the section label for a pinyin string: the uppercased first letter when it is A–Z or
     * a–z, a Chinese header label for the exact strings "0" to "3", and "#" otherwise. For example
     * "beijing" gives "B", "3" gives "全部", and null, blank or "5" give "#".
     */
    private String getLetterSection(String quanpin) {
        String letter = "#";
        if (quanpin == null) {
            letter = "#";
        } else if (quanpin.trim().length() == 0) {
            letter = "#";
        } else {
            // The first character is taken after trimming, so a leading space in " shanghai" still
            // yields "S".
            char ch = quanpin.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher("" + ch).matches()) {
                letter = ("" + ch).toUpperCase();
            } else if (quanpin.equals("0"))
                letter = "定位";
            else if (quanpin.equals("1"))
                letter = "最近";
            else if (quanpin.equals("2"))
                letter = "热门";
            else if (quanpin.equals("3"))
                letter = "全部";
        }
        return letter;
    }

    /**
     * 定位城市
     */
    private void locateCity() {
        // 展示定位信息
        LocationHelper.locate(getApplicationContext(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BDLocation bdLocation) {
                // 定位失败
                if (bdLocation.getCity() == null) {
                    // A missing city counts as failure: state 3 makes the location row show the
                    // failure text and retry on tap.
                    locationState = 3;
                    locatedCity = null;
                    cityListView.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();
                } else {
                    locatedCity = bdLocation.getCity();
                    locationState = 2;
                    cityListView.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDefaultLatLng(LatLng latLng) {
                // This callback only clears the located city; it does not change locationState.
                locatedCity = null;
            }
        });
    }

    // 将头标题和全部城市添加到城市列表
    private void addHeaderAndAllCities() {
        // 添加定位标题
        TrainCityBean city = new TrainCityBean("定位", "0");
        // The three placeholders occupy positions 0 to 2 so that getItemViewType can pick the
        // header layouts by position, and real cities start at index 3.
        displayCities.add(city);
        // 添加热门标题
        city = new TrainCityBean("热门", "2");
        displayCities.add(city);
        // 添加全部标题
        city = new TrainCityBean("全部", "3");
        displayCities.add(city);
        // 添加所有城市列表
        displayCities.addAll(allCities);
    }

    /**
     * Fills the hot-city grid with eleven fixed name and code pairs, shown in this order under the
     * "热门城市" heading.
     */
    public void addRecentCities() {
        //添加热门城市
        TrainCityBean citi = new TrainCityBean("上海", "SHH");
        recentCities.add(citi);
        citi = new TrainCityBean("北京", "BJP");
        recentCities.add(citi);
        citi = new TrainCityBean("广州", "GZQ");
        recentCities.add(citi);
        citi = new TrainCityBean("深圳", "SZQ");
        recentCities.add(citi);
        citi = new TrainCityBean("武汉", "WHN");
        recentCities.add(citi);
        citi = new TrainCityBean("天津", "TJP");
        recentCities.add(citi);
        citi = new TrainCityBean("西安", "XAY");
        recentCities.add(citi);
        citi = new TrainCityBean("南京", "NJH");
        recentCities.add(citi);
        citi = new TrainCityBean("杭州", "HZH");
        recentCities.add(citi);
        citi = new TrainCityBean("成都", "CDW");
        recentCities.add(citi);
        citi = new TrainCityBean("重庆", "CQW");
        recentCities.add(citi);
    }

    // 热门城市网格适配器
    class CityListAdapter extends BaseAdapter {
        /**
         * Grid adapter for the hot-city row; getItem and getItemId both return the position, and
         * the click handler reads cities from the backing list instead.
         */
        private Context context;
        private LayoutInflater inflater;
        private List<TrainCityBean> cities;

        public CityListAdapter(Context context, List<TrainCityBean> cities) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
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
            // A new item view is inflated for every call, with no reuse of convertView.
            View view = inflater.inflate(R.layout.item_city, null);
            ((TextView) view.findViewById(R.id.city)).setText(cities.get(position).getName());
            return view;
        }
    }

    // 列表适配器
    public class MainCityAdapter extends BaseAdapter {
        /**
         * Adapter for the main list, using four row layouts: location, hot-city grid, "all" title,
         * and city rows with an optional letter header. Its constructor also fills the outer
         * letterPositions and letterHeaders from the list it receives.
         */
        private Context context;
        final int headerCount = 4;//头个数
        CityItemHolder holder;
        private LayoutInflater inflater;
        private List<TrainCityBean> cities;
        private List<TrainCityBean> recentCities;
        private List<String> sectionTitles;

        public MainCityAdapter(Context context, List<TrainCityBean> data,
                               List<TrainCityBean> recentCities, List<String> sTitles) {
            this.inflater = LayoutInflater.from(context);
            this.cities = data;
            this.context = context;
            this.recentCities = recentCities;
            this.sectionTitles = sTitles;
            // 初始化字母对应的头上标题位置
            letterPositions = new HashMap<String, Integer>();
            // One slot per row, filled only at indexes where a new section starts; other slots
            // stay null.
            letterHeaders = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                // 获取该城市对应的字母
                String letter = getLetterSection(cities.get(i).getQuanPin());
                String previousLetter = "";
                if (i - 1 >= 0)
                    previousLetter = getLetterSection(cities.get(i - 1)
                            .getQuanPin());
                else
                    previousLetter = " ";
                // 如果该位置是所在字母的第一次出现，则添加在字母位置列表里
                if (!previousLetter.equals(letter)) {
                    letter = getLetterSection(cities.get(i).getQuanPin());
                    // Records the index where the label first appears after a different one; for
                    // example if rows 3 to 7 are "A" and row 8 is "B", then A maps to 3 and B to
                    // 8. A label that reappears later overwrites its earlier index.
                    letterPositions.put(letter, i);
                    letterHeaders[i] = letter;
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

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType can return, 0 to 3, so ListView recycles
            // views only within the same layout.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows 0, 1 and 2 each have their own layout type; every later row shares type 3.
            if (position < 3) return position;
            else return 3;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View view;
            int viewType = getItemViewType(position);
            if (viewType == 0) {// 定位
                // The location row is inflated anew each time, so its text always reflects the
                // current locatedCity.
                view = inflater.inflate(R.layout.frist_list_item, null);
                TextView lngCityText = (TextView) view.findViewById(R.id.lng_city);
                // A null or empty city shows "定位失败"; tapping it then locates again.
                lngCityText.setText(locatedCity == null || locatedCity.equals("") ? "定位失败" : locatedCity);
                lngCityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locationState == 2) {
                            lngCityText.setText(locatedCity);
                            // 去掉“市”后缀，没有时取整个名称
                            int suffixIndex = locatedCity.indexOf("市");
                            // Cuts the name at the first "市", so "武汉市" becomes "武汉", and keeps the
                            // whole name when there is none.
                            String result = suffixIndex >= 0 ? locatedCity.substring(0, suffixIndex) : locatedCity;
                            String codeCity = null;
                            // Looks up the station code by exact name; if no station matches,
                            // "codeCity" is put as null.
                            for (TrainCityBean city : allCities) {
                                if (city.getName().equals(result)) {
                                    codeCity = city.getCode();
                                    break;
                                }
                            }
                            Intent data = new Intent();
                            data.putExtra("result", result);
                            data.putExtra("codeCity", codeCity);
                            if (callerType.equals("1")) {
                                setResult(1, data);
                            } else {
                                setResult(2, data);
                            }
                            finish();
                        } else if (locationState == 3) {
                            // Resetting to 1 before calling locateCity means further taps do
                            // nothing until the new callback sets 2 or 3.
                            locationState = 1;
                            locateCity();
                        }
                    }
                });
            } else if (viewType == 1) {//最近
                // The hot-city grid row is rebuilt with a fresh CityListAdapter each time it is
                // drawn.
                view = inflater.inflate(R.layout.recent_city, null);
                GridView grid = (GridView) view.findViewById(R.id.recent_city);
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> gridParent, View itemView,
                                            int gridPosition, long id) {
                        Intent data = new Intent();
                        data.putExtra("result", recentCities.get(gridPosition).getName());
                        data.putExtra("codeCity", recentCities.get(gridPosition).getCode());
                        if (callerType.equals("1"))
                            setResult(1, data);
                        else {
                            setResult(2, data);
                        }
                        finish();
                    }
                });
                CityListAdapter adapter = new CityListAdapter(context,
                        recentCities);
                grid.setAdapter(adapter);
                TextView recentHint = (TextView) view.findViewById(R.id.recentHint);
                recentHint.setText("热门城市");
            } else if (viewType == 2) {//全部
                view = inflater.inflate(R.layout.total_item, null);
            } else {
                // Only city rows reuse convertView; the view type guarantees a recycled view here
                // came from list_item and carries a CityItemHolder tag.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.list_item, null);
                    holder = new CityItemHolder();
                    holder.alphaText = (TextView) view
                            .findViewById(R.id.alpha);
                    holder.dividerView = view.findViewById(R.id.v_line);
                    holder.nameText = (TextView) view
                            .findViewById(R.id.name);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (CityItemHolder) view.getTag();
                }
                // Both the name and the letter header are reset on every bind, because a reused
                // row may still show a previous city's header.
                if (position >= 1) {
                    holder.nameText.setText(cities.get(position)
                            .getName());
                    String currentChar = getLetterSection(cities
                            .get(position).getQuanPin());
                    String previousChar = " ";
                    if (position - 1 >= 0) {
                        previousChar = getLetterSection(cities.get(
                                position - 1).getQuanPin());
                    }
                    // The header and divider appear only on the first row of a section, matching
                    // the positions recorded in letterPositions.
                    if (!previousChar.equals(currentChar)) {
                        holder.alphaText.setVisibility(View.VISIBLE);
                        holder.dividerView.setVisibility(View.VISIBLE);
                        holder.alphaText.setText(currentChar);
                    } else {
                        holder.alphaText.setVisibility(View.GONE);
                        holder.dividerView.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }

        private class CityItemHolder {
            TextView alphaText;
            TextView nameText;
            View dividerView;
        }
    }

    private class SearchResultAdapter extends BaseAdapter {
        /**
         * Bound to searchResults itself by the constructor, so filling that list and calling
         * notifyDataSetChanged updates the search view.
         */
        private ArrayList<TrainCityBean> cities = new ArrayList<TrainCityBean>();
        private LayoutInflater inflater = null;

        public SearchResultAdapter(Context context, ArrayList<TrainCityBean> cities) {
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;

        }

        @Override
        public int getCount() {
            return this.cities.size();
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
        public View getView(int position, View convertView, final ViewGroup parent) {
            View view;
            SearchItemHolder holder;
            // Reuses recycled rows through the SearchItemHolder tag; only the name field of
            // list_item is set.
            if (convertView == null) {
                view = inflater.inflate(R.layout.list_item, null);
                holder = new SearchItemHolder();
                holder.nameText = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SearchItemHolder) view.getTag();
            }
            holder.nameText.setText(cities.get(position).getName());
            return view;
        }

        class SearchItemHolder {
            TextView nameText;
        }
    }

    /**
     * 字母表滑动监听
     */
    private class LetterScrollListener implements MyLetterListView.LetterChangeListener {
        @Override
        public void onLetterChanged(String letter) {
            // A letter touch clears the user-scroll flag; a letter with no cities has no entry in
            // letterPositions, so the list does not move.
            userScrolling = false;
            if (letterPositions.get(letter) != null) {
                int position = letterPositions.get(letter);
                cityListView.setSelection(position);
            }
        }
    }
}
