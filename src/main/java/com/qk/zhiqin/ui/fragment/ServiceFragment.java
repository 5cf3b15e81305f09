/*
 * Builds a service home screen with a rotating banner filled from a server request, plus buttons
 * that open booking screens. initView starts loadBanners before the image list and banner view are
 * set up. The network callback parses and filters the banner list, then messages bannerHandler,
 * which copies the image URLs into imageUrls and restarts the banner. Clicks go through
 * startActivityWithAnimation, some only after a MyApplication.isLogin check, and the car button
 * first asks the server. onStart and onStop resume and pause auto-play, and onStart repeats the
 * banner request when a response came back but no list was stored.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.ImageBean;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.Activity_BannerWeb;
import com.qk.zhiqin.ui.activity.Activity_HotelReservation;
import com.qk.zhiqin.ui.activity.Activity_MyFlightDynamic;
import com.qk.zhiqin.ui.activity.Activity_Plane;
import com.qk.zhiqin.ui.activity.Activity_Train;
import com.qk.zhiqin.ui.activity.Activity_UseCar1;
import com.qk.zhiqin.ui_travel_ticket.TourismActivity;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.banner.Banner;
import com.qk.zhiqin.view.banner.BannerConfig;
import com.qk.zhiqin.view.banner.XutilsImageLoader;
import com.qk.zhiqin.view.banner.listener.OnBannerClickListener;
import com.sdu.didi.openapi.DiDiWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

public class ServiceFragment extends BaseFragment implements OnBannerClickListener {
    private Banner banner;
    /**
     * Filtered server list, or null until a response parses; onBannerClick indexes into it, so its
     * order must match imageUrls.
     */
    private List<ImageBean> banners = null;

    private ImageView defaultImage;
    /**
     * banner滚动的图片
     */
    private List<String> imageUrls;
    /**
     * Counts banner responses, success or error; a non-zero value with banners still null tells
     * onStart that loading failed.
     */
    private int requestCount = 0;

    ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(true)
            .setCrop(true).setImageScaleType(ImageView.ScaleType.CENTER_CROP).setUseMemCache(true)
            .setFailureDrawableId(R.mipmap.default_banner).setLoadingDrawableId(R.mipmap.default_banner).build();
    /**
     * Created without an explicit Looper, so it handles messages on the thread that built the
     * fragment, where the banner view is touched.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Appends to the list created in initView without clearing it, so each handled message
            // adds every current banner image after any earlier entries.
            for (ImageBean bean : banners) {
                imageUrls.add(bean.getAppimg());

            }


            LogUtils.debug("images.size==" + imageUrls.size());
            // The placeholder image stays visible only when no banner with an image survived
            // filtering.
            if (imageUrls.size() > 0) {
                defaultImage.setVisibility(View.GONE);
            } else {
                defaultImage.setVisibility(View.VISIBLE);
            }
            banner.setImages(imageUrls).start();
        }


    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.fragment_service, container, false);
    }

    /**
     * 轮播图点击事件
     */
    @Override
    public void onBannerClick(int position) {
        // Click positions are treated as 1-based: position 1 reads banners.get(0), the first
        // filtered entry.
        String appUrl = banners.get(position - 1).getAppUrl();
        Intent intent = new Intent(getActivity(), Activity_BannerWeb.class);
        // Only banners with a non-empty app URL open the web screen, which receives the whole bean
        // as JSON under "imagebean".
        if (!DateStringUtils.isEmpty(appUrl)) {
            intent.putExtra("imagebean", new Gson().toJson(banners.get(position - 1)));
            startActivityWithAnimation(intent);
        }
    }

    /**
     * Every navigation in this fragment goes through here so the slide transition follows
     * startActivity, which it must for Android to apply it to that launch.
     */
    public void startActivityWithAnimation(Intent intent){
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
    }

    @Override
    protected void initView(View v) {
        //刷新轮播图
        loadBanners();
        // loadBanners runs above, but its result reaches the UI through bannerHandler on this same
        // thread, so it is handled after initView has assigned imageUrls and the banner.
        imageUrls = new ArrayList<String>();
        defaultImage = (ImageView) v.findViewById(R.id.img_defaule);
        v.findViewById(R.id.btn_plane).setOnClickListener(this);
        v.findViewById(R.id.btn_internation).setOnClickListener(this);
        v.findViewById(R.id.btn_flightdynamic).setOnClickListener(this);
        v.findViewById(R.id.btn_train).setOnClickListener(this);
        v.findViewById(R.id.btn_car).setOnClickListener(this);
        v.findViewById(R.id.btn_hotel).setOnClickListener(this);
        v.findViewById(R.id.btn_ticket).setOnClickListener(this);
        // The banner starts with the still-empty list; images arrive later through bannerHandler.
        setupBanner(v,imageUrls);
    }

    /**
     * banner初始化
     */
    public void setupBanner(View v,List<String> imageUrls){
        banner = (Banner) v.findViewById(R.id.banner);

        //设置样式
        banner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        banner.setBannerStyle(1);
        banner.setImageLoader(new XutilsImageLoader(R.mipmap.default_banner_zy));
        //设置图片集合
        banner.setImages(imageUrls);
        banner.setBannerAnimation(BannerConfig.DEFAULT);
        //设置自动轮播
        banner.setAutoPlay(true);
        //设置轮播驻留时间
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        //设置banner点击事件
        banner.setOnBannerClickListener(this);
        //banner开启轮播
        banner.start();
    }

    @Override
    public void initData() {

    }

    /**
     * Posts to validateCarUser; errno "0" opens Activity_UseCar1 with "leixing" set to 4, any
     * other errno opens the DiDi web page with an empty parameter map, and a JSON parse failure
     * only prints the stack trace and opens nothing.
     */
    public void checkCarUsage() {
        RequestParams params = new RequestParams(UrlConfig.validateCarUser);
        LogUtils.debug("用车判断===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String s) {
                LogUtils.debug("用车判断===" + s);

                JSONObject resultObject = null;
                try {
                    resultObject = new JSONObject(s);
                    String errno = (String) resultObject.get("errno");

                    if (errno.equals("0")) {

                        Intent intent = new Intent(getActivity(), Activity_UseCar1.class);
                        intent.putExtra("leixing", 4);
                        startActivityWithAnimation(intent);

                    } else {

                        DiDiWebActivity.showDDPage(getActivity().getApplicationContext(), new HashMap<String, String>());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished2() {

            }

        }, getActivity());
    }

    /**
     * 加载轮播图图片
     */
    public void loadBanners() {
        RequestParams params = new RequestParams(UrlConfig.showBanners);
        // Module "1" selects which banner set the server returns for this screen.
        params.addBodyParameter("module", "1");
        LogUtils.debug("获取轮播图==" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

            @Override
            public void onSuccess2(String s) {
                LogUtils.debug("轮播图result==" + s);
                // Counted before parsing, so a response that fails to parse still counts for the
                // onStart retry check.
                requestCount += 1;
                JSONObject resultObject = null;
                try {
                    resultObject = new JSONObject(s);
                    // A missing "banners" key throws JSONException here, leaving banners at its
                    // previous value and skipping the handler message.
                    Object object = resultObject.get("banners");
                    LogUtils.debug("banners==" + object);
                    Gson gson = new Gson();
                    banners = gson.fromJson(object.toString(), new TypeToken<List<ImageBean>>() {
                    }.getType());
                    // Removal goes through the iterator because removing inside a for-each loop
                    // over the list would throw ConcurrentModificationException.
                    Iterator<ImageBean> it = banners.iterator();
                    while (it.hasNext()) { // 迭代循环list,判断list中元素
                        ImageBean x = it.next();
                        // Entries with a null or empty image are dropped, so the remaining list
                        // lines up one-to-one with the URLs the banner shows.
                        if (TextUtils.isEmpty(x.getAppimg())) {

                            it.remove(); //使用迭代器的删除方法删除

                        }
                    }
                    LogUtils.debug("imagebeanlist==" + banners.toString());
                    // Hands the finished list to bannerHandler so the image list is updated there
                    // rather than directly in this callback.
                    bannerHandler.sendEmptyMessage(0);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError2(Throwable throwable, boolean b) {
                // Errors are counted too, so onStart reloads when the fragment becomes visible
                // again.
                requestCount += 1;
            }

            @Override
            public void onFinished2() {

            }

        }, getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            /** 跳转到航班动态 */
            case R.id.btn_flightdynamic:
                // Flight status needs a logged-in user; "mytag" is reset to 0 before opening it,
                // otherwise the login screen opens instead.
                if (MyApplication.isLogin) {
                    LogUtils.debug("跳转到航班动态");
                    SharedPrefsUtils.putInt(getActivity(), "mytag", 0);
                    startActivityWithAnimation(new Intent(getActivity(), Activity_MyFlightDynamic.class));
                } else {
                    LogUtils.debug("跳转到登录页面");
                    startActivityWithAnimation(new Intent(getActivity(), ActivityLogin.class));
                }

                break;
            /** 国内机票的模块跳转 */
            case R.id.btn_plane:

                startActivityWithAnimation(new Intent(getActivity(), Activity_Plane.class));

                break;
            /** 国际机票跳转 */
            case R.id.btn_internation:
                // International tickets open the support chat with a preset message "国际机票", type 4
                // and isSend true; users who are not logged in are sent to login.
                if (MyApplication.isLogin) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("isSend", true);
                    intent.putExtra("text", "国际机票");
                    intent.putExtra("type", 4);
                    startActivityWithAnimation(intent);
                } else {
                    startActivityWithAnimation(new Intent(getActivity(), ActivityLogin.class));
                }

                break;
            /** 火车票 */
            case R.id.btn_train:
                startActivityWithAnimation(new Intent(getActivity(), Activity_Train.class));

                break;
            /** 跳转到用车 */
            case R.id.btn_car:
                // Car booking is not opened directly; checkCarUsage picks the screen from the
                // server reply.
                checkCarUsage();
                break;
            /** 酒店跳转 */
            case R.id.btn_hotel:
                startActivityWithAnimation(new Intent(getActivity(), Activity_HotelReservation.class));
                break;
            /** 景点门票 */
            case R.id.btn_ticket:
                startActivityWithAnimation(new Intent(getActivity(), TourismActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //banner开启轮播
        banner.startAutoPlay();
        // Retries only after at least one response has come back without a stored list; with
        // requestCount at 0 the first request may still be pending.
        if (requestCount != 0 && banners == null) {
            LogUtils.debug("轮播图数据为空，从新加载");
            loadBanners();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-play is stopped while the fragment is not visible and resumed in onStart.
        banner.stopAutoPlay();
    }
}
