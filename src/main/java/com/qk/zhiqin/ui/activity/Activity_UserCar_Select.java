/*
 * Middle booking step. Given a departure place, an arrival place and a time, it requests the trip
 * duration, the distance and a price estimate for each car type. It lists the car types and
 * forwards the chosen one, with all trip data, to Activity_UserCar_Person. The intent's "id" and
 * "type_id" combine into callType 1–4. onCreate builds the list and reads the intent; every
 * onResume clears the list and sends the request again, so returning to this screen refreshes the
 * estimates. dataList is the same list object the adapter holds, so filling it and calling
 * notifyDataSetChanged updates the rows. The price-rule tab sends each car type's price rule to
 * Activity_CarPriceRule in estimate order.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.PriceRuleBeanMap;
import com.qk.zhiqin.bean.UserCarForeCastBean;
import com.qk.zhiqin.bean.UserCarRequestBean;
import com.qk.zhiqin.bean.UserCarStationBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class Activity_UserCar_Select extends PBaseActivity implements View.OnClickListener {

	private TextView startAddressView, endAddressView, dateView, timeView, priceView;
	private ListView listView;
	private TextView emptyView;
	private UserCarForeCastBean forecastBean;
	private CarTypeAdapter adapter;
	/**
	 * A LinkedHashMap, so iteration follows insertion order; rows, the header price and the
	 * price-rule list all use that order.
	 */
	private LinkedHashMap<String, UserCarForeCastBean.EstimatePriceBean.DataInfoBean> priceMap;

    /**
     * Defaults to 10 when the "cityid" extra is absent; it is only passed on to the price-rule
     * screen.
     */
    private int cityId;

	//初始化后的placeBean
	private UserCarStationBean.DataBean.PlaceDataBean arrivalPlace;
	private UserCarStationBean.DataBean.PlaceDataBean departurePlace;

	String departureTime;
	String estimatedMinutes;
	int callType;
	int distance;
	/**
	 * Raw "id" extra; combined with typeId in initIntentData to derive callType.
	 */
	int callTypeId;
	int typeId;
	private UserCarRequestBean request=new UserCarRequestBean();
	Gson gson=new Gson();
	/**
	 * Never reassigned, only cleared and refilled, because the adapter keeps this same reference.
	 */
	private ArrayList<UserCarForeCastBean.EstimatePriceBean.DataInfoBean> dataList =new ArrayList<UserCarForeCastBean.EstimatePriceBean.DataInfoBean>();

	private void requestForecast(String data) {
		RequestParams params = new RequestParams(UrlConfig.featureAndPrice);
		params.addBodyParameter("data",data);
		LogUtils.log("--75--"+params);
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				LogUtils.log("==80=="+result);
				forecastBean = gson.fromJson(result,UserCarForeCastBean.class);
				if (forecastBean!=null) {
					// Integer division by 60 truncates before display as minutes, e.g. 1250
					// becomes 20.
					int duration = forecastBean.getFeature().getData().getDuration()/60;
					// Kept only to forward to the booking screen as "dist".
					distance = forecastBean.getFeature().getData().getDist();
					estimatedMinutes = "预计" + duration + "分钟，";
					timeView.setText("预计" + duration + "分钟，");

					priceMap = forecastBean.getEstimatePrice().getData();
					if (priceMap != null) {
						// Rows are appended without clearing here; onResume empties the list
						// before each request.
						for (Map.Entry<String,UserCarForeCastBean.EstimatePriceBean.DataInfoBean> entry: priceMap.entrySet()){
							dataList.add(entry.getValue());
						}
						if (!dataList.isEmpty()) {
							// The header shows the price of the first car type in map order.
							priceView.setText("预估"+dataList.get(0).getPrice()+"元");
						}
						LogUtils.log(dataList.size()+"----98---");
						if (dataList.size() == 0) {
							listView.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						} else {
							listView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
						}
					} else {
						// With no estimate map, the empty view shows the server's errmsg instead
						// of a list.
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText(forecastBean.getEstimatePrice().getErrmsg());
					}
				}
			}
			@Override public void onError2(Throwable ex, boolean isOnCallback) {
				super.onError2(ex, isOnCallback);
			}
		},this);
	}

		private void initIntentData() {
		callTypeId = getIntent().getIntExtra("id",0);
		typeId = getIntent().getIntExtra("type_id",0);
		TextView typeTv = (TextView)this.findViewById(R.id.txt_type);
		// Example: id 2 with type_id 1 gives callType 3. Any other pair leaves callType at 0 and
		// the heading at the layout's own text.
		if (callTypeId ==1 && typeId ==1) {//接机
			typeTv.setText("接机");
			callType = 1;
		} else if (callTypeId  == 1 && typeId == 2) {
			typeTv.setText("送机");
			callType = 2;
		} else if (callTypeId == 2 && typeId == 1) {
			typeTv.setText("接车");
			callType = 3;
		} else if (callTypeId == 2 && typeId  == 2) {
			typeTv.setText("送车");
			callType = 4;
		}

		departureTime = getIntent().getStringExtra("time");
		// Both places are required: their display names are read below, so a missing extra throws
		// NullPointerException.
		departurePlace = (UserCarStationBean.DataBean.PlaceDataBean) getIntent().getSerializableExtra("placeBean");
        arrivalPlace = (UserCarStationBean.DataBean.PlaceDataBean) getIntent().getSerializableExtra("placeEndBean");


        dateView = (TextView)this.findViewById(R.id.txt_date);
		dateView.setText(departureTime);
		startAddressView = (TextView)this.findViewById(R.id.txt_start_address);
		startAddressView.setText(departurePlace.getDisplayname());
		endAddressView = (TextView)this.findViewById(R.id.txt_end_address);
		endAddressView.setText(arrivalPlace.getDisplayname());
		timeView = (TextView)this.findViewById(R.id.txt_time);
		priceView = (TextView)this.findViewById(R.id.txt_price);


	}


	/**
	 * Only the date, rule and the two places are sent; duration, distance and prices come back in
	 * the response.
	 */
	private void requestData() {
		request.setDepDate(departureTime);
		request.setRule(201);

		request.setArrData(arrivalPlace);
		request.setDepData(departurePlace);

		requestForecast(gson.toJson(request));
	}

	private void initListView() {
		listView = (ListView)findViewById(R.id.listview);
		emptyView = (TextView)findViewById(R.id.txt_gone);
		// The adapter shares dataList by reference instead of copying it.
		adapter = new CarTypeAdapter(dataList);
		listView.setAdapter(adapter);
	}

	private class CarTypeAdapter extends BaseAdapter {
		ArrayList<UserCarForeCastBean.EstimatePriceBean.DataInfoBean> dataList ;
		public CarTypeAdapter( ArrayList<UserCarForeCastBean.EstimatePriceBean.DataInfoBean> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CarTypeViewHolder viewHolder = null;
			// A row is inflated only when there is no recycled view; otherwise its holder is taken
			// from the tag.
			if (convertView == null) {
				viewHolder = new CarTypeViewHolder();
				convertView = LinearLayout.inflate(Activity_UserCar_Select.this
						, R.layout.car_type_select_item, null);
				viewHolder.carTypeView = (TextView) convertView.findViewById(R.id.txt_car_type);
				viewHolder.priceInfoView = (TextView) convertView.findViewById(R.id.txt_price_info);
				viewHolder.bookButton = (TextView) convertView.findViewById(R.id.txt_usercar);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (CarTypeViewHolder) convertView.getTag();
			}
			viewHolder.carTypeView.setText(dataList.get(position).getName());
			viewHolder.priceInfoView.setText(dataList.get(position).getStart_price() + "起");
			// The listener is set again on every bind, so a recycled row books the car type at its
			// current position.
			viewHolder.bookButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Activity_UserCar_Select.this, Activity_UserCar_Person.class);
					i.putExtra("DataInfoBean", dataList.get(position));
					// Passes the latest forecast response; Activity_UserCar_Person reads all these
					// extras under the same keys.
					i.putExtra("userCarForecastBean",forecastBean);
					i.putExtra("placeBean", departurePlace);
					i.putExtra("placeEndBean", arrivalPlace);
					i.putExtra("time", departureTime);
					i.putExtra("min", estimatedMinutes);
					i.putExtra("dist", distance);
					i.putExtra("callType",callType);
					startActivity(i);
				}
			});
			return convertView;
		}
	}

	/*
	* 转为list集合
	* */
	public List toList(Map map) {
		// Collects the map's values in iteration order, which for a LinkedHashMap matches the row
		// order.
		List arrayList = new ArrayList();
		for (Object object : map.entrySet()) {
			Map.Entry entry = (Map.Entry) object;
			arrayList.add(entry.getValue());
		}
		return arrayList;
	}

	class CarTypeViewHolder {
		TextView carTypeView;
		TextView priceInfoView;
		TextView bookButton;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_car);

        cityId = getIntent().getIntExtra("cityid", 10);
        LogUtils.log("cityid ==" + cityId);

		// The adapter must exist before onResume, which clears the list and calls
		// notifyDataSetChanged.
		initListView();

		initIntentData();
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops the refreshed response from adding a second copy of every row when
        // the screen is shown again.
        dataList.clear();
        adapter.notifyDataSetChanged();
        requestData();
    }

    public void onTabClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.pricerule:
                // Does nothing until a forecast response has arrived.
                if (forecastBean == null) {
                    break;
                }
                Intent i = new Intent(this, Activity_CarPriceRule.class);
                i.putExtra("cityid", cityId);
                List<UserCarForeCastBean.EstimatePriceBean.DataInfoBean> infoBeen =
                        toList(forecastBean.getEstimatePrice().getData());
                List<PriceRuleBeanMap.PriceRuleBean> list = new ArrayList<>();
                // Each car type's price_json rule is sent in the same order as the estimate map.
                for (UserCarForeCastBean.EstimatePriceBean.DataInfoBean infoBean : infoBeen) {
                    list.add(infoBean.getPrice_json());
                }
                // The rule list is sent as a JSON string, in the same order as the estimate map.
                i.putExtra("beanList", new Gson().toJson(list));
				startActivity(i);
				break;
		}
	}
}
