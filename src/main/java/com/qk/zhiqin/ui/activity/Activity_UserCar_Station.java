/*
 * Lets the user pick a station from a list passed in by the caller and returns it as the activity
 * result. onCreate sorts the incoming stations by the first letter of their pinyin, copies them
 * into allPlaces, and shows them through CityListAdapter. That adapter draws a letter header above
 * the first row of each letter and records that row's index in letterPositions for the side letter
 * index. Typing in the search box, or a city name passed in the intent, switches to a second list
 * whose adapter shares the searchResults list that searchPlaces fills. Tapping a row in either
 * list sets result code 2 with the chosen station and its type, then finishes.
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
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.UserCarStationBean.DataBean.PlaceDataBean;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.view.MyLetterListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

// 车站选择活动类
public class Activity_UserCar_Station extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private ArrayList<PlaceDataBean> places;//所有的车站
    List<String> sectionLetterList = new ArrayList<String>();
    private ListView cityListView;//所有车站展示的listview
    private BaseAdapter cityAdapter;//所有车站展示的适配器
    private ArrayList<PlaceDataBean> searchResults;//搜索结果
    private TextView noResultView;//无结果时的textview
    private ListView searchResultView;//搜索展示结果的listview
    private SearchResultAdapter searchAdapter;//搜索展示结果的适配器
    private EditText searchInput;//搜索编辑框
    private HashMap<String, Integer> letterPositions;//字母在listview所有车站中位置的hashmap
    private boolean pendingScroll;
    private Handler handler;
    private MyLetterListView letterIndexView;//字母索引自定义控件
    /**
     * Filled by CityListAdapter's constructor: index i holds the section letter when row i starts
     * a new letter, and stays null otherwise.
     */
    private String[] letterTitles;
    private ArrayList<String> sectionLetters;
    /**
     * Filled in onCreate only after places is sorted, so its indices match the rows of
     * cityListView; the full-list click and searchPlaces both read from it.
     */
    private ArrayList<PlaceDataBean> allPlaces = new ArrayList<>();//所有的车站
    private String cityName = "";

    @Override
    public void onClick(View v) {
        // The back button is the only view registered with this listener; it closes the screen
        // without setting a result.
        switch (v.getId()) {
            case R.id.city_back:
                finish();
                break;

        }
    }

    /**
     * Orders stations by the first character of their pinyin only. Stations sharing that character
     * compare equal, so Collections.sort, which is stable, keeps their incoming order: "beijing"
     * and "baoding" compare as 0, while "anshan" sorts before both.
     */
    Comparator pinyinComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return comparePlaces((PlaceDataBean) lhs, (PlaceDataBean) rhs);
        }

        // Takes a one-character substring of each pinyin and compares them with String.compareTo,
        // so each pinyin must be non-empty; the comparison is on raw characters, so an upper-case
        // first letter sorts before any lower-case one.
        public int comparePlaces(PlaceDataBean lhs, PlaceDataBean rhs) {//车站排序方法
            String leftQuanPin = lhs.getQuanpin().substring(0, 1);
            String rightQuanPin = rhs.getQuanpin().substring(0, 1);
            int result = leftQuanPin.compareTo(rightQuanPin);
            if (result == 0) {
                return leftQuanPin.compareTo(rightQuanPin);
            } else {
                return result;
            }
        }

    };

    /**
     * Keeps the very list it is given, with no copy, so onCreate passes searchResults and later
     * clears and refills of that list show up after notifyDataSetChanged.
     */
    private class SearchResultAdapter extends BaseAdapter {//车站适配器
        private LayoutInflater inflater;
        private ArrayList<PlaceDataBean> places = new ArrayList<PlaceDataBean>();

        public SearchResultAdapter(Context context, ArrayList<PlaceDataBean> places) {
            inflater = LayoutInflater.from(context);
            this.places = places;
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the station; the click listener reads searchResults
            // directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class SearchItemHolder {
            TextView nameView;
            TextView cityView;
        }

        /**
         * Reuses the recycled row's holder when one exists, so findViewById runs only when a row
         * is first inflated; both texts are set on every call, so a recycled row never shows a
         * stale station.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchItemHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.usercar_list_item, null);
                holder = new SearchItemHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.cityView = (TextView) convertView.findViewById(R.id.displayname);
                convertView.setTag(holder);
            } else {
                holder = (SearchItemHolder) convertView.getTag();
            }
            holder.nameView.setText(places.get(position).getDisplayname());
            holder.cityView.setText(places.get(position).getCity());
            return convertView;
        }

    }


    /**
     * Its constructor also rebuilds the activity's letterPositions and letterTitles from the list
     * it receives, so those fields describe whatever list was last handed to a new adapter.
     */
    public class CityListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<PlaceDataBean> cities;
        private Context context;

        public CityListAdapter(Context context, List<PlaceDataBean> cities) {
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;
            this.context = context;
            letterPositions = new HashMap<String, Integer>();
            letterTitles = new String[cities.size()];
            // A row starts a section when its letter differs from the previous row's; row 0 is
            // compared with a blank, which getSectionLetter never returns, so it always starts
            // one. With pinyins anshan, beijing, baoding this stores A at 0 and B at 1, and
            // letterTitles becomes A, B, null. If a letter appears again after another letter, put
            // keeps the later start index.
            for (int i = 0; i < cities.size(); i++) {
                String currentStr = getSectionLetter(cities.get(i).getQuanpin());
                String previewStr = (i - 1) >= 0 ? getSectionLetter(cities.get(i - 1).getQuanpin()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getSectionLetter(cities.get(i).getQuanpin());
                    letterPositions.put(name, i);
                    letterTitles[i] = name;
                }
            }

        }


        public int getCount() {
            return cities.size();
        }

        public Object getItem(int position) {
            return cities.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        class CityItemHolder {
            TextView alphaView;
            View lineView;
            TextView nameView;
            TextView cityView;
        }

        final int viewTypeLimit = 4;

        @Override
        public int getViewTypeCount() {
            return viewTypeLimit;
        }

        /**
         * Rows 0, 1 and 2 each get their own view type and every later row shares type 3, matching
         * the four types reported by getViewTypeCount, so the list recycles views only among rows
         * of the same type.
         */
        @Override
        public int getItemViewType(int position) {
            int type = 0;
            if (position >= 3) {
                type = 3;
            } else {
                type = position;
            }
            return type;
        }

        /**
         * Shared across getView calls; each call assigns it before reading it.
         */
        CityItemHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.usercar_list_item, null);
                holder = new CityItemHolder();
                holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                holder.lineView = (View) convertView.findViewById(R.id.v_line);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.cityView = (TextView) convertView.findViewById(R.id.displayname);
                convertView.setTag(holder);
            } else {
                holder = (CityItemHolder) convertView.getTag();
            }
            if (position >= 0) {
                holder.nameView.setText(cities.get(position).getDisplayname());
                holder.cityView.setText(cities.get(position).getCity());
                // Repeats the constructor's rule so the letter and divider line show only on the
                // first row of a section; a recycled row may arrive with the header either shown
                // or hidden, so both branches set both visibilities.
                String currentStr = getSectionLetter(cities.get(position).getQuanpin());
                String previewStr = (position - 1) >= 0 ? getSectionLetter(cities.get(position - 1).getQuanpin()) : " ";
                if (!previewStr.equals(currentStr)) {  //前后两个首字母不相同，说明head的显示
                    holder.alphaView.setVisibility(View.VISIBLE);
                    holder.lineView.setVisibility(View.VISIBLE);
                    String name = getSectionLetter(cities.get(position).getQuanpin());
                    holder.alphaView.setText(name);
                } else {  //前后两个首字母相同，说明head的隐藏
                    holder.alphaView.setVisibility(View.GONE);
                    holder.lineView.setVisibility(View.GONE);
                }
            }
            return convertView;

        }


    }

    //根据搜索输入框字符进行搜索，并进行排序
    private void searchPlaces(String query) {
        // Results are appended, so callers clear searchResults first. The else-if chain adds each
        // station at most once even when several fields match; a query "bei" matches a pinyin
        // "beijing", and the last branch also lets a lower-case query match a pinyin stored in
        // upper case. The final sort applies the same first-letter order as the full list.
        for (PlaceDataBean p : allPlaces) {
            if (p.getDisplayname().contains(query)) {
                searchResults.add(p);
            } else if (p.getCity().contains(query)) {
                searchResults.add(p);
            } else if (p.getQuanpin().contains(query)) {
                searchResults.add(p);
            } else if (p.getQuanpin().contains(query.toUpperCase())) {
                searchResults.add(p);
            }
        }
        Collections.sort(searchResults, pinyinComparator);
    }

    //获得车站对应的首字母或类型{"0":"定位","1":"最近","2":"热门","3":"全部"}
    private String getSectionLetter(String placeQuanPin) {
        // A null or blank pinyin falls into the "#" section. Otherwise a leading letter, after
        // trimming, is upper-cased, so " shanghai" gives "S". The codes 0 to 3 map to the four
        // labels only when the untrimmed pinyin is exactly that digit; any other value gives "#".
        if (placeQuanPin == null)
            return "#";
        if (placeQuanPin.trim().length() == 0)
            return "#";
        char c = placeQuanPin.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (placeQuanPin.equals("0")) {
            return "定位";
        } else if (placeQuanPin.equals("1")) {
            return "最近";
        } else if (placeQuanPin.equals("2")) {
            return "热门";
        } else if (placeQuanPin.equals("3")) {
            return "全部";
        }
        return "#";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);

        // The caller supplies the stations under "list" and an optional city under "city". The
        // sort runs on the list directly, so "list" must be present. places is sorted in place
        // before allPlaces copies it, so both share one order.
        places = (ArrayList<PlaceDataBean>) getIntent().getSerializableExtra("list");
        cityName = getIntent().getStringExtra("city");

        Collections.sort(places, pinyinComparator);//进行字母排序
        allPlaces.addAll(places);
        cityListView = (ListView) findViewById(R.id.list_view);
        searchResults = new ArrayList<PlaceDataBean>();
        sectionLetters = new ArrayList<String>();

        searchResultView = (ListView) findViewById(R.id.search_result);
        searchInput = (EditText) findViewById(R.id.sh);
        noResultView = (TextView) findViewById(R.id.tv_noresult);
        findViewById(R.id.city_back).setOnClickListener(this);

        // An empty box restores the full list and letter index. Any other text clears
        // searchResults, hides the full list and reruns the search, then shows either the
        // no-result text or the refreshed result list.
        searchInput.addTextChangedListener(new TextWatcher() {//输入框的文字变化
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() == null || "".equals(s.toString())) {
                    letterIndexView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchResultView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.GONE);
                } else {
                    searchResults.clear();
                    letterIndexView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);
                    searchPlaces(s.toString());
                    if (searchResults.size() <= 0) {
                        noResultView.setVisibility(View.VISIBLE);
                        searchResultView.setVisibility(View.GONE);
                    } else {
                        noResultView.setVisibility(View.GONE);
                        searchResultView.setVisibility(View.VISIBLE);
                        searchAdapter.notifyDataSetChanged();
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

        //右侧的字母搜索控件
        letterIndexView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterIndexView.setOnTouchingLetterChangedListener(new LetterSelectListener());

        //所有信息（除了搜索后的）都是在这里初始化的
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        cityAdapter = new CityListAdapter(this, places);
        cityListView.setAdapter(cityAdapter);
        cityListView.setOnScrollListener(this);


        // Indexes allPlaces because it holds the same order as the list given to the adapter.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result", (Serializable) allPlaces.get(position));
                intent.putExtra("codeCity", allPlaces.get(position).getType());
                // The caller receives result code 2 with extras "result" for the station and
                // "codeCity" for its type; the search list sends the same pair.
                setResult(2, intent);
                finish();
            }
        });

        searchAdapter = new SearchResultAdapter(this, searchResults);
        searchResultView.setAdapter(searchAdapter);
        searchResultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("result", (Serializable) searchResults.get(position));
                intent.putExtra("codeCity", searchResults.get(position).getType());
                setResult(2, intent);
                finish();
            }
        });
        LogUtils.log(cityName + "177");
        // Runs last because setText on the search box fires the text watcher, which needs
        // letterIndexView, both lists and searchAdapter already set.
        refreshViews();
    }

    /**
     * With no city passed in, the full list shows. Otherwise the city name goes into the box with
     * the cursor at its end, and the stations are searched for it as if the user had typed it.
     */
    private void refreshViews() {
        if (cityName == null || cityName.equals("") || cityName.equals(null)) {
            letterIndexView.setVisibility(View.VISIBLE);
            cityListView.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.GONE);
            noResultView.setVisibility(View.GONE);
        } else {
            searchInput.setText(cityName);
            searchInput.setSelection(cityName.length());
            searchResults.clear();
            letterIndexView.setVisibility(View.GONE);
            cityListView.setVisibility(View.GONE);
            searchPlaces(cityName);
            if (searchResults.size() <= 0) {
                noResultView.setVisibility(View.VISIBLE);
                searchResultView.setVisibility(View.GONE);
            } else {
                noResultView.setVisibility(View.GONE);
                searchResultView.setVisibility(View.VISIBLE);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Set when the user drags or flings and cleared when a letter is picked from the index, so
     * scrolls caused by setSelection can be told apart from the user's own.
     */
    private boolean userScrolling = false;

    //listview滚动时，读取首个可见车站的名称和首字母
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only while both flags are true; it reads the first visible station and, from the
        // fifth row on, the upper-cased first letter of its pinyin.
        if (userScrolling && pendingScroll) {
            String tragetCityName = allPlaces.get(firstVisibleItem).getDisplayname();
            String tragetName = allPlaces.get(firstVisibleItem).getQuanpin();
            char character = (firstVisibleItem >= 4) ? tragetName.substring(0, 1).toUpperCase().charAt(0) : ' ';
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            userScrolling = true;
        }
    }

    //选择字母列后的回调函数LetterChangeListener监听器响应的动作
    private class LetterSelectListener implements MyLetterListView.LetterChangeListener {
        @Override
        public void onLetterChanged(String curLetter) {
            userScrolling = false;
            //跳动到该字母在listview位置
            if (letterPositions.get(curLetter) != null) {
                int position = letterPositions.get(curLetter);
                cityListView.setSelection(position);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
