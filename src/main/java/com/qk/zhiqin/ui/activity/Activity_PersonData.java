/*
 * Lets the signed-in user view and edit their profile: nickname, phone and head picture, all read
 * from and written back to the shared MyApplication.user. A head change runs as a chain of
 * asynchronous steps: action sheet, permission request, camera (request code 1) or image selector
 * (code 2), system crop screen (code 3), upload, then profile update. The upload's returned name
 * becomes headUrl, which is sent with the current nickname to the update endpoint. The fields
 * cameraFile, imageName, headUrl and nickname carry state between these steps and the edit dialog.
 */
package com.qk.zhiqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.User;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.StoragePaths;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.CustomAlertDialog;
import com.qk.zhiqin.view.dialog.ActionSheetDialog;
import com.qk.zhiqin.view.dialog.ItemClickListener;
import com.qk.zhiqin.view.multi_image_selecter.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 修改资料
 */
public class Activity_PersonData extends BaseActivity {
    /**
     * Set in takePhoto and read back when request code 1 returns; it stays null if no capture was
     * started by this instance, which the result handler reports as a failure.
     */
    private File cameraFile;
    private static final String imageDirPath = StoragePaths.imageDir;
    /**
     * Static, so the name is generated once when the class loads and every capture in the process
     * writes to the same file name.
     */
    private static final String cameraFileName = StoragePaths.generateImageName();
    private ImageView headImage;
    private TextView nameText, phoneText;
    /**
     * Last nickname known to be saved; the edit dialog compares new input against it to skip an
     * unchanged update, and it holds the placeholder text when no nickname is set.
     */
    private String nickname;

    //选择照片所需参数
    private String[] photoMenuItems = {"拍照", "从相册选择"};
    //剪切图片
    private File imageDir = new File(imageDirPath);
    /**
     * Paths returned by the image selector; only the first entry is used.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Name of the crop output, generated in cropImage and used again when request code 3 returns
     * to find the cropped file.
     */
    private String imageName = "";

    private ImageOptions imageOptions;
    /**
     * Starts as the user's stored head URL and is replaced by the full uploaded URL; it is sent as
     * headimg on every profile update, so a nickname change also resends the current head URL.
     */
    private String headUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Head images are shown round and cropped, with the default head shown both while loading
        // and on failure.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.default_head)
                .setLoadingDrawableId(R.mipmap.default_head)
                .setCircular(true)
                .setCrop(true)
                .build();
        // Also looks up the views, so it has to run after setContentView.
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the phone on each resume so a number bound on the bind-phone screen shows on
        // return; an empty phone leaves the existing text in place.
        if (!TextUtils.isEmpty(MyApplication.user.getPhone()) && phoneText != null) {
            phoneText.setText(MyApplication.user.getPhone());
        }
    }

    /**
     * 用户资料
     */
    private void loadUserInfo() {
        User user = MyApplication.user;
        headUrl = user.getHeadUrl();
        nickname = user.getNickName();
        headImage = (ImageView) findViewById(R.id.civ_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);

        // The literal string "null" is treated as missing, like an empty name; nickname then holds
        // the placeholder, so any real name typed later counts as a change.
        if (!TextUtils.isEmpty(user.getNickName()) && !user.getNickName().equals("null")) {
            nameText.setText(user.getNickName());
        } else {
            nameText.setHint("未设置昵称");
            nickname = "未设置昵称";
        }
        LogUtils.log("user.getPhone()===>>>" + user.getPhone());
        if (!TextUtils.isEmpty(user.getPhone())) {
            phoneText.setText(user.getPhone());
        } else {
            phoneText.setText("未绑定手机");
        }
        // The local path is tried first because it is set after a successful upload and shows the
        // picture without a network fetch; the remote URL and then the default image are
        // fallbacks.
        String headPhotoPath = user.getHeadPhotoPath();
        if (!TextUtils.isEmpty(headPhotoPath)) {
            x.image().bind(headImage, headPhotoPath, imageOptions);
        } else {
            String headUrl = user.getHeadUrl();
            if (!TextUtils.isEmpty(headUrl)) {
                x.image().bind(headImage, headUrl, imageOptions);
            } else {
                headImage.setImageResource(R.mipmap.default_head);
            }
        }
    }

    /**
     * Dispatches clicks on the profile rows and the back button by view id; the phone row only
     * opens the binding screen when no phone is stored, so a bound number cannot be changed here.
     */
    public void personClick(View view) {
        switch (view.getId()) {
            case R.id.set_head:
                showHeadDialog();
                break;
            case R.id.set_nickname:
                showEditDialog(nameText, "text");
                break;
            case R.id.set_phone:
                if (TextUtils.isEmpty(MyApplication.user.getPhone())) {
                    startActivity(new Intent(Activity_PersonData.this, ActivityLoginBindPhone.class));
                }
                break;
            case R.id.persondata_back:
                finish();
                break;
        }
    }

    /**
     * 弹出修改Dialog
     */
    private void showEditDialog(final TextView textView, final String inputType) {
        // The inputType selects the prompt: "number" asks for a phone, anything else edits the
        // nickname, which is the only use in this class.
        final CustomAlertDialog dialog = new CustomAlertDialog(this).createDialog(1);

        if (inputType.equals("number")) {
            dialog.setMessage("请输入电话号码");
        } else {
            dialog.setMessage("修改昵称");
        }
        dialog.setInputType(inputType);
        // Pre-fills the dialog with the view's current text, or an empty string.
        if (textView.getText().toString() == null || "".equals(textView.getText().toString())) {
            dialog.setInputContent("");
        } else {
            dialog.setInputContent(textView.getText().toString());
        }
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is checked in order: empty, more than 20 characters, then
                // DateStringUtils.isSafeInput; each failure shows its own toast and leaves the
                // dialog open, e.g. a 21-character name gets the string_length toast.
                if (dialog.getInputText().length() <= 0 || "".equals(dialog.getInputText())) {
                    ToastUtils.showToastRes(R.string.input_empty);
                } else {
                    if (!"".equals(dialog.getInputText()) && dialog.getInputText().length() > 20) {
                        ToastUtils.showToastRes(R.string.string_length);
                    } else {
                        if (!DateStringUtils.isSafeInput(dialog.getInputText())) {
                            ToastUtils.showToastRes(R.string.illegal_string);
                        } else {
                            // The view is updated first because updateUserInfo reads the name to
                            // send from nameText, not from the dialog.
                            nameText.setText(dialog.getInputText());
                            LogUtils.log("realname=" + nickname);
                            if (nickname == null) {
                                updateUserInfo(headUrl);
                            } else {
                                // A request is sent only when the input differs from the saved
                                // nickname; e.g. saved "Tom" and input "Tom" just closes the
                                // dialog.
                                if (!nickname.equals(dialog.getInputText())) {
                                    updateUserInfo(headUrl);
                                }
                                dialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 上传用户头像
     */
    private void uploadHeadImage(final String url) {
        LogUtils.log("url===" + url);
        // Sends the cropped image file as multipart body field "file" while a loading dialog shows
        // the upload message.
        RequestParams params = new RequestParams(UrlConfig.uploadUrl);
        LogUtils.log(UrlConfig.uploadUrl);
        params.addBodyParameter("file", new File(url));
        params.setMultipart(true);
        LogUtils.log("file===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.ResponseHandler() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("上传头像返回=====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A false result or unparsable JSON changes nothing; a parse error is only
                    // printed.
                    if (jsonObject.getBoolean("result")) {
                        // The server returns only a file name, and the full URL is built by
                        // prefixing the upload base (UrlConfig.host).
                        headUrl = jsonObject.getString("fileName");
                        headUrl = UrlConfig.host("http://203.0.113.10:8003") + "/upload/upload/" + headUrl;
                        // Both the remote URL and the local path are stored and persisted, so the
                        // next loadUserInfo shows the local file directly.
                        MyApplication.user.setHeadUrl(headUrl);
                        MyApplication.user.setHeadPhotoPath(url);
                        ((MyApplication) getApplication()).saveUser();
                        // Pushes the new head URL, with the name currently in nameText, to the
                        // profile update endpoint.
                        updateUserInfo(headUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {
            }
        }, this, "正在上传");
    }

    /**
     * Posts the name from nameText and the given head URL without a loading dialog; the server
     * signals success with result equal to the string "1".
     */
    private void updateUserInfo(String headImageUrl) {
        RequestParams params = new RequestParams(UrlConfig.updateUser);
        params.addBodyParameter("realname", nameText.getText().toString());
        params.addBodyParameter("headimg", headImageUrl);
        LogUtils.log("修改====" + params.toString());
        params.addHeader("Referer", "demo-client");
        HttpHelper.postSilently(params, new HttpHelper.ResponseHandler() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("修改====" + result);
                // Updated on any response, success or not, so later edits compare against the name
                // last sent.
                nickname = nameText.getText().toString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("result").equals("1")) {
                        ToastUtils.showToastRes(R.string.edit_success);
                        // Only a "1" result saves the nickname into the shared user and persists
                        // it.
                        MyApplication.user.setNickName(nameText.getText().toString());
                        ((MyApplication) getApplication()).saveUser();
                    } else {
                        ToastUtils.showToastRes(R.string.edit_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparsable responses are reported to the user as a failed edit.
                    ToastUtils.showToastRes(R.string.edit_fail);
                }
            }

            @Override
            public void onFinished2() {

            }

        }, this);
    }

    /**
     * 选择头像
     */
    private void showHeadDialog() {
        // Position 0 is the camera and position 1 the album, matching photoMenuItems; the sheet
        // cannot be dismissed by cancelling.
        final ActionSheetDialog dialog = new ActionSheetDialog(this, photoMenuItems, null);
        dialog.cancelable(false).show();
        dialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        dialog.dismiss();
                        // Both choices request CAMERA and READ_EXTERNAL_STORAGE; on denial nothing
                        // happens and no message is shown.
                        Acp.getInstance(Activity_PersonData.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build(),

                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        //已经拥有所需权限
                                        takePhoto(1);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        //拒绝了所需权限
                                    }
                                });

                        break;
                    case 1:
                        dialog.dismiss();
                        Acp.getInstance(Activity_PersonData.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .build(),

                                new AcpListener() {
                                    @Override
                                    public void onGranted() {
                                        //已经拥有所需权限
                                        pickPhoto(2);
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermissions) {
                                        //拒绝了所需权限
                                    }
                                });
                        break;
                }
            }
        });
    }

    /**
     * 拍照
     */
    private void takePhoto(int requestCode) {
        // The request code chosen by the caller, 1 here, is what onActivityResult uses to route
        // the captured file to cropping.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, a toast is shown and nothing is started.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File dir = new File(StoragePaths.imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            cameraFile = new File(dir, cameraFileName);
            // A FileProvider content URI under authority "com.qk.fileprovider" is handed to the
            // camera app as its output target, with the read-grant flag set on the intent.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.qk.fileprovider", cameraFile);
            takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takePictureIntent, requestCode);
        } else {
            ToastUtils.showToastRes(R.string.msg_no_camera);
        }
    }

    /**
     * 选择图片
     */
    private void pickPhoto(int requestCode) {
        // Opens the selector with no camera tile and mode 0; the chosen paths come back under
        // "select_result" with request code 2.
        Intent i = new Intent(Activity_PersonData.this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        i.putExtra("show_camera", false);
        // 最大可选择图片数量
        i.putExtra("max_select_count", 9);
        // 选择模式
        i.putExtra("select_count_mode", 0);
        startActivityForResult(i, requestCode);
    }


    /**
     * 裁剪绝对路径生成图片
     */
    private void cropImage(Uri uri) {
        // The crop output directory must exist before the crop screen writes its file.
        if (!imageDir.exists() && !imageDir.isDirectory()) {
            imageDir.mkdirs();
        }
        // com.android.camera.action.CROP 为裁剪图片行为，调用系统剪切程序
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks for a 1:1 crop scaled to 512x512 JPEG, written to a file rather than returned in
        // the intent because return-data is false.
        intent.setDataAndType(uri, "image/jpeg");// "image/jpeg"为图片格式
        intent.putExtra("crop", "true"); // 可裁剪
        intent.putExtra("aspectX", 1); // 裁剪框宽高比
        intent.putExtra("aspectY", 1); // 裁剪框宽高比
        intent.putExtra("outputX", 512); // 输出图片宽高
        intent.putExtra("outputY", 512);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // A fresh name per crop, kept in imageName so the code 3 result can locate the file.
        imageName = StoragePaths.generateImageName();
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new
                File(imageDirPath, imageName))); // 要裁剪后的图片文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("scaleUpIfNeeded", true);
        // Request code 3 routes the result to the upload branch.
        startActivityForResult(intent, 3);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageDirPath, imageName);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancelled is handled: codes 1 and 2 lead on to cropping, and code
        // 3 leads to upload.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 1) {
                if (cameraFile != null) {
                    LogUtils.log("选择图片返回photo===" + cameraFile.getAbsolutePath());
                    // Builds a content URI for the captured file, the same way takePhoto did, to
                    // pass to the crop screen.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.qk.fileprovider", new File(cameraFile.getAbsolutePath()));
                    cropImage(uri);
                } else {
                    ToastUtils.showToastRes(R.string.head_fail);
                }
            }
            if (requestCode == 2) {
                if (data != null) {
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    // Only the first selected path is cropped, even though the selector allows
                    // several.
                    LogUtils.log("选择图片返回mSelectPath===" + selectedPaths.get(0));
                    String filePath = selectedPaths.get(0);
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.qk.fileprovider", new File(filePath));
                    cropImage(uri);
                } else {
                    ToastUtils.showToastRes(R.string.head_fail);
                }
            }
            if (requestCode == 3) {
                LogUtils.log("IMGPATH + imgName===" + imageDirPath + imageName);
                // Uploads the cropped file and shows it right away, without waiting for the server
                // response.
                uploadHeadImage(imageDirPath + imageName);
                x.image().bind(headImage, imageDirPath + imageName, imageOptions);
            }
        }
    }
}
