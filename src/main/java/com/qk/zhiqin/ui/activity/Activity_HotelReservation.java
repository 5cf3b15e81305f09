/*
 * Runs the hotel search form: it keeps check-in and check-out dates, a city code, a star and price
 * filter and a keyword, and packs them into a SearchHotelBean for the hotel list screen. onCreate
 * binds the views, loads the bundled city table once, then sets the default dates and starts a
 * location lookup that maps the located city name to a code from that table. The calendar, city
 * and keyword screens report back through onActivityResult, which updates the shared date, city
 * and query state. The star popup edits pending values that are copied into the saved fields only
 * when its confirm button is pressed.
 */
package com.qk.zhiqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelCityBean;
import com.qk.zhiqin.bean.SearchHotelBean;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.view.timessquare.MaterialRangeSlider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 酒店预订
 *
 */
public class Activity_HotelReservation extends BaseActivity {
	/**
	 * 所有组件
	 */
	private TextView lastDateText, lastDayText, nextDateText, nextDayText, nightCountText, cityText, startPriceText, searchContentText,loginText;
	private LinearLayout rootLayout;
	private ImageView cancelIcon;

	/**
	 * Night count shown in the header; getDayLabel and onActivityResult also write it, so it holds
	 * whichever value was computed last.
	 */
	int nights = 1;
	/**
	 * Star label placed in front of the price range on the filter summary; it is cleared and
	 * rebuilt each time the popup opens.
	 */
	private String priceLabel = "不限";

	/**
	 * Index 0 holds the check-in time and index 1 the check-out time, in epoch milliseconds; both
	 * are sent to the calendar and the list screen.
	 */
	long[] dateMillis;
	Calendar checkInCalendar, checkOutCalendar;
	private List<HotelCityBean> cityList;
	/**
	 * City code sent with searches; it keeps this default until a location match or a city pick
	 * replaces it.
	 */
	private String cityCode = "0101";

	/** 筛选--星级组件 **/
	private String starRate = "";
	/**
	 * Radio id picked in the open popup; it is copied to savedStarId only on confirm.
	 */
	int selectedStarId;
	private CountDownTimer countDownTimer;

	/**筛选价格滑动条使用*/
	private int maxPrice, minPrice;
	/**
	 * Confirmed radio id; it is re-checked when the popup opens and is passed to the list screen.
	 */
	private int savedStarId;

	private PopupWindow tipPopup;
	/**
	 * Set when the default dates were moved back one day because the screen opened before 06:00.
	 */
	private boolean earlyMorning = false;

	//记录上一次点击的时间
	long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__hotelreservation);
		((MyApplication) getApplication()).addActivity(this);
		searchBean = new SearchHotelBean();

		maxPrice =1000;
		minPrice = 0;
		savedStarId=R.id.unlimited;

		rootLayout = findViewById(R.id.hotelreservation_ll);
		lastDateText = findViewById(R.id.show_last_time);
		lastDayText = findViewById(R.id.show_last_text);
		nextDateText = findViewById(R.id.show_next_time);
		nextDayText = findViewById(R.id.show_next_text);
		nightCountText = findViewById(R.id.count_day);

		cityText = findViewById(R.id.hotel_city);
		startPriceText = findViewById(R.id.show_start_price);
		searchContentText = findViewById(R.id.search_content);
		loginText=findViewById(R.id.login);
		cancelIcon = findViewById(R.id.canceltext);

		// The cities must load before initDates, because the location callback it starts searches
		// cityList.
		loadCities();
		initDates();
	}

	private void refreshDates(Calendar checkInCalendar, Calendar checkOutCalendar) {
		lastDateText.setText(checkInCalendar.get(Calendar.MONTH) + 1 + "月" + checkInCalendar.get(Calendar.DAY_OF_MONTH) + "日");
		lastDayText.setText(getDayLabel(checkInCalendar) + " 入住");
		nextDateText.setText(checkOutCalendar.get(Calendar.MONTH) + 1 + "月" + checkOutCalendar.get(Calendar.DAY_OF_MONTH) + "日");
		nextDayText.setText(getDayLabel(checkOutCalendar) + " 离店");
	}

	private void updateNightCount(Calendar checkInCalendar, Calendar checkOutCalendar) {
		Date checkInDate = checkInCalendar.getTime();
		Date checkOutDate = checkOutCalendar.getTime();
		long time3 = checkOutDate.getTime();
		long time2 = checkInDate.getTime();
		long diff = time3 - time2;
		// Whole days are taken by truncation: check-in at 12:00 and check-out at 09:00 the next
		// day give 21 hours, which becomes 0 and then 1.
		nights = new Long(diff / (24 * 60 * 60 * 1000)).intValue();
		if (nights == 0) {
			nights = 1;
		}
		nightCountText.setText("共" + nights + "晚");
	}

	private void loadCities() {
		//先加载City
		if (cityList == null) {
			// Reads the JSON through the class loader's resource path, not the AssetManager. The
			// lines are joined without separators before Gson parses them into a list of
			// HotelCityBean.
			InputStream is = this.getClass().getClassLoader().getResourceAsStream("assets/flyplane/hotelcity.json");
			InputStreamReader reader = new InputStreamReader(is);
			BufferedReader bufReader = new BufferedReader(reader);
			String line = "";
			StringBuilder builder = new StringBuilder();
			try {
				while ((line = bufReader.readLine()) != null) {
					builder.append(line);
				}
				bufReader.close();
				reader.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If reading fails part way, whatever text was collected is still parsed.
			cityList = new Gson().fromJson(builder.toString(), new TypeToken<List<HotelCityBean>>() {
			}.getType());
		}
	}

	private void initDates() {
		//判断是否登录
		if (loginText!=null){
			if (MyApplication.isLogin) {
				loginText.setVisibility(View.GONE);
			}else {
				loginText.setVisibility(View.VISIBLE);
			}
		}

		// The array is created only once, so later calls reuse it and overwrite both slots.
		if (dateMillis == null)
			dateMillis = new long[2];
		checkInCalendar = Calendar.getInstance();
		checkOutCalendar = Calendar.getInstance();

		// 时间大于00.00 小于06 显示前一天
		if (checkInCalendar.get(Calendar.HOUR_OF_DAY) < 6) {
			checkInCalendar.add(Calendar.DAY_OF_MONTH, -1);
			checkOutCalendar.add(Calendar.DAY_OF_MONTH, -1);
			earlyMorning = true;
		}
		// The check-out date is one day after the check-in date, so 02:00 on the 10th gives the
		// 9th to the 10th.
		checkOutCalendar.add(Calendar.DAY_OF_MONTH, 1);
		dateMillis[0] = checkInCalendar.getTime().getTime();
		dateMillis[1] = checkOutCalendar.getTime().getTime();
		refreshDates(checkInCalendar, checkOutCalendar);

		//定位
		locateCity();
	}

	/**
	 * 星级选择界面
	 */
	private void showStarPopup() {
		// Label and rate are cleared on every opening. Restoring the saved star below sets them
		// again through the listener.
		priceLabel = "";
		starRate = "";

		View popWindow = this.getLayoutInflater().inflate(R.layout.hotel_popwindow, null, false);
		// The popup fills the screen and is focusable; tapping the outview area dismisses it
		// without saving anything.
		final PopupWindow popup = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

		popWindow.findViewById(R.id.outview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popup != null)
					popup.dismiss();
			}
		});

		final RadioGroup group = popWindow.findViewById(R.id.start_rg);

		final MaterialRangeSlider slider = popWindow.findViewById(R.id.price_slider);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each star choice sets the label, the rate string later sent as the star filter,
				// and the pending radio id. "Unlimited" leaves both strings empty.
				switch (checkedId) {
					case R.id.unlimited:
						priceLabel = "";
						slider.setCompany(0);
						starRate = "";
						selectedStarId=R.id.unlimited;
						break;
					case R.id.economics:
						priceLabel = "经济型";
						slider.setCompany(0);
						starRate = "0,1,2";
						selectedStarId=R.id.economics;
						break;
					case R.id.three_star:
						priceLabel = "三星";
						slider.setCompany(2);
						starRate = "3";
						selectedStarId=R.id.three_star;
						break;
					case R.id.four_star:
						priceLabel = "四星";
						slider.setCompany(3);
						starRate = "4";
						selectedStarId=R.id.four_star;
						break;
					case R.id.five_star:
						priceLabel = "五星";
						slider.setCompany(4);
						starRate = "5";
						selectedStarId=R.id.five_star;
						break;
				}
				slider.refresh();
			}
		});
		// check runs after the listener is attached, so restoring the saved star fires
		// onCheckedChanged and sets the label and rate again.
		group.check(savedStarId);
		// Puts the slider back at the last confirmed range, 0 to 1000 the first time.
		slider.setStartingMinMax(minPrice,maxPrice);

		Button button = popWindow.findViewById(R.id.ok_start);
		final TextView minPriceText = popWindow.findViewById(R.id.min_price);
		final TextView maxPriceText = popWindow.findViewById(R.id.max_price);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = "";
				// A minimum of the currency prefix plus 0 and a maximum of "不限" count as no price
				// filter. The rates then become 0 to 1000000, and the summary shows only the star
				// label.
				if (minPriceText.getText().toString().trim().equals("\uffe50") && maxPriceText.getText().toString().trim().equals("不限")) {
					s = priceLabel;
					startPriceText.setText(s);
					searchBean.setLowRate("0");
					searchBean.setHighRate("1000000");
				} else {
					startPriceText.setText(priceLabel + " " + minPriceText.getText().toString().trim() + "~" + maxPriceText.getText().toString().trim());
					if (maxPriceText.getText().toString().trim().equals("不限")) {
						// substring(1) drops the one-character currency prefix that the slider
						// listener puts in front of the number, so a displayed prefix plus 200
						// becomes "200".
						searchBean.setLowRate(minPriceText.getText().toString().trim().substring(1, minPriceText.getText().toString().trim().length()));
						searchBean.setHighRate("100000");
					} else {
						searchBean.setLowRate(minPriceText.getText().toString().trim().substring(1, minPriceText.getText().toString().trim().length()));
						searchBean.setHighRate(maxPriceText.getText().toString().trim().substring(1, maxPriceText.getText().toString().trim().length()));
					}
				}
				// With no star and no price, the summary falls back to its placeholder text.
				if (startPriceText.getText().toString().trim().isEmpty()) {
					startPriceText.setText("星级/价格");
				}

				// The slider values and the radio id become the saved state only here; closing the
				// popup any other way keeps the earlier saved values.
				maxPrice=maxSliderValue;
				minPrice=minSliderValue;
				savedStarId=selectedStarId;

				searchBean.setStarRate(starRate);
				if (popup != null)
					popup.dismiss();
			}
		});

		slider.setMax(1000);
		slider.refresh();
		slider.setScale(5);
		slider.setTitle(new String[]{"\u00a50", "\u00a5200", "\u00a5400", "\u00a5600", "\u00a5800", "不限"});
		slider.setRangeSliderListener(new MaterialRangeSlider.RangeSliderListener() {
			@Override
			public void onMaxChanged(int value) {
				// The top of the slider means no upper limit and shows "不限" instead of a number.
				if (value == slider.getMax())
					maxPriceText.setText("不限");
				else
					maxPriceText.setText("\uffe5" + value);

				// The listener stores the values here so that the confirm button can commit them.
				maxSliderValue = value;
			}

			@Override
			public void onMinChanged(int value) {
				minPriceText.setText("\uffe5" + value);
				minSliderValue = value;
			}
		});
	}

	/**
	 * Pending slider values written by the range listener; they are read only by the confirm
	 * button.
	 */
	int minSliderValue = 0;
	int maxSliderValue = 1000;

	/**
	 * Built in onCreate and changed by the popup, keyword and search handlers; it is serialized as
	 * JSON when a search starts.
	 */
	private SearchHotelBean searchBean;

	/**
	 * Returns 今天, 明天 or 后天 for today, tomorrow or the day after, and a weekday name for any other
	 * date. Day numbers come from dividing the local time, shifted by the raw zone offset, by the
	 * milliseconds in a day, so a difference of 2 gives 后天. For any date that is not today, it
	 * also writes that difference into nights.
	 */
	public String getDayLabel(Calendar calendar) {
		Calendar cal2 = Calendar.getInstance();
		TimeZone tz = Calendar.getInstance().getTimeZone();
		int offset = tz.getRawOffset();
		long self = (cal2.getTimeInMillis() + offset) / (1000 * 60 * 60 * 24);
		long other = (calendar.getTimeInMillis() + offset) / (1000 * 60 * 60 * 24);

		if (DateUtils.isToday(calendar.getTime().getTime()))
			return "今天";
		else {
			int i = (int) (other - self);
			nights = i;
			switch (i) {
				case 1:
					return "明天";
				case 2:
					return "后天";
				default:
					int day = calendar.get(Calendar.DAY_OF_WEEK);
					return DateUtils2.getWeekText(day);
			}
		}
	}

	/**
	 * Request code passed with the location permission request.
	 */
	private static int locationRequestCode = 10;

	public void locateCity() {
		LocationHelper.locate(getApplicationContext(), new LocationHelper.LocationCallback() {
			@Override
			public void onLocation(BDLocation bdLocation) {
				if (bdLocation.getCity() == null) {
					cityText.setText("定位失败");
				} else {
					// Everything from the first "市" on is cut off, so "杭州市" becomes "杭州". The
					// first table entry whose name contains the result gives the code; with no
					// match the code stays unchanged, though the name is still displayed.
					String addrStr = bdLocation.getCity();
					int cityEnd = addrStr.indexOf("市");
					if (cityEnd >= 0) {
						addrStr = addrStr.substring(0, cityEnd);
					}

					if (cityList!=null){
						for (HotelCityBean cityBean : cityList) {
							if (cityBean.getName().contains(addrStr)) {
								cityCode = cityBean.getCode();
								break;
							}
						}
					}
					cityText.setText(addrStr);
				}
			}

			@Override
			public void onDefaultLatLng(LatLng latLng) {
			}
		});
	}

	protected void showTipPopup() {
		View popupView = this.getLayoutInflater().inflate(R.layout.activity_popupwindow, null, false);
		tipPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// measure(0, 0) measures with unspecified bounds, so the height is known before the popup
		// is shown.
		popupView.measure(0, 0);
		popupView.getMeasuredWidth();
		int popupHeight = popupView.getMeasuredHeight();
		tipPopup.setFocusable(false);

		int[] location = new int[2];
		lastDateText.getLocationOnScreen(location);

		// Places the popup above the check-in date and halfway to its left edge: a date at (200,
		// 500) with an 80-pixel popup gives (100, 420).
		tipPopup.showAtLocation(lastDateText, Gravity.NO_GRAVITY, location[0] - (location[0] / 2), location[1] - (popupHeight));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch below reads the intent, so a cancelled screen that returns no data changes
		// nothing.
		if (data == null)
			return;

		if (requestCode == 100 && resultCode != 0) {
			long[] constraint = data.getLongArrayExtra("date");
			if (constraint != null) {
				checkInCalendar.setTime(new Date(constraint[0]));
				checkOutCalendar.setTime(new Date(constraint[1]));
				long time3 = checkOutCalendar.getTime().getTime();
				long time2 = checkInCalendar.getTime().getTime();
				long diff = time3 - time2;
				// This uses the same truncation as updateNightCount. Ranges longer than 20 nights
				// are refused with a toast, and dateMillis is then left as it was.
				nights = new Long(diff / (24 * 60 * 60 * 1000)).intValue();
				if (nights == 0) {
					nights = 1;
				}
				if (nights <= 20) {
					dateMillis = constraint;
					refreshDates(checkInCalendar, checkOutCalendar);
					updateNightCount(checkInCalendar, checkOutCalendar);
				} else {
					ToastUtils.showToastRes(R.string.check_data_limit);
				}
			}
		} else if (resultCode == 66 && resultCode != 0) {//选择城市返回
			String result = data.getStringExtra("result");
			// Text from the last full-width parenthesis on is dropped, so "name（x）" shows as
			// "name".
			if (result.contains("（")) {
				result = result.substring(0, result.lastIndexOf("（"));
			}
			cityCode = data.getStringExtra("code");
			if (!TextUtils.isEmpty(result))
				cityText.setText(result);

			// Changing the city clears the keyword and hides its clear icon.
			searchContentText.setHint("关键词/酒店品牌/城市商圈");
			searchContentText.setText("");
			searchBean.setQueryText("");
			cancelIcon.setVisibility(View.GONE);

		} else if (requestCode == 88 && resultCode != 0) {//搜索页面返回
			if(data!=null) {
				String string = data.getStringExtra("content");
				// An empty keyword from the search screen leaves the current query in place.
				if (!string.isEmpty()) {
					searchContentText.setText(string);
					searchBean.setQueryText(string);
					cancelIcon.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer keeps its onFinish from dismissing the tip after the screen is gone.
		if (countDownTimer!=null){
			countDownTimer.cancel();
			countDownTimer=null;
		}
		if (tipPopup != null && tipPopup.isShowing()) {
			tipPopup.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loginText!=null) {
			String s = SharedPrefsUtils.getString2(getApplicationContext(), "userphone");
			// This can only hide the login prompt; initDates shows it when MyApplication.isLogin
			// is false.
			if (!s.isEmpty()) {
				loginText.setVisibility(View.GONE);
			}
		}
	}

	public void onTabClick(View v) {
		// The action runs only when ClickUtils2 accepts the time of the last click, which is then
		// updated.
		if (ClickUtils2.isNormalClick(lastClickTime)) {
			lastClickTime = new Date().getTime();
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.select_city_ll://选择城市
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
						// The permission request does not hold back the city picker, which is
						// started right after it.
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, locationRequestCode
						);
					}
					Intent flightCityIntent = new Intent(this, Activity_HotelCity.class);
					startActivityForResult(flightCityIntent, 55);
					break;
				case R.id.select_date_ll://选择日期
					Intent starCalendarIntent = new Intent(this, Activity_Calendar.class);
					starCalendarIntent.putExtra(TicketCodeMaps.isRangeKey, true);
					starCalendarIntent.putExtra("last", dateMillis[0]);
					starCalendarIntent.putExtra("next", dateMillis[1]);
					// Request code 100 is the one that onActivityResult checks for the date range.
					startActivityForResult(starCalendarIntent, 100);
					break;
				case R.id.login://登录
					startActivity(new Intent(this, ActivityLogin.class));
					break;
				case R.id.hotel_location://定位
					locateCity();
					break;
				case R.id.search_ll://搜索跳转
					Intent intent = new Intent(this, Activity_Search_Hotel.class);
					intent.putExtra("cityCode", cityCode);
					// The search screen gets the current city code, and its reply comes back under
					// code 88.
					startActivityForResult(intent, 88);
					break;
				case R.id.canceltext://清空搜索
					searchContentText.setHint("关键词/酒店品牌/城市商圈");
					searchContentText.setText("");
					searchBean.setQueryText("");
					cancelIcon.setVisibility(View.GONE);
					break;
				case R.id.star_ll://选择星级
					showStarPopup();
					break;
				case R.id.hotel_search:
					searchBean.setArrivalDate(DateStringUtils.formatTimestampAsDate(dateMillis[0]));//入住时间
					searchBean.setDepartureDate(DateStringUtils.formatTimestampAsDate(dateMillis[1]));//离店时间
					searchBean.setCityId(cityCode);//城市Id
					// The dates are sent as formatted strings built from dateMillis, together with
					// fixed result types and a page size of 20.
					searchBean.setResultType("1,3,5");
					searchBean.setPageSize("20");//每页数量

					Intent intent1 = new Intent(this, Activity_HotelList.class);
					// The raw times, the saved price range and the star id are passed as well, so
					// the list screen can rebuild the same filter.
					intent1.putExtra("time", dateMillis);
					intent1.putExtra("data", new Gson().toJson(searchBean, SearchHotelBean.class));
					intent1.putExtra("min",minPrice);
					intent1.putExtra("max",maxPrice);
					intent1.putExtra("selectStart",savedStarId);

					startActivity(intent1);
					break;
					default:break;
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The early-morning tip is shown at most once, since the shared flag is cleared. It closes
		// when the three-second timer finishes.
		if (MyApplication.showEarlyTip && earlyMorning) {
			showTipPopup();
			MyApplication.showEarlyTip = false;
			countDownTimer = new CountDownTimer(3000, 10) {
				@Override
				public void onFinish() {
					tipPopup.dismiss();
				}

				@Override
				public void onTick(long millisUntilFinished) {
				}
			};
			countDownTimer.start();
		}
	}
}
