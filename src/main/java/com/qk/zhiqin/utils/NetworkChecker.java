/*
 * Tests whether the device has a connected active network through the system ConnectivityManager,
 * for the activity given to the constructor. checkNetwork reports the result either by calling the
 * listener's onNetworkAvailable or by showing a dialog whose button calls onNetworkUnavailable.
 * isNetworkAvailable applies the same test but only returns a boolean and shows no UI. A missing
 * connectivity service counts as no network in both.
 */
package com.qk.zhiqin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络检查类
 *
 */
public class NetworkChecker {

	private Activity activity;

	private NetworkListener listener;

	public interface NetworkListener {
		// 网络正常
		void onNetworkAvailable();

		// 网络异常，对话框按钮被点击
		void onNetworkUnavailable();
	}

	/**
	 * 无网络提示对话框
	 *
	 */
	private void showNoNetworkDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
		// Not cancelable, so back presses and outside taps do not close it; the button is how the
		// user leaves the dialog.
		builder.setCancelable(false);
		builder.setMessage("您的设备当前无网络连接，请打开网络重试");
		builder.setTitle("温馨提示");
		builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener is optional; without one the dialog still closes.
				if (listener != null) {
					listener.onNetworkUnavailable();
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * activity需要调用此构造方法初始化
	 *
	 * @param activity
	 */
	public NetworkChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 设置回调接口
	 *
	 * @param listener
	 */
	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}




	/**
	 * 网络检查，网络状态正常时回调监听，异常时弹出对话框
	 */
	public void checkNetwork() {
		ConnectivityManager connMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			showNoNetworkDialog();
			return;
		}
		NetworkInfo info = connMgr.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no default network exists, and that case falls
		// through to the dialog branch.
		if (info != null && info.isConnected()) {
			if (listener != null) {
				listener.onNetworkAvailable();
			}
		} else {
			showNoNetworkDialog();
		}
	}

	/**
	 * 网络检查
	 *
	 * @return boolean false异常,true正常
	 */
	public boolean isNetworkAvailable() {
		boolean isAvailable = false;
		ConnectivityManager connMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			isAvailable = false;
		} else {
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			isAvailable = info != null && info.isConnected();
		}

		return isAvailable;
	}

}
