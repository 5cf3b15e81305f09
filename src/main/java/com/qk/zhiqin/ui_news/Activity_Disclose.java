/*
 * Runs the news-tip ("爆料") submission screen: the user writes or dictates content, confirms name
 * and phone, attaches up to three images, and posts everything as one multipart request. Dictation
 * goes through a cloud speech recognizer. Its partial results are merged into resultMap and
 * written back into contentEdit, and its callbacks toggle the voice overlay. Images come back from
 * MultiImageSelectorActivity into selectedImages, which drives the thumbnail slots. On submit, the
 * images are compressed asynchronously into imageFiles, and the upload starts only once the last
 * expected compressed file arrives. loadingDialog is shown before compression and dismissed on a
 * compression error or when the HTTP call finishes.
 */
package com.qk.zhiqin.ui_news;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.Layout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.JsonUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.multi_image_selecter.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 爆料
 */
public class   Activity_Disclose extends BaseActivity {

    private EditText contentEdit;//内容
    private EditText nameEdit;//爆料人
    private EditText phoneEdit;//联系电话
    private TextView addressView;//地址
    private CheckBox agreeCheck;//同意条款
    private Button submitButton;//提交
    private TextView voiceHint;//语音条
    private ImageView voiceIcon;//语音图标，用于变换音量
    private RelativeLayout voiceLayout;

    private ImageView voiceButton;

    private LoadingDialog loadingDialog;

    /**
     * Filled by initVolumeIcons in order from quietest to loudest; onVolumeChanged indexes it 0 to
     * 3, so it must hold exactly four drawables.
     */
    private Drawable[] volumeIcons;//音量图标数组

    /**
     * Created in onCreate before initViews, reconfigured before every startListening, and
     * cancelled and destroyed in onDestroy.
     */
    private SpeechRecognizer recognizer;//语音识别对象

    /**
     * Passed as the ENGINE_TYPE parameter in configureRecognizer.
     */
    private String engineType = SpeechConstant.TYPE_CLOUD;//云端

    // 用HashMap存储听写结果
    private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();

    String content;
    String name;
    String phone;

    //加载图片相关变量
    private ImageView[] imageViews = new ImageView[3];
    /**
     * Only slots two and three have layouts here: index 0 is add_img2 and index 1 is add_img3. The
     * first slot is always shown.
     */
    private RelativeLayout[] imageLayouts = new RelativeLayout[2];
    private ImageOptions imageOptions;
    /**
     * Absolute paths returned by the picker; it is null until the first pick. Clicking a filled
     * slot removes that entry in place, and the list is also sent back to the picker as the
     * preselection.
     */
    private ArrayList<String> selectedImages;
    /**
     * Compressed copies of the selected images, filled asynchronously by the compressor callbacks
     * and read by uploadDisclose.
     */
    private ArrayList<File> imageFiles = new ArrayList<>();

    /**
     * Request code shared by the permission callback, the picker launch and onActivityResult.
     */
    private static final int RC_IMAGE_PICKER = 1;

    /**
     * Holds the return code of the most recent startListening call.
     */
    int lastErrorCode=0;

    /**
     * Merges one recognizer result into the dictated text. Each result is keyed by its "sn" field
     * in the insertion-ordered resultMap, so a later result with the same sn replaces the earlier
     * text at its original position. The whole text is then rebuilt by concatenating all entries.
     * For example, sn 1 "今天" followed by sn 2 "天气" gives "今天天气".
     */
    private void handleResult(RecognizerResult result) {
        String text = JsonUtils.extractText(result.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(result.getResultString());
            // optString returns an empty string when "sn" is absent. If parsing throws, sn stays
            // null and the text is stored under the null key, which LinkedHashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        // Rebuilding from every entry, rather than appending, keeps any replaced sn segment from
        // being duplicated.
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }

        contentEdit.setText(resultBuffer.toString());
        // Moves the cursor to the end so the newest dictated text stays visible.
        contentEdit.setSelection(contentEdit.length());
    }

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {

            // Any nonzero init code only produces a toast; the recognizer object is still kept and
            // used later.
            if (i != ErrorCode.SUCCESS) {
                ToastUtils.showToast("初始化失败，错误码：" + i);
            }
        }
    };
    /**
     * 听写监听
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        // Shows the listening overlay that onEndOfSpeech, onError and a second tap on the voice
        // button hide again.
        @Override
        public void onBeginOfSpeech() {
            ToastUtils.showLongToast("开始说话");
            voiceLayout.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.VISIBLE);
            voiceHint.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEndOfSpeech() {
            // Restores the hint that was cleared when listening started, and resets the button
            // icon to its idle state.
            ToastUtils.showLongToast("结束说话");
            voiceLayout.setVisibility(View.GONE);
            voiceIcon.setVisibility(View.GONE);
            voiceHint.setVisibility(View.GONE);
            contentEdit.setHint("请填写爆料内容并确认爆料来源可靠");
            voiceButton.setImageResource(R.mipmap.news_voice_rest);
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // Every partial result is handled the same way, so isLast is not used to finalize
            // anything.
            ToastUtils.showLongToast(result.getResultString());
              handleResult(result);
        }

        @Override
        public void onVolumeChanged(int v, byte[] bytes) {
            // Maps the reported volume to an icon index in steps of ten, capped at the last icon.
            // For example, v = 25 gives 2 and v = 37 gives 3.
            int level=v/10;
            level=(level>3)?3:level;
            voiceIcon.setImageDrawable(volumeIcons[level]);
            // Uses the same ten-point bands to vary the number of trailing dots: below 10 shows
            // one, 10 to 19 shows two, and 20 or more shows three.
            if (v<10){
                voiceHint.setText("正在识别中.");
            }else if (v<20&&v>=10){
                voiceHint.setText("正在识别中..");
            }else{
                voiceHint.setText("正在识别中...");
            }

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onError(SpeechError speechError) {
                // The plain description with its code appended is matched against two exact
                // strings, one for a recording-start failure and one for no speech detected. Any
                // other text, including a wording change, falls through to the generic failure
                // toast.
                String msg=speechError.getPlainDescription(true);
            ToastUtils.showLongToast("plainDescription=="+msg+"==="+speechError.getMessage());
            voiceLayout.setVisibility(View.GONE);
                if (msg.equals("启动录音失败.(错误码:20006)")){
                    ToastUtils.showToastRes( R.string.voice_Jurisdiction);
                }else if (msg.equals("您好像没有说话哦.(错误码:10118)")){
                    ToastUtils.showToastRes( R.string.voice_show);
                }else{
                    ToastUtils.showToast( "录音失败！");
                }
                ToastUtils.showLongToast(speechError.getPlainDescription(true));
        }
    };

    /**
     * 判断EditText的内容是否可以滚动
     */
    private boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        Layout layout = editText.getLayout();
        // The scroll range is the text layout height minus the visible height inside the compound
        // paddings. It is zero or negative when all the text fits.
        int scrollRange = layout.getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // A nonzero range counts as scrollable when scrollY is above zero or more than one pixel
        // short of the range. A range of exactly zero returns false.
        return scrollRange != 0 ? (scrollY > 0 || scrollY < scrollRange - 1) : false;
    }

    // 请求相关权限
    private void requestReadPermission(final int requestCode) {
        // Asks at runtime for external storage read access. The picker opens only from onGranted,
        // and a denial does nothing.
        Acp.getInstance(this)
                .request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .build()
                , new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Always uses RC_IMAGE_PICKER, whatever requestCode was passed in.
                        openImageSelector(RC_IMAGE_PICKER);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                    }
                });
    }

    // 启动图片选择器
    private void openImageSelector(int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 图片选择要求
        intent.putExtra("max_select_count", 3);// 选择数量
        intent.putExtra("select_count_mode", 1);// 多选模式
        // Passing the current list back lets the picker show the existing choices as already
        // checked, so its result replaces the whole selection.
        if (selectedImages != null && selectedImages.size() > 0) {
            // 已经选择的图片
            intent.putExtra("default_list", selectedImages);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化控件等
     */
    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.edit_txt);
        agreeCheck = (CheckBox) findViewById(R.id.resgister_cb);
        voiceHint = (TextView) findViewById(R.id.text_voice);
        voiceIcon = (ImageView) findViewById(R.id.img_voice);
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voice);
        voiceButton = (ImageView) findViewById(R.id.voice_disclose);
        nameEdit = (EditText) findViewById(R.id.disclose_name);
        phoneEdit = (EditText) findViewById(R.id.disclose_phone);

        // A phone number already on the user profile is filled in and locked. Otherwise the field
        // stays editable and empty.
        if (!TextUtils.isEmpty(MyApplication.user.getPhone())){
            phoneEdit.setText(MyApplication.user.getPhone());
            phoneEdit.setEnabled(false);
        }
        nameEdit.setText(MyApplication.user.getNickName());

        addressView = (TextView) findViewById(R.id.address);
        // Shows the same city and district concatenation that uploadDisclose later sends as the
        // address.
        addressView.setText(MyApplication.city+MyApplication.district);

        imageViews[0] = (ImageView) findViewById(R.id.image1);
        imageViews[1] = (ImageView) findViewById(R.id.image2);
        imageViews[2] = (ImageView) findViewById(R.id.image3);
        imageLayouts[0] = (RelativeLayout) findViewById(R.id.add_img2);
        imageLayouts[1] = (RelativeLayout) findViewById(R.id.add_img3);
        submitButton = (Button) findViewById(R.id.btn_disclose_submit);

        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)
                /**图像的缩放方式**/
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                /**下载失败显示的图片**/
                .setFailureDrawableId(R.mipmap.hotel_defaul)
                /**下载中显示的图片**/
                .setLoadingDrawableId(R.mipmap.hotel_defaul)
                /**添加圆角效果**/
                .setRadius(20)
                .setCrop(true)
                .build();
        // Ties the submit button's enabled state to the terms checkbox. The check_txt label
        // toggles the same box.
        agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                submitButton.setEnabled(b);
            }
        });


        // Lets contentEdit scroll inside a scrolling parent. While the text can scroll, the parent
        // is told not to intercept touches, and on ACTION_UP interception is allowed again.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_txt) {
                    if (isEditTextScrollable(contentEdit)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the touch to EditText's own handling, so cursor placement
                // and scrolling still work.
                return false;
            }
        });
    }

    private void initVolumeIcons() {
        // Order matters: index 0 is shown for the quietest input and index 3 for the loudest.
        volumeIcons = new Drawable[]{
                getResources().getDrawable(R.mipmap.yuyin),
                getResources().getDrawable(R.mipmap.yuyin1),
                getResources().getDrawable(R.mipmap.yuyin2),
                getResources().getDrawable(R.mipmap.yuyin3)
        };
    }

    /**
     * 提交爆料
     */
    private void submitDisclose() {
        // The fields are checked in order: content, then name, then phone. The first empty one
        // stops the submission with its own toast.
        content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes( R.string.disclose_content);
            return;
        }
        name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes( R.string.input_name);
            return;
        }
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes( R.string.phone_empty);
            return;
        }
        //验证手机号
        if (!PhoneUtils.isMobileNumber(phone)) {
            // A non-empty phone that fails the mobile-number check shows the same message as an
            // empty one.
            ToastUtils.showToastRes( R.string.phone_empty);
            return;
        }
        // The dialog stays up through compression and upload, and only the compression error
        // callback or the HTTP onFinished callback dismisses it.
        loadingDialog.show();
        // 重新提交时丢弃上次压缩的图片
        imageFiles.clear();
        if (selectedImages != null && selectedImages.size() > 0) {

            // Compresses at most the first three selections. Each launch runs asynchronously, so
            // callbacks can arrive in any order.
            for (int i = 0; i < (selectedImages.size() > 3 ? 3 : selectedImages.size()); i++) {
                ToastUtils.showLongToast("resultList======>" + selectedImages.get(i));
                SystemClock.sleep(10);

                Luban.get(this)
                        .load(new File(selectedImages.get(i)))
                        .putGear(3)
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                ToastUtils.showLongToast(file.getAbsolutePath());
                                // Files are appended in completion order, which is not necessarily
                                // selection order.
                                imageFiles.add(file);
                                // The upload fires exactly once, when the count reaches min(size,
                                // 3). For example, with two images, the second successful
                                // compression triggers it. If any compression fails, the count
                                // never reaches the target and nothing is uploaded.
                                if (imageFiles.size() == (selectedImages.size() <= 3 ? selectedImages.size() : 3)) {
                                    uploadDisclose();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    // Only the dialog is closed here; already compressed files
                                    // remain in imageFiles until the next submit clears them.
                                    loadingDialog.dismiss();
                                }
                            }
                        }).launch();

            }
        } else {
            uploadDisclose();
        }


    }

    //上传爆料内容
    private void uploadDisclose() {
        // The post goes to the configured revelation endpoint and uses the content, name and phone
        // fields captured by submitDisclose.
        RequestParams param = new RequestParams(UrlConfig.saveRevelation);
        ToastUtils.showLongToast(UrlConfig.saveRevelation);
        // Multipart encoding is needed so the File parameters are sent as file parts.
        param.setMultipart(true);
        //图片
        for (int i = 0; i < imageFiles.size(); i++) {
            // Every image is added under the same "files" key, so the server receives them as
            // repeated parts.
            param.addBodyParameter("files", imageFiles.get(i));
            ToastUtils.showLongToast(imageFiles.get(i).getAbsolutePath());
        }
        param.addBodyParameter("content", content);
        param.addBodyParameter("name", name);
        param.addBodyParameter("tel", phone);
        // Recomputed from the application state at upload time rather than read from addressView.
        param.addBodyParameter("address", MyApplication.city+MyApplication.district);
        ToastUtils.showLongToast("file===" + param.toString());

        HttpHelper.postSilentlyWithMessage(param, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showLongToast("上传头像返回=====" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // The screen closes only when the response JSON has result 200. Other codes
                    // leave it open, and a parse failure is only logged.
                    if (object.getInt("result") == 200){
                        ToastUtils.showToast("上传成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the loading dialog is always dismissed at the
                // end of a request.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }, this, "正在上传");

    }

    /**
     * 点击事件相关
     */
    public void OnDiscloseClick(View view) {
        switch (view.getId()) {
            case R.id.back_disclose:
                // Recognition is stopped and cancelled before leaving, so no listener callbacks
                // arrive for views that are closing.
                recognizer.stopListening();
                recognizer.cancel();
                finish();
                break;
            //语音识别
            case R.id.voice_disclose:
                    // The voice button toggles recognition. While listening, a tap stops and
                    // cancels the session and restores the idle UI.
                    if (recognizer.isListening()){
                        recognizer.stopListening();
                        recognizer.cancel();
                        voiceIcon.setVisibility(View.GONE);
                        voiceHint.setVisibility(View.GONE);
                        contentEdit.setHint("请填写爆料内容并确认爆料来源可靠");
                        voiceButton.setImageResource(R.mipmap.news_voice_rest);
                    }else{
                        //开始识别

                        voiceButton.setImageResource(R.mipmap.news_voice_close);
                        contentEdit.setText(null);// 清空显示内容
                        contentEdit.setHint("");
                        // Clearing the map together with the text starts a fresh dictation, so old
                        // sn keys cannot overwrite or prepend into the new text.
                        resultMap.clear();
                        // Parameters are reset and reapplied before each session, because
                        // configureRecognizer first clears everything.
                        configureRecognizer();

                        // 开始听写
                        lastErrorCode=recognizer.startListening(recognizerListener);
                        if (lastErrorCode != ErrorCode.SUCCESS) {
                            ToastUtils.showToast( "听写失败！");
                            ToastUtils.showLongToast("听写失败,错误码：" + lastErrorCode);
                        }
                    }
                break;
            //选择图片
            case R.id.add_img1:
                //首先判断有没有图片，没有则新增图片
                if (selectedImages == null || selectedImages.size() < 1) {
                    // 点击事件
                    requestReadPermission(RC_IMAGE_PICKER);
                } else {
                    // A slot is filled when the list has more entries than its index. Tapping a
                    // filled slot removes that image and shifts later ones down, so the thumbnails
                    // are redrawn from the updated list.
                    selectedImages.remove(0);
                    setSelectedImages(selectedImages);
                }
                break;
            case R.id.add_img2:
                //首先判断有没有图片，没有则新增图片
                if (selectedImages == null || selectedImages.size() < 2) {
                    // 点击事件
                    requestReadPermission(RC_IMAGE_PICKER);
                } else {
                    selectedImages.remove(1);
                    setSelectedImages(selectedImages);
                }

                break;
            case R.id.add_img3:
                //首先判断有没有图片，没有则新增图片
                if (selectedImages == null || selectedImages.size() < 3) {
                    // 点击事件
                    requestReadPermission(RC_IMAGE_PICKER);
                } else {
                    selectedImages.remove(2);
                    setSelectedImages(selectedImages);
                }
                break;
            case R.id.check_txt:
                // Lets the terms text act as part of the checkbox, which in turn enables or
                // disables submit.
                agreeCheck.toggle();
                break;
            case R.id.btn_disclose_submit:
                submitDisclose();
                break;
            default:
                break;
        }
    }

    //加载读取到的图片
    public void setSelectedImages(ArrayList<String> selectedImages) {
        // Replaces the field with the given list, which must be non-null because its size is read
        // immediately below.
        this.selectedImages = selectedImages;
        // Resets all three thumbnails first, so slots beyond the new list size show the add icon
        // instead of a stale image.
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.mipmap.news_image_add);
        }

        //加载图片
        for (int i = 0; i < (selectedImages.size() > 3 ? 3 : selectedImages.size()); i++) {
            // Binds through the shared imageOptions, which give rounded, center-cropped thumbnails
            // with a placeholder while loading or on failure.
            x.image().bind(imageViews[i], selectedImages.get(i), imageOptions);
        }
        // Visibility follows the list size so that exactly one empty add slot follows the filled
        // ones. With 0 images only slot one shows, with 1 slot two appears, and with 2 or 3 all
        // three show. A size above 3 leaves visibility unchanged.
        if (selectedImages.size() == 0) {
            imageLayouts[0].setVisibility(View.GONE);
            imageLayouts[1].setVisibility(View.GONE);
        }
        if (selectedImages.size() == 1) {
            imageLayouts[0].setVisibility(View.VISIBLE);
            imageLayouts[1].setVisibility(View.GONE);
        }
        if (selectedImages.size() == 2) {
            imageLayouts[0].setVisibility(View.VISIBLE);
            imageLayouts[1].setVisibility(View.VISIBLE);
        }
        if (selectedImages.size() == 3) {
            imageLayouts[0].setVisibility(View.VISIBLE);
            imageLayouts[1].setVisibility(View.VISIBLE);
        }

    }

    /**
     * 参数设置
     */
    public void configureRecognizer() {
        // 清空参数
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果为json格式
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语音前端点:静音超时时间
        recognizer.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间
        recognizer.setParameter(SpeechConstant.VAD_EOS, "4000");

        // 设置标点符号，设置为"0"返回结果无标点
        recognizer.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频格式和保存路径
        recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session writes its recorded audio to the same fixed file on external storage,
        // overwriting the previous one.
        recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is the cancelled result, which returns before the selection is touched
        // and before super is called.
        if (resultCode == 0)
            return;
            // 相册选择结果回调
            if (requestCode == RC_IMAGE_PICKER && data != null) {
                // The picker's returned list replaces the whole selection, which is consistent
                // with passing the previous list in as default_list.
                ArrayList<String> selectedImages =
                        data.getStringArrayListExtra("select_result");
                setSelectedImages(selectedImages);

        }
        // Reached for every non-cancelled result, including request codes this screen does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclose);
        //语音识别对象
        recognizer = SpeechRecognizer.createRecognizer(this, initListener);
        loadingDialog = new LoadingDialog(this);
		loadingDialog.createDialog();
		loadingDialog.setCancelable(false);
        // Views are bound before the volume icons are loaded; the recognizer callbacks need both.
        initViews();
        initVolumeIcons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel comes before destroy so an active session is ended before the recognizer is
        // released.
        recognizer.cancel();
        recognizer.destroy();

    }
}
