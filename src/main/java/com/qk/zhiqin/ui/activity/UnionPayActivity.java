/*
 * Requests a UnionPay transaction number for an order from the server and hands it to
 * PaymentHelper. The payment outcome comes back through onActivityResult in the "pay_result" extra
 * and is shown in a dialog. The flow runs from the pay button to requestOrder, then
 * PaymentHelper.pay, then onActivityResult.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.unionpay.PaymentHelper;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UnionPayActivity extends BaseActivity {
	private Button payButton;
	private PaymentHelper paymentHelper;
	
	// The signature is not checked; every signed result is accepted.
	private boolean verifySign(String data, String sign,String mode) {
		return true;
	}
	
	private void requestOrder(){
		// The URL is built from UrlConfig.host, and the order number is a constant body parameter.
		RequestParams rp = new RequestParams(UrlConfig.host("http://203.0.113.25:8080") + "/tmc_app/sys/pay/appUnionPayPayment.do");
		rp.addBodyParameter("orderno", "A161026182404365682");
		HttpHelper.postWithLoadingMessage(rp, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String result) {
				LogUtils.log("re:" + result);
				try {
					JSONObject jobject = new JSONObject(result);
					// The "tn" value is trimmed before payment starts. If the key is missing, a
					// JSONException is thrown and a toast reports the failure.
					paymentHelper.pay(jobject.getString("tn").trim());
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(UnionPayActivity.this, "获取订单信息失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFinished2() {

			}
		}, this, "正在获取订单信息");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result intent, no dialog is shown.
		if (data == null) {
			return;
		}
		String msg = "";
		
		String result = data.getExtras().getString("pay_result");
		// A success that carries result_data is judged by verifySign on its data and sign fields.
		// A success without result_data counts as paid directly.
		if (result.equalsIgnoreCase("success")) {
			if (data.hasExtra("result_data")) {
				String result_data = data.getExtras().getString("result_data");
				JSONObject resultJson;
				try {
					// If result_data is not valid JSON, the exception is swallowed and msg stays
					// empty, so the dialog shows with no message.
					resultJson = new JSONObject(result_data);
					String sign = resultJson.getString("sign");
					String dataOrg = resultJson.getString("data");
					boolean ret = verifySign(dataOrg, sign, "01");
					if (ret) {
						msg = "支付成功！";
					} else {
						msg = "支付失败！";
					}
				} catch (JSONException e) {
				}
					
			} else {
				msg = "支付成功！";
			}

		} else if (result.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (result.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		AlertDialog.Builder builder = 
				new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		// The only button just dismisses the dialog; no further action follows the payment result.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union_pay);
		payButton = (Button) findViewById(R.id.pay);
		paymentHelper = new PaymentHelper(this);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestOrder();
			}
		});
	}
}
