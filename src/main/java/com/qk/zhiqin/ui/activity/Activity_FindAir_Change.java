/*
 * Lists candidate flights for changing an existing air ticket order and lets the user filter, sort
 * and pick one. onCreate reads the query parameters and order data from the launching Intent, and
 * queryFlights posts the query and turns the returned trip's go-flight map into flightList. The
 * filter popup edits shared selection lists (airline, departure time range, aircraft size class,
 * departure and arrival airport) plus two flags. Every confirmed change builds a new
 * FlightListAdapter, whose constructor reruns the whole filter chain over flightList; when nothing
 * survives, ScreenTagAdapter shows the active selections as removable tags. Tapping a flight
 * forwards the order data to the cabin detail screen, or first asks about a refund when the
 * airline differs. The date arrows and the calendar result reload the query for another day.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.ChangeBaseActivity;
import com.qk.zhiqin.bean.AirOrderInfoVo;
import com.qk.zhiqin.bean.AirTicketVo;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.PlaneFindForChange;
import com.qk.zhiqin.bean.Trip;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 航班搜索 改签
 * 
 */
public class Activity_FindAir_Change extends ChangeBaseActivity {
	/**
	 * Replaced by every successful query response. Because it is static, other classes can read it
	 * without a reference to this activity.
	 */
	public static Trip currentTrip;
	/**
	 * The five stage lists hold the output of one filter stage each. Each FlightListAdapter
	 * constructor clears and refills them, and its displayList may end up being one of these same
	 * list objects, so they are shared by every adapter built on this screen.
	 */
	private List<Flight> airlineFiltered = new ArrayList<Flight>();
	private List<Flight> timeFiltered = new ArrayList<Flight>();
	private List<Flight> typeFiltered = new ArrayList<Flight>();
	private List<Flight> departureFiltered = new ArrayList<Flight>();
	private List<Flight> arrivalFiltered = new ArrayList<Flight>();
	/**
	 * Widgets inside the filter popup. They are reassigned each time showFilterPopup inflates a
	 * new popup view, so they always refer to the most recently built popup.
	 */
	private TextView clearCurrentButton, refreshButton, timeSortText, priceSortText, resetButton;
	private TextView timeFilterText, airlineFilterText, aircraftTypeFilterText, airportFilterText;
	private TextView cancelButton, enterButton;
	private TextView monthText, weekText, goCityText, backCityText;
	private ImageView lastDayButton, errorImage;
	private ListView popupListView;
	private LinearLayout airportLayout, screenEmptyLayout;
	private RelativeLayout popupLayout;
	private FlightListAdapter flightAdapter;
	private FilterPopupAdapter popupAdapter;
	private ScreenTagAdapter tagAdapter;
	/**
	 * resetDepartureFilter and resetArrivalFilter write to the airport checkboxes, so
	 * showFilterPopup must have assigned them before either reset runs.
	 */
	private CheckBox allCheckBox, goAllAirportCheck, goFirstAirportCheck, goSecondAirportCheck, backAllAirportCheck, backFirstAirportCheck, backSecondAirportCheck, directOnlyCheck, hideSharedCheck;
	/**
	 * The filter popup is shown as a drop-down below this view.
	 */
	View anchorView;
	ListView flightListView;
	/**
	 * Parsed from the "data" extra in onCreate. The date arrows and the calendar result overwrite
	 * its departure date before each new query.
	 */
	private PlaneFindForChange queryParams;
	/**
	 * Null until the first query callback. It becomes an empty list when the response has no go
	 * flights, and the sort tabs reorder it in place.
	 */
	private List<Flight> flightList;
	/**
	 * The departure day shown in the header, read from the "date" extra as epoch milliseconds. It
	 * falls back to 0 when the extra is missing.
	 */
	private Date date;
	/**
	 * Expected as two city names joined by "-", for example "A-B"; initViews splits it into the
	 * departure and arrival headers.
	 */
	private String cityNames;
	/** 筛选结果标签 **/
	private GridView screenGridView;
	/**
	 * Null until a filter first leaves no flights. FlightListAdapter rebuilds it at that point,
	 * and ScreenTagAdapter reads it directly.
	 */
	private List<String> selectedTags;
	/** 时间比较器 价格比较器 **/
	private Comparator timeComparator, priceComparator;
	/** 加载 **/
	private LoadingDialog loadingHelper;
	/** 当前筛选类型 1航空公司 2时间段 3机型 4机场 **/
	private int screenType;
	/** 所有的航空公司名 **/
	List<String> airlineNames = new ArrayList<String>();
	/**
	 * Kept parallel to airlineNames: queryFlights appends to both lists together, so index i in
	 * each refers to the same airline. FilterPopupAdapter looks up the logo for row i from this
	 * list.
	 */
	List<String> airlineCodes = new ArrayList<>();
	/** 所选的航空公司名 **/
	List<String> chosenAirlines = new ArrayList<String>();
	/** 已选的时间段 **/
	List<String> chosenTimeRanges = new ArrayList<String>();
	/** 已选的机型大小 **/
	List<String> chosenAircraftTypes = new ArrayList<String>();
	/** 时间段数组 **/
	private String[] timeRanges = { "00:00 - 06:00", "06:00 - 12:00", "12:00 - 18:00", "18:00 - 24:00" };
	/** 机型种类数组 **/
	private String[] aircraftTypeNames = { "大型机", "中型机", "小型机" };
	/** 出发机场名数组 **/
	List<String> departureAirports = new ArrayList<String>();
	/** 降落机场名数组 **/
	List<String> arrivalAirports = new ArrayList<String>();
	/** 已选的出发机场名 **/
	List<String> chosenDepAirports = new ArrayList<String>();
	/** 已选的降落机场名 **/
	List<String> chosenArrAirports = new ArrayList<String>();
	/**
	 * Each sort tab flips its flag before sorting, and the comparators read the flag at compare
	 * time. With priceDescending true, compareByPrice puts the cheapest flight first.
	 */
	private boolean timeDescending = false, priceDescending = true;
	/** 筛选popup窗体 **/
	private PopupWindow filterPopup = null;
	/** 订单信息和机票列表的json **/
	private String airOrderInfoJson, ticketListJson;
	/**
	 * Read from the "flightid" extra, defaulting to 0, and passed unchanged to the detail screen.
	 */
	private int flightId;
	/** 订单号 **/
	private String orderNo;
	/** 订单信息 **/
	private AirOrderInfoVo airOrderInfo;
	/** 出发机场 默认全部机场 **/
	private boolean goAllChecked = true, goFirstChecked = false, goSecondChecked = false;
	/** 降落机场 默认全部机场 **/
	private boolean backAllChecked = true, backFirstChecked = false, backSecondChecked = false;
	/** 仅看直飞 默认为false **/
	private boolean directOnly = false;
	/** 隐藏共享航班 默认为false **/
	private boolean hideShared = false;
	/**
	 * Created in onCreate before initComparators issues the first query, because the query
	 * callback parses the response with it.
	 */
	private Gson gson;

	/**
	 * 复用的筛选PopupWindow
	 **/
	private void showFilterPopup(int type) {
		// The category is stored before the toggle check, so even a call that only dismisses an
		// open popup updates screenType. A closed popup is always rebuilt from a freshly inflated
		// view, with new listeners bound to that view's widgets.
		this.screenType = type;
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
			return;
		} else {
			// The view is inflated without a parent; the PopupWindow built at the end sets its
			// size to match parent.
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.planescreen_popupwindow, null);
			allCheckBox = (CheckBox) popupView.findViewById(R.id.cb_check);
			popupListView = (ListView) popupView.findViewById(R.id.popup_lv);
			enterButton = (TextView) popupView.findViewById(R.id.tv_enter);
			cancelButton = (TextView) popupView.findViewById(R.id.cancel);
			resetButton = (TextView) popupView.findViewById(R.id.empty);
			clearCurrentButton = (TextView) popupView.findViewById(R.id.tv_popup);
			timeFilterText = (TextView) popupView.findViewById(R.id.choose_time);
			airlineFilterText = (TextView) popupView.findViewById(R.id.choose_airline);
			aircraftTypeFilterText = (TextView) popupView.findViewById(R.id.choose_airtype);
			airportFilterText = (TextView) popupView.findViewById(R.id.choose_airport);
			popupLayout = (RelativeLayout) popupView.findViewById(R.id.fl_popu);
			airportLayout = (LinearLayout) popupView.findViewById(R.id.airport_sc);
			TextView goCityView = (TextView) popupView.findViewById(R.id.goaircity);
			TextView goFirstView = (TextView) popupView.findViewById(R.id.goair_first);
			TextView goSecondView = (TextView) popupView.findViewById(R.id.goair_second);
			TextView backCityView = (TextView) popupView.findViewById(R.id.backaircity);
			TextView backFirstView = (TextView) popupView.findViewById(R.id.backair_first);
			TextView backSecondView = (TextView) popupView.findViewById(R.id.backair_second);
			goAllAirportCheck = (CheckBox) popupView.findViewById(R.id.cb_airport_go);
			goFirstAirportCheck = (CheckBox) popupView.findViewById(R.id.cb_airport_gofirst);
			goSecondAirportCheck = (CheckBox) popupView.findViewById(R.id.cb_airport_gosecond);
			backAllAirportCheck = (CheckBox) popupView.findViewById(R.id.cb_airport_back);
			backFirstAirportCheck = (CheckBox) popupView.findViewById(R.id.cb_airport_backfirst);
			backSecondAirportCheck = (CheckBox) popupView.findViewById(R.id.cb_airport_backsecond);
			directOnlyCheck = (CheckBox) popupView.findViewById(R.id.only_justfly);
			hideSharedCheck = (CheckBox) popupView.findViewById(R.id.hide_shareflight);
			RelativeLayout goSecondLayout = (RelativeLayout) popupView.findViewById(R.id.rl_gosecond);
			RelativeLayout backSecondLayout = (RelativeLayout) popupView.findViewById(R.id.rl_backsecond);
			// The checkboxes show the last confirmed flags. Only the confirm and reset buttons
			// write the flags back, so toggling them and then cancelling changes nothing.
			directOnlyCheck.setChecked(directOnly);
			hideSharedCheck.setChecked(hideShared);
			// 绑定适配器 设置选中状态 改变颜色 隐藏视图
			switch (this.screenType) {
			case 1:
				airlineFilterText.setBackgroundColor(0xffffffff);
				popupAdapter = new FilterPopupAdapter(chosenAirlines, airlineNames.toArray(new String[airlineNames.size()]), this, screenType);
				break;
			case 2:
				timeFilterText.setBackgroundColor(0xffffffff);
				popupAdapter = new FilterPopupAdapter(chosenTimeRanges, timeRanges, this, screenType);
				break;
			case 3:
				aircraftTypeFilterText.setBackgroundColor(0xffffffff);
				popupAdapter = new FilterPopupAdapter(chosenAircraftTypes, aircraftTypeNames, this, screenType);
				break;
			case 4:
				airportFilterText.setBackgroundColor(0xffffffff);
				break;
			}
			// 顶部全部按钮刷新状态
			if (popupAdapter != null) {
				// This reads the adapter just bound by the switch above.
				allCheckBox.setChecked(!popupAdapter.getCheckedMap().containsValue(true));
			}
			// Each category tab rebuilds its adapter from the chosen list, so the rows show
			// selections made earlier on this screen. The top "all" box is checked exactly when
			// nothing is chosen in that category.
			airlineFilterText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					screenType = 1;
					airlineFilterText.setBackgroundColor(0xffffffff);
					timeFilterText.setBackgroundColor(0xffdfdfdf);
					aircraftTypeFilterText.setBackgroundColor(0xffdfdfdf);
					airportFilterText.setBackgroundColor(0xffdfdfdf);
					airportLayout.setVisibility(View.GONE);
					popupAdapter = new FilterPopupAdapter(chosenAirlines, airlineNames.toArray(new String[airlineNames.size()]), Activity_FindAir_Change.this, screenType);
					popupListView.setAdapter(popupAdapter);
					if (chosenAirlines.size() != 0) {
						allCheckBox.setChecked(false);
					} else {
						allCheckBox.setChecked(true);
					}
				}
			});
			timeFilterText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					screenType = 2;
					airlineFilterText.setBackgroundColor(0xffdfdfdf);
					timeFilterText.setBackgroundColor(0xffffffff);
					aircraftTypeFilterText.setBackgroundColor(0xffdfdfdf);
					airportFilterText.setBackgroundColor(0xffdfdfdf);
					airportLayout.setVisibility(View.GONE);
					popupAdapter = new FilterPopupAdapter(chosenTimeRanges, timeRanges, Activity_FindAir_Change.this, screenType);
					popupListView.setAdapter(popupAdapter);
					if (chosenTimeRanges.size() != 0) {
						allCheckBox.setChecked(false);
					} else {
						allCheckBox.setChecked(true);
					}
				}
			});
			aircraftTypeFilterText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					screenType = 3;
					airlineFilterText.setBackgroundColor(0xffdfdfdf);
					timeFilterText.setBackgroundColor(0xffdfdfdf);
					aircraftTypeFilterText.setBackgroundColor(0xffffffff);
					airportFilterText.setBackgroundColor(0xffdfdfdf);
					airportLayout.setVisibility(View.GONE);
					popupAdapter = new FilterPopupAdapter(chosenAircraftTypes, aircraftTypeNames, Activity_FindAir_Change.this, screenType);
					popupListView.setAdapter(popupAdapter);
					if (chosenAircraftTypes.size() != 0) {
						allCheckBox.setChecked(false);
					} else {
						allCheckBox.setChecked(true);
					}
				}
			});
			// The airport tab restores the six checkboxes from the boolean fields and labels the
			// rows with the header city names. departureAirports and arrivalAirports must hold at
			// least one name; they are filled whenever a query returns flights, and the filter
			// popup only opens when flightList is non-empty.
			airportFilterText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					screenType = 4;
					airlineFilterText.setBackgroundColor(0xffdfdfdf);
					timeFilterText.setBackgroundColor(0xffdfdfdf);
					aircraftTypeFilterText.setBackgroundColor(0xffdfdfdf);
					airportFilterText.setBackgroundColor(0xffffffff);
					airportLayout.setVisibility(View.VISIBLE);
					goAllAirportCheck.setChecked(goAllChecked);
					goFirstAirportCheck.setChecked(goFirstChecked);
					goSecondAirportCheck.setChecked(goSecondChecked);
					backAllAirportCheck.setChecked(backAllChecked);
					backFirstAirportCheck.setChecked(backFirstChecked);
					backSecondAirportCheck.setChecked(backSecondChecked);
					goCityView.setText(goCityText.getText() + "起飞");
					backCityView.setText(backCityText.getText() + "降落");
					// Only the first two collected airports on each side get a row; the second row
					// appears only when there are at least two.
					goFirstView.setText(departureAirports.get(0));
					backFirstView.setText(arrivalAirports.get(0));
					goCityView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							resetDepartureFilter();
						}
					});
					goFirstView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicking the first departure airport toggles its name in
							// chosenDepAirports. Choosing any specific airport unchecks "all", and
							// "all" is checked again only when the other specific row is also
							// unchecked. For example, with both rows checked, unchecking the first
							// leaves "all" off because the second is still checked.
							if (chosenDepAirports.contains(goFirstView.getText().toString())) {
								chosenDepAirports.remove(goFirstView.getText().toString());
								goFirstAirportCheck.setChecked(false);
								goFirstChecked = false;
								if (!goSecondAirportCheck.isChecked()) {
									goAllAirportCheck.setChecked(true);
									goAllChecked = true;
								}
							} else {
								chosenDepAirports.add(goFirstView.getText().toString());
								goFirstAirportCheck.setChecked(true);
								goFirstChecked = true;
								goAllAirportCheck.setChecked(false);
								goAllChecked = false;
							}

						}
					});
					backCityView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							resetArrivalFilter();
						}
					});
					backFirstView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Same toggle rule for the arrival side; the boolean fields are kept
							// in step with the checkboxes so that reopening the airport tab
							// restores them.
							if (chosenArrAirports.contains(backFirstView.getText().toString())) {
								chosenArrAirports.remove(backFirstView.getText().toString());
								backFirstAirportCheck.setChecked(false);
								backFirstChecked = false;
								if (!backSecondAirportCheck.isChecked()) {
									backAllAirportCheck.setChecked(true);
									backAllChecked = true;
								}
							} else {
								chosenArrAirports.add(backFirstView.getText().toString());
								backFirstAirportCheck.setChecked(true);
								backFirstChecked = true;
								backAllAirportCheck.setChecked(false);
								backAllChecked = false;
							}
						}
					});
					// A single airport hides the second row, and no click listener is attached to
					// it.
					if (departureAirports.size() == 1) {
						goSecondLayout.setVisibility(View.GONE);
					} else {
						goSecondLayout.setVisibility(View.VISIBLE);
						goSecondView.setText(departureAirports.get(1));
						goSecondLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener sits on the whole row layout, not just its text,
								// and follows the same add, remove and "all" rule as the first
								// row.
								if (chosenDepAirports.contains(goSecondView.getText().toString())) {
									chosenDepAirports.remove(goSecondView.getText().toString());
									goSecondAirportCheck.setChecked(false);
									goSecondChecked = false;
									if (!goFirstAirportCheck.isChecked()) {
										goAllAirportCheck.setChecked(true);
										goAllChecked = true;
									}
								} else {
									chosenDepAirports.add(goSecondView.getText().toString());
									goSecondAirportCheck.setChecked(true);
									goSecondChecked = true;
									goAllAirportCheck.setChecked(false);
									goAllChecked = false;
								}
							}
						});
					}
					if (arrivalAirports.size() == 1) {
						backSecondLayout.setVisibility(View.GONE);
					} else {
						backSecondLayout.setVisibility(View.VISIBLE);
						backSecondView.setText(arrivalAirports.get(1));
						backSecondLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (chosenArrAirports.contains(backSecondView.getText().toString())) {
									chosenArrAirports.remove(backSecondView.getText().toString());
									backSecondAirportCheck.setChecked(false);
									backSecondChecked = false;
									if (!backFirstAirportCheck.isChecked()) {
										backAllAirportCheck.setChecked(true);
										backAllChecked = true;
									}
								} else {
									chosenArrAirports.add(backSecondView.getText().toString());
									backSecondAirportCheck.setChecked(true);
									backSecondChecked = true;
									backAllAirportCheck.setChecked(false);
									backAllChecked = false;
								}
							}
						});
					}
				}
			});
			// The airline, time and size selections were already written to the chosen lists by
			// row clicks, so confirming only copies the two flags. Building a new
			// FlightListAdapter is what applies all filters, because its constructor computes the
			// displayed list.
			enterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					directOnly = directOnlyCheck.isChecked();
					hideShared = hideSharedCheck.isChecked();
					// 计算并即时更新
					if (flightList.size() != 0) {
						flightAdapter = new FlightListAdapter(flightList);
						flightListView.setAdapter(flightAdapter);
					}
					if (filterPopup != null && filterPopup.isShowing()) {
						filterPopup.dismiss();
					}
				}
			});
			// Clears every category, not just the visible one, then rebuilds the visible
			// category's adapter so that all its rows appear unchecked.
			resetButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 重置时清空所有已选项 出发机场和降落机场默认为全部机场
					chosenAirlines.clear();
					chosenTimeRanges.clear();
					chosenAircraftTypes.clear();
					resetDepartureFilter();
					resetArrivalFilter();
					directOnly = false;
					hideShared = false;
					directOnlyCheck.setChecked(directOnly);
					hideSharedCheck.setChecked(hideShared);
					// 根据screenType 更新PopupWindow列表的选中状态
					switch (screenType) {
					case 1:
						popupAdapter = new FilterPopupAdapter(chosenAirlines, airlineNames.toArray(new String[airlineNames.size()]), Activity_FindAir_Change.this, screenType);
						break;
					case 2:
						popupAdapter = new FilterPopupAdapter(chosenTimeRanges, timeRanges, Activity_FindAir_Change.this, screenType);
						break;
					case 3:
						popupAdapter = new FilterPopupAdapter(chosenAircraftTypes, aircraftTypeNames, Activity_FindAir_Change.this, screenType);
						break;
					case 4:
						goAllChecked = true;
						goFirstChecked = false;
						goSecondChecked = false;
						backAllChecked = true;
						backFirstChecked = false;
						backSecondChecked = false;
						break;
					}
					// If no category adapter has been built yet, this sets a null adapter, which
					// leaves the list empty.
					popupListView.setAdapter(popupAdapter);
					allCheckBox.setChecked(true);
					// 计算并即时更新
					if (flightList != null && flightList.size() != 0) {
						flightAdapter = new FlightListAdapter(flightList);
						flightListView.setAdapter(flightAdapter);
					}
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (filterPopup != null && filterPopup.isShowing()) {
						filterPopup.dismiss();
					}
				}
			});
			// Affects only the visible category. The rows are unchecked only when "all" is not
			// already checked, and then "all" is toggled on. Airport selections are not touched
			// here because the switch has no airport case.
			clearCurrentButton.setOnClickListener(new View.OnClickListener() {
				// 将当前已选的清空 并刷新
				@Override
				public void onClick(View v) {
					if (!allCheckBox.isChecked()) {
						for (int i = 0; i < popupAdapter.getCount(); i++) {
							popupAdapter.getCheckedMap().put(i, false);
						}
						allCheckBox.toggle();
						popupAdapter.notifyDataSetChanged();
					}
					switch (screenType) {
					case 1:
						chosenAirlines.clear();
						break;
					case 2:
						chosenTimeRanges.clear();
						break;
					case 3:
						chosenAircraftTypes.clear();
						break;
					}
				}
			});
			// Only the popup state changes on a row click; the flight list is filtered again when
			// the user confirms. The click updates the row's checkbox, the adapter's checked map
			// and the category's chosen list together, which keeps them consistent for the next
			// adapter rebuild.
			popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					FilterPopupAdapter.FilterItemHolder viewHolder = (FilterPopupAdapter.FilterItemHolder) view.getTag();
					LogUtils.debug("cb_check.isChecked()==" + allCheckBox.isChecked());
					// Choosing any specific row means "all" can no longer be checked.
					if (allCheckBox.isChecked()) {
						allCheckBox.setChecked(false);
					}
					viewHolder.checkBox.toggle();
					// 记住点击项选中状态
					popupAdapter.getCheckedMap().put(position, viewHolder.checkBox.isChecked());
					// 选中为0 全部打勾
					HashMap<Integer, Boolean> checkBoxCountMap = popupAdapter.getCheckedMap();
					int count = 0;
					// The loop reads keys 0..size-1. The adapter constructor puts an entry for
					// every row index, so get never returns null here.
					for (int i = 0; i < checkBoxCountMap.size(); i++) {
						if (checkBoxCountMap.get(i).booleanValue()) {
							count++;
						}
					}
					// Unchecking the last checked row returns the category to "all".
					if (count == 0) {
						allCheckBox.setChecked(true);
					}
					// 根据screenType 记住已选的 备用
					final String chosen = popupAdapter.getItemText(position);
					// The chosen value is toggled rather than set, which mirrors the checkbox
					// toggle above. For example, clicking "06:00 - 12:00" twice adds it and then
					// removes it again.
					switch (screenType) {
					case 1:// 航空公司
						if (chosenAirlines.contains(chosen)) {
							chosenAirlines.remove(chosen);
						} else {
							chosenAirlines.add(chosen);
						}
						break;
					case 2:// 时间段
						if (chosenTimeRanges.contains(chosen)) {
							chosenTimeRanges.remove(chosen);
						} else {
							chosenTimeRanges.add(chosen);
						}
						break;
					case 3:
						if (chosenAircraftTypes.contains(chosen)) {
							chosenAircraftTypes.remove(chosen);
						} else {
							chosenAircraftTypes.add(chosen);
						}
						break;
					}
				}
			});
			popupListView.setAdapter(popupAdapter);
			filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			filterPopup.setFocusable(true);
			filterPopup.setOutsideTouchable(true);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.showAsDropDown(anchorView);
		}
	}

	/**
	 * 复用的筛选Popupwindow适配器 根据展示的类型展示不同布局
	 */
	public class FilterPopupAdapter extends BaseAdapter {
		// 本类共用属性
		private HashMap<Integer, Boolean> checkedMap;
		private Context context;
		private String[] items;
		private int viewType;

		/**
		 * checkedMap is keyed by row index and is true where the row text appears in chooseItems.
		 * The list itself is not kept, so a later selection change must update both checkedMap and
		 * the chosen list, as the row click handler does.
		 */
		public FilterPopupAdapter(List<String> chooseItems, String[] items, Context context, int viewType) {
			this.viewType = viewType;
			this.items = items;
			checkedMap = new HashMap<Integer, Boolean>();
			for (int i = 0; i < this.items.length; i++) {
				if (chooseItems.contains(items[i])) {
					checkedMap.put(i, true);
				} else {
					checkedMap.put(i, false);
				}
			}
			LogUtils.debug(checkedMap.toString());
			this.context = context;
		}

		/**
		 * Returns the row text. The row click handler uses this text to update the chosen lists,
		 * so row order must match the items array given to the constructor.
		 */
		public String getItemText(int index) {
			return items[index];
		}

		public HashMap<Integer, Boolean> getCheckedMap() {
			return checkedMap;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return getItemText(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Airline rows (viewType 1) use the layout with a logo, and every other category uses the
		 * plain layout. The checkbox is set from checkedMap on every bind because a recycled view
		 * may still show another row's state.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LogUtils.debug("===========" + position);
			FilterItemHolder holder;
			if (convertView == null) {
				if (viewType == 1) {
					convertView = View.inflate(context, R.layout.popup_list_item_2, null);
				} else {
					convertView = View.inflate(context, R.layout.popup_list_item, null);
				}
				holder = new FilterItemHolder();
				holder.labelText = (TextView) convertView.findViewById(R.id.text_popu);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
				holder.logoImage = (ImageView) convertView.findViewById(R.id.img_checkairlogo);
				holder.checkBox.setChecked(getCheckedMap().get(position));
				convertView.setTag(holder);
			} else {
				holder = (FilterItemHolder) convertView.getTag();
			}
			holder.labelText.setText(items[position]);
			holder.checkBox.setChecked(checkedMap.get(position));
			if (viewType == 1) {
				// Relies on airlineCodes being in the same order as the airline names used for
				// items, which queryFlights keeps by appending to both lists together.
				holder.logoImage.setImageResource(TicketCodeMaps.getAirlineLogoRes(airlineCodes.get(position)));
			}
			return convertView;
		}

		/**
		 * The popup's row click handler reads checkBox through the view tag, which is why that
		 * field is public.
		 */
		public class FilterItemHolder {
			TextView labelText;
			public CheckBox checkBox;
			ImageView logoImage;
		}
	}

	/**
	 * 筛选结果适配器 GriView
	 */
	class ScreenTagAdapter extends BaseAdapter {

		/**
		 * Reads selectedTags directly rather than a copy, so after a change to that list,
		 * notifyDataSetChanged is enough to refresh the grid.
		 */
		public String getTagText(int position) {
			return selectedTags.get(position);
		}

		@Override
		public int getCount() {
			return selectedTags.size();
		}

		@Override
		public Object getItem(int position) {
			return getTagText(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TagViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(Activity_FindAir_Change.this, R.layout.empty_textview, null);
				holder = new TagViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.screen_text);
				holder.removeIcon = (ImageView) convertView.findViewById(R.id.remove_screen);
				convertView.setTag(holder);
			} else {
				holder = (TagViewHolder) convertView.getTag();
			}
			holder.textView.setText(selectedTags.get(position));
			// The clear-all tag is the only one without a remove icon; FlightListAdapter appends
			// it last.
			if (getTagText(position).equals("清空全部")) {
				holder.removeIcon.setVisibility(View.GONE);
			} else {
				holder.removeIcon.setVisibility(View.VISIBLE);
			}
			// position is captured when the view is bound. The grid is refreshed with
			// notifyDataSetChanged right after each removal, so each listener is rebound to its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tagTxt = getTagText(position);
					// Clear-all resets every selection and both flags, then rebuilds the flight
					// list unfiltered.
					if (tagTxt.equals("清空全部")) {
						// 已选清空 GridView清空
						selectedTags.clear();
						tagAdapter.notifyDataSetChanged();
						chosenAircraftTypes.clear();
						chosenTimeRanges.clear();
						chosenAirlines.clear();
						directOnly = false;
						hideShared = false;
						resetArrivalFilter();
						resetDepartureFilter();
						// 刷新
						if (flightList.size() != 0) {
							flightAdapter = new FlightListAdapter(flightList);
							flightListView.setAdapter(flightAdapter);
						}
						return;
					}
					// 更新Grid
					selectedTags.remove(tagTxt);
					tagAdapter.notifyDataSetChanged();
					if (chosenAircraftTypes.contains(tagTxt)) {
						chosenAircraftTypes.remove(tagTxt);
					} else if (chosenTimeRanges.contains(tagTxt)) {
						chosenTimeRanges.remove(tagTxt);
					} else if (chosenAirlines.contains(tagTxt)) {
						chosenAirlines.remove(tagTxt);
					} else if (chosenArrAirports.contains(tagTxt)) {
						// An airport tag is matched against the first collected arrival airport. A
						// match clears the first-row flag; any other name clears the second-row
						// flag. "All" is restored when the other row's flag is also off, so
						// reopening the airport tab shows the right boxes.
						for (int i = 0; i < chosenArrAirports.size(); i++) {
							if (chosenArrAirports.get(i).equals(tagTxt)) {
								if (tagTxt.equals(arrivalAirports.get(0))) {
									backFirstChecked = false;
									if (!backSecondChecked) {
										backAllChecked = true;
									}
								} else {
									backSecondChecked = false;
									if (!backFirstChecked) {
										backAllChecked = true;
									}
								}
							}
						}
						chosenArrAirports.remove(tagTxt);
					} else if (chosenDepAirports.contains(tagTxt)) {
						for (int i = 0; i < chosenDepAirports.size(); i++) {
							if (chosenDepAirports.get(i).equals(tagTxt)) {
								if (tagTxt.equals(departureAirports.get(0))) {
									goFirstChecked = false;
									if (!goSecondChecked) {
										goAllChecked = true;
									}
								} else {
									goSecondChecked = false;
									if (!goFirstChecked) {
										goAllChecked = true;
									}
								}
							}
						}
						chosenDepAirports.remove(tagTxt);
					} else {
						// Tags outside every list can only be the two flag tags, and removing one
						// switches its flag off.
						if (tagTxt.equals("仅看直飞")) {
							directOnly = false;
						} else if (tagTxt.equals("隐藏共享航班")) {
							hideShared = false;
						}
					}
					// 刷新
					if (flightList.size() != 0) {
						flightAdapter = new FlightListAdapter(flightList);
						flightListView.setAdapter(flightAdapter);
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * 根据选中的机型 航空公司 时间筛选 机场筛选 显示或为空布局 需要预先判断 选中则过滤 传入的flights--》筛选结果（一个标签）--》
	 * --》筛选结果（多个标签）
	 **/
	public class FlightListAdapter extends BaseAdapter {
		// 最终显示项list
		List<Flight> displayList;

		/**
		 * Filters are applied in a fixed order: airline, departure time, size class, departure
		 * airport, arrival airport. A stage is skipped when its selection is empty, and the nested
		 * branches cover every combination so that each stage reads from the last stage that ran.
		 * For example, with 10 flights, an airline filter keeping 4, no time range, a size filter
		 * keeping 2 and no airports, displayList becomes typeFiltered with 2 flights. When nothing
		 * is selected, displayList is the list that was passed in.
		 */
		public FlightListAdapter(List<Flight> flightList) {
			// 清空所有筛选结果集
			airlineFiltered.clear();
			timeFiltered.clear();
			typeFiltered.clear();
			departureFiltered.clear();
			arrivalFiltered.clear();
			LogUtils.debug("chooseNames.size()==" + chosenAirlines.size());
			// 清空所有机场
			departureFiltered.clear();
			arrivalFiltered.clear();
			LogUtils.debug("chooseNames.size()==" + chosenAirlines.size());
			// The airline filter matches the flight's airline short name, which is the same text
			// the airline popup rows show.
			if (chosenAirlines.size() != 0) {
				for (Flight f : flightList) {
					if (chosenAirlines.contains(f.getAirlineShortName())) {
						// 加入已选航空公司
						airlineFiltered.add(f);
					}
				}
				// 如果已选航空公司 再进行判断
				if (chosenTimeRanges.size() != 0) {
					// 加入已选时间段
					filterByTimeRanges(airlineFiltered);
					// 如果已选时间 加入已选机型
					if (chosenAircraftTypes.size() != 0) {
						for (Flight flight : timeFiltered) {
							LogUtils.debug("机型===" + flight.getAircraftClassifiedName());
							// The size filter compares the full classified name, for example
							// "中型机", against the chosen popup entries.
							if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
								typeFiltered.add(flight);
							}
						}
						// 如果已选机型 进行机场筛选 即判断已选项是否包含该项
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : typeFiltered) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								// Airport filters compare airport names, which are also the texts
								// queryFlights collected into departureAirports and
								// arrivalAirports.
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : typeFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = typeFiltered;
							}
						}
					} else {
						// 如果未选机型 则进行机场筛选
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : timeFiltered) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : timeFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = timeFiltered;
							}
						}
					}
				} else {
					// 如果未选时间段 则进行机型判断
					if (chosenAircraftTypes.size() != 0) {
						for (Flight flight : airlineFiltered) {
							if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
								typeFiltered.add(flight);
							}
						}
						// 进行机场筛选
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : typeFiltered) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : typeFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = typeFiltered;
							}
						}
					} else {
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : airlineFiltered) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : airlineFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = airlineFiltered;
							}
						}
					}
				}
			} else {
				// 如果未选航空公司 进行时间段判断
				if (chosenTimeRanges.size() != 0) {
					// With no airline chosen, the time filter reads the full list passed in.
					filterByTimeRanges(flightList);
					// 如果已选时间段 加入已选机型
					if (chosenAircraftTypes.size() != 0) {
						for (Flight flight : timeFiltered) {
							if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
								typeFiltered.add(flight);
							}
						}
						// 如果已选机型 进行机场筛选 即判断已选项是否包含该项
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : typeFiltered) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : typeFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = typeFiltered;
							}
						}
					} else {
						// 如果未选机型 则进行机场筛选
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : timeFiltered) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : timeFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = timeFiltered;
							}
						}
					}
				} else {
					if (chosenAircraftTypes.size() != 0) {
						for (Flight flight : flightList) {
							if (chosenAircraftTypes.contains(flight.getAircraftClassifiedName())) {
								typeFiltered.add(flight);
							}
						}
						// 进行机场筛选
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : typeFiltered) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : typeFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = typeFiltered;
							}
						}
					} else {
						if (chosenDepAirports.size() != 0) {
							for (Flight flight : flightList) {
								LogUtils.debug("起飞机场===" + flight.getDepAirportName());
								if (chosenDepAirports.contains(flight.getDepAirportName())) {
									departureFiltered.add(flight);
								}
							}
							// 如果已选起飞机场 进行降落机场筛选
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : departureFiltered) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								displayList = departureFiltered;
							}
						} else {
							if (chosenArrAirports.size() != 0) {
								for (Flight flight : flightList) {
									LogUtils.debug("筛选降落机场===" + flight.getArrAirportName());
									if (chosenArrAirports.contains(flight.getArrAirportName())) {
										arrivalFiltered.add(flight);
									}
								}
								displayList = arrivalFiltered;
							} else {
								// Assigns the passed list itself rather than a copy, so sorting
								// displayList also reorders that list.
								displayList = flightList;
							}
						}
					}
				}
			}

			// 继续筛选 只看直飞 隐藏共享航班
			List<Flight> listTwo = new ArrayList<Flight>();
			List<Flight> listThree = new ArrayList<Flight>();
			// A stop value of 0 counts as direct. When the flag is off, listTwo simply refers to
			// displayList.
			if (directOnly) {
				// 直飞
				for (Flight flight : displayList) {
					if (flight.getStop() == 0) {
						listTwo.add(flight);
					}
				}
			} else {
				listTwo = displayList;
			}
			// TextUtils.isEmpty is true for both null and "", so the flights kept are those with
			// no shared flight number.
			if (hideShared) {
				// 共享
				for (Flight flight : listTwo) {
					if (TextUtils.isEmpty(flight.getShareFlightNo())) {
						listThree.add(flight);
					}
				}
				listTwo = listThree;
			}
			displayList = listTwo;
			LogUtils.debug("筛选后的list====" + displayList.size());
			// A non-empty result hides the empty layout. The tag grid is rebuilt only when the
			// result is empty, so it always lists the selections that removed every flight.
			if (displayList != null && displayList.size() != 0) {
				screenEmptyLayout.setVisibility(View.GONE);
			} else {
				// 为空时显示已选标签
				screenEmptyLayout.setVisibility(View.VISIBLE);
				if (selectedTags == null) {
					selectedTags = new ArrayList<String>();
				} else {
					selectedTags.clear();
				}
				// Tags follow the order airline, time, size class, departure airport, arrival
				// airport, then the two flag tags. Clear-all is appended only when at least one
				// tag exists, so an empty result with no selections shows an empty grid.
				selectedTags.addAll(chosenAirlines);
				selectedTags.addAll(chosenTimeRanges);
				selectedTags.addAll(chosenAircraftTypes);
				selectedTags.addAll(chosenDepAirports);
				selectedTags.addAll(chosenArrAirports);
				if (directOnly) {
					selectedTags.add("仅看直飞");
				}
				if (hideShared) {
					selectedTags.add("隐藏共享航班");
				}
				if (selectedTags.size() > 0) {
					selectedTags.add("清空全部");
				}
				// The grid adapter is created once and then just notified, because it reads
				// selectedTags directly.
				if (tagAdapter == null) {
					tagAdapter = new ScreenTagAdapter();
					screenGridView.setAdapter(tagAdapter);
				} else {
					tagAdapter.notifyDataSetChanged();
				}
			}

		}

		// 单个航班
		public Flight getFlight(int position) {
			// Positions refer to the filtered displayList, not to flightList; the flight item
			// click handler resolves its flight through this method.
			return displayList.get(position);
		}

		@Override
		public int getCount() {
			return displayList.size();
		}

		@Override
		public Object getItem(int position) {
			return getFlight(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row returns the same id; the item click handlers use the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FlightViewHolder holder;
			if (convertView == null) {
				// Rows are inflated with the application context rather than the activity.
				convertView = LinearLayout.inflate(MyApplication.appContext, R.layout.item_listview, null);
				holder = new FlightViewHolder();
				holder.departTimeText = (TextView) convertView.findViewById(R.id.tv_time_go);
				holder.arriveTimeText = (TextView) convertView.findViewById(R.id.tv_time_arrive);
				holder.departTerminalText = (TextView) convertView.findViewById(R.id.tv_go_terminal);
				holder.arriveTerminalText = (TextView) convertView.findViewById(R.id.tv_back_terminal);
				holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
				holder.spaceText = (TextView) convertView.findViewById(R.id.tv_space);
				holder.planeTypeText = (TextView) convertView.findViewById(R.id.plane_type);
				holder.ticketsNoText = (TextView) convertView.findViewById(R.id.ticketsNo);
				holder.airlogoImage = (ImageView) convertView.findViewById(R.id.airlogo);
				holder.timeDiffText = (TextView) convertView.findViewById(R.id.textView4);
				holder.stopText = (TextView) convertView.findViewById(R.id.isstop);
				holder.shareAirportText = (TextView) convertView.findViewById(R.id.share_airport);
				holder.flightNoText = (TextView) convertView.findViewById(R.id.plane_flightno);
				convertView.setTag(holder);
			} else {
				holder = (FlightViewHolder) convertView.getTag();
			}
			Flight flight = getFlight(position);
			LogUtils.debug("flight =====  " + flight.toString());
			// The stop label is visible only for a stop value of exactly 1.
			if (flight.getStop() == 1) {
				holder.stopText.setVisibility(View.VISIBLE);
			} else {
				holder.stopText.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(flight.getShareFlightNo())) {
				holder.shareAirportText.setVisibility(View.GONE);
			} else {
				holder.shareAirportText.setVisibility(View.VISIBLE);
			}

			holder.spaceText.setText(flight.getCabinClass());
			holder.airlogoImage.setImageResource(TicketCodeMaps.getAirlineLogoRes(flight.getAirlineCode()));
			holder.timeDiffText.setText(flight.getTimeDifference());
			holder.departTimeText.setText(flight.getDepTime());
			holder.arriveTimeText.setText(flight.getArrTime());
			String depTerminal = flight.getDepTerminal();
			if (depTerminal != null) {
				// A terminal of "--" means no terminal is appended, so only the airport name
				// shows; any other value is appended directly after the name.
				if (depTerminal.equals("--"))
					holder.departTerminalText.setText(flight.getDepAirportName());
				else
					holder.departTerminalText.setText(flight.getDepAirportName() + depTerminal);
			} else {
				holder.departTerminalText.setText(flight.getDepAirportName());
			}

			String arrTerminal = flight.getArrTerminal();
			if (arrTerminal != null) {
				if (arrTerminal.equals("--")) {
					holder.arriveTerminalText.setText(flight.getArrAirportName());
				} else {
					holder.arriveTerminalText.setText(flight.getArrAirportName() + arrTerminal);
				}

			} else {
				holder.arriveTerminalText.setText(flight.getArrAirportName());
			}

			// BigDecimal.intValue drops the fraction, so a price of 1234.9 is shown as "1234".
			holder.priceText.setText(flight.getProductPrice().intValue() + "");
			String cabinnum = flight.getCabinNum();
			LogUtils.debug("cabinnum==" + cabinnum);
			if (cabinnum != null) {
				// A cabin count of "A" hides the remaining-seats label. Any other value is shown
				// as "仅剩N张" in orange; for example, "3" gives "仅剩3张".
				if (cabinnum.equals("A")) {
					holder.ticketsNoText.setText("余票充足");
					holder.ticketsNoText.setTextColor(0xff666666);
					holder.ticketsNoText.setVisibility(View.GONE);
				} else {
					holder.ticketsNoText.setText("仅剩" + cabinnum + "张");
					holder.ticketsNoText.setTextColor(0xffff7f00);
					holder.ticketsNoText.setVisibility(View.VISIBLE);
				}
			} else {
				holder.ticketsNoText.setVisibility(View.GONE);
			}
			String typeClassified = flight.getAircraftClassifiedName();
			String plane = flight.getAircraftType();
			holder.flightNoText.setText(flight.getAirlineShortName() + flight.getFlightNo());
			// Only the first character of the size class is shown in brackets after the aircraft
			// type. For example, type "320" with class "中型机" gives "|320(中)", and a class with no
			// type gives "|(中)".
			if (DateStringUtils.isEmpty(typeClassified)) {
				if (!DateStringUtils.isEmpty(plane)) {
					holder.planeTypeText.setText("|" + plane);
				} else {
					holder.planeTypeText.setText("");
				}
			} else {
				String smallBig = typeClassified.substring(0, 1);
				if (DateStringUtils.isEmpty(plane)) {
					holder.planeTypeText.setText("|(" + smallBig + ")");
				} else {
					holder.planeTypeText.setText("|" + flight.getAircraftType() + "(" + smallBig + ")");
				}
			}
			LogUtils.debug(flight.getFlightNo() + "--------------------");
			return convertView;
		}

	}

	/** 航班列表中的航班视图容器 **/
	static class FlightViewHolder {
		// 出发到达时间 起飞到达机场 价格 舱位 机型 航空公司logo 共享 经停 时差 机票数 航班号
		TextView departTimeText, arriveTimeText, departTerminalText, arriveTerminalText,
				priceText, spaceText, planeTypeText, ticketsNoText, timeDiffText, stopText,
				shareAirportText, flightNoText;
		ImageView airlogoImage;
	}

	/**
	 * 标签特殊视图容器
	 */
	class TagViewHolder {
		public TextView textView;
		public ImageView removeIcon;
	}

	/**
	 * 按已选时间段过滤航班 结果加入timeFiltered
	 **/
	public void filterByTimeRanges(List<Flight> flights) {
		// Each range string is split into its first and last five characters, so "06:00 - 12:00"
		// gives "06:00" and "12:00". A flight is kept when start <= departure < end; for example,
		// "06:00" falls in "06:00 - 12:00" but not in "00:00 - 06:00". Because the ranges do not
		// overlap, a flight is added at most once. Results are appended to timeFiltered, so
		// callers must clear that list first.
		for (int i = 0; i < flights.size(); i++) {
			Flight flight = flights.get(i);
			String depDateTime = flight.getDepTime();
			LogUtils.debug("depDateTimeSimple==" + depDateTime);
			for (String timeRange : chosenTimeRanges) {
				String startTime = timeRange.substring(0, 5);
				String endTime = timeRange.substring(timeRange.length() - 5, timeRange.length());
				// "24:00" converts to 1440 minutes, so "23:59" (1439) still falls inside "18:00 -
				// 24:00".
				if (compareTimes(depDateTime, startTime) != -1 && compareTimes(endTime, depDateTime) == 1) {
					timeFiltered.add(flights.get(i));
				}
			}
		}

	}

	/**
	 * 比较两个"HH:mm"时间 早于返回-1 相等返回0 晚于返回1
	 */
	public int compareTimes(String time1, String time2) {
		// Both times are converted to minutes since midnight before comparing; for example,
		// "07:30" becomes 7*60+30 = 450. Inputs must be in "HH:mm" form.
		String[] splits1 = splitTime(time1);
		String[] splits2 = splitTime(time2);
		if (Integer.parseInt(splits1[0].trim()) * 60 + Integer.parseInt(splits1[1].trim()) <= Integer
				.parseInt(splits2[0].trim()) * 60 + Integer.parseInt(splits2[1].trim())) {
			if (Integer.parseInt(splits1[0]) * 60 + Integer.parseInt(splits1[1]) < Integer.parseInt(splits2[0])
					* 60 + Integer.parseInt(splits2[1])) {
				return -1;
			} else {
				return 0;
			}

		} else {
			return 1;
		}
	}

	/**
	 * 按规格切割时间字符串
	 */
	public String[] splitTime(String timeStr) {
		// A null input makes split throw, and the exception is caught, so null is returned.
		String[] splits = null;
		try {
			splits = timeStr.split(":");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return splits;
	}

	/**
	 * 重置已选的起飞机场过滤项
	 */
	public void resetDepartureFilter() {
		// Resets both the checkboxes and the mirrored booleans. The airport tab restores its boxes
		// from the booleans, so the two must be changed together.
		chosenDepAirports.clear();
		goAllAirportCheck.setChecked(true);
		goAllChecked = true;
		goFirstAirportCheck.setChecked(false);
		goFirstChecked = false;
		goSecondAirportCheck.setChecked(false);
		goSecondChecked = false;
	}

	/**
	 * 重置已选的降落机场过滤项
	 */
	public void resetArrivalFilter() {
		// Same reset for the arrival side: the arrival selections are cleared and "all" is
		// checked.
		chosenArrAirports.clear();
		backAllAirportCheck.setChecked(true);
		backAllChecked = true;
		backFirstAirportCheck.setChecked(false);
		backFirstChecked = false;
		backSecondAirportCheck.setChecked(false);
		backSecondChecked = false;
	}

	/**
	 * 生命周期
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			switch (requestCode) {
			// A result for request code 1 is passed on to this screen's caller with result code 2,
			// and this screen closes.
			case 1:
				setResult(2, data);
				finish();
				break;
			// The calendar returns the chosen day as epoch milliseconds in the "date" extra. The
			// header and the previous-day arrow are updated before the flights for that day are
			// queried.
			case 99:
				Bundle b = data.getExtras();
				date = new Date(b.getLong("date"));
				weekText.setText(DateUtils2.describeDay(date));
				monthText.setText(DateUtils2.formatTimeOnly(date));
				// A chosen date at or before the current moment disables the previous-day arrow.
				if (date.getTime() <= new Date().getTime()) {
					lastDayButton.setImageResource(R.mipmap.no_before_day);
					lastDayButton.setEnabled(false);
				} else {
					lastDayButton.setImageResource(R.mipmap.btn_lastday);
					lastDayButton.setEnabled(true);
				}
				queryParams.setQuery_depDate(DateUtils2.formatDateOnly(date));
				queryFlights(queryParams);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: queryParams is parsed before initComparators issues the first query,
		// and initViews runs before it because the query callback writes to the views it assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_piao_lie_biao);
		Intent intent = getIntent();
		String jsonQueryParams = intent.getStringExtra("data");
		// A missing "date" extra gives epoch 0, which is earlier than now, so initViews disables
		// the previous-day arrow.
		date = new Date(intent.getLongExtra("date", 0));
		cityNames = intent.getStringExtra("cityname");
		airOrderInfoJson = intent.getStringExtra("airOrderInfo");
		ticketListJson = intent.getStringExtra("ticketList");
		flightId = intent.getIntExtra("flightid", 0);
		LogUtils.debug("flightid====" + flightId);
		orderNo = intent.getStringExtra("orderNo");
		LogUtils.debug("新的查询页面data==" + jsonQueryParams);
		gson = new Gson();
		queryParams = gson.fromJson(jsonQueryParams, PlaneFindForChange.class);
		initViews();
		initComparators();
	}

	/**
	 * 根据页面参数 查询航班并设置默认的航空公司列表和机场名列表
	 */
	public void queryFlights(PlaneFindForChange queryParams) {
		// Hides the error image and the refresh button before the request, and the callbacks show
		// them again on failure. The parameters are sent as JSON in the "data" body field with a
		// 60-second connect timeout, through HttpHelper's loading variant with this activity as
		// context.
		errorImage.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
		RequestParams requestParams = new RequestParams(UrlConfig.searchChangeFlight);
		requestParams.setConnectTimeout(60 * 1000);
		requestParams.addBodyParameter("data", new Gson().toJson(queryParams));
		LogUtils.debug("查询机票url==" + requestParams.toString());
		HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess2(String result) {
				LogUtils.debug("改签查询机票==" + result);
				// An empty response only shows a toast; the list and the error views stay as they
				// were.
				if (DateStringUtils.isEmpty(result)) {
					ToastUtils.showToast("查询失败");
				} else {
					try {
						JSONObject j = new JSONObject(result);
						Object object = j.get("trip");
						currentTrip = gson.fromJson(object.toString(), Trip.class);
						LogUtils.debug("trip===" + currentTrip.toString());
						final LinkedHashMap goFlightMap = currentTrip.getGoFlightMap();
						// A trip with no go flights shows the no-data image and sets flightList to
						// an empty list, which keeps the sort and filter tabs from acting.
						if (goFlightMap == null || goFlightMap.size() == 0) {
							if (loadingHelper != null)
								loadingHelper.dismiss();
							errorImage.setVisibility(View.VISIBLE);
							errorImage.setImageResource(R.mipmap.no_data);
							flightListView.setVisibility(View.GONE);
							flightList = new ArrayList<Flight>();
							ToastUtils.showToastRes(R.string.no_flight);
						} else {
							errorImage.setVisibility(View.GONE);
							refreshButton.setVisibility(View.GONE);
							flightListView.setVisibility(View.VISIBLE);
							// mapValuesToList keeps the map's iteration order; a LinkedHashMap
							// iterates in insertion order. The price sort below then reorders the
							// list.
							flightList = mapValuesToList(goFlightMap);
							LogUtils.debug(flightList.get(0).toString());
							if (flightList.size() == 0) {
								if (loadingHelper != null)
									loadingHelper.dismiss();
								errorImage.setVisibility(View.VISIBLE);
								flightListView.setVisibility(View.GONE);
								errorImage.setImageResource(R.mipmap.no_data);
								return;
							}
							errorImage.setVisibility(View.GONE);
							refreshButton.setVisibility(View.GONE);
							flightListView.setVisibility(View.VISIBLE);
							// Sorts by the current priceDescending flag. With the default true,
							// compareByPrice returns price1.compareTo(price2), so the cheapest
							// flight comes first.
							Collections.sort(flightList, priceComparator);
							// 收集航空公司名 始发港列表 降落港列表
							for (Flight flight : flightList) {
								String airlineName = flight.getAirlineShortName();
								if (!airlineNames.contains(airlineName)) {
									airlineNames.add(airlineName);
									airlineCodes.add(flight.getAirlineCode());
								}
								String departureAirport = flight.getDepAirportName();
								if (!departureAirports.contains(departureAirport)) {
									departureAirports.add(departureAirport);
								}
								String arrAirport = flight.getArrAirportName();
								if (!arrivalAirports.contains(arrAirport)) {
									arrivalAirports.add(arrAirport);
								}
							}
							// The new adapter applies any selections still chosen from earlier
							// days to the new list.
							flightAdapter = new FlightListAdapter(flightList);
							LogUtils.debug("listview 设置适配器==" + goFlightMap);
							flightListView.setAdapter(flightAdapter);
						}
					} catch (JSONException e) {
						// A reply without a "trip" entry logs the exception and is shown as a
						// network failure: the error image with the refresh button.
						e.printStackTrace();
						onError2(e, false);
					}
				}
			}

			@Override
			public void onError2(Throwable ex, boolean isOnCallback) {
				// Shows the network-error image and the refresh button, whose click repeats the
				// query with the same parameters.
				if (loadingHelper != null)
					loadingHelper.dismiss();
				errorImage.setVisibility(View.VISIBLE);
				errorImage.setImageResource(R.mipmap.network_error);
				refreshButton.setVisibility(View.VISIBLE);
				flightListView.setVisibility(View.GONE);
			}

			@Override
			public void onFinished2() {
			}
		}, this);
	}

	/**
	 * 查询航班并初始化比较器
	 */
	private void initComparators() {
		// The first query is started here, before the two comparators below are assigned.
		queryFlights(queryParams);
		timeComparator = new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByTime((Flight) lhs, (Flight) rhs);
			}

			// Orders flights by departure time in minutes since midnight. timeDescending true
			// gives earliest first: 08:00 (480) against 09:30 (570) returns -1. False gives the
			// reverse. A time that cannot be parsed makes the pair compare as equal.
			public int compareByTime(Flight o1, Flight o2) {
				int flag = 0;
				try {
					String[] sd1 = splitTime(o1.getDepTime());
					String[] sd2 = splitTime(o2.getDepTime());
					if (timeDescending) {
						if (Integer.parseInt(sd1[0]) * 60 + Integer.parseInt(sd1[1]) <= Integer.parseInt(sd2[0]) * 60
								+ Integer.parseInt(sd2[1])) {
							if (Integer.parseInt(sd1[0]) * 60 + Integer.parseInt(sd1[1]) < Integer.parseInt(sd2[0])
									* 60 + Integer.parseInt(sd2[1])) {
								flag = -1;
							} else {
								flag = 0;
							}

						} else {
							flag = 1;
						}
					} else {
						if (Integer.parseInt(sd1[0]) * 60 + Integer.parseInt(sd1[1]) > Integer.parseInt(sd2[0])
								* 60 + Integer.parseInt(sd2[1])) {
							flag = -1;
						} else if (Integer.parseInt(sd1[0]) * 60 + Integer.parseInt(sd1[1]) < Integer
								.parseInt(sd2[0]) * 60 + Integer.parseInt(sd2[1])) {
							flag = 1;
						} else {
							flag = 0;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
		};
		priceComparator = new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByPrice((Flight) lhs, (Flight) rhs);
			}

			// priceDescending true compares price1 to price2, which gives ascending order; false
			// gives descending. An exception, such as one from a null price, makes the pair
			// compare as equal.
			public int compareByPrice(Flight o1, Flight o2) {
				int flag = 0;
				try {
					BigDecimal price1 = o1.getProductPrice();
					BigDecimal price2 = o2.getProductPrice();
					flag = priceDescending ? price1.compareTo(price2) : price2.compareTo(price1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return flag;
			}
		};

	}

	/**
	 * 初始化
	 */
	private void initViews() {
		// Binds the header and list views, sets the date arrows and city names, and sets up the
		// flight click that either opens the detail screen or asks about a refund.
		anchorView = (View) findViewById(R.id.v);
		monthText = (TextView) findViewById(R.id.month);
		weekText = (TextView) findViewById(R.id.tv_week);
		goCityText = (TextView) findViewById(R.id.city_go);
		backCityText = (TextView) findViewById(R.id.city_back);
		screenGridView = (GridView) findViewById(R.id.screen_gridview);
		screenEmptyLayout = (LinearLayout) findViewById(R.id.screen_empty);
		errorImage = (ImageView) findViewById(R.id.error);
		timeSortText = (TextView) findViewById(R.id.time);
		priceSortText = (TextView) findViewById(R.id.price);
		refreshButton = (TextView) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryFlights(queryParams);
			}
		});
		flightListView = (ListView) findViewById(R.id.lv);
		// 取消ListView滑动的水波纹
		flightListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		lastDayButton = (ImageView) findViewById(R.id.iv_lastday);
		// 若果是可回退或者前进日期的话 控制箭头
		if (date.getTime() <= new Date().getTime()) {
			lastDayButton.setImageResource(R.mipmap.no_before_day);
			lastDayButton.setEnabled(false);
		} else {
			lastDayButton.setImageResource(R.drawable.sel_lastday);
			lastDayButton.setEnabled(true);
		}
		monthText.setText(DateUtils2.formatTimeOnly(date));
		weekText.setText(DateUtils2.describeDay(date));
		// The string must contain "-"; "A-B" puts "A" in the departure header and "B" in the
		// arrival header.
		String[] cities = cityNames.split("-");
		goCityText.setText(cities[0]);
		backCityText.setText(cities[1]);
		// 点击跳转时 保留页面参数
		flightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The order JSON is parsed again on every click, and the extras it feeds come from
				// the first flight in the order.
				airOrderInfo = gson.fromJson(airOrderInfoJson, AirOrderInfoVo.class);
				LogUtils.debug("跳下个页面选舱位");
				Flight flight = flightAdapter.getFlight(position);
				LogUtils.debug("点击航班====" + flight.toString());
				Intent intent2 = new Intent(Activity_FindAir_Change.this, Activity_FindAir_detail_change.class);
				intent2.putExtra("flight", gson.toJson(flight));
				intent2.putExtra("airOrderInfo", airOrderInfoJson);
				intent2.putExtra("ticketList", ticketListJson);
				intent2.putExtra("flightid", flightId);
				intent2.putExtra("orderNo", orderNo);
				int price = 0;
				// Passes the old ticket price of the passenger with type id 1. If several match,
				// the last one wins, and 0 is sent when none match.
				for (AirTicketVo t : airOrderInfo.getAirFlightVoList().get(0).getAirTicketVoList()) {
					if (t.getPassenger().getPastypeid() == 1) {
						price = t.getOldTicketprice().intValue();
						LogUtils.debug("price====" + price);
					}
				}
				intent2.putExtra("ticketPrice", price);
				intent2.putExtra("oldDepDate", airOrderInfo.getAirFlightVoList().get(0).getDepDate());
				intent2.putExtra("oldFlightNo", airOrderInfo.getAirFlightVoList().get(0).getFlightNo());
				// The first two characters of the old flight number are compared with the new
				// flight's airline code; for example, "AB1234" gives "AB". The detail screen opens
				// directly when the airline is the same or the order's canChange value is not 1.
				// Otherwise the refund fees of all tickets are added up and the refund dialog
				// decides.
				if (airOrderInfo.getAirFlightVoList().get(0).getFlightNo().substring(0, 2).equals(flight.getAirlineCode())
						|| airOrderInfo.getAirFlightVoList().get(0).getCanChange() != 1) {
					startActivity(intent2);
				} else {
					double refundFee = 0;
					double cusRefundprice = 0;
					// 获得退票费
					List<AirTicketVo> ticketList = gson.fromJson(ticketListJson, new TypeToken<List<AirTicketVo>>() {
					}.getType());
					for (AirTicketVo airTicketVo : ticketList) {
						refundFee += airTicketVo.getRefundFee().doubleValue();
						cusRefundprice += airTicketVo.getCusrefundprice().doubleValue();
					}
					showRefundDialog(intent2, refundFee, cusRefundprice);
				}
			}
		});
	}

	/**
	 * 所选航班与原航空公司不同时 提醒需要退票
	 * 
	 * @param intent
	 *            传递给下个页面的参数
	 * @param fee
	 *            退票费
	 * @param cusRefundPrice
	 *            剩余退款
	 */
	public void showRefundDialog(final Intent intent, double fee, double cusRefundPrice) {
		// The dialog cannot be cancelled, so the user must pick one of its two buttons.
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Activity_FindAir_Change.this);
		builder.setCancelable(false);
		// 标题
		builder.setTitle("温馨提示:");
		builder.setIcon(R.mipmap.exclamation_mark);
		// With no remaining refund, the message shows only the total fee; otherwise it also states
		// the refund amount and the processing time.
		if (cusRefundPrice == 0) {
			builder.setMessage("您的机票无法变更至当前航班，是否接受原机票退票并重新预订新航班？" + "\n" + "退票将收取" + "￥" + fee + "总手续费。");
		} else {
			builder.setMessage("您的机票无法变更至当前航班，是否接受原机票退票并重新预订新航班？" + "\n" + "退票将收取" + "￥" + fee + "总手续费，" + "剩余总退款"
					+ "￥" + cusRefundPrice + "将于3-7个工作日内退回至您原支付账号内，新航班预订将重新支付票款。");
		}
		builder.setPositiveButton("不退票", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Keeping the ticket limits the list to flights from the original airline and
				// rebuilds the adapter over that sub-list, so the current filters also apply to
				// it. If no such flight exists, the list is left unchanged and a toast is shown.
				List<Flight> list = new ArrayList<>();
				for (Flight flight : flightList) {
					if (flight.getAirlineCode()
							.equals(airOrderInfo.getAirFlightVoList().get(0).getFlightNo().substring(0, 2))) {
						list.add(flight);
					}
				}
				if (list.size() == 0) {
					ToastUtils.showToast("对不起，没有符合您改签条件的航班");
				} else {
					flightAdapter = new FlightListAdapter(list);
					flightListView.setAdapter(flightAdapter);
				}
				arg0.dismiss();
			}
		});
		builder.setNeutralButton("退票", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Accepting the refund opens the detail screen with the intent prepared by the
				// flight click handler.
				startActivity(intent);
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 顶部按钮点击效果
	 */
	public void onTabClick(View v) {
		// Handles the header controls: back, the date arrows, the calendar, the two sort tabs and
		// the filter button.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// 前一天按钮
		case R.id.iv_lastday:
			// Moves back exactly 86,400,000 ms (1000*60*60*24, which fits in an int), queries that
			// day, then disables the arrow again once the date is not later than now.
			date = new Date(date.getTime() - 1000 * 60 * 60 * 24);
			weekText.setText(DateUtils2.describeDay(date));
			monthText.setText(DateUtils2.formatTimeOnly(date));
			queryParams.setQuery_depDate(DateUtils2.formatDateOnly(date));
			queryFlights(queryParams);
			if (date.getTime() <= new Date().getTime()) {
				lastDayButton.setImageResource(R.mipmap.no_before_day);
				lastDayButton.setEnabled(false);
			} else {
				lastDayButton.setImageResource(R.drawable.sel_lastday);
				lastDayButton.setEnabled(true);
			}
			break;
		// 选择日期按钮
		case R.id.ll_choosedate:
			Intent intent = new Intent(this, Activity_Calendar.class);
			startActivityForResult(intent, 99);
			break;
		// 后一天按钮
		case R.id.iv_nextday:
			// Moves forward one day and re-queries; the arrow check below enables the previous-day
			// arrow once the date is later than now.
			date = new Date(date.getTime() + 1000 * 60 * 60 * 24);
			weekText.setText(DateUtils2.describeDay(date));
			monthText.setText(DateUtils2.formatTimeOnly(date));
			queryParams.setQuery_depDate(DateUtils2.formatDateOnly(date));
			queryFlights(queryParams);
			if (date.getTime() <= new Date().getTime()) {
				lastDayButton.setImageResource(R.mipmap.no_before_day);
				lastDayButton.setEnabled(false);
			} else {
				lastDayButton.setImageResource(R.drawable.sel_lastday);
				lastDayButton.setEnabled(true);
			}
			break;
		// 时间按钮
		case R.id.time:
			if (flightList != null) {
				priceSortText.setText("价格");
				// The label is set from the flag before it flips. Starting from false, the first
				// click shows "从早到晚", and the flag then becomes true, which the comparator sorts
				// earliest first, so the label matches the new order.
				if (timeDescending) {
					timeSortText.setText("从晚到早");
				} else {
					timeSortText.setText("从早到晚");
				}
				if (flightList.size() != 0) {
					timeDescending = !timeDescending;

					Collections.sort(flightList, timeComparator);
					// The displayed list can be flightList, a stage list or the adapter's own copy.
					// All of them are sorted in place, so the list the adapter holds is reordered
					// before notifyDataSetChanged runs.
					Collections.sort(airlineFiltered, timeComparator);
					Collections.sort(timeFiltered, timeComparator);
					Collections.sort(typeFiltered, timeComparator);
					Collections.sort(departureFiltered, timeComparator);
					Collections.sort(arrivalFiltered, timeComparator);
					Collections.sort(flightAdapter.displayList, timeComparator);
					flightAdapter.notifyDataSetChanged();
				}
			}
			break;
		// 价格按钮
		case R.id.price:
			if (flightList != null) {
				timeSortText.setText("时间");
				// Starting from true, the first click shows "从高到低", and the flag then becomes
				// false, so compareByPrice sorts highest first, matching the label.
				if (priceDescending) {
					priceSortText.setText("从高到低");
				} else {
					priceSortText.setText("从低到高");
				}
				if (flightList.size() != 0) {
					priceDescending = !priceDescending;

					Collections.sort(flightList, priceComparator);

					Collections.sort(airlineFiltered, priceComparator);
					Collections.sort(timeFiltered, priceComparator);
					Collections.sort(typeFiltered, priceComparator);
					Collections.sort(departureFiltered, priceComparator);
					Collections.sort(arrivalFiltered, priceComparator);
					Collections.sort(flightAdapter.displayList, priceComparator);
					flightAdapter.notifyDataSetChanged();
				}
			}
			break;
		// 筛选按钮
		case R.id.tv_shaixuan:
			// The popup opens on the time-range category, and only once flights have loaded.
			if (flightList != null && flightList.size() != 0) {
				showFilterPopup(2);
			}
			break;
		}
	}

	/** 将Map的值转为列表 **/
	public List mapValuesToList(Map map) {
		// Copies the map's values in its iteration order. Every value is treated as a Flight.
		List<Flight> list = new ArrayList<>();
		Set<Map.Entry<String, Flight>> entrySet = map.entrySet();
		for (Map.Entry<String, Flight> en : entrySet) {
			list.add(en.getValue());
		}
		return list;
	}
}
