/*
 * Shows the app version, plus a contact line and an address taken from MyApplication, and routes
 * taps to the terms, cooperation and company pages. The phone entry asks for CALL_PHONE through
 * the Acp library and dials only after the permission is granted.
 */
package com.qk.zhiqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mylhyl.acp.AcpOptions;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.TicketCodeMaps;

import java.util.List;

public class Activity_AboutUs extends BaseActivity implements View.OnClickListener{

	private TextView callPhoneView;
	private TextView addressFirmView;


	/**
	 * Returns the versionName from the package manager, or "" if the lookup throws.
	 */
	public String getVersionName(){
		String sname="";
		try{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);		//0 表示查大众型的信息
			sname = packageInfo.versionName;
		}catch (Exception e){
			e.printStackTrace();
		}
		return sname;
	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.provision:
				intent = new Intent(Activity_AboutUs.this, Activity_Provision.class);
				startActivity(intent);
				break;
			case R.id.call_phont:										// 拨号
				com.mylhyl.acp.Acp.getInstance(Activity_AboutUs.this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).build(),
						new com.mylhyl.acp.AcpListener() {
							@Override
							public void onGranted() {
								// The dialed number comes from TicketCodeMaps.appKey, not from the
								// text shown in callPhoneView.
								Intent mIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ TicketCodeMaps.appKey));
								startActivity(mIntent);
							}
							@Override
							public void onDenied(List<String> permissions) {}
						});
				break;
			case R.id.cooperation:
				intent = new Intent(Activity_AboutUs.this, CooperationActivity.class);
				startActivity(intent);
				break;
			case R.id.brief_introduction:
				intent = new Intent(Activity_AboutUs.this, CompanyIntroductionActivity.class);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.ll_contactus).setOnClickListener(this);
		findViewById(R.id.provision).setOnClickListener(this);
		findViewById(R.id.cooperation).setOnClickListener(this);
		findViewById(R.id.brief_introduction).setOnClickListener(this);
		TextView versionView = (TextView) findViewById(R.id.this_version);
		callPhoneView = (TextView) findViewById(R.id.call_phont);
		addressFirmView = (TextView) findViewById(R.id.address_firm);
		callPhoneView.setOnClickListener(this);
		versionView.setText(getVersionName());
		callPhoneView.setText(MyApplication.noticePhoneParam1);
		// The address is replaced only when the value is non-empty; otherwise the layout's own
		// text stays.
		if (!TextUtils.isEmpty(MyApplication.noticePhoneParam2)){
			addressFirmView.setText(MyApplication.noticePhoneParam2);
		}
	}

}
