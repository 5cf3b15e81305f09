/*
 * Records speech with the iFlytek SpeechUnderstander and turns the parsed result into a search for
 * flights, trains or hotels. initData creates the understander and sets its parameters, and the
 * start button begins a session whose listener animates the volume. onResult then passes the JSON
 * string to resultHandler inside a Message. The handler parses it with Gson into voiceBean and,
 * depending on the service, either builds resultIntent or sets errorMessage. The search button
 * reads that shared state: no voiceBean, then a pending errorMessage, and otherwise it launches
 * resultIntent.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.TrainQueryBean;
import com.qk.zhiqin.bean.VoiceBean;
import com.qk.zhiqin.ui.activity.ActivityTrainInfomation;
import com.qk.zhiqin.ui.activity.Activity_HotelList;
import com.qk.zhiqin.ui.activity.Activity_PlaneTickets;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.TravelCityUtils;

import java.util.Date;

public class Voice_Fragment extends BaseFragment{

    /**
     * Created in initData and released in onDestroy; every button in onClick calls it, so it must
     * exist before any click is handled.
     */
    SpeechUnderstander speechUnderstander;
    private TextView understanderText,voiceHintText;
    /**
     * Fourteen record-animation frames set up in initView; onVolumeChanged indexes them from 0 to
     * 13, so their order is the animation order.
     */
    private Drawable[] volumeDrawables;
    private ImageView voiceImage;
    private RelativeLayout voiceLayout;
    private ProgressBar progressBar;
    /**
     * Last parsed result; it stays null until the first result reaches the handler, and the search
     * button treats null as "nothing said yet".
     */
    private VoiceBean voiceBean=null;
    /**
     * Built by the handler for the last result. It can still hold an earlier result's intent when
     * the current one only sets errorMessage; search checks errorMessage first, so that intent is
     * not launched then.
     */
    private Intent resultIntent;
    /**
     * Any non-null value blocks the search button and is shown as its toast. Handler branches and
     * listener errors set it, and only a successful startUnderstanding clears it.
     */
    String errorMessage=null;
    // Turns the understanding result into a search intent, or into the message shown on search
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // The "json" key must match the key onResult puts into the Bundle.
            String resultString = bundle.getString("json");
            Gson gson = new Gson();

            // Gson maps the result JSON's fields onto VoiceBean and its nested semantic and slot
            // beans.
            voiceBean = gson.fromJson(resultString, VoiceBean.class);
            understanderText.setText(voiceBean.getText());
            if(voiceBean ==null){
                errorMessage="你还没有说话呢！";
            }else  if(voiceBean.getRc()== 4){
                errorMessage="臣妾做不到啊！！！";
            }else if("flight".equals(voiceBean.getService())){
                    VoiceBean.SemanticBean.SlotsBean slots = voiceBean.getSemantic().getSlots();
                    if (slots.getEndLoc() == null) {
                        errorMessage = "没有目的地，无法查询！";
                    } else {
                        String cityAddr = slots.getEndLoc().getCityAddr();
                        if (cityAddr == null) {
                            errorMessage = "没有目的地，无法查询！";
                        } else {
                            resultIntent = new Intent(getActivity(), Activity_PlaneTickets.class);
                            // A fixed trip-type value is passed to the flight screen.
                            resultIntent.putExtra("query_tripType", "1");
                            String city_go;
                            if (slots.getStartLoc() == null) {
                                // Drops the last character of MyApplication.city, so "北京市"
                                // becomes "北京". city must be non-null and non-empty, or
                                // substring throws.
                                city_go = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                            } else {
                                // A spoken start location without a city name also falls back to
                                // the trimmed current city.
                                city_go = slots.getStartLoc().getCityAddr();
                                if(city_go==null){
                                    city_go = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                                }
                            }
                            LogUtils.log("cityaddr==" + city_go);
                            resultIntent.putExtra("city_go", city_go);
                            // Both city codes are looked up by name, so the names must be written
                            // the way TravelCityUtils expects.
                            resultIntent.putExtra("citycode_go", TravelCityUtils.findCityCode(getActivity(), city_go));
                            resultIntent.putExtra("city_back", cityAddr);
                            resultIntent.putExtra("citycode_back", TravelCityUtils.findCityCode(getActivity(), slots.getEndLoc().getCityAddr()));
                            // Example: saying only the destination "北京" while MyApplication.city
                            // is "北京市" trims the origin to "北京", which matches, so the same-city
                            // message is set.
                            if (city_go.equals(cityAddr)) {
                                errorMessage = "出发城市与到达城市相同！";
                            } else {
                                // If the start-date slot is missing or cannot be parsed, the
                                // exception is caught and the intent goes out without an mDate_go
                                // extra.
                                try {
                                    resultIntent.putExtra("mDate_go", DateUtils2.parseDateOnly(slots.getStartDate().getDate()).getTime());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }else if("train".equals(voiceBean.getService())){
                    VoiceBean.SemanticBean.SlotsBean slot = voiceBean.getSemantic().getSlots();
                    if (voiceBean.getSemantic().getSlots().getEndLoc() == null) {
                        errorMessage="没有目的地，无法查询！";
                    } else {
                        String mTrainToAddress = null;
                        String mTrainBackAddress = null;
                        if (voiceBean.getSemantic().getSlots().getEndLoc().getCityAddr() != null) {
                            mTrainToAddress = voiceBean.getSemantic().getSlots().getEndLoc().getCityAddr();
                        } else {
                            mTrainToAddress = voiceBean.getSemantic().getSlots().getEndLoc().getPoi();
                            // A poi of "CURRENT_POI" counts as no destination, just like a missing
                            // one.
                            if (mTrainToAddress == null || mTrainToAddress.equals("CURRENT_POI")) {
                                errorMessage = "没有目的地，无法查询！";
                                mTrainToAddress=null;
                            }
                        }
                        if (mTrainToAddress==null){
                            errorMessage = "没有目的地，无法查询！";
                        }else {
                            if (voiceBean.getSemantic().getSlots().getStartLoc() == null) {
                                mTrainBackAddress = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                            } else {
                                mTrainBackAddress = voiceBean.getSemantic().getSlots().getStartLoc().getCityAddr();
                                if (mTrainBackAddress == null) {
                                    mTrainBackAddress = voiceBean.getSemantic().getSlots().getStartLoc().getPoi();
                                    // For the origin, a missing poi or "CURRENT_POI" means the
                                    // trimmed current city is used.
                                    if (mTrainBackAddress == null || mTrainBackAddress.equals("CURRENT_POI")) {
                                        mTrainBackAddress = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                                    }

                                }
                            }
                        // Origin and destination are saved under these preference keys for later
                        // train screens. The origin is stored as the start address and the
                        // destination as the get address.
                        SharedPrefsUtils.putString(getActivity(),"mTrainStartAddress",mTrainBackAddress);
                        SharedPrefsUtils.putString(getActivity(),"mTrainGetAddress",mTrainToAddress);
                            Date date;
                            // Formatting today and parsing it back drops the time of day, so a
                            // missing or unparseable start date becomes today's date only.
                            if (voiceBean.getSemantic().getSlots().getStartDate()!=null) {
                                String startTime = voiceBean.getSemantic().getSlots().getStartDate().getDate();
                                try {
                                    date=DateUtils2.parseDateOnly(startTime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    date= DateUtils2.parseDateOnly(DateUtils2.formatDateOnly(new Date()));
                                }
                            }else {
                                date= DateUtils2.parseDateOnly(DateUtils2.formatDateOnly(new Date()));
                            }
                            LogUtils.log("dat==="+date);
                            // The weekday description and the formatted date are also stored in
                            // preferences next to the addresses.
                            SharedPrefsUtils.putString(getActivity(),"mTrainWeek", DateUtils2.describeDay(date).toString());
                            SharedPrefsUtils.putString(getActivity(),"mQdate",DateUtils2.formatDateOnly(date));
                        // The query is built with fixed values, station codes looked up by name
                        // (destination to setT, origin to setF) and the chosen date as a date-only
                        // string.
                        TrainQueryBean trainQueryBean = new TrainQueryBean();
                        trainQueryBean.setP("ADULT");
                        trainQueryBean.setPr(true);
                        trainQueryBean.setH(true);
                        trainQueryBean.setT(TravelCityUtils.findStationCode(getActivity(),mTrainToAddress));
                        trainQueryBean.setF(TravelCityUtils.findStationCode(getActivity(),mTrainBackAddress));
                        trainQueryBean.setD(DateUtils2.formatDateOnly(date));
                        // The same query goes to the train screen twice: as a JSON string under
                        // "result" and as a Serializable inside the "bundle" extra. A "check" of 0
                        // is also passed.
                        final String param = gson.toJson(trainQueryBean);

                        resultIntent = new Intent(getActivity(), ActivityTrainInfomation.class);
                        Bundle bb = new Bundle();
                        bb.putSerializable("mTrainQuery", trainQueryBean);
                        resultIntent.putExtra("result", param);
                        resultIntent.putExtra("check", 0);
                        resultIntent.putExtra("bundle", bb);
                    }
                    }
                }else if("hotel".equals(voiceBean.getService())){
                    LogUtils.log("查酒店啦啦啦啦啦啦啦啦啦");
                            // The hotel branch always builds an intent; only a location that names
                            // a province without a city sets an error.
                            VoiceBean.SemanticBean.SlotsBean.CheckinDateBean date = voiceBean.getSemantic().getSlots().getCheckinDate();
                            resultIntent = new Intent(getActivity(), Activity_HotelList.class);
                            long date_start;
                            // The time extra holds check-in and check-out in milliseconds, one day
                            // apart (24*60*60*1000 = 86,400,000). With no date it starts from now;
                            // otherwise from the parsed date's start.
                            if(date==null||date.getDate()==null){
                                date_start=new Date().getTime();
                                long date_end=new Date().getTime()+24*60*60*1000;
                                long[] time={date_start,date_end};
                                resultIntent.putExtra("time",time);
                            }else {
                                date_start=DateUtils2.parseDateOnly(date.getDate()).getTime();
                                long date_end=DateUtils2.parseDateOnly(date.getDate()).getTime()+24*60*60*1000;
                                long[] time={date_start,date_end};
                                resultIntent.putExtra("time",time);
                            }
                            VoiceBean.SemanticBean.SlotsBean.LocationBean location=voiceBean.getSemantic().getSlots().getLocation();
                            // A spoken city goes out as "cityName". With no city and no province,
                            // the trimmed current city goes out as "city", along with coordinates.
                            String city_name=location==null?null:location.getCityAddr();
                            if (city_name==null){
                                if(location!=null&&location.getProvince()!=null) {
                                    errorMessage = "请查询具体城市的酒店";
                                }else{
                                    String city_current = MyApplication.city.substring(0, MyApplication.city.length() - 1);
                                    resultIntent.putExtra("city", city_current);
                                    // Coordinates are sent as strings only when both are non-zero.
                                    if (MyApplication.latitude != 0 && MyApplication.longitude != 0) {
                                        resultIntent.putExtra("latitude", MyApplication.latitude + "");
                                        resultIntent.putExtra("longitude", MyApplication.longitude + "");
                                    }
                                }
                            }else {
                                resultIntent.putExtra("cityName", city_name);
                            }
                        }else{
                            // Any other service, or none, ends up here.
                            errorMessage="臣妾做不到啊！！！";
                        }

        }
    };
    /**
     * Holds the last return value of startUnderstanding; onInit's parameter of the same name hides
     * it inside initListener.
     */
    int errorCode = 0;
    private InitListener initListener =new InitListener() {
        @Override
        public void onInit(int errorCode) {
            // A non-zero init code is only shown as a toast; the understander is still kept and
            // used.
            if(errorCode != 0){
                ToastUtils.showToast("初始化失败,错误码："+errorCode);
            }
        }
    };
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.understander,container, false);
    }
    @Override
    protected void initView(View v) {

        // Every clickable view uses the fragment as its listener, so all clicks go to onClick and
        // are split by view id.
        v.findViewById(R.id.text_understander).setOnClickListener(this);
        v.findViewById(R.id.start_understander).setOnClickListener(this);
        v.findViewById(R.id.voice_search).setOnClickListener(this);
        understanderText= (TextView) v.findViewById(R.id.understander_text);
        voiceHintText= (TextView) v.findViewById(R.id.text_voice);
        v.findViewById(R.id.understander_stop).setOnClickListener(this);
        v.findViewById(R.id.understander_cancel).setOnClickListener(this);
        voiceImage= (ImageView) v.findViewById(R.id.img_voice);
        voiceLayout= (RelativeLayout) v.findViewById(R.id.rl_voice);
        progressBar= (ProgressBar) v.findViewById(R.id.progress);
        volumeDrawables = new Drawable[]{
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
                getResources().getDrawable(R.mipmap.ease_record_animate_14)};
    }

    @Override
    public void initData() {
        // initListener receives the init result. Parameters are set right after creation and take
        // effect for sessions started later.
        speechUnderstander = SpeechUnderstander.createUnderstander(getActivity(), initListener);
        setRecognizerParameters();
    }

    public void setRecognizerParameters(){
        if("mandarin".equals("en_us")){
            speechUnderstander.setParameter("language", "en_us");
        }else {
            // The language is set to Chinese with a Mandarin accent.
            speechUnderstander.setParameter("language", "zh_cn");
            speechUnderstander.setParameter("accent","mandarin");
        }

        speechUnderstander.setParameter("vad_bos", "4000");
        speechUnderstander.setParameter("vad_eos", "1000");

        speechUnderstander.setParameter("asr_ptt", "1");
        speechUnderstander.setParameter("domain", "iat");
        // The handler parses the result with Gson, so the result type must stay json.
        speechUnderstander.setParameter("result_type", "json");
        speechUnderstander.setParameter("nlp_version", "2.0");
        speechUnderstander.setParameter("params", "sch=1");

        speechUnderstander.setParameter("audio_format","wav");
        // Session audio is written as wav to msc/sud.wav under external storage.
        speechUnderstander.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/sud.wav");
    }

    private SpeechUnderstanderListener understanderListener =new SpeechUnderstanderListener() {

        @Override
        public void onVolumeChanged(int volume,byte[] data) {
            // Volume picks one of the 14 record animation frames
            int level = Math.round((volume/2f));
            if(level>13){
                level=13;
            }
            voiceImage.setImageDrawable(volumeDrawables[level]);
            // The hint shows one dot below 10, two from 10 to 19 and three from 20 up.
            if (volume<10){

                voiceHintText.setText("请说话.");

            }else if (volume<20&&volume>=10){

                voiceHintText.setText("请说话..");

            }else {
                voiceHintText.setText("请说话...");

            }
        }

        @Override
        public void onResult(final UnderstanderResult result) {
            // A null result shows a toast and sets errorMessage. An empty string only hides the
            // volume layout and sends nothing to the handler.
            if (null != result) {
                voiceLayout.setVisibility(View.GONE);
                final String resultString = result.getResultString();

                LogUtils.log("tttttttttttttt=="+resultString);
                if(!TextUtils.isEmpty(resultString)){
                    Message msg=new Message();
                    Bundle bundle=new Bundle();
                    bundle.putString("json", resultString);
                    msg.setData(bundle);
                    // The Handler was created without a Looper, so the message is handled on the
                    // thread that built the fragment, where the handler can update views.
                    resultHandler.sendMessage(msg);


                }
            } else {
                ToastUtils.showToast("识别结果不正确。");
                errorMessage="识别结果不正确。";
            }
        }

        @Override
        public void onEndOfSpeech() {
            // When speech ends, the progress bar is hidden and the volume image is shown again.
            progressBar.setVisibility(View.GONE);
            voiceImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBeginOfSpeech() {
            voiceLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public void onError(SpeechError error) {
            // Errors are matched on their full plain description text, codes included. Two
            // descriptions get their own messages; any other one shows the raw description and a
            // general recording-failure message.
            String str=error.getPlainDescription(true);

            LogUtils.log("plainDescription=="+str+"==="+error.getMessage());
            voiceLayout.setVisibility(View.GONE);
            if (str.equals("启动录音失败.(错误码:20006)")){
                ToastUtils.showToast("没有语音权限！");
                errorMessage="没有语音权限！";

            }else if (str.equals("您好像没有说话哦.(错误码:10118)")){
                ToastUtils.showToast("宝宝没有接收到声音！");
                errorMessage="宝宝没有接收到声音！";

            }else {
                ToastUtils.showToast("onError==！"+str);
                errorMessage="录音失败！";
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voice_search:
                // The checks run in order: no result yet, then a pending error, and only then is
                // the intent launched.
                if (voiceBean==null){
                    ToastUtils.showToast("你还没有说话呢！");
                }else if (errorMessage!=null){
                    ToastUtils.showToast(errorMessage);
                }else {
                    startActivity(resultIntent);
                }
                break;
            case R.id.text_understander:
                // Clears the recognised text and ends any running session, both stopping and
                // cancelling it.
                understanderText.setText("");
                speechUnderstander.stopUnderstanding();
                speechUnderstander.cancel();
                voiceLayout.setVisibility(View.GONE);
                break;
            case R.id.start_understander:
                // The start button toggles: pressed during a session, it stops that session
                // instead of starting a new one.
                if(speechUnderstander.isUnderstanding()){
                    speechUnderstander.stopUnderstanding();
                }else{

                    errorCode = speechUnderstander.startUnderstanding(understanderListener);
                    if(errorCode != 0){
                        ToastUtils.showToast("语义理解失败,错误码:"	+ errorCode);
                    }else {
                        // Only errorMessage is cleared here. Until the new result arrives,
                        // voiceBean and resultIntent still hold the previous result's values.
                        errorMessage=null;
                    }

                }
                break;
            case R.id.understander_stop:
                speechUnderstander.stopUnderstanding();
                ToastUtils.showToast("停止语义理解");
                break;
            case R.id.understander_cancel:
                speechUnderstander.cancel();
                ToastUtils.showToast("取消语义理解");
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // The session is cancelled before the understander is destroyed.
        speechUnderstander.cancel();
        speechUnderstander.destroy();
    }
}
