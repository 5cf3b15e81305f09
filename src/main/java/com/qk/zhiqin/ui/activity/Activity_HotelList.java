/*
 * Shows a paged list of hotels for a search, and lets the user change the dates, city, keyword,
 * price and star filters, search radius and price sort. One SearchHotelBean holds the current
 * criteria. Each change edits that bean, resets the page to 1, turns the bean into searchJson,
 * clears the loaded hotels and calls requestHotels. requestHotels posts searchJson and appends the
 * returned page to the list that HotelAdapter draws. Pull-to-refresh and load-more reuse the same
 * bean with page 1 or the next page, and a city list read from a bundled JSON asset turns city
 * names into the codes sent as the city id.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelCityBean;
import com.qk.zhiqin.bean.SearchHotelBean;
import com.qk.zhiqin.bean.SearchHotelsResultBean;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.XListViewUtils.XListView;
import com.qk.zhiqin.view.timessquare.MaterialRangeSlider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as its own click listener for the header and filter views, and as the XListView listener
 * for pull-to-refresh and load-more. All search state lives in fields of this activity.
 */
public class Activity_HotelList extends BaseActivity implements View.OnClickListener, XListView.OnXListViewListener{
	private TextView cityInput;
	private ImageOptions imageOptions;
	private XListView hotelListView;
	/**
	 * Check-in and check-out as epoch milliseconds, at indexes 0 and 1. The same array goes to the
	 * calendar picker and to the details screen.
	 */
	private long[] dateRange;
	/**
	 * The exact JSON body that requestHotels posts. Changes to searchBean are sent only after the
	 * bean is serialised into this field again.
	 */
	private String searchJson;
	/**
	 * Holds the hotels from every page loaded so far. onSuccess2 appends to it, and each new
	 * search clears it first.
	 */
	private List<SearchHotelsResultBean.ResultBean.HotelsBean> hotels = new ArrayList<>();
	private HotelAdapter hotelAdapter;
	/**
	 * One-based number of the last page requested.
	 */
	private int pageIndex = 1;
	/**
	 * Sort direction that the next price-sort tap applies. It flips after each tap.
	 */
	private boolean sortAscending = true;
	private LinearLayout errorLayout,emptyLayout;
	private TextView checkInText;
	private TextView checkOutText;
	Calendar checkInCalendar;
	Calendar checkOutCalendar;
	private SearchHotelsResultBean searchResult;
	private ImageView priceSortImage;
    /**
     * Current search criteria, shared by every filter handler. The item click also reads its dates
     * when it opens the hotel details.
     */
    private SearchHotelBean searchBean;
	/**
	 * Set together with cityCode by selectCityByName and by the city picker, or read from a
	 * received bean. Filter handlers copy it back into searchBean before they search.
	 */
	private String cityId;
	private List<HotelCityBean> cityList;
    private String cityCode;

    /**
     * Takes the first city in cityList whose name contains cityName and copies its code into both
     * cityCode and cityId. If the list is absent or nothing matches, both keep their previous
     * values. Matching by containment lets a shortened name, such as one with the 市 suffix cut
     * off, still find its entry.
     */
    private void selectCityByName(String cityName) {
		if (cityList != null) {
			for (HotelCityBean city : cityList) {
				if (city.getName().contains(cityName)) {
					cityCode = city.getCode();
					cityId = cityCode;
					break;
				}
			}
		}
	}

	/**
	 * Calendar.MONTH counts from 0, so one is added to it. For example, the fifth of March is
	 * shown as 3-5.
	 */
	private void showDateRange(Calendar checkInCalendar, Calendar checkOutCalendar) {
		checkInText.setText("住 " + (checkInCalendar.get(Calendar.MONTH) + 1) + "-" + checkInCalendar.get(Calendar.DAY_OF_MONTH));
		checkOutText.setText("离 " + (checkOutCalendar.get(Calendar.MONTH) + 1) + "-" + checkOutCalendar.get(Calendar.DAY_OF_MONTH));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotellist);
		((MyApplication) getApplication()).addActivity(this);
		emptyLayout = (LinearLayout) findViewById(R.id.screen_empty);
		// Thumbnails show the default hotel image while they load and after a failed load. GIFs
		// are not animated.
		imageOptions = new ImageOptions.Builder().setIgnoreGif(true)
				.setCrop(true)
				.setImageScaleType(ScaleType.FIT_CENTER)
				.setUseMemCache(true)
				.setFailureDrawableId(R.mipmap.hotel_defaul)
				.setLoadingDrawableId(R.mipmap.hotel_defaul)
				.build();
		hotelListView = (XListView) findViewById(R.id.hotel_lv);
		hotelListView.setXListViewListener(this);
		hotelAdapter = new HotelAdapter();
		hotelListView.setAdapter(hotelAdapter);
		// Price bounds and the checked star button come from the caller and set the filter popup's
		// starting state. Without these extras the slider spans 0 to 1000 and the unlimited star
		// button is checked.
		minPrice = getIntent().getIntExtra("min", 0);
		maxPrice = getIntent().getIntExtra("max", 1000);
		selectedStarButtonId = getIntent().getIntExtra("selectStart", R.id.unlimited);
		// The clicked position is reduced by one before it indexes hotels, so position 1 opens the
		// first hotel. The hotel id and the current dates are passed to the details screen.
		hotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Activity_HotelList.this, ActivityHotelDetails.class);
				intent.putExtra("checkOutDate", searchBean.getArrivalDate());
				intent.putExtra("checkInDate", searchBean.getDepartureDate());
				intent.putExtra("times", dateRange);
				intent.putExtra("hotelId", hotels.get(position - 1).getHotelId());

				startActivity(intent);
			}
		});
		findViewById(R.id.back).setOnClickListener(this);
		cityInput = (TextView) findViewById(R.id.search_edit);
		cityInput.setOnClickListener(this);
		findViewById(R.id.search_time_ll).setOnClickListener(this);
		findViewById(R.id.hotel_screen).setOnClickListener(this);

		findViewById(R.id.hotel_distance).setOnClickListener(this);
		priceSortImage = (ImageView) findViewById(R.id.price_sort);
		priceSortImage.setOnClickListener(this);
        findViewById(R.id.price_start).setOnClickListener(this);
        errorLayout = (LinearLayout) findViewById(R.id.linear_gone);
        errorLayout.setOnClickListener(this);
		checkInText = (TextView) findViewById(R.id.live_time);
		checkOutText = (TextView) findViewById(R.id.leave_time);
		//城市列表
		loadCityList();
		//从Intent获取搜索日期及城市
		dateRange =  getIntent().getLongArrayExtra("time");
		// Without a range from the caller, the stay defaults to one night: now as check-in and the
		// same clock time a day later as check-out.
		if (dateRange == null) {
			dateRange = new long[2];
			Calendar c = Calendar.getInstance();
			dateRange[0] = c.getTime().getTime();
			c.add(Calendar.DAY_OF_MONTH, 1);
			dateRange[1] = c.getTime().getTime();
		}
		String jsonString = getIntent().getStringExtra("data");
		searchJson = jsonString;
		// If the caller gave no search JSON, a new bean is built from the dates plus either a city
		// name or a city with coordinates. Otherwise the caller's JSON is parsed for later edits
		// and is posted unchanged as the first request.
		if (TextUtils.isEmpty(searchJson)) {
            searchBean = new SearchHotelBean();
			searchBean.setArrivalDate(DateStringUtils.formatTimestampAsDate(dateRange[0]));
			searchBean.setDepartureDate(DateStringUtils.formatTimestampAsDate(dateRange[1]));
			String cityName = getIntent().getStringExtra("cityName");
			// The city name is turned into a code through cityList, which loadCityList has already
			// filled. A name that matches nothing leaves cityCode as it was, which is null on
			// first entry.
			if (!TextUtils.isEmpty(cityName)) {
				if (cityList != null) {
					selectCityByName(cityName);
				}
				searchBean.setCityId(cityCode);
				searchBean.setPageIndex(1);
			} else {
				String city = getIntent().getStringExtra("city");
				selectCityByName(city);
				String latitude = getIntent().getStringExtra("latitude");
				String longitude = getIntent().getStringExtra("longitude");
                // When both coordinates are present, the first search becomes a 2000-metre radius
                // search sorted by ascending distance. These coordinates are local values and are
                // not kept for the later distance filter.
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    SearchHotelBean.PositionBean position = new SearchHotelBean.PositionBean();
                    position.setRadius("2000");
                    position.setLatitude(latitude);
                    position.setLongitude(longitude);
                    searchBean.setPosition(position);
                    searchBean.setSort("DistanceAsc");
                }
			}
			searchBean.setResultType("1,3,5");
			searchJson = new Gson().toJson(searchBean);
		} else {
			try {
                searchBean = new Gson().fromJson(jsonString, SearchHotelBean.class);
                cityId = searchBean.getCityId();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				LogUtils.log("Activity_HotelList GSon解析错误!");
			}
		}
		// Both calendars are seeded from dateRange, so the header labels and the later date checks
		// start from the same values.
		checkInCalendar = Calendar.getInstance();
		checkInCalendar.setTime(new Date(dateRange[0]));
		checkOutCalendar = Calendar.getInstance();
		checkOutCalendar.setTime(new Date(dateRange[1]));
		showDateRange(checkInCalendar, checkOutCalendar);
		// This sets the page on the bean, but the first request posts searchJson as it was already
		// built or received. The value therefore matters only when the bean is serialised again.
		searchBean.setPageIndex(pageIndex);
		requestHotels();
	}
	
	/**
	 * Posts searchJson as the data form field through HttpHelper, with a loading indicator. On
	 * success the parsed page is appended and load-more is switched on, while a page without
	 * hotels switches load-more off. In both cases, if no hotels have been loaded yet, the empty
	 * layout replaces the list. On error the list is hidden behind errorLayout, and tapping that
	 * layout sends the same request again.
	 */
	private void requestHotels() {
		RequestParams params = new RequestParams(UrlConfig.queryHotels);
		params.addBodyParameter("data", searchJson);
		LogUtils.log("params" + params.toString());
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String result) {
				LogUtils.log(result);
				hotelListView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				try {
					searchResult = new Gson().fromJson(result, SearchHotelsResultBean.class);
						// Gson returns null for an empty body. That case is treated as "no more
						// data", not as an error, and the current list is kept.
						if (searchResult == null) {
						LogUtils.log("resultBean===没有更多数据了!");
						if (hotels.size() == 0) {
							hotelListView.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}else {
							emptyLayout.setVisibility(View.GONE);
							hotelListView.setVisibility(View.VISIBLE);
						}
						return;
					}
					// Pages are appended, not replaced. Any caller that starts a new search must
					// clear hotels first, or the old results stay above the new ones.
					if (searchResult.getResult().getHotels() != null) {
						hotels.addAll(searchResult.getResult().getHotels());
						hotelAdapter.notifyDataSetChanged();
                        hotelListView.setPullLoadEnable(true);
						emptyLayout.setVisibility(View.GONE);
						errorLayout.setVisibility(View.GONE);

					}else {
						// Pull-load is switched off once a page comes back without hotels, so the
						// last page that had data marks the end of the results.
						hotelListView.setPullLoadEnable(false);
						if (hotels.size() == 0) {
							hotelListView.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}else {
							emptyLayout.setVisibility(View.GONE);
							hotelListView.setVisibility(View.VISIBLE);
						}
					}
				} catch (JsonSyntaxException e) {
					// Malformed JSON leaves the current list unchanged and shows a generic error
					// toast.
					e.printStackTrace();
					LogUtils.log(e.getMessage());
					ToastUtils.showToastRes(R.string.error);
				}
				LogUtils.log(result);
			}

			@Override
			public void onFinished2() {
				// Resets both the refresh and the load-more indicators when the request ends.
				stopListLoading();
			}

			@Override
			public void onError2(Throwable arg0, boolean arg1) {
				super.onError2(arg0, arg1);
				// Hides the list and shows the retry layout instead.
				hotelListView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		},this);

	}
	
	/**
	 * Adapter with one row per entry in hotels, using the position as the item id. Rows are
	 * recycled through HotelViewHolder tags, so the child views are looked up only when a row is
	 * first inflated.
	 */
	class HotelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hotels.size();
		}

		@Override
		public Object getItem(int position) {
			return getHotel(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HotelViewHolder holder;
			if (convertView == null) {
				holder = new HotelViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.hotel_lv_item, null);
				holder.thumbnail = (ImageView) convertView.findViewById(R.id.hotel_lv_iv);
				holder.nameText = (TextView) convertView.findViewById(R.id.hotel_name);
				holder.scoreText = (TextView) convertView.findViewById(R.id.score);
				holder.priceText = (TextView) convertView.findViewById(R.id.hotel_price);
				holder.addressText = (TextView) convertView.findViewById(R.id.traffic);
				holder.commentCountText = (TextView) convertView.findViewById(R.id.comment_count);
				holder.starLevelText = (TextView) convertView.findViewById(R.id.start_show);
				holder.wifiIcon = (ImageView) convertView.findViewById(R.id.item_wifi);
				holder.parkingIcon = (ImageView) convertView.findViewById(R.id.item_parking);
				holder.distanceText = (TextView) convertView.findViewById(R.id.show_distance);
				convertView.setTag(holder);
			}else {
				holder = (HotelViewHolder) convertView.getTag();
			}
			SearchHotelsResultBean.ResultBean.HotelsBean hotel = getHotel(position);
			LogUtils.log("hotel===" + hotel.toString());
			String hotelName = hotel.getDetail().getHotelName();
			if (hotelName != null) {
				// Cuts the name at its last full-width opening parenthesis, so a name like A酒店（B店）
				// is shown as A酒店.
				if (hotelName.contains("（")) {
					hotelName = hotelName.substring(0, hotelName.lastIndexOf("（"));
				}
			}
			holder.nameText.setText(hotelName);
			// The parsed score is multiplied by 5 and its text is cut to three characters. If
			// parsePercent yields 0.93, the float prints as about 4.65 and is shown as 4.6; a
			// value of 1 gives "5.0", which is kept whole.
			String score = "" + DateStringUtils.parsePercent(hotel.getDetail().getReview().getScore()) * 5.0F;
			if (score.length() > 3) {
				score = score.substring(0, 3);
			}
			holder.scoreText.setText(score + "分");
			holder.priceText.setText("" + hotel.getLowRate());	
			holder.addressText.setText(hotel.getDetail().getAddress());
			// Facility codes are tested with contains. Codes 1 or 2 show the wifi icon. Code 5
			// shows the parking icon, and only when 5 is absent does code 6 show the free-parking
			// icon.
			if (hotel.getFacilities()!=null) {
				if (hotel.getFacilities().contains("1") || hotel.getFacilities().contains("2")) {
					holder.wifiIcon.setVisibility(View.VISIBLE);
				}else {
					holder.wifiIcon.setVisibility(View.GONE);
				}
				if (hotel.getFacilities().contains("5")) {
					holder.parkingIcon.setVisibility(View.VISIBLE);
					holder.parkingIcon.setImageResource(R.mipmap.parkings);
				}else if (hotel.getFacilities().contains("6")) {
					holder.parkingIcon.setVisibility(View.VISIBLE);
					holder.parkingIcon.setImageResource(R.mipmap.pk_free);
				}else {
					holder.parkingIcon.setVisibility(View.GONE);
				}
			}else {
				holder.parkingIcon.setVisibility(View.GONE);
				holder.wifiIcon.setVisibility(View.GONE);
			}
			// Star rates 0, 1 and 2 share the economy label; rates 3, 4 and 5 each get their own
			// label.
			if (hotel.getDetail().getStarRate() == 0
					|| hotel.getDetail().getStarRate() == 1
					|| hotel.getDetail().getStarRate() == 2) {
				holder.starLevelText.setText("经济型");
			}else if (hotel.getDetail().getStarRate() == 3) {
				holder.starLevelText.setText("舒适型");
			}else if (hotel.getDetail().getStarRate() == 4) {
				holder.starLevelText.setText("高档型");
			}else if (hotel.getDetail().getStarRate() == 5) {
				holder.starLevelText.setText("豪华型");
			}
			holder.commentCountText.setText("/" + hotel.getDetail().getReview().getCount() + "条评论");
			
			// A distance of 0 hides the label. Otherwise metres are turned into kilometres with
			// two decimals: 1234 becomes 1.234 and is shown as <1.23km, or as 距 plus the
			// point-of-interest name plus 1.23km when that name is present.
			if (hotel.getDistance() == 0) {
				holder.distanceText.setVisibility(View.GONE);
			}else {
				float distance = hotel.getDistance() / 1000f;
				holder.distanceText.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat("##0.00");
				String getTwoF = df.format(distance);
				holder.distanceText.setText("<" + getTwoF + "km");
				if (!TextUtils.isEmpty(hotel.getPoiName()))
					holder.distanceText.setText("距" + hotel.getPoiName() + getTwoF + "km");
			}
						
			// xUtils loads the thumbnail into the recycled ImageView with the placeholder options
			// built in onCreate.
			x.image().bind(holder.thumbnail, hotel.getDetail().getThumbNailUrl(),imageOptions);			
			
			
			return convertView;
		}
		/**
		 * Indexes hotels directly, so the position must be inside the loaded list.
		 */
		public SearchHotelsResultBean.ResultBean.HotelsBean getHotel(int position){
			return hotels.get(position);
		}
		
	}
	
	/**
	 * Caches the child views of one hotel row so that getView does not look them up again when the
	 * row is recycled.
	 */
	class HotelViewHolder{
		ImageView thumbnail;
		TextView nameText;
		TextView scoreText;
		TextView addressText;
		TextView priceText;
		TextView commentCountText;
		TextView starLevelText;
		ImageView wifiIcon;
		ImageView parkingIcon;
		TextView distanceText;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(null != data){
			if (requestCode == 100) {//选择住店日期
				long[] longArrays = data.getLongArrayExtra("date");
				if(null != longArrays){
					checkInCalendar.setTime(new Date(longArrays[0]));
					checkOutCalendar.setTime(new Date(longArrays[1]));
					// The stay length is the number of whole days between the two timestamps. Noon
					// on the 1st to noon on the 3rd is 172800000 ms, which divided by 86400000
					// gives 2. A same-day range counts as one night, and stays longer than 20
					// nights are refused with a toast and no new search.
					long datebetwen = checkOutCalendar.getTime().getTime() - checkInCalendar.getTime().getTime();//得到两个时间戳的差
					int  days = new Long(datebetwen / (1000 * 60 * 60 * 24)).intValue();
					if(days == 0){
						days = 1;
					}
					if(days > 20){
						ToastUtils.showToastRes(R.string.check_data_limit);
					}else {
                        searchBean.setCityId(cityId);
                        searchBean.setPosition(null);
                        showDateRange(checkInCalendar, checkOutCalendar);
                        // dateRange is replaced only after the length check passes, so the
                        // calendar and the details screen later receive the range that was
                        // actually searched.
                        dateRange = longArrays;
                        searchBean.setArrivalDate(DateStringUtils.formatTimestampAsDate(dateRange[0]));
                        searchBean.setDepartureDate(DateStringUtils.formatTimestampAsDate(dateRange[1]));
                        pageIndex = 1;
                        searchBean.setPageIndex(pageIndex);
                        searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
                        hotels.clear();
                        hotelAdapter.notifyDataSetChanged();
                        requestHotels();
                    }
				}
            }else if (requestCode == 55) {//编辑请求到的城市数据
                // The city label is cut at its last full-width parenthesis, as hotel names are,
                // before it is shown. The returned code becomes both cityCode and cityId.
                if (searchJson != null) {
                    String city = data.getStringExtra("result");
					if (city.contains("（")) {
						city = city.substring(0, city.lastIndexOf("（"));
					}
                    cityCode = data.getStringExtra("code");
                    cityId = cityCode;
                    // An empty city name skips the search, but cityCode and cityId already hold
                    // the new code by this point.
                    if (!city.isEmpty()) {
                        cityInput.setText(city);
                        searchBean.setQueryText("");
                        searchBean.setCityId(cityCode);
                        searchBean.setPosition(null);
                        pageIndex = 1;
                        searchBean.setPageIndex(pageIndex);
                        searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
                        LogUtils.log(searchJson);
                        hotels.clear();
                        hotelAdapter.notifyDataSetChanged();
                        requestHotels();
                    }
                }
            }else if (requestCode == 88) {
                String star = data.getStringExtra("content");
                // The returned text becomes the query text. The city comes back from cityId, and
                // any distance position is removed.
                searchBean.setQueryText(star);
                searchBean.setPosition(null);
                searchBean.setCityId(cityId);
                pageIndex = 1;
                searchBean.setPageIndex(pageIndex);
                searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
                LogUtils.log(searchJson);
                hotels.clear();
                hotelAdapter.notifyDataSetChanged();
                requestHotels();
            }
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search_time_ll://点击日历
			//选择的时间，是否是时间段
			Intent intent = new Intent(this, Activity_Calendar.class);
			intent.putExtra(TicketCodeMaps.isRangeKey, true);
			// Passes the current range so the calendar opens on it. The picked range comes back to
			// onActivityResult under code 100.
			intent.putExtra("last", dateRange[0]);
			intent.putExtra("next", dateRange[1]);
			startActivityForResult(intent, 100);
			break;
		case R.id.search_edit://搜索编辑框
            Intent cityTypeIntent = new Intent(this, Activity_HotelCity.class);
            startActivityForResult(cityTypeIntent, 55);
            break;
		case R.id.linear_gone:
            // Retries with searchJson unchanged, so the same page with the same filters is
            // requested again.
            requestHotels();
            break;
		case R.id.hotel_distance://距离
            showDistancePopup();
            break;
		case R.id.price_sort://价格排序
            // Sorting by price removes any distance position, restores the city filter and
            // restarts from page 1.
            searchBean.setCityId(cityId);
            searchBean.setPosition(null);
            pageIndex = 1;
            searchBean.setPageIndex(pageIndex);
            // The first tap sorts by ascending rate, the next by descending, and so on. The icon
            // shows the order that was just requested.
            if (sortAscending) {
                searchBean.setSort("RateAsc");
                priceSortImage.setImageResource(R.mipmap.price_ranking_just);
            }else {
                searchBean.setSort("RateDesc");
                priceSortImage.setImageResource(R.mipmap.price_ranking_reverse);
            }
            sortAscending = !sortAscending;
            searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
            LogUtils.log(searchJson);
            hotels.clear();
            hotelAdapter.notifyDataSetChanged();
            requestHotels();
            break;
		case R.id.price_start://酒店星级，价格过滤
            showFilterPopup();
            break;
		case R.id.hotel_screen:
            Intent  screenTyoe = new Intent(this, Activity_Search_Hotel.class);
            // The search screen gets the current city code, and its text comes back to
            // onActivityResult under code 88.
            screenTyoe.putExtra("cityCode", cityId);
            startActivityForResult(screenTyoe, 88);
            break;
		default:
            break;
		}
	}

	@Override
	public void onRefresh() {
		// The list is cleared and the adapter notified before the reload.
		hotels.clear();
		hotelAdapter.notifyDataSetChanged();
		pageIndex = 1;
		// Serialising after the page reset makes the reload ask for page 1 with every current
		// filter.
		searchBean.setPageIndex(pageIndex);
		searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
		requestHotels();
	}

	@Override
	public void onLoadMore() {
		// The next page is appended to the list by onSuccess2, not shown on its own.
		pageIndex += 1;
		searchBean.setPageIndex(pageIndex);
		searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
		requestHotels();
        LogUtils.log(searchJson + "****************");
	}

	private void stopListLoading() {
		hotelListView.stopRefresh();
		hotelListView.stopLoadMore();
		// Labels the refresh time with a fixed "just now" text.
		hotelListView.setRefreshTime("刚刚");		
	}
	/**
	 * Last confirmed slider bounds, used as the slider's start position each time the filter popup
	 * opens.
	 */
	private int maxPrice,minPrice;
	/**
	 * Star button picked inside the open popup. It is copied into selectedStarButtonId only when
	 * OK is pressed.
	 */
	int selectedStarId ;
	private void showFilterPopup() {
		// Starts from the confirmed star button and filter, so confirming without picking a
		// radio button keeps them.
		selectedStarId = selectedStarButtonId;
		// An unset star rate starts as the empty filter, the same value that the unlimited button
		// sets.
		starRateFilter = searchBean.getStarRate() == null ? "" : searchBean.getStarRate();
		View contentView = getLayoutInflater().inflate(R.layout.hotel_popwindow, null, false);
		// The popup fills the screen and takes focus. Tapping the outview area closes it without
		// applying any change.
		final PopupWindow popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(hotelListView, Gravity.BOTTOM, 0,0);
		contentView.findViewById(R.id.outview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.start_rg);
		radioGroup.check(selectedStarButtonId);
		final MaterialRangeSlider rangeSlider = (MaterialRangeSlider) contentView.findViewById(R.id.price_slider);
		rangeSlider.setStartingMinMax(minPrice, maxPrice);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each button sets a pending star filter string and button id. These reach
				// searchBean and selectedStarButtonId only when OK is pressed, so dismissing the
				// popup discards them.
				switch (checkedId) {
				case R.id.economics:
					rangeSlider.setCompany(0);
					starRateFilter = "0,1,2";
					selectedStarId = checkedId;
					break;
				case R.id.three_star:
					rangeSlider.setCompany(2);
					starRateFilter = "3";
					selectedStarId = checkedId;
					break;
				case R.id.four_star:
					rangeSlider.setCompany(3);
					starRateFilter = "4";
					selectedStarId = checkedId;
					break;
				case R.id.five_star:
					rangeSlider.setCompany(4);
					starRateFilter = "5";
					selectedStarId = checkedId;
					break;
				case R.id.unlimited:
					rangeSlider.setCompany(0);
					starRateFilter = "";
					selectedStarId = checkedId;
					break;

				default:
					break;
				}
				rangeSlider.refresh();
			}
		});
		Button okStart = (Button) contentView.findViewById(R.id.ok_start);
		final TextView minPriceText = (TextView) contentView.findViewById(R.id.min_price);
		final TextView maxPriceText = (TextView) contentView.findViewById(R.id.max_price);

		okStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                searchBean.setCityId(cityId);
                searchBean.setPosition(null);
                // Prices are read back from the two labels, not from the slider, by dropping the
                // leading currency sign, so ￥200 becomes 200. A 不限 maximum gives a fixed high rate
                // of 1000000 when the minimum is ￥0, and 100000 otherwise.
                if (minPriceText.getText().toString().trim().equals("￥0") && maxPriceText.getText().toString().trim().equals("不限")) {
                    searchBean.setLowRate("" + "0");
                    searchBean.setHighRate("1000000");

                }else if (maxPriceText.getText().toString().trim().equals("不限")) {
                    searchBean.setLowRate(minPriceText.getText().toString().trim().substring(1,minPriceText.getText().toString().trim().length()));
                    searchBean.setHighRate("" + "100000");
                } else {
                    searchBean.setLowRate(minPriceText.getText().toString().trim().substring(1,minPriceText.getText().toString().trim().length()));
                    searchBean.setHighRate(maxPriceText.getText().toString().trim().substring(1,maxPriceText.getText().toString().trim().length()));
                }
                // Keeps the slider positions so the next popup opens where this one was confirmed.
                Activity_HotelList.this.maxPrice = sliderMax;
                Activity_HotelList.this.minPrice = sliderMin;
                selectedStarButtonId = selectedStarId;
                searchBean.setStarRate(starRateFilter);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    pageIndex = 1;
                    searchBean.setPageIndex(pageIndex);
                    // A new request is sent when any of the low rate, high rate or star rate is
                    // non-empty, starting from page 1 with the list cleared.
                    if (!TextUtils.isEmpty(searchBean.getLowRate()) || !TextUtils.isEmpty(searchBean.getHighRate()) || !TextUtils.isEmpty(searchBean.getStarRate())) {
                        searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
                        hotels.clear();
                        hotelAdapter.notifyDataSetChanged();
                        LogUtils.log(searchJson);
                        requestHotels();
                    }
                }
            }
		});
		// The six titles run from ￥0 to 不限 across the slider. Dragging the upper handle to the
		// maximum of 1000 is what produces the 不限 label.
		rangeSlider.setMax(1000);//此处可设置最大滑动范围
		rangeSlider.refresh();
		rangeSlider.setScale(5);
		rangeSlider.setTitle(new String[]{"￥0","￥200","￥400","￥600","￥800","不限"});
		rangeSlider.setRangeSliderListener(new MaterialRangeSlider.RangeSliderListener() {
			@Override
			public void onMaxChanged(int newMax) {
				// Reaching the slider maximum means no upper bound, which the OK handler
				// recognises by the 不限 text.
				if (newMax == rangeSlider.getMax()) {
					maxPriceText.setText("不限");
				}else {
					maxPriceText.setText("￥" + newMax);
				}
                sliderMax = newMax;
			}

			@Override
			public void onMinChanged(int newMin) {
				minPriceText.setText("￥" + newMin);
                // Records the new lower bound so OK can store it in minPrice.
                sliderMin = newMin;

			}
		});
	}

    /**
     * Labels shown in the distance grid. Each one pairs with the radius in metres at the same
     * index in distanceRadii.
     */
    private String[] distanceLabels = {"500米内","1公里内","2公里内","4公里内","8公里内","10公里内"};
    private String[] distanceRadii = {"500","1000","2000","4000","8000","10000"};
    /**
     * Index of the highlighted radius. The default 2 is the 2000-metre entry, which is the radius
     * the first coordinate search in onCreate uses.
     */
    int selectedDistanceIndex = 2;

    class DistanceViewHolder{
        TextView timeText;
        ImageView selectIcon;
    }

    /**
     * Adapter over distanceLabels. It marks the row at selectedDistanceIndex with the selected
     * icon and all other rows with the unselected icon.
     */
    class DistanceAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return distanceLabels.length;
        }

        @Override
        public Object getItem(int position) {
            return getDistanceLabel(position);
        }

        public String getDistanceLabel(int position){
            return distanceLabels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
    		DistanceViewHolder holder;
    		if (convertView == null) {
    			holder = new DistanceViewHolder();
    			convertView = View.inflate(getApplicationContext(), R.layout.select_time_lv_item, null);
    			holder.timeText = (TextView) convertView.findViewById(R.id.showtime);
    			holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_time_iv);
    			convertView.setTag(holder);
    		}else {
    			holder = (DistanceViewHolder) convertView.getTag();
    		}
    		if (position == selectedDistanceIndex) {
    			holder.selectIcon.setImageResource(R.mipmap.train_true);
    		}else {
    			holder.selectIcon.setImageResource(R.mipmap.train_false);
    		}
    		holder.timeText.setText(distanceLabels[position]);
    		return convertView;
        }
        
    }

    /**
     * Opens a full-screen grid of radii. Picking one makes the search a radius search around the
     * device's position, without a city id, starting from page 1. The grid is rebuilt each time
     * the popup opens, so it shows the radius picked most recently.
     */
    private void showDistancePopup() {
		View contentView = getLayoutInflater().inflate(R.layout.hotel_distance_popwindow, null, false);
		final PopupWindow popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		popupWindow.showAtLocation(hotelListView,Gravity.BOTTOM,0, 0);
		GridView gridView = (GridView) contentView.findViewById(R.id.distance_gv);
		DistanceAdapter distanceAdapter = new  DistanceAdapter();
		gridView.setAdapter(distanceAdapter);
		contentView.findViewById(R.id.out_distance).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedDistanceIndex = position;
                final SearchHotelBean.PositionBean position1 = new SearchHotelBean.PositionBean();
                position1.setRadius(distanceRadii[position]);
                // The latitude and longitude fields are set only by the location callback below.
                // The first pick on this screen therefore always locates the device, and later
                // picks reuse the stored coordinates.
                if (latitude == null && longitude == null) {
					ToastUtils.showToastRes(R.string.obtain_location);
					LocationHelper.locate(getApplicationContext(), new LocationHelper.LocationCallback() {
						@Override
						public void onLocation(BDLocation location) {
							latitude = "" + location.getLatitude();
							longitude = "" + location.getLongitude();
                            position1.setLatitude(latitude);
                            position1.setLongitude(longitude);
                            searchBean.setPosition(position1);
                            // A located search is sorted by ascending distance, and the price icon
                            // is reset to its neutral image.
                            searchBean.setSort("DistanceAsc");
                            pageIndex = 1;
                            searchBean.setPageIndex(pageIndex);
                            priceSortImage.setImageResource(R.mipmap.price_ranking);
                            hotels.clear();
                            hotelAdapter.notifyDataSetChanged();
                            // Blanks the city id so the search uses the radius alone.
                            // selectCityByName then updates cityId and cityCode for later filters
                            // without changing searchBean.
                            searchBean.setCityId("");
							String idCity = location.getCity();
							if (idCity != null) {
								// Cuts the name at 市 and drops the rest, so a located city name
								// ending in 市 can match its entry in cityList.
								if (idCity.contains("市")) {
									idCity = idCity.substring(0,idCity.indexOf("市"));
								}
								selectCityByName(idCity);
							}
                            searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
                            requestHotels();
                            if (popupWindow != null) {
								popupWindow.dismiss();
							}
                        }

						@Override
						public void onDefaultLatLng(LatLng loc) {

						}
					});
				}else {
                    // Stored coordinates are reused without setting a sort, so the bean keeps
                    // whichever sort was chosen last.
                    position1.setLatitude(latitude);
                    position1.setLongitude(longitude);
                    searchBean.setPosition(position1);
                    pageIndex = 1;
                    searchBean.setPageIndex(pageIndex);
                    hotels.clear();
                    hotelAdapter.notifyDataSetChanged();
                    searchBean.setCityId("");
                    priceSortImage.setImageResource(R.mipmap.price_ranking);
                    searchJson = new Gson().toJson(searchBean, SearchHotelBean.class);
                    requestHotels();
                    if (popupWindow != null) {
						popupWindow.dismiss();
					}
                }
            }
        });
	}
	/**
	 * Device coordinates from the last location fix, as strings. Both stay null until the distance
	 * filter's location callback runs.
	 */
	private String latitude,longitude;

	/**
	 * Reads the bundled hotel city JSON through the class loader, joining its lines with no
	 * separators, which JSON allows. It then parses the text into cityList with a TypeToken for
	 * the generic list type. The list is loaded only once, and onCreate calls this before it looks
	 * up any city name.
	 */
	private void loadCityList() {
		if (cityList == null) {
			ClassLoader loader = getClass().getClassLoader();
			InputStream inputStream = loader.getResourceAsStream("assets/flyplane/hotelcity.json");
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			try {
				String readLine = null;
				while ((readLine = bufferedReader.readLine()) != null) {
					stringBuilder.append(readLine);
				}
				bufferedReader.close();
				bufferedReader.close();
				inputStream.close();	                
			} catch (IOException e) {
				e.printStackTrace();
			}
			Type listType = new TypeToken<List<HotelCityBean>>(){}.getType();
			String cityListJson = stringBuilder.toString();
			cityList = new Gson().fromJson(cityListJson, listType);
		}
	}
	/**
	 * Live slider bounds, updated while the handles move. OK copies them into minPrice and
	 * maxPrice.
	 */
	int sliderMin = 0;
	int sliderMax = 1000;
	private String starRateFilter = "";
    /**
     * Star button confirmed by the last OK press, used to check that button when the filter popup
     * reopens.
     */
    private int selectedStarButtonId = R.id.unlimited;
	

}
