/*
 * Lets the user pick redeem codes of one service order and submit them for a refund. onCreate
 * parses the "orderinfo" JSON and the "codelist" strings, decides from the order's failure date
 * whether everything is expired, then calls initViews to attach CodeAdapter and the buttons. Each
 * code string has fields code, state, price and id separated by commas; only rows in state 0 on an
 * order that is not expired can be tapped, and taps add or remove the whole string in
 * selectedCodes. submitReturn turns that selection into a HelperOrderReturnBean and posts it as
 * JSON.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HelperOrderBean;
import com.qk.zhiqin.bean.HelperOrderReturnBean;
import com.qk.zhiqin.bean.RedeemCodesBean;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_HelperOrder_Return extends BaseActivity {

	private ListView codeListView;
	private TextView titleView;
	private TextView priceView;
	private TextView expiryView;
	private HelperOrderBean order;
	/**
	 * Code strings in the order received; needs at least one entry because the price is read from
	 * the first.
	 */
	private ArrayList<String> codes;
	/**
	 * The whole code strings the user has ticked, without duplicates; the size is the refund
	 * count.
	 */
	private ArrayList<String> selectedCodes=new ArrayList<>();
	/**
	 * When true every row shows as expired and no row can be selected.
	 */
	private boolean expired=false;
	
	private void initViews() {
		codeListView = (ListView) findViewById(R.id.helperreturn_list);
		CodeAdapter cadapter = new CodeAdapter();
		codeListView.setAdapter(cadapter);
		titleView = (TextView) findViewById(R.id.return_helpertitle);
		titleView.setText(order.getProductName());
		priceView = (TextView) findViewById(R.id.return_helperprice);
		// The price label shows the third field of the first code, so all codes are shown with
		// that one price.
		priceView.setText(codes.get(0).split(",")[2]);
		expiryView= (TextView) findViewById(R.id.heplerorder_endtime);
		expiryView.setText("有效期至"+order.getFailureDate());
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.helperorder_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty selection only shows a toast and sends nothing.
				if(selectedCodes.size()==0){
					ToastUtils.showToast("请选择您要退的订单");
				}else{
					submitReturn();
				}
			}
		});
	}

	private void submitReturn() {
		HelperOrderReturnBean hob=new HelperOrderReturnBean();
		hob.setOrderNo(order.getOrderNo());
		// Price comes from the first code string, not from the selected ones.
		hob.setPrice(codes.get(0).split(",")[2]);
		hob.setName(order.getProductName());
		// Quantity is the number of selected codes, sent as text.
		hob.setNum(""+selectedCodes.size());
		List<RedeemCodesBean> lrc=new ArrayList<>();
		for (String string : selectedCodes) {
			RedeemCodesBean rc=new RedeemCodesBean();
			// The fourth field becomes the numeric code id, and parseInt throws if it is not a
			// whole number.
			rc.setCodeId(Integer.parseInt(string.split(",")[3]));
			rc.setRedeemCode(string.split(",")[0]);
			lrc.add(rc);
		}
		hob.setRedeemCodes(lrc);
		RequestParams params = new RequestParams(UrlConfig.refundProduct);
		Gson gson=new Gson();
		String paramsString=gson.toJson(hob);
		// The whole bean goes as one JSON string in the "data" body field.
		params.addBodyParameter("data", paramsString);
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
			
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jo=new JSONObject(result);
					if(jo.has("code")){
						// Code 200 finishes the application's tracked activities and then toasts
						// success; any other code shows the server's "message".
						if(jo.getInt("code")==200){
							MyApplication.finishAllActivities();
							ToastUtils.showToast("申请退单成功");
						}else{
							ToastUtils.showToast(jo.getString("message"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network or request errors only show a retry toast; the selection is kept.
				ToastUtils.showToast("申请退单失败，请稍后重试");
			}
		},this);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helper_order_return);
		((MyApplication) getApplication()).addActivity(this);
		Intent intent = getIntent();
		String orderString = intent.getStringExtra("orderinfo");
		Gson gson = new Gson();
		order = gson.fromJson(orderString, HelperOrderBean.class);
		codes = intent.getStringArrayListExtra("codelist");
		LogUtils.debug("codelists==="+codes);

		// The failure date is parsed with DateUtils2.parseDateOnly and must be parsable, since
		// getTime is called on the result.
		Date validDate=DateUtils2.parseDateOnly(order.getFailureDate());
		LogUtils.debug("date1==="+new Date().getTime()+"==>=="+(validDate.getTime()+24*60*60*1000));
		// Adds one day, 86,400,000 ms, to the failure date, so codes stay valid through the whole
		// failure day and expire only after it ends.
		if(new Date().getTime()>validDate.getTime()+24*60*60*1000){
			this.expired=true;
		}else{
			this.expired=false;
		}
		initViews();
	}

	/**
	 * One row per code string, showing the first field with a checkbox and a state label.
	 */
	class CodeAdapter extends BaseAdapter {

		public String getCode(int position) {
			return codes.get(position);
		}

		@Override
		public int getCount() {
			return codes.size();
		}

		@Override
		public Object getItem(int position) {
			return getCode(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CodeViewHolder holder;
			if (convertView == null) {
				convertView = LinearLayout.inflate(Activity_HelperOrder_Return.this, R.layout.helper_return_item, null);
				holder = new CodeViewHolder();
				holder.codeView = (TextView) convertView.findViewById(R.id.helperreturn_codeno);
				holder.stateView = (TextView) convertView.findViewById(R.id.helperticket_states);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.helperticket_cb);
				holder.stateImage = (ImageView) convertView.findViewById(R.id.helperticket_img);
				convertView.setTag(holder);
			} else {
				holder = (CodeViewHolder) convertView.getTag();
			}
			final String code = getCode(position);
			holder.codeView.setText(code.split(",")[0]);
			// Recycled rows must take their tick from selectedCodes, not from the previous row
			// they showed.
			holder.checkBox.setChecked(selectedCodes.contains(code));
			// Clears any listener left from a previous row, so only rows set up below respond to
			// taps.
			convertView.setOnClickListener(null);
			if(expired){
				holder.stateView.setText("已过期");
				holder.stateImage.setVisibility(View.VISIBLE);
			}else{
				// The second field is the state; a non-numeric value throws here.
				switch (Integer.parseInt(code.split(",")[1])) {
				case 0:
					holder.stateView.setText("有效");
					holder.stateImage.setVisibility(View.GONE);
					final CodeViewHolder cvh=holder;
					convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(cvh.checkBox.isChecked()){
								cvh.checkBox.setChecked(false);
								// The contains checks keep selectedCodes free of duplicates even
								// if the checkbox and the list get out of step.
								if(selectedCodes.contains(code)){
									selectedCodes.remove(code);
								}
							}else{
								cvh.checkBox.setChecked(true);
								if(!selectedCodes.contains(code)){
									selectedCodes.add(code);
								}
							}
							
						}
					});
					break;
				case 1:
					holder.stateView.setText("已使用");
					holder.stateImage.setVisibility(View.VISIBLE);
					break;
				case 2:
					holder.stateView.setText("审核中");
					holder.stateImage.setVisibility(View.VISIBLE);
					break;
				case 3:
					holder.stateView.setText("已退款");
					holder.stateImage.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			return convertView;
		}

	}

	/**
	 * Caches a row's views so recycled rows skip the lookups.
	 */
	static class CodeViewHolder {
		private TextView codeView;
		private TextView stateView;
		private ImageView stateImage;
		private CheckBox checkBox;
	}
}
