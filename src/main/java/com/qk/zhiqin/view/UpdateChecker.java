/*
 * Checks a server for a newer app version and walks the user through updating. requestVersionInfo
 * fetches JSON asynchronously, stores the fields, and shows the confirm dialog only when the
 * server's version code exceeds the installed one; otherwise the callback gets onDismiss and
 * onNoUpdate. From the dialog, a non-forced update is handed to UpdateService. A forced one
 * (isforce == 1) is downloaded here, signature-checked, passed to the system installer and
 * followed by process exit. Off Wi-Fi a warning dialog comes first, and declining a forced update
 * at either dialog quits the app.
 */
package com.qk.zhiqin.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;

import com.qk.zhiqin.service.UpdateService;
import com.qk.zhiqin.utils.ConfirmDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.UrlConfig;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 应用内APK自身更新
 */
public class UpdateChecker {
    /**
     * One confirm dialog is created per checker and reconfigured each time showUpdateDialog runs.
     */
    ConfirmDialog updateDialog;
    private Activity activity;
    /**
     * updateMessage and dialogTitle are overwritten when a version response is parsed, so setTitle
     * only matters before that.
     */
    private String updateMessage = "1234567890";
    private String dialogTitle = "温馨提示";
    private String updateButtonText = "立即更新";
    private String laterButtonText = "下次再说";
    private String downloadUrl;
    private int latestVersionCode;
    private String latestVersionName;
    /**
     * 1 means the update is mandatory; any other value lets the user postpone.
     */
    private int forceUpdateFlag = 0;
    private boolean enabled = false;
    private UpdateCallback callback;
    /**
     * Set at parse time to the current millisecond count plus ".apk", so each check targets a
     * fresh file. Both the download save path and openApk build the path from it.
     */
    private String apkFileName;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
        updateDialog = new ConfirmDialog(activity);
    }

    /**
     * 版本更新接口回调
     */
    public interface UpdateCallback {

        /**
         * 下载开始回调
         */
        void onDownloadStart();

        /**
         * 下载进度回调
         *
         * @param progress
         */
        void onProgress(int progress);

        /**
         * 无需更新时回调
         */
        void onNoUpdate();

        /**
         * 更新提示流程结束回调
         */
        void onDismiss();
    }

    /**
     * 显示是否更新dialog
     */

    public void showUpdateDialog() {
        // Not cancelable, so the user has to pick one of the two buttons.
        updateDialog.setCancelable(false);
        updateDialog.setMessage(updateMessage);
        updateDialog.setDialogTitle(dialogTitle);
        updateDialog.setConfirmButton(updateButtonText, new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                // Without Wi-Fi the choice is deferred to showWifiWarning, which repeats the same
                // forced and non-forced branching. The update dialog is dismissed in every case.
                if (isWifiConnected()) {
                    if (forceUpdateFlag != 1) {
                        // Non-forced: the service receives the URL and file name, and the update
                        // flow is reported as finished.
                        Intent intent = new Intent(activity, UpdateService.class);
                        intent.putExtra("apkUrl", downloadUrl);
                        intent.putExtra("appname", apkFileName);
                        activity.startService(intent);
                        if (callback != null) {
                            callback.onDismiss();
                        }
                    } else {
                        downloadApk();
                    }
                } else {
                    showWifiWarning();
                }
                dialog.dismiss();
            }
        }).setCancelButton(laterButtonText, new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                // For a forced update, declining quits the app and leaves this dialog open until
                // the process ends.
                if (forceUpdateFlag == 1) {
                    exitApp();
                } else {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                    dialog.dismiss();
                }
            }
        });
        updateDialog.show();
    }

    /**
     * 获取服务器上最新的版本信息
     */
    public boolean requestVersionInfo() {
        // Returns false at once; the result only reaches the caller later, through UpdateCallback.
        RequestParams requestParams = new RequestParams(UrlConfig.updateVersion);
        requestParams.addBodyParameter("appType", "ZQ");
        // Connect timeout is 3000 ms. A failure ends in onError, which reports only onDismiss.
        requestParams.setConnectTimeout(3000);
        requestParams.addHeader("Referer", "examplebrand");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            private void parseVersionInfo(String result) {
                LogUtils.log(result);
                try {
                    // Any missing key or malformed body throws into the catch below, which reports
                    // the same onDismiss and onNoUpdate pair as an up-to-date result.
                    JSONObject json = new JSONObject(result);
                    JSONObject version = json.getJSONObject("version");
                    if (version != null) {
                        LogUtils.log("123456789");
                        // An empty server title falls back to a default heading.
                        dialogTitle = version.getString("updatetitle");
                        if (TextUtils.isEmpty(dialogTitle)) {
                            dialogTitle = "发现新版本";
                        }
                        downloadUrl = version.getString("apkdownloadurl");
                        latestVersionCode = version.getInt("versioncode");
                        latestVersionName = version.getString("versionname");
                        forceUpdateFlag = version.getInt("isforce");
                        apkFileName = System.currentTimeMillis() + ".apk";
                        // The message lists the current version name, the latest version name and
                        // the server's change notes on separate lines.
                        updateMessage = "当前版本:" + getVersionName() + "\n最新版本:" + latestVersionName + "\n" + version.getString("updatecontent");
                        LogUtils.log("versiocode:" + latestVersionCode);
                        // Compares integer version codes: server 25 against installed 24 opens the
                        // dialog, and 24 or lower counts as up to date. getVersionCode returns 0
                        // if the package lookup fails, so any positive server code then triggers
                        // the dialog.
                        if (latestVersionCode > getVersionCode()) {
                            //版本更高 执行应用版本升级
                            showUpdateDialog();
                        } else {
                            //版本已是最新版本 不执行更新操作
                            if (callback != null) {
                                callback.onDismiss();
                                callback.onNoUpdate();
                            }
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onDismiss();
                        callback.onNoUpdate();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String result) {
                parseVersionInfo(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure reports onDismiss but not onNoUpdate.
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        return false;
    }

    /**
     * 检查更新版本信息
     */
    public void checkUpdate() {
        // Fire-and-forget wrapper; its return value is dropped.
        requestVersionInfo();
    }

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.dialogTitle = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 是否wifi连接
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // Only the active network counts: no connection gives null and is treated as not Wi-Fi, as
        // is mobile data.
        NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (wifiNetworkInfo != null && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }


    /**
     * 获取当前版本名称
     */
    private String getVersionName() {
        // Null if the package lookup fails; it then appears as "null" in the update message.
        String versionName = null;
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(activity.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private int getVersionCode() {
        int versionCode = 0;
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(activity.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Downloads forced updates. Creates the app folder under external storage if missing and saves
     * under apkFileName, with auto-resume enabled. Success goes to openApk and failure to
     * showRetryDialog, whose confirm button calls this method again.
     */
    private void downloadApk() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TicketCodeMaps.appName + "/");
        if (!file.exists()) {
            // A failed mkdirs is only logged; the download still proceeds.
            boolean result = file.mkdirs();
            if (result) {
                LogUtils.log("创建成功");
            } else {
                LogUtils.log("创建失败");
            }
        }
        RequestParams params = new RequestParams(downloadUrl);
        params.setCancelFast(true);
        params.setAutoResume(true);
        params.addHeader("Referer", "examplebrand");
        params.setExecutor(new PriorityExecutor(true));
        params.setSaveFilePath(Environment.getExternalStorageDirectory().getPath() + "/" + TicketCodeMaps.appName + "/" + apkFileName);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.onDownloadStart();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                int T = (int) (current / total * 100);
                // Progress is logged and passed to onProgress only when T is a multiple of ten;
                // the value passed is recomputed on the following lines.
                if (T % 10 == 0) {
                    LogUtils.log("走到这里了-7");
                    // The whole percent: 4567 of 10000 gives 45, whatever the locale's decimal sign.
                    int progress = (int) (current * 100 / total);
                    LogUtils.log("total:" + progress);
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                }
            }

            @Override
            public void onSuccess(File result) {
                openApk(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.log("lllllllll==" + ex.getMessage());
                showRetryDialog();
                LogUtils.log("走到这里了-10");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.log("走到这里了-11");
            }

            @Override
            public void onFinished() {
                LogUtils.log("走到这里了-12");
            }

            // Before installing, the archive must pass hasSameSignature; otherwise it is deleted
            // and the retry dialog is offered. After handing the file to the installer, the app
            // exits.
            private void openApk(File file) {
                File apkFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + TicketCodeMaps.appName + "/" + apkFileName);
                if (!hasSameSignature(apkFile)) {
                    apkFile.delete();
                    showRetryDialog();
                    return;
                }
                Intent i = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(FileProvider.getUriForFile(activity, "com.qk.fileprovider", apkFile), "application/vnd.android.package-archive");
                } else {
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
                }
                activity.startActivity(i);
                exitApp();
            }
        });
    }

    /**
     * True only when the archive parses, declares this app's package name, and its signer set
     * equals the installed app's. They are compared as sets, so order does not matter, and any
     * missing data or lookup failure gives false.
     */
    private boolean hasSameSignature(File apk) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Offered after a failed or rejected download: the confirm button dismisses and downloads
     * again, and the cancel button dismisses and quits the app.
     */
    private void showRetryDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setCancelable(false);
        confirmDialog.setMessage("安装包下载失败，是否重新下载？");
        confirmDialog.setGravity(Gravity.CENTER);
        confirmDialog.setMessageTextSize(16f);
        confirmDialog.setDialogTitle(dialogTitle);
        confirmDialog.setConfirmButton("是", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
                downloadApk();
            }
        }).setCancelButton("否", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                dialog.dismiss();
                exitApp();
            }
        });
        confirmDialog.show();
    }

    /**
     * Shown when the active network is not Wi-Fi. Its confirm button performs the same forced or
     * non-forced step as the update dialog's confirm, and its cancel button matches the update
     * dialog's cancel.
     */
    private void showWifiWarning() {
        ConfirmDialog confirmDia = new ConfirmDialog(activity);
        confirmDia.setCancelable(false);
        confirmDia.setMessage("当前网络非WIFI状态是否继续下载？");
        confirmDia.setGravity(Gravity.CENTER);
        confirmDia.setMessageTextSize(16f);
        confirmDia.setDialogTitle(dialogTitle);
        confirmDia.setConfirmButton("我是土豪", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                if (forceUpdateFlag != 1) {
                    Intent intent = new Intent(activity, UpdateService.class);
                    intent.putExtra("apkUrl", downloadUrl);
                    intent.putExtra("appname", apkFileName);
                    activity.startService(intent);
                    if (callback != null) {
                        callback.onDismiss();
                    }
                } else {
                    downloadApk();
                }
                dialog.dismiss();
            }
        }).setCancelButton("等待WIFI", new ConfirmDialog.DialogClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog, int which) {
                if (forceUpdateFlag == 1) {
                    exitApp();
                } else {
                    if (callback != null) {
                        callback.onDismiss();
                    }
                    dialog.dismiss();
                }
            }
        });
        confirmDia.show();
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        // Shows a non-cancelable progress dialog, then waits 3000 ms on a separate thread before
        // finishing the activity and killing the process; an interrupt during the wait skips both.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在退出...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Formats a ratio as a percent with two decimals: 4567 of 10000 gives 0.4567, shown as
     * "45.67%". The division is done in double, so a zero total does not throw.
     */
    public String formatPercent(long progress, long total) {
        double T = progress * 1.0;
        double t = total * 1.0;
        double quotient = T / t;
        DecimalFormat df = new DecimalFormat("##.00%");//##.00%   百分比格式，后面不足2位的用0补齐
        String p = df.format(quotient);//format 返回的是字符串
        return p;
    }
}
