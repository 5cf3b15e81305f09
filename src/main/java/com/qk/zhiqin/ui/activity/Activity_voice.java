/*
 * Records speech with an iFlytek SpeechUnderstander and turns the recognised semantic JSON into a
 * flight, train or hotel search, which starts when the user taps the search button. The listener
 * gets results and errors from the recognizer. It posts each non-empty result to resultHandler,
 * which parses it into voiceBean and then fills either errorMessage or resultIntent. onClick reads
 * these three fields in a fixed order to choose between a toast and startActivity. A successful
 * start of understanding clears errorMessage and resultIntent. Volume callbacks drive a 14-frame
 * microphone animation and a dotted hint.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TrainQueryBean;
import com.qk.zhiqin.bean.VoiceBean;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.TravelCityUtils;

import java.util.Date;

public class Activity_voice extends BaseActivity implements View.OnClickListener {
    /**
     * Created in onCreate. configureUnderstander, onClick and onDestroy all dereference it, so
     * none of them may run before onCreate has assigned it.
     */
    SpeechUnderstander  speechUnderstander;
    private TextView understanderText;
    private RelativeLayout voiceLayout;
    private TextView voiceHintText;
    private ImageView voiceImage;
    /**
     * Fourteen frames, indexed 0 to 13 by onVolumeChanged; the clamp to 13 there depends on this
     * length.
     */
    private Drawable[] voiceDrawables;
    private ProgressBar progressBar;
    /**
     * Built by resultHandler for the recognised service and started by the search button. Null
     * means no query has been built since the last successful start.
     */
    private Intent resultIntent;
    /**
     * The last parsed result. It is never reset to null, so after the first result the null check
     * in onClick no longer catches later sessions that produce nothing.
     */
    private VoiceBean voiceBean=null;
    /**
     * Checked in onClick before resultIntent, so any message here blocks the launch even when an
     * Intent was built.
     */
    String errorMessage=null;

    private void initViews() {
        findViewById(R.id.text_understander).setOnClickListener(this);
        findViewById(R.id.start_understander).setOnClickListener(this);
        findViewById(R.id.voice_search).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        understanderText = ((TextView) findViewById(R.id.understander_text));
        voiceHintText= (TextView) findViewById(R.id.text_voice);
        findViewById(R.id.understander_stop).setOnClickListener(this);
        findViewById(R.id.understander_cancel).setOnClickListener(this);
        voiceImage= (ImageView) findViewById(R.id.img_voice);
        voiceLayout= (RelativeLayout) findViewById(R.id.rl_voice);
        progressBar= (ProgressBar) findViewById(R.id.progress) ;
    }
    /**
     * Frame order matters: a louder volume picks a higher index, so animate_01 shows for near
     * silence and animate_14 at the loudest.
     */
    private void initDrawables() {
        voiceDrawables = new Drawable[] {
                getResources().getDrawable(R.mipmap.ease_record_animate_01),
                getResources().getDrawable(R.mipmap.ease_record_animate_02),
                getResources().getDrawable(R.mipmap.ease_record_animate_03),
                getResources().getDrawable(R.mipmap.ease_record_animate_04),
                getResources().getDrawable(R.mipmap.ease_record_animate_05),
                getResources().getDrawable(R.mipmap.ease_record_animate_06),
                getResources().getDrawable(R.mipmap.ease_record_animate_07),
                getResources().getDrawable(R.mipmap.ease_record_animate_08),
                getResources().getDrawable(R.mipmap.ease_record_animate_09),
                getResources().getDrawable(R.mipmap.ease_record_animate_10),
                getResources().getDrawable(R.mipmap.ease_record_animate_11),
                getResources().getDrawable(R.mipmap.ease_record_animate_12),
                getResources().getDrawable(R.mipmap.ease_record_animate_13),
                getResources().getDrawable(R.mipmap.ease_record_animate_14)
        };
    }
    /**
     * Sets parameters on speechUnderstander. It must run after createUnderstander and before
     * startUnderstanding, which is the order onCreate and onClick keep.
     */
    public void configureUnderstander() {
        if("mandarin".equals("en_us")){
            speechUnderstander.setParameter("language", "en_us");
        }else {
            speechUnderstander.setParameter("language", "zh_cn");
            speechUnderstander.setParameter("accent", "mandarin");
        }
        // Voice-activity timeouts in milliseconds: 4000 of silence allowed before speech begins,
        // and 1000 of silence after speech ends the session.
        speechUnderstander.setParameter("vad_bos", "4000");
        speechUnderstander.setParameter("vad_eos", "1000");
        speechUnderstander.setParameter("asr_ptt", "1");
        speechUnderstander.setParameter("domain", "iat");
        // JSON results are what resultHandler feeds to Gson to build a VoiceBean.
        speechUnderstander.setParameter("result_type", "json");
        speechUnderstander.setParameter("nlp_version", "2.0");
        speechUnderstander.setParameter("params", "sch=1");
        speechUnderstander.setParameter("audio_format","wav");
        // Each session's audio is saved as WAV to this fixed path on external storage.
        speechUnderstander.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/sud.wav");
    }

    //处理语义理解返回的数据
    private Handler resultHandler = new Handler()  {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created in a field initializer, so it runs on the activity's thread
            // and may touch views. onResult posts the raw text under the key json.
            String json = msg.getData().getString("json");
            Gson gson = new Gson();
            voiceBean = gson.fromJson(json, VoiceBean.class);
            understanderText.setText(voiceBean == null ? "" : voiceBean.getText());
            if (voiceBean==null){
                errorMessage="你还没有说话呢！";
            }else if(voiceBean.getRc()==4){
                errorMessage="请按提示进行语音输入！！！";
            }else if (voiceBean.getService().equals("flight")){
                VoiceBean.SemanticBean.SlotsBean slots = voiceBean.getSemantic().getSlots();
                if (slots.getEndLoc()==null) {
                    errorMessage="没有目的地，无法查询！";
                }else {
                    String s = slots.getEndLoc().getCityAddr();
                    if (s == null) {
                        s = slots.getEndLoc().getAreaAddr();
                    }
                    if (s == null) {
                        errorMessage="没有目的地，无法查询！";
                    }else {
                        //封装成对象
                        resultIntent = new Intent(Activity_voice.this, Activity_PlaneTickets.class);
                        resultIntent.putExtra("query_tripType", "1");
                        //        传递起点，终点
                        String cityaddr = null;
                        if (slots.getStartLoc() != null) {
                            cityaddr = slots.getStartLoc().getCityAddr();
                            if (cityaddr == null) {
                                cityaddr = slots.getStartLoc().getAreaAddr();
                            }
                        }
                        if (cityaddr == null) {
                            //没有找到出发地时 默认当前定位的城市
                            cityaddr = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                        }
                        LogUtils.debug("cityaddr==" + cityaddr);
                        resultIntent.putExtra("city_go",cityaddr);
                        resultIntent.putExtra("citycode_go",  TravelCityUtils.findCityCode(Activity_voice.this,cityaddr));
                        resultIntent.putExtra("city_back", s);
                        resultIntent.putExtra("citycode_back",TravelCityUtils.findCityCode(Activity_voice.this,s) );
                        // Exact string comparison, so a spoken start that matches the destination,
                        // or a fallback city that does, is rejected.
                        if (cityaddr.equals(s)) {
                            errorMessage = "出发城市与到达城市相同！";
                        }else {
                            try {
                                // A null startDate, a null date string or a parse failure is
                                // caught here. mDate_go is then left out, and the Intent can still
                                // be launched.
                                resultIntent.putExtra("mDate_go", DateUtils2.parseDate(slots.getStartDate().getDate()).getTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
             }else if (voiceBean.getService().equals("train")) {
                VoiceBean.SemanticBean.SlotsBean slots =voiceBean.getSemantic().getSlots();
                if (slots.getEndLoc() == null) {
                    errorMessage="没有目的地，无法查询！";
                } else {
                    // Unlike the flight branch, train also tries poi. The literal CURRENT_POI is
                    // rejected as a destination, while for the start below it falls back to the
                    // located city.
                    String s = slots.getEndLoc().getCityAddr();
                    if (s == null) {
                        s = slots.getEndLoc().getAreaAddr();
                    }
                    if (s == null) {
                        s = slots.getEndLoc().getPoi();
                        if (s == null || s.equals("CURRENT_POI")) {
                            errorMessage="没有目的地，无法查询！";
                            s = null;
                        }
                    }
                    if (s == null) {
                        errorMessage="没有目的地，无法查询！";
                    } else {
                         //封装成对象
                        String s_start;
                        // The start falls back through cityAddr, areaAddr and poi, and ends at the
                        // located city when no spoken value is usable.
                        if (slots.getStartLoc() == null) {
                            s_start = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                        } else {
                            s_start = slots.getStartLoc().getCityAddr();
                            if (s_start == null) {
                                s_start = slots.getStartLoc().getAreaAddr();
                            }
                            if (s_start == null) {
                                s_start = slots.getStartLoc().getPoi();
                                if (s_start == null || s_start.equals("CURRENT_POI")) {
                                    s_start = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                                }
                            }
                        }
                        // Start, destination, weekday and date are written under fixed
                        // shared-preference keys, replacing whatever values those keys held
                        // before.
                        SharedPrefsUtils.putString(Activity_voice.this, "mTrainStartAddress",s_start);
                        SharedPrefsUtils.putString(Activity_voice.this, "mTrainGetAddress",s);
                        Date dat;
                        //获取日期
                        if (slots.getStartDate() != null) {
                            dat = DateUtils2.parseDate(slots.getStartDate().getDate());
                        } else {
                            // Today is round-tripped through formatDateOnly/parseDate, so dat holds
                            // only what the date format keeps, like a spoken date.
                            dat = DateUtils2.parseDate(DateUtils2.formatDateOnly(new Date()));
                        }
                        LogUtils.debug("dat===" + dat);
                        SharedPrefsUtils.putString(Activity_voice.this, "mTrainWeek", DateUtils2.describeDay(dat).toString());
                        SharedPrefsUtils.putString(Activity_voice.this, "mQdate", DateUtils2.formatDateOnly(dat));
                        //查询条件封装完成
                        TrainQueryBean mTrainQuery = new TrainQueryBean();
                        mTrainQuery.setP("ADULT");
                        mTrainQuery.setPr(true);
                        mTrainQuery.setH(true);
                        mTrainQuery.setT(TravelCityUtils.findStationCode(Activity_voice.this,s));//设置到达地点
                        mTrainQuery.setF(TravelCityUtils.findStationCode(Activity_voice.this,s_start));//设置到出发地点
                        mTrainQuery.setD(DateUtils2.formatDateOnly(dat));
                        // The same query goes out twice: as a JSON string under result, and as a
                        // Serializable inside the bundle extra.
                        String jsonData = gson.toJson(mTrainQuery);
                        resultIntent = new Intent(Activity_voice.this, ActivityTrainInfomation.class);
                        Bundle b = new Bundle();
                        b.putSerializable("mTrainQuery", mTrainQuery);
                        resultIntent.putExtra("result", jsonData);
                        resultIntent.putExtra("check", 0);
                        resultIntent.putExtra("bundle", b);
                    }
                }
            }else if (voiceBean.getService().equals("hotel")){
                LogUtils.debug("查酒店啦啦啦啦啦啦啦啦啦啦啦啦");
                //封装成对象
                VoiceBean.SemanticBean.SlotsBean.CheckinDateBean checkinDate = voiceBean.getSemantic().getSlots().getCheckinDate();
                resultIntent = new Intent(Activity_voice.this, Activity_HotelList.class);
                if (checkinDate != null && checkinDate.getDate() != null) {
                    // Check-in date and the day after, as epoch milliseconds. 1000*60*60*24 =
                    // 86,400,000 fits in an int, so a check-in at t gives {t, t + 86400000}.
                    long[] time = {DateUtils2.parseDate(checkinDate.getDate()).getTime(), DateUtils2.parseDate(checkinDate.getDate()).getTime() + 1000 * 60 * 60 * 24};
                    resultIntent.putExtra("time", time);
                } else {
                    // With no spoken date the stay starts at the current moment, not at midnight.
                    long[] time = {new Date().getTime(), new Date().getTime() + 1000 * 60 * 60 * 24};
                    resultIntent.putExtra("time", time);
                }
                VoiceBean.SemanticBean.SlotsBean.LocationBean location = voiceBean.getSemantic().getSlots().getLocation();
                String cityname = location == null ? null : location.getCityAddr();
                if (cityname == null && location != null) {
                    cityname = location.getAreaAddr();
                }
                LogUtils.debug("cityname ===" + cityname);
                // A province with no city rejects the search. With no location at all, the located
                // city is sent under the extra city, and coordinates are added only when both are
                // non-zero. A spoken city goes under cityName instead.
                if (cityname == null) {
                    if (location != null && location.getProvince() != null) {
                        errorMessage = "请查询具体城市的酒店";
                    } else {
                        cityname = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                        resultIntent.putExtra("city", cityname);
                        if (MyApplication.latitude != 0.0 && MyApplication.longitude != 0.0) {
                            resultIntent.putExtra("latitude", MyApplication.latitude + "");
                            resultIntent.putExtra("longitude", MyApplication.longitude + "");
                        }
                    }
                } else {
                    resultIntent.putExtra("cityName", cityname);
                }


            }

        }
    };
    /**
     * Return code of the last startUnderstanding call; 0 means the session started.
     */
    int startErrorCode=0;
    //语义理解对象初始化监听
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
            // A non-zero init code is only shown in a toast. The activity stays open and later
            // calls still go to speechUnderstander.
            if (i != 0) {
                ToastUtils.showToast(getString(R.string.cannotinit) + i);
            }
        }
    };
    
    //语义理解监听器
    private SpeechUnderstanderListener understanderListener = new SpeechUnderstanderListener() {
        @Override
        public void onResult(final UnderstanderResult understanderResult) {
            if (null != understanderResult) {
                final String  text = understanderResult.getResultString();
                // Hides the recording overlay before the result is parsed.
                voiceLayout.setVisibility(View.GONE);
                LogUtils.debug("tttttttttttttt=="+text);
                // Empty text is not posted, so voiceBean keeps its previous value and resultIntent
                // stays unset.
                if (!TextUtils.isEmpty(text)){
                    Message msg = new Message();
                    Bundle d = new Bundle();
                    d.putString("json", text);
                    msg.setData(d);
                    resultHandler.sendMessage(msg);
                }
            } else {
                // A null result sets a message but leaves resultIntent as it was; the message is
                // checked first in onClick, so it still blocks any launch.
                ToastUtils.showToastRes(R.string.distinguish_error);
                errorMessage="识别结果不正确。";
            }
        }
        @Override
        public void onError(SpeechError speechError) {
             // Errors are told apart by the exact plain description, error code included. Any
             // other text goes to the generic branch.
             String errorDescription = speechError.getPlainDescription(true);
            LogUtils.debug("plainDescription=="+errorDescription+"==="+speechError.getMessage());
            voiceLayout.setVisibility(View.GONE);
            if (errorDescription.equals("启动录音失败.(错误码:20006)")){
                // Code 20006 only shows a permission hint and leaves errorMessage unchanged.
                ToastUtils.showToastRes(R.string.voice_Jurisdiction);
            }else if (errorDescription.equals("您好像没有说话哦.(错误码:10118)")){
                ToastUtils.showToastRes(R.string.voice_show);
                errorMessage = "音量过低，请重新语音输入！";
            }else {
                ToastUtils.showToast("onError==！" + errorDescription);
                errorMessage = "录音失败！";
            }

        }
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
        @Override
        public void onBeginOfSpeech() {
            // Speech has begun: show the microphone and hint, and hide the progress bar left over
            // from the previous session.
            voiceLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            voiceImage.setVisibility(View.VISIBLE);
            voiceHintText.setVisibility(View.VISIBLE);
        }
        @Override
        public void onEndOfSpeech() {
            // Speech has ended: swap the microphone for the progress bar while the result is
            // pending.
            progressBar.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            voiceHintText.setVisibility(View.GONE);
        }
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Halves and rounds the volume to get a frame, clamped to the last of the 14 frames.
            // For example, volume 7 gives 3.5, which rounds to 4 (the fifth frame); volume 30
            // gives 15, which is clamped to 13.
            int round = Math.round((float) i / 2);
            int k = round ;
            if (k > 13) {
                k = 13;
            }
            voiceImage.setImageDrawable(voiceDrawables[k]);
            // One dot below 10, two for 10 to 19, three from 20 up.
            if (i < 10) {
                voiceHintText.setText("请说话.");
            } else if (i < 20 && i >= 10) {
                voiceHintText.setText("请说话..");
            } else {
                voiceHintText.setText("请说话...");
            }
        }
    };
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.understander);
        // The understander must exist before configureUnderstander sets its parameters. The views
        // are looked up before any listener callback can touch them.
        speechUnderstander = SpeechUnderstander.createUnderstander(this, initListener);
        configureUnderstander();
        initViews();
        initDrawables();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.understander_stop:
                speechUnderstander.stopUnderstanding();
                ToastUtils.showToastRes(R.string.voice_stop);
                break;
            case R.id.understander_cancel:
                speechUnderstander.cancel();
                ToastUtils.showToastRes(R.string.cancel_voice);
                break;
            case R.id.back:
                speechUnderstander.stopUnderstanding();
                speechUnderstander.cancel();
                voiceLayout.setVisibility(View.GONE);
                finish();
                break;
            case R.id.voice_search:
                // The order decides the outcome: no result ever, then a pending error message,
                // then a built Intent, and otherwise a generic toast.
                if (voiceBean==null){
                    ToastUtils.showToastRes(R.string.no_speak);
                }else if(errorMessage!=null){
                    ToastUtils.showToast(errorMessage);
                }else if (resultIntent != null){
                    startActivity(resultIntent);
                }else{
                    ToastUtils.showToastRes(R.string.distinguish_error);
                    }
                break;
            case R.id.text_understander:
                // Resets the session. The message stays set until the next successful start, and
                // voiceBean is kept, so the search button reports this message.
                errorMessage="你还没有说话呢！";
                understanderText.setText("");
                speechUnderstander.stopUnderstanding();
                speechUnderstander.cancel();
                voiceLayout.setVisibility(View.GONE);
                break;
            case R.id.start_understander:
                // The same button toggles: while a session is running it stops it, otherwise it
                // starts a new one.
                if (speechUnderstander.isUnderstanding()) {
                    speechUnderstander.stopUnderstanding();
                }else {
                    startErrorCode = speechUnderstander.startUnderstanding(understanderListener);
                    if (startErrorCode != 0) {
                        ToastUtils.showToast(getString(R.string.understanding_fail) + startErrorCode);
                    }else{
                        // A successful start clears the old error and Intent. A failure keeps them.
                        errorMessage =null;
                        resultIntent = null;
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running session before releasing the understander.
        speechUnderstander.cancel();
        speechUnderstander.destroy();
    }
}
