/*
 * Final booking step. It shows the trip chosen on the previous screen, collects the passenger's
 * name and phone, and posts an order. initIntentData reads the extras sent by
 * Activity_UserCar_Select and fills the summary views, so it needs setContentView to run first. A
 * button tap validates the inputs, then buildOrder fills UserCarPlaceOrderRequestBean from the
 * extras and the inputs, converts it to JSON and passes it to submitOrder. A response with errno 0
 * opens Activity_MyOrder and calls PBaseActivity.finishAll(); any other errno shows the server's
 * errmsg.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.UserCarForeCastBean;
import com.qk.zhiqin.bean.UserCarPlaceOrderRequestBean;
import com.qk.zhiqin.bean.UserCarStationBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_UserCar_Person extends PBaseActivity implements View.OnClickListener{

	//出发地点
	private TextView txtStartAddress;
	//目的地
	private TextView txtEndAddress;
	//预估时间
	private TextView txtTime;
	//用车时间
	private TextView txtDate;
	//价格信息
	private TextView txtPriceInfo;

	//乘车人
	private EditText etCarUser;
	//联系电话
	private EditText etUsPhonenumber;

	private UserCarStationBean.DataBean.PlaceDataBean arrivalPlace;
	private UserCarStationBean.DataBean.PlaceDataBean departurePlace;
	private UserCarForeCastBean.EstimatePriceBean.DataInfoBean dataInfoBean;
	private UserCarForeCastBean forecastBean;
	/**
	 * One instance is reused, and buildOrder sets every field before each submission, so a second
	 * tap sends the latest input.
	 */
	private UserCarPlaceOrderRequestBean orderRequest=new UserCarPlaceOrderRequestBean();

	/**
	 * Values 1–4 come from Activity_UserCar_Select; this picks the heading in initIntentData and
	 * is sent unchanged in the order.
	 */
	int callType;

	String departureTime;
	String estimatedMinutes;
	String requestJson ;
	String passengerName;
	String passengerPhone;
	int distance;

	Gson gson=new Gson();

	private void submitOrder(String data) {
		RequestParams params = new RequestParams(UrlConfig.createCarOrder);
		// The whole order goes as a single JSON string in the form field "data".
		params.addBodyParameter("data",data);
		LogUtils.log("--75--"+params);
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				LogUtils.log("---95-"+result);
				try {
					JSONObject obj = new JSONObject(result);
					// JSONObject.getInt throws JSONException when "errno" is missing, so such a
					// response takes the catch branch below.
					if (obj.getInt("errno") == 0) {
						Intent i=new Intent(Activity_UserCar_Person.this,Activity_MyOrder.class);
						i.putExtra("orderTag", 4);
						startActivity(i);
						// The loading indicator is dismissed here and in the parse-error branch,
						// before the activities are closed.
						HttpHelper.dismissLoading();
						PBaseActivity.finishAll();
					} else {
						ToastUtils.showToast(obj.getString("errmsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					HttpHelper.dismissLoading();
					ToastUtils.showToastRes(R.string.server_request_fail);
				}
			}

			// Runs the base error handling first, then shows the generic request-failure toast.
			@Override public void onError2(Throwable ex, boolean isOnCallback) {
				super.onError2(ex, isOnCallback);
				ToastUtils.showToastRes(R.string.server_request_fail);
			}
		}, this);
	}

	private void initIntentData() {
		Intent i = getIntent();

		callType = i.getIntExtra("callType", 0);
		departureTime = i.getStringExtra("time");
		estimatedMinutes = i.getStringExtra("min");
		distance = i.getIntExtra("dist", 0);
		// These four Serializable extras are required: the lines below call methods on them
		// directly, so a missing one throws NullPointerException.
		departurePlace = (UserCarStationBean.DataBean.PlaceDataBean) i.getSerializableExtra("placeBean");
		arrivalPlace = (UserCarStationBean.DataBean.PlaceDataBean) i.getSerializableExtra("placeEndBean");
		dataInfoBean = (UserCarForeCastBean.EstimatePriceBean.DataInfoBean) i.getSerializableExtra("DataInfoBean");
		forecastBean= (UserCarForeCastBean) i.getSerializableExtra("userCarForecastBean");
		LogUtils.log(forecastBean.toString()+"===");

		TextView typeTv = (TextView)this.findViewById(R.id.txt_type);
		// callType values 1–4 each set a heading; any other value leaves the layout's own text.
		if (callType == 1) {
			typeTv.setText("接机");
		} else if (callType == 2) {
			typeTv.setText("送机");
		} else if (callType == 3) {
			typeTv.setText("接车");
		} else if (callType == 4) {
			typeTv.setText("送车");
		}

		txtDate = (TextView)this.findViewById(R.id.txt_date);
		txtDate.setText(departureTime);
		txtStartAddress = (TextView)this.findViewById(R.id.txt_start_address);
		txtStartAddress.setText(departurePlace.getDisplayname());
		txtEndAddress = (TextView)this.findViewById(R.id.txt_end_address);
		txtEndAddress.setText(arrivalPlace.getDisplayname());
		txtTime = (TextView)this.findViewById(R.id.txt_time);
		txtTime.setText(estimatedMinutes);
		txtPriceInfo = (TextView)this.findViewById(R.id.txt_price);
		// Shows the chosen car type's estimate, e.g. a price of 58 is displayed as "预估58元".
		txtPriceInfo.setText("预估" + dataInfoBean.getPrice() + "元");


	}

	private void initViews() {
		etCarUser = (EditText) findViewById(R.id.et_carUser);
		etUsPhonenumber = (EditText) findViewById(R.id.et_phonenumber);
		findViewById(R.id.button).setOnClickListener(this);
	}

	private void buildOrder(){
		// Only the distance and price of the estimate go into the nested info; the car type's code
		// is sent separately as requireLevel.
		UserCarPlaceOrderRequestBean.dataInfoBean infoBean=new UserCarPlaceOrderRequestBean.dataInfoBean();
		infoBean.setDist(distance);
		infoBean.setPrice(dataInfoBean.getPrice());
		orderRequest.setDataInfo(infoBean);
		orderRequest.setDepData(departurePlace);
		orderRequest.setArrData(arrivalPlace);
		LogUtils.log("userCarForecastBean==="+forecastBean.toString());
		orderRequest.setCarFeature(forecastBean);
		orderRequest.setDepDate(departureTime);
		LogUtils.log("callType==="+callType);
		orderRequest.setCallType(callType);
		// Same rule value that Activity_UserCar_Select sends when requesting the estimate.
		orderRequest.setRule(201);
		orderRequest.setExtrainInfo("");
		orderRequest.setPasname(passengerName);
		orderRequest.setPassengerPhone(passengerPhone);
		orderRequest.setRequireLevel(dataInfoBean.getCode());
		// Converted to JSON only after every setter has run, so the request reflects this tap's
		// name and phone.
		requestJson = gson.toJson(orderRequest);
		submitOrder(requestJson);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button:
				// Trimmed, so input made only of spaces counts as empty.
				passengerName = etCarUser.getText().toString().trim();
				passengerPhone = etUsPhonenumber.getText().toString().trim();
				if (passengerName == null || passengerName.equals("")) {
					ToastUtils.showToastRes(R.string.fill_in_name);
				} else if (passengerPhone == null || passengerPhone.equals("")) {
					ToastUtils.showToastRes(R.string.fill_in_phone);
				} else if (passengerPhone.length() != 11) {
					ToastUtils.showToastRes(
							R.string.phone_format);
				} else if (!PhoneUtils.isPhoneNumber(passengerPhone)) {
					ToastUtils.showToastRes(
							R.string.phone_format);
				} else {
					// Reached only when the name is non-empty and the phone passes both checks.
					buildOrder();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_car_input);
		// initIntentData looks up views, so it must follow setContentView; initViews then wires
		// the inputs and the submit button.
		initIntentData();
		initViews();
	}

	public void onTabClick(View v) {
		switch (v.getId()) {
			// Only R.id.back is handled, and it just closes this screen.
			case R.id.back:
				finish();
				break;
		}
	}
}
