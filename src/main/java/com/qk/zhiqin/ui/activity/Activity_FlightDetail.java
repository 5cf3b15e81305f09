/*
 * Fetches one flight's status for the flight number and date passed in the intent, lists the
 * matching legs, and lets the user follow that flight. onCreate wires the views and calls
 * queryFlight, whose callback hands the raw JSON to showFlights; showFlights fills resultData for
 * FlightAdapter and records flightNo and flightDate from the first leg. followFlight depends on
 * those two fields, so following only works after a query has returned at least one leg. Leaving
 * by the back button or back key writes 1 under "mytag", and tapping follow writes 0 before the
 * request.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.FlightDetailBean;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 航班详情
 */
public class Activity_FlightDetail extends BaseActivity implements View.OnClickListener {

	private ListView flightListView;
	/**
	 * Filled by showFlights and read by FlightAdapter; stays null until a successful query.
	 */
	private List<FlightDetailBean.ResultDataBean> resultData;
	/**
	 * Flight number of the first returned leg; a null value makes followFlight do nothing.
	 */
	private String flightNo;
	/**
	 * Date part of the first leg's planned departure, sent with the follow request.
	 */
	private String flightDate;
	private ImageView followButton;//关注按钮
	private LinearLayout resultEmptyView; //没有查询到数据



	/**
	 * 显示查询结果
	 * @param json
	 */
	private void showFlights(String json) {
		Gson mGson = new Gson();
		FlightDetailBean flightDetailBean = mGson.fromJson(json,
				FlightDetailBean.class);
		// An empty list still gets an adapter below, so the list simply shows no rows.
		resultData = flightDetailBean.getResultData();
		if (resultData != null && !resultData.isEmpty()) {
			flightNo = resultData.get(0).getFlightNo();
			// Keeps only the text before the first space, so a value like "date 14:35:00" yields
			// just the date part.
			flightDate = resultData.get(0).getFlightDeptimePlanDate().split(" ")[0];
		}
		FlightAdapter flightAdapter = new FlightAdapter();
		flightListView.setAdapter(flightAdapter);
	}

	/**
	 * 查询航班
	 */
	private void queryFlight() {
		// Keys "flightNo" and "date" are the extras put by Activity_FlightDynamic.startSearch.
		String flightNumber = getIntent().getStringExtra("flightNo");
		String flightTime = getIntent().getStringExtra("date");
		LogUtils.debug("flightTime :" + flightTime + ",flightNumber  : "
				+ flightNumber);
		RequestParams params = new RequestParams(UrlConfig.flightDynamic);
		params.addBodyParameter("date", flightTime);
		params.addBodyParameter("flightNo", flightNumber);
		LogUtils.debug("航班查询===" + params.toString());
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess(String result) {
				LogUtils.debug("Activity_FlightDetail航班详情航班查询" + result);
				try {
					JSONObject json = new JSONObject(result);
					// Only "0000" counts as a hit; any other code shows the empty view, and a body
					// without "resultCode" throws and is swallowed by the catch below.
					if (json.getString("resultCode").equals("0000")) {
						// 查询到相应的航班信息
						showFlights(result);
						resultEmptyView.setVisibility(View.GONE);
					} else {
						ToastUtils.showToast("没有查询到数据");
						flightListView.setVisibility(View.GONE);
						resultEmptyView.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}
		}, this);

	}


	/**
	 * 关注航班
	 */
	private void followFlight() {
		LogUtils.debug("关注");
		// flightNo is only set once showFlights has seen at least one leg, so a tap before the
		// query returns or after an empty result is ignored.
		if (flightNo == null) {
			return;
		}
		RequestParams params = new RequestParams(UrlConfig.addFollowFlight);
		params.addBodyParameter("flightNo", flightNo);
		params.addBodyParameter("flightDate", flightDate);
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess(String result) {
				LogUtils.debug("result===========================" + result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.has("result")) {
						// 1 means the flight was followed and 0 means it was refused; other
						// values, or no "result" key, show nothing.
						int result_num = json.getInt("result");
						if (result_num == 1) {
							// 关注成功
							ToastUtils.showToast("航班关注添加成功");
							// On success the followed-flights screen is started before the
							// application's tracked activities and this one are finished.
							Intent intent = new Intent(Activity_FlightDetail.this, Activity_MyFlightDynamic.class);
							startActivity(intent);
							MyApplication.finishAllActivities();
							finish();
						} else if (result_num == 0) {
							if (json.has("resultMsg")) {
								ToastUtils.showToast(json.getString("resultMsg"));
							} else {
								// Fallback text used only when a refusal carries no "resultMsg".
								ToastUtils.showToast("您最多可以关注5条有效航班动态");
							}

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}
		}, this);
	}

	@Override
	protected void onCreate(Bundle save) {
		super.onCreate(save);
		setContentView(R.layout.activity_flight_detail);
		followButton = (ImageView) findViewById(R.id.following);
		findViewById(R.id.back).setOnClickListener(this);
		//没有查询到信息的view
		resultEmptyView = (LinearLayout) findViewById(R.id.iv_empty);
		//显示航班信息list
		flightListView = (ListView) findViewById(R.id.dylv);

		//若MyFlightItem值为1，则隐藏“关注”按钮
		Intent intent = getIntent();
		int num = intent.getIntExtra("MyFlightItem", 0);
		// An extra of 1 hides the follow button; a missing extra defaults to 0 and keeps it
		// visible.
		if (num == 1) {
			followButton.setVisibility(View.GONE);
		}
		followButton.setOnClickListener(this);
		// Views must be bound before this call because the response callback touches
		// flightListView and resultEmptyView.
		queryFlight();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				SharedPrefsUtils.putInt(this, "mytag", 1);
				finish();
				break;
			case R.id.following:
				// The flag is written before followFlight, so it is set even when followFlight
				// returns early.
				SharedPrefsUtils.putInt(this, "mytag", 0);
				followFlight();
				break;
		}

	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回建
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same flag and finish as the on-screen back button; the event is still passed to the
			// superclass.
			SharedPrefsUtils.putInt(this, "mytag", 1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 适配器，显示航班结果
	 *
	 */
	class FlightAdapter extends BaseAdapter {
		public FlightDetailBean.ResultDataBean getFlight(int position) {
			return resultData.get(position);
		}

		@Override
		public int getCount() {
			return resultData.size();
		}

		@Override
		public Object getItem(int position) {
			return getFlight(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FlightViewHolder holder;
			// Rows are recycled: a new row inflates the layout and stores its views in a holder
			// tag, a reused row reads the holder back.
			if (convertView == null) {
				holder = new FlightViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.dynamic_item, null);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
				holder.routeView = (TextView) convertView.findViewById(R.id.start_endFlight);
				holder.beginTimeView = (TextView) convertView.findViewById(R.id.tv_beginTime);
				holder.arriveTimeView = (TextView) convertView.findViewById(R.id.tv_time_arrive);
				holder.companyView = (TextView) convertView.findViewById(R.id.tv_companyFlight);
				holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_StratTime);
				holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_endTime);
				holder.stateView = (TextView) convertView.findViewById(R.id.tv_flightstate);
				convertView.setTag(holder);
			} else {
				holder = (FlightViewHolder) convertView.getTag();
			}
			String flightStartCity = getFlight(position).getFlightDep();
			String flightEndCity = getFlight(position).getFlightArr();
			String flightCompany = getFlight(position).getFlightCompany();
			String flightDeptimePlanDate = getFlight(position).getFlightDeptimePlanDate();
			String flightArrtimePlanDate = getFlight(position).getFlightArrtimePlanDate();
			String flightNo = getFlight(position).getFlightNo();
			// Planned times are split first on the space and then on "-" and ":"; for a planned
			// departure whose time part is "14:35:00", the label becomes "14:35", and the date
			// label keeps only the second and third date fields, dropping the year.
			String[] times = flightDeptimePlanDate.split(" ");
			String flightDate = times[0];
			String plandate[] = flightDate.split("-");
			String orderTime = plandate[1] + "-" + plandate[2];

			String orderTime2 = times[1];
			String[] orderTime3 = orderTime2.split(":");
			orderTime2 = orderTime3[0] + ":" + orderTime3[1];


			// Planned arrival keeps only hours and minutes, the same way as the departure time.
			String arriveTime2 = flightArrtimePlanDate.split(" ")[1];
			String[] arriveTime2s = arriveTime2.split(":");
			arriveTime2 = arriveTime2s[0] + ":" + arriveTime2s[1];

			String endTime = getFlight(position).getFlightArrtimeDate();
			//实际起飞
			String beginTime1 = getFlight(position).getFlightDeptimeDate();
			// An actual departure that is not yet known shows a placeholder instead of a time.
			if (TextUtils.isEmpty(beginTime1)) {
				holder.startTimeView.setText("-- --");
			} else {
				String time[] = beginTime1.split(" ");
				String[] timeArray = time[1].split(":");
				beginTime1 = timeArray[0] + ":" + timeArray[1];
				holder.startTimeView.setText(beginTime1);
			}

			//实际落地
			if (TextUtils.isEmpty(endTime)) {
				holder.endTimeView.setText(" -- --");
			} else {
				String endTime1[] = endTime.split(" ");
				String[] endTimeArray = endTime1[1].split(":");
				endTime = endTimeArray[0] + ":" + endTimeArray[1];
				holder.endTimeView.setText(endTime);
			}

			holder.dateView.setText(orderTime);
			holder.routeView.setText(flightStartCity + " - " + flightEndCity + "  " + flightNo + "  ");
			holder.beginTimeView.setText(orderTime2);
			holder.arriveTimeView.setText(arriveTime2);
			holder.companyView.setText(flightCompany);
			String flightState = getFlight(position).getFlightState();

			// The state "计划" is shown as "未起飞"; every other state text is shown as received.
			if (flightState.equals("计划")) {
				holder.stateView.setText("未起飞");

			} else {
				holder.stateView.setText(flightState);
			}

			return convertView;
		}

	}

	/**
	 * Holds one row's text views so getView can skip findViewById on recycled rows.
	 */
	class FlightViewHolder {
		public TextView dateView;
		public TextView routeView;
		public TextView beginTimeView;
		public TextView arriveTimeView;
		public TextView companyView;
		public TextView startTimeView;
		public TextView endTimeView;
		public TextView stateView;
	}


}
