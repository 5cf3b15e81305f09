/*
 * Shows the user's invite code and a QR code of a share link, and shares that link on demand.
 * onCreate reads the phone number, loads the link last cached under that phone in shared
 * preferences and draws it at once, then fetches share settings from the server. The fetched share
 * URL plus a query of phone and invite code replaces both the cache and the QR image only when it
 * differs from the cached link. The share button sends that same URL with the fetched title, text
 * and image.
 */
package com.qk.zhiqin.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.QrCodeGenerator;
import com.qk.zhiqin.utils.ShareUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_Invite extends BaseActivity {
	private ImageView qrImage;
	/**
	 * Kept so the previous QR bitmap can be recycled before a new one replaces it.
	 */
	private Bitmap qrBitmap;
	/**
	 * Stays empty when no user is logged in, so the shared link is then just the server URL.
	 */
	private String shareQuery = "";
	private TextView inviteCodeText;
	private String shareTitle = "";
	private String shareContent = "";
	private String shareImgUrl = "";
	private String shareUrl = "";
	private String lastUrl;
	private String phone="";

	private void showQrCode(String url) {
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
		// Encoding failures are only printed, and the image view is not given a new bitmap then.
		try {
			qrBitmap = QrCodeGenerator.encodeToBitmap(url, BarcodeFormat.QR_CODE);
			qrImage.setImageBitmap(qrBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		inviteCodeText = (TextView) findViewById(R.id.invite_code);//邀请码
		if (MyApplication.user != null) {
			LogUtils.log("MyApplication.myinvcode==" + MyApplication.user.getMyinvCode());
			if (!DateStringUtils.isEmpty(MyApplication.user.getMyinvCode())) {
				inviteCodeText.setText(MyApplication.user.getMyinvCode());
			}
			// Relies on phone being set first, which onCreate does before calling initViews. For
			// example, phone P and code C give "?phone=P&code=C".
			shareQuery = "?phone="+phone+"&code="+MyApplication.user.getMyinvCode();
		}
		qrImage = (ImageView) findViewById(R.id.rl_invite);
		LogUtils.log("分享链接====" + shareQuery);
	}

	public void loadShareContent() {
		RequestParams params = new RequestParams(UrlConfig.findByExerciseName);
		LogUtils.log("获取分享内容" + params.toString());
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String result) {
				LogUtils.log("获取分享内容" + result);
				JSONObject js;
				try {
					js = new JSONObject(result);
					Object res = js.get("activityCategory");
					// activityCategory is parsed again from its string form to read it as a nested
					// object.
					JSONObject obj = new JSONObject(res.toString());
					shareTitle = (String) obj.get("shareTitle");
					shareContent = (String) obj.get("shareContent");
					shareImgUrl = (String) obj.get("shareImg");
					shareUrl = (String) obj.get("shareUrl");
					// Comparing against the cached link avoids redrawing when the server returns
					// the same link. A changed link is saved under the phone key and drawn.
					if (!lastUrl.equals((shareUrl + shareQuery))) {
						SharedPrefsUtils.putString(Activity_Invite.this, phone, shareUrl + shareQuery);
						showQrCode(shareUrl + shareQuery);
					}
					LogUtils.log("tssssssssssssssitle==" + shareTitle + "text++++===" + shareContent + "Imgurl===" + shareImgUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished2() {

			}
		}, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__invite);
		if (MyApplication.user != null) {
			phone = MyApplication.user.getCallNumber();
		}
		// The cache key is the phone number, so each account keeps its own last link.
		lastUrl = SharedPrefsUtils.getString2(Activity_Invite.this, phone);
		initViews();
		if (!DateStringUtils.isEmpty(lastUrl)) {
			showQrCode(lastUrl);
		}
		loadShareContent();
	}

	public void onInviteClick(View v) {
		switch (v.getId()) {
		case R.id.back_invite:
			finish();
			break;

		case R.id.invite:

			LogUtils.log("title==" + shareTitle + "text++++===" + shareContent + "Imgurl===" + shareImgUrl);
			// Uses whatever values are loaded; until loadShareContent succeeds they are empty
			// strings.
			ShareUtils.share(Activity_Invite.this, shareUrl + shareQuery, shareTitle, shareContent,
					shareImgUrl);
			break;
		}
	}

}
