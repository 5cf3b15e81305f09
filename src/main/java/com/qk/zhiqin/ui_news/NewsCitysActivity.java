/*
 * Lets the user choose a city and then one of its districts, and returns them to the caller with
 * result code 99 in "cityName", "cityid" and "areaname" extras. onCreate reads the previous choice
 * from the launching intent before initViews runs, because loadCities and updateDistricts use
 * selectedCityId and cityName to find the district list. A static city list is parsed once from a
 * bundled JSON resource, then narrowed to names shorter than four characters. The hot-city grid
 * shows that list and the district grid shows the districts of the chosen city. Tapping the
 * located city returns the located values instead of the chosen ones.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.news_bean.CitysBean;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NewsCitysActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, and replaced in loadCities by its filtered copy, so later instances reuse the
     * already filtered list without parsing the JSON again.
     */
    private static ArrayList<CitysBean> allCities;
    private TextView locationText;
    private GridView districtGrid;
    private GridView hotCityGrid;
    /**
     * Id of the located city, set in loadCities; only the located-city click returns it.
     */
    private int cityId;
    private TextView currentCityText;
    private String cityName;// 当前城市
    private String areaName;// 商圈地址
    /**
     * The initial value is overwritten in onCreate by the "cityid" extra, which defaults to 0 when
     * missing. A value of 0 makes updateDistricts match by name instead of by id.
     */
    private int selectedCityId = 297;// 上次选择的城市
    private List<CitysBean.DistrictBean> districts;
    /**
     * Located district copied in loadCities; the located-city click returns it as "areaname".
     */
    private String districtName;

    private void initViews() {
        loadCities();
        locationText = (TextView) findViewById(R.id.location_city);
        locationText.setText(MyApplication.city + "-" + MyApplication.district);// 设置定位到的地址
        // Without auto-location the label says so, and its click handler returns early.
        if (!LocationHelper.autoLocate) {
            locationText.setText("未开启定位");
        }
        locationText.setOnClickListener(this);
        currentCityText = (TextView) findViewById(R.id.current_city);
        findViewById(R.id.complete).setOnClickListener(this);
        // The current choice shows as "city" or "city-area", depending on whether an area came in.
        if (TextUtils.isEmpty(areaName)) {
            currentCityText.setText(cityName);
        } else {
            currentCityText.setText(cityName + "-" + areaName);
        }
        districtGrid = (GridView) findViewById(R.id.city_grid);
        hotCityGrid = (GridView) findViewById(R.id.hot_city_grid);
        hotCityGrid.setAdapter(new CityGridAdapter(allCities));
        ListHeightUtils.fitGridHeight(3, hotCityGrid);
        // districts stays null when no city matched, and the district grid is then left without an
        // adapter.
        if (districts != null) {
            districtGrid.setAdapter(new DistrictGridAdapter(districts));
            ListHeightUtils.fitGridHeight(3, districtGrid);
        }
        hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a new city clears the area, so "complete" cannot return an area that
                // belonged to the previous city.
                selectedCityId = allCities.get(position).getCityID();
                cityName = allCities.get(position).getCityName();
                areaName = "";
                currentCityText.setText(cityName);
                // A new adapter is built because DistrictGridAdapter holds the old list reference.
                updateDistricts();
                if (districts != null) {
                    districtGrid.setAdapter(new DistrictGridAdapter(districts));
                    ListHeightUtils.fitGridHeight(3, districtGrid);
                }
            }
        });
        districtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaName = districts.get(position).getAreaName();
                currentCityText.setText(cityName + "-" + areaName);
            }
        });
    }

    /**
     * Reads and parses the JSON only while the static list is null, then keeps cities whose names
     * have fewer than four characters. E.g. a three-character name passes and a four-character
     * name is dropped. The old list is cleared and the static field now points at the filtered
     * one. Later instances run the filter again over the already filtered list, with the same
     * result.
     */
    private void loadCities() {
        districtName = MyApplication.district;
        if (allCities == null) {// 只加载一次
            InputStream in = this.getClass().getClassLoader()
                    .getResourceAsStream("assets/flyplane/city_district.json");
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
            allCities = new Gson().fromJson(sb.toString(), new TypeToken<List<CitysBean>>() {
            }.getType());
        }
        ArrayList<CitysBean> filterCitys = new ArrayList<>();
        for (CitysBean city : allCities) {
            if (city.getCityName().length() < 4) {
                filterCitys.add(city);
            }
        }
        LogUtils.log(allCities.size() + "===" + filterCitys.size());
        allCities.clear();
        allCities = filterCitys;
        updateDistricts();
        // There is no break, so when several names contain the located city, the last match sets
        // cityId.
        for (CitysBean city : allCities) {
            if (city.getCityName().contains(MyApplication.city)) {
                cityId = city.getCityID();
            }
        }
    }

    /**
     * Finds the district list of the chosen city: by id when selectedCityId is non-zero, otherwise
     * by the first city whose name contains cityName. When nothing matches, districts keeps its
     * previous value, which is null on first use.
     */
    public void updateDistricts() {
        for (CitysBean city : allCities) {
            if (selectedCityId != 0) {
                if (city.getCityID() == selectedCityId) {
                    districts = city.getDistricts();
                    break;
                }
            } else {
                if (city.getCityName().contains(cityName)) {
                    districts = city.getDistricts();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.location_city) {
            // Without auto-location the tap returns nothing and the screen stays open.
            if (!LocationHelper.autoLocate) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("cityName", MyApplication.city);
            intent.putExtra("cityid", cityId);
            intent.putExtra("areaname", districtName);
            setResult(99, intent);
            finish();
        }
        // Returns the current choice. areaName is empty after a city tap, and null if no
        // "areaname" extra came in and no district was tapped.
        if (view.getId() == R.id.complete) {
            Intent intent = new Intent();
            intent.putExtra("cityName", cityName);
            intent.putExtra("cityid", selectedCityId);
            intent.putExtra("areaname", areaName);
            setResult(99, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_citys);
        cityName = getIntent().getStringExtra("cityName");
        selectedCityId = getIntent().getIntExtra("cityid", 0);
        areaName = getIntent().getStringExtra("areaname");
        initViews();
    }

    /**
     * Finishes without setting a result, whatever view is passed in.
     */
    public void onTabClick(View v) {
        finish();
    }

    /**
     * Inflates a new cell on every call and ignores convertView.
     */
    public class CityGridAdapter extends BaseAdapter {
        private List<CitysBean> cities;

        public CityGridAdapter(List<CitysBean> cities) {
            this.cities = cities;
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
            convertView = View.inflate(getApplicationContext(), R.layout.city_grid_item, null);
            ((TextView) convertView.findViewById(R.id.city_name)).setText(cities.get(position).getCityName());
            return convertView;
        }

    }

    /**
     * Uses the same cell layout as the city grid, showing each district's area name.
     */
    public class DistrictGridAdapter extends BaseAdapter {
        private List<CitysBean.DistrictBean> districts;

        public DistrictGridAdapter(List<CitysBean.DistrictBean> districts) {
            this.districts = districts;
        }

        public CitysBean.DistrictBean getDistrictAt(int position) {
            return districts.get(position);
        }

        @Override
        public int getCount() {
            return districts.size();
        }

        @Override
        public Object getItem(int position) {
            return getDistrictAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            convertView = View.inflate(getApplicationContext(), R.layout.city_grid_item, null);
            ((TextView) convertView.findViewById(R.id.city_name)).setText(districts.get(position).getAreaName());
            return convertView;
        }
    }
}
