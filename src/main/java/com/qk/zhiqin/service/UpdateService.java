/*
 * Downloads an APK from a URL passed in the start intent, shows its progress in one notification
 * and opens the system installer when the file arrives. onStartCommand registers a receiver for
 * the "action_dismiss" broadcast, builds the notification template and starts the xUtils download.
 * The returned Cancelable is kept in downloadTask so that the receiver can abort it. The download
 * callbacks update the shared builder under notificationId, and the cancel, error and success
 * paths all end with stopSelf. initNotification must run before showProgress, which uses
 * notificationBuilder without a null check.
 */
package com.qk.zhiqin.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;

import com.qk.zhiqin.R;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateService extends Service {

 private MyBroadcastReceiver receiver;
 private String apkUrl;
 private String appName;
 private int  progress;
 private NotificationManager notificationManager;
 /**
  * Handle of the running download; the dismiss receiver cancels it, and each onStartCommand
  * replaces it.
  */
 Callback.Cancelable  downloadTask;
 private NotificationCompat.Builder notificationBuilder;
 /**
  * A fixed id, so every progress update replaces the same notification and cancel(notificationId)
  * removes it.
  */
 private int notificationId = 109;
 public UpdateService() {
 }

 @Override
 public void onCreate() {
  super.onCreate();
     LogUtils.debug("走到这里了");
  notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
 }

 @Override
 public void onDestroy() {
  if (receiver != null) {
   unregisterReceiver(receiver);
  }
  super.onDestroy();

 }

 @Nullable
 @Override
 public IBinder onBind(Intent intent) {
  return null;
 }


 @Override
 public int onStartCommand(Intent intent, int flags, int startId) {
  // The system passes a null intent when it restarts the service after killing it; with no URL to
  // fetch, the service stops at once.
  if (intent==null){
   this.stopSelf();
   return super.onStartCommand(intent, flags, startId);
  }
     LogUtils.debug("走到这里了-1");

   IntentFilter filter = new IntentFilter("action_dismiss");
   // The receiver is registered at most once per service instance, even if the service is started
   // again; onDestroy unregisters it.
   if (receiver == null) {
    receiver = new MyBroadcastReceiver();
    registerReceiver(receiver,filter);
   }
  initNotification();
  apkUrl = intent.getStringExtra("apkUrl");
  // Only the last path segment of the given name is kept, so the file lands directly in the
  // download folder.
  appName = fileNameOf(intent.getStringExtra("appname"));

  downloadApk(apkUrl);
  return super.onStartCommand(intent, flags, startId);
 }


 /**
  * Returns the last path element, e.g. "dir/sub/app.apk" gives "app.apk"; null stays null.
  */
 private static String fileNameOf(String name) {
  return name == null ? null : new File(name).getName();
 }

 private void initNotification(){
     LogUtils.debug("走到这里了-2");

   notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
   notificationBuilder.setWhen(System.currentTimeMillis())
    .setContentIntent(createDismissIntent())
    .setDeleteIntent(createDismissIntent())
    .setPriority(0)
    .setAutoCancel(false)
    .setSmallIcon(R.mipmap.ic_logo);
 }

 /**
  * Both the content and delete intents come from here; the broadcast is limited to this app's
  * package and carries the action the registered receiver turns into a download cancel.
  */
 private PendingIntent createDismissIntent() {
  Intent intent = new Intent("action_dismiss").setPackage(getPackageName());
  PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
  return pendingIntent;
 }

 public class MyBroadcastReceiver  extends  BroadcastReceiver{

  @Override
  public void onReceive(Context context, Intent intent) {
   LogUtils.debug("走到这里了-4");
      // Skips the cancel when no download exists or it is already cancelled; a cancel leads to
      // onCancelled, which removes the notification and stops the service.
      if (downloadTask!=null&&!downloadTask.isCancelled()){
       downloadTask.cancel();
      }
  }
 }

 private void downloadApk(String url) {
     LogUtils.debug("走到这里了-12");
  // The folder is created on first use; the APK is saved as external storage /
  // TicketCodeMaps.appName / appName, the same path installApk rebuilds later.
  File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + TicketCodeMaps.appName + "/");
  if (!file.exists()) {
   file.mkdirs();
  }
     LogUtils.debug("走到这里了-4");
     LogUtils.debug("走到这里了+url:"+url+":"+file.getAbsolutePath() + "/" + TicketCodeMaps.appName + "/"+appName);
   RequestParams params = new RequestParams(url);
  params.setCancelFast(true);
   params.addHeader("Referer","sampletravel");
   //设置下载地址
  params.setSaveFilePath(file.getAbsolutePath() + "/" +appName);
  //监听下载过程
  downloadTask  =      x.http().get(params, new Callback.ProgressCallback<File>() {

   /**
    * 取消 被关闭
    * @param cex
    */
   @Override
   public void onCancelled(CancelledException cex) {
       LogUtils.debug("走到这里了-11");
    notificationManager.cancel(notificationId);
    stopSelf();

   }
   @Override
   public void onError(Throwable ex, boolean isOnCallback) {
       LogUtils.debug("走到这里了-10"+ex.toString());
    // On failure the bar resets to 0% with a failure title, and the notification stays visible
    // after the service stops.
    showProgress( 0, "已下载0%", "下载失败");
    stopSelf();

   }

   @Override
   public void onFinished() {
       LogUtils.debug("走到这里了-12");
   }

   @Override
   public void onLoading(long total, long current, boolean isDownloading) {
       LogUtils.debug("走到这里了-8");
    int p = (int) (current / total * 100);

    if (p % 10 == 0) {
        LogUtils.debug("走到这里了-7");
     // Multiplying before dividing keeps the fraction: 512 of 2048 bytes gives 512*100/2048 = 25.
     int aa = (int) (current * 100 / total);
     LogUtils.debug("百分比"+aa);
     showProgress(aa, "已下载" + formatProgress(current,total), "正在下载");
    }
    progress = (int) (current / total * 100);
    LogUtils.debug("total:" + total +"  :" + current);
   }

   @Override
   public void onStarted() {
       LogUtils.debug("走到这里了-6");

   }

   @Override
   public void onSuccess(File result) {
    installApk(result);
   }

   @Override
   public void onWaiting() {
          LogUtils.debug("走到这里了-5");

   }

   private void installApk(File file) {
       LogUtils.debug("走到这里了-9");
    // The 100% state is posted and then cancelled right after, so the notification is gone before
    // the installer opens.
    showProgress( 100, "已下载100%", "下载完成");
    stopSelf();
    notificationManager.cancel(notificationId);
    File apkFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + TicketCodeMaps.appName + "/" +appName);
    Intent intent = new Intent(Intent.ACTION_VIEW);  //Action_VIEW  显示用户数据  自动决定用什么程序开该数据
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
     Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.qk.fileprovider", apkFile);
     intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
    } else {
     intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     intent.setDataAndType(Uri.parse("file://" + apkFile.getAbsolutePath()), "application/vnd.android.package-archive");
    }
    startActivity(intent);
   }
  });
 }

// 百分比格式化
 public String formatProgress(long msg1,long msg){
  // The % pattern multiplies by 100, so 512 of 2048 gives 0.25 and then "25.00%".
  DecimalFormat df = new DecimalFormat("##.00%");
  double  value=msg1*1.0/(msg*1.0);
  return df.format(value);
 }
 /**更新进度条
  * @param progress 进度
  * @param contentText 内容
  * @param title 标题
  */
 public void showProgress( int progress, String contentText, String title) {
     LogUtils.debug("走到这里了-3");
  notificationBuilder.setContentTitle(title).setContentText(contentText).setTicker("开始下载");
  // Max is fixed at 100, so progress is a percentage, and the bar is not indeterminate.
  notificationBuilder.setProgress(100,progress,false);
  notificationManager.notify(notificationId, notificationBuilder.build());
 }

}
