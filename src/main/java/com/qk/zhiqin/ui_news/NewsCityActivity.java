/*
 * Lets the user pick a city and returns it to the caller as a "cityName" extra with result code
 * 99. The city list is parsed once from a bundled JSON resource into a static list shared by every
 * instance, sorted by the first letter of its full pinyin, and shown under a header holding the
 * located city and a hot-city grid. Typing in the search box swaps the letter-grouped list for a
 * result list filled by searchCities. Vertical drags on the list slide the search bar in or out
 * through animateSlide. Every pick path (located city, hot city, list row, search result) ends the
 * activity with the same result code and extra key.
 */
package com.qk.zhiqin.ui_news;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.news_bean.CitysBean;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.view.MyLetterListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NewsCityActivity extends BaseActivity implements View.OnClickListener {
    private TextView locationCityText, noResultText;
    private ObjectAnimator headerAnimator;
    private MyLetterListView letterListView;
    private ObjectAnimator listAnimator;
    /**
     * Static, so the parsed list outlives any one instance. loadCities fills it only while it is
     * null, and the sort on each load reorders this same shared list in place.
     */
    private static ArrayList<CitysBean> allCities;
    private EditText searchEditText;
    /**
     * Handed to SearchResultAdapter by reference, so the adapter shows each refill once
     * notifyDataSetChanged is called. searchCities appends to this list without clearing it.
     */
    private ArrayList<CitysBean> searchResults = new ArrayList<>();
    private ListView cityListView, searchResultList;
    private GridView hotCityGrid;
    private LinearLayout searchTopLayout, listTopLayout;
    /**
     * Fixed hot-city names. A grid click returns the string at the clicked position directly,
     * without looking it up in allCities.
     */
    private String[] hotCities = {"西安市", "北京市", "上海市", "天津市", "广州市", "咸阳市", "苏州市", "重庆市", "成都市"};
    private SearchResultAdapter searchAdapter;

    /**
     * Appends every city matching keyword to searchResults, then sorts the results with
     * pinyinComparator; the caller must clear the list first or earlier matches remain. A city
     * matches if its name contains the keyword, else if its short pinyin contains it ignoring
     * case, else if its full pinyin starts with it ignoring case. E.g. keyword "xi" against a full
     * pinyin "xian": the first two letters "xi", upper-cased, equal "XI", so the city is added.
     * Because the checks form an else-if chain, each city is added at most once per call.
     */
    private void searchCities(String keyword) {
        LogUtils.log(keyword);
        for (CitysBean city : allCities) {
            if (city.getCityName().trim().contains(keyword)) {
                searchResults.add(city);
            } else if (city.getJianPin().trim().toUpperCase().contains(keyword.toUpperCase())) {
                searchResults.add(city);
                LogUtils.log(city.getJianPin() + "===>>>>>;" + city.getQuanPin());
            } else if (city.getQuanPin().length() >= keyword.length()) {
                if (city.getQuanPin().substring(0, keyword.length()).toUpperCase().contains(keyword.toUpperCase())) {
                    searchResults.add(city);
                } else if (city.getQuanPin().substring(0, keyword.length()).toUpperCase().contains(keyword.toUpperCase())) {
                    searchResults.add(city);
                }
            }
        }
        Collections.sort(searchResults, pinyinComparator);
    }

    /**
     * touchDownY holds the Y of the last down or move event, so scrollThreshold is compared
     * against the distance between consecutive events, not the length of the whole drag.
     */
    private float touchDownY, touchMoveY, scrollThreshold = 30;// 滑动距离启动阈值

    /**
     * 头部布局滑动动画
     *
     * @param show 滑出还是滑入
     */
    private void animateSlide(boolean show) {
        // Cancelling a running animator first lets the new one start from the view's current
        // translationY, so reversing mid-slide continues from where the view is instead of two
        // animators driving the same property.
        if (headerAnimator != null && headerAnimator.isRunning()) {
            headerAnimator.cancel();
        }
        if (listAnimator != null && listAnimator.isRunning()) {
            listAnimator.cancel();
        }
        // Shown: the bar returns to 0 and the list is pushed down by the bar's height so the bar
        // does not cover it. Hidden: the bar moves up by its own height and the list returns to 0.
        // E.g. with a 120 px bar, show ends at bar 0 / list 120, and hide ends at bar -120 / list
        // 0.
        if (show) {// 滑入
            headerAnimator = ObjectAnimator.ofFloat(searchTopLayout, "translationY", searchTopLayout.getTranslationY(),
                    0);
            listAnimator = ObjectAnimator.ofFloat(cityListView, "translationY", cityListView.getTranslationY(),
                    searchTopLayout.getHeight());
        } else {// 滑出
            headerAnimator = ObjectAnimator.ofFloat(searchTopLayout, "translationY", searchTopLayout.getTranslationY(),
                    -searchTopLayout.getHeight());
            listAnimator = ObjectAnimator.ofFloat(cityListView, "translationY", cityListView.getTranslationY(), 0);
        }
        headerAnimator.start();
        listAnimator.start();
    }

    /**
     * Parses the bundled city JSON only on the first call in the process, then sorts the shared
     * list on every call. The resource is read through the class loader with an "assets/"-prefixed
     * path. On an IOException the stack trace is printed and whatever text was read so far is
     * still handed to Gson.
     */
    private void loadCities() {
        if (allCities == null) {
            InputStream in = this.getClass().getClassLoader()
                    .getResourceAsStream("assets/flyplane/ticket_city.json");
            InputStreamReader inputStreamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The TypeToken captures the generic type List<CitysBean>, so Gson builds CitysBean
            // elements rather than generic maps.
            allCities = new Gson().fromJson(sb.toString(), new TypeToken<List<CitysBean>>() {
            }.getType());
        }

        // Sorting happens before the adapter is built in onCreate, so the letter headers and the
        // index lookup in onLetterChanged see cities grouped by first letter.
        Collections.sort(allCities, pinyinComparator);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_city);
        cityListView = (ListView) findViewById(R.id.city_lv);

        // Must run before LetterCityAdapter is created below, since that adapter keeps a reference
        // to allCities.
        loadCities();

        View topGridView = View.inflate(getApplicationContext(), R.layout.city_lv_top, null);
        hotCityGrid = (GridView) topGridView.findViewById(R.id.hot_city_grid);
        hotCityGrid.setAdapter(new HotCityAdapter(hotCities));
        ListHeightUtils.fitGridHeight(3, hotCityGrid);
        // Added before setAdapter. From here on, list positions are one higher than the matching
        // indices in allCities.
        cityListView.addHeaderView(topGridView);
        cityListView.setAdapter(new LetterCityAdapter(this, allCities));

        searchTopLayout = (LinearLayout) findViewById(R.id.search_top);
        listTopLayout = (LinearLayout) topGridView.findViewById(R.id.lv_top);

        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        searchEditText = (EditText) findViewById(R.id.search_city);
        // 初始化
        noResultText = (TextView) findViewById(R.id.tv_noresult);
        locationCityText = (TextView) topGridView.findViewById(R.id.location_city);
        // MyApplication.city is read once here; the click handler reads the same static field
        // again when the label is tapped.
        locationCityText.setText(MyApplication.city);// 设置定位到的地址
        locationCityText.setOnClickListener(this);
        searchResultList = (ListView) findViewById(R.id.seach_lv);
        searchResultList.setAdapter(searchAdapter = new SearchResultAdapter(this, searchResults));
        // Starts in the shown state: bar at 0 and list offset by the bar's height, once the bar
        // has been laid out and has one.
        searchTopLayout.post(new Runnable() {
            @Override
            public void run() {
                animateSlide(true);
            }
        });

        // Watches raw touches to decide the slide direction. Returning false leaves the event to
        // the ListView, so the list still scrolls and its rows still take clicks.
        cityListView.setOnTouchListener(new ViewGroup.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchMoveY = event.getY();
                        // A downward step larger than scrollThreshold reveals the search bar and
                        // hides the lv_top part of the header. An upward step of the same size
                        // hides the bar.
                        if (touchMoveY - touchDownY > scrollThreshold) {// 往下滑
                            animateSlide(true);
                            listTopLayout.setVisibility(View.GONE);
                        } else if (touchDownY - touchMoveY > scrollThreshold) {
                            animateSlide(false);// 往上滑
                        }
                        // Resetting the reference to the latest Y makes each move event measure
                        // only its own step. E.g. down at 100, then a move to 140: 40 > 30, so the
                        // bar shows, and the next move is measured from 140.
                        touchDownY = event.getY();

                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        // Scrolls to the index of the first city whose short pinyin begins with the touched
        // letter, compared ignoring case. If no city matches, the list stays where it is.
        letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.LetterChangeListener() {
            @Override
            public void onLetterChanged(String s) {
                for (int i = 0; i < allCities.size(); i++) {
                    if (s.equalsIgnoreCase(allCities.get(i).getJianPin().substring(0, 1))) {
                        cityListView.setSelection(i);
                        break;
                    }
                }
            }
        });
        // On every text change, switches between browse mode (letter index and full list) and
        // search mode (result list or no-result text).
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (arg0.toString() != null && !"".equals(arg0.toString())) {
                    // Cleared here because searchCities only appends.
                    searchResults.clear();
                    letterListView.setVisibility(View.GONE);
                    cityListView.setVisibility(View.GONE);
                    searchCities(arg0.toString());
                    if (searchResults.size() <= 0) {
                        noResultText.setVisibility(View.VISIBLE);
                        searchResultList.setVisibility(View.GONE);
                    } else {
                        noResultText.setVisibility(View.GONE);
                        searchResultList.setVisibility(View.VISIBLE);
                        // Only the branch that shows results refreshes the adapter; when there are
                        // none the result list is hidden.
                        searchAdapter.notifyDataSetChanged();
                    }
                } else {
                    letterListView.setVisibility(View.VISIBLE);
                    cityListView.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable edit) {

            }
        });
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 位置 0 是头部布局，不对应任何城市
                if (position < 1) {
                    return;
                }
                Intent intent = new Intent();
                // Subtracting one maps the list position to the index in allCities, the list
                // behind LetterCityAdapter.
                intent.putExtra("cityName", allCities.get(position - 1).getCityName());
                // Result code 99 with the "cityName" extra is the contract every pick path in this
                // activity uses.
                setResult(99, intent);
                finish();
            }
        });
        searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Indexes searchResults directly, because the result list has no header.
                intent.putExtra("cityName", searchResults.get(position).getCityName());
                setResult(99, intent);
                finish();
            }
        });
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("cityName", hotCities[position]);
                setResult(99, intent);
                finish();
            }
        });
    }

    /**
     * Shared by both list adapters; SearchResultAdapter fills only nameText.
     */
    class CityViewHolder {
        TextView nameText, letterText;
        View dividerView;
    }

    /**
     * Shows every city, with a letter header and divider only on the first city of each group. It
     * therefore relies on allCities already being sorted by first letter.
     */
    private class LetterCityAdapter extends BaseAdapter {
        private ArrayList<CitysBean> cities;
        private LayoutInflater inflater;

        public LetterCityAdapter(Context context, ArrayList<CitysBean> cityNames) {
            inflater = LayoutInflater.from(context);
            this.cities = cityNames;
        }

        public CitysBean getCityAt(int position) {
            return cities.get(position);
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return getCityAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through the holder stored as the view tag. The letter is the first
         * character of the short pinyin, shown upper-cased. Both views are reset to visible before
         * the group check because a recycled row keeps its old visibility, and position 0 skips
         * the check and must always show its header. E.g. short pinyins "BJ" then "BD" both start
         * with "B", so the second row hides its letter and divider.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            CityViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new CityViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.letterText = (TextView) convertView.findViewById(R.id.alpha);
                holder.dividerView = convertView.findViewById(R.id.v_line);
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }
            holder.nameText.setText(getCityAt(position).getCityName());
            String currentLetter = cities.get(position).getJianPin().substring(0, 1);
            holder.letterText.setText(currentLetter.toUpperCase());
            holder.letterText.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            if (position >= 1) {
                String previousLetter = cities.get(position - 1).getJianPin().substring(0, 1);
                // Compares the raw first characters case-sensitively, while the letter shown is
                // upper-cased.
                if (currentLetter.equals(previousLetter)) {
                    holder.letterText.setVisibility(View.GONE);
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.letterText.setVisibility(View.VISIBLE);
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * Name-only list over searchResults; new results appear only after notifyDataSetChanged.
     */
    private class SearchResultAdapter extends BaseAdapter {// 搜索得到的城市结果的集合

        private ArrayList<CitysBean> cities;
        private LayoutInflater inflater;

        public SearchResultAdapter(Context context, ArrayList<CitysBean> cityNames) {
            inflater = LayoutInflater.from(context);
            this.cities = cityNames;
        }

        public CitysBean getCityAt(int position) {
            return cities.get(position);
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return getCityAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            CityViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item, null);
                holder = new CityViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }
            holder.nameText.setText(getCityAt(position).getCityName());

            return convertView;
        }
    }

    /**
     * Inflates a new cell on every call and reuses nothing from convertView.
     */
    public class HotCityAdapter extends BaseAdapter {

        private String[] hotCities;

        public HotCityAdapter(String[] hotCities) {
            this.hotCities = hotCities;
        }

        public String getHotCity(int position) {
            return hotCities[position];
        }

        @Override
        public int getCount() {
            return hotCities.length;
        }

        @Override
        public Object getItem(int position) {
            return getHotCity(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            convertView = View.inflate(getApplicationContext(), R.layout.city_grid_item, null);
            ((TextView) convertView.findViewById(R.id.city_name)).setText(hotCities[position]);
            return convertView;
        }

    }

    /**
     * Orders cities by the first character of the trimmed full pinyin only, so cities sharing that
     * character compare equal. Collections.sort is stable, so equal cities keep their existing
     * relative order. E.g. "beijing" and "baoding" both give "b" and return 0, while "beijing"
     * against "chengdu" gives a negative value.
     */
    Comparator pinyinComparator = new Comparator() {

        @Override
        public int compare(Object o1, Object o2) {
            CitysBean cityModel1 = (CitysBean) o1;
            CitysBean cityModel2 = (CitysBean) o2;

            String str1 = cityModel1.getQuanPin().trim().substring(0, 1);
            String str2 = cityModel2.getQuanPin().trim().substring(0, 1);
            int diff = str1.compareTo(str2);
            if (diff == 0)
                return diff = str1.compareTo(str2);
            else
                return diff;
        }
    };

    /**
     * Only the located-city label is handled. It returns the application's located city with the
     * same result code and key as the other picks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_city:
                Intent intent = new Intent();
                intent.putExtra("cityName", MyApplication.city);
                setResult(99, intent);
                finish();
                break;
        }
    }

    /**
     * Finishes without setting a result when the view is the back button; other ids do nothing.
     */
    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
