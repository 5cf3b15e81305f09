/*
 * Keeps the flight search screen's data in fields that outlive its views. loadBanners and
 * refreshNotices fill banners and notices, and both initView and the request callbacks call
 * showBanners and startNoticeScroll, which return quietly until both a view and data exist. The
 * trip-type radio group swaps the two child forms and sets roundTrip, which search reads to decide
 * whose fields feed the intent. Notices rotate through a Runnable that reposts itself on one
 * Handler, and the banner's auto-play follows onStart and onStop.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.ImageBean;
import com.qk.zhiqin.ui.activity.Activity_BannerWeb;
import com.qk.zhiqin.ui.activity.Activity_PlaneTickets;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.UpMarqueeTextView;
import com.qk.zhiqin.view.banner.Banner;
import com.qk.zhiqin.view.banner.XutilsImageLoader;
import com.qk.zhiqin.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 机票查询: banners, a scrolling notice line and the one-way (Fragment_dan) or round-trip
 * (Fragment_shuang) form, whose search opens Activity_PlaneTickets. Activity_Plane calls
 * refreshNotices and loadBanners right after adding it, before its view exists, so the results are
 * kept and shown by whichever of the request or the view comes last.
 */
public class PlaneTicket_Fragment extends BaseFragment implements OnBannerClickListener {

    private Fragment_dan singleForm;
    private Fragment_shuang roundForm;
    /**
     * False matches the first transaction in initView, which shows the one-way form and hides the
     * round-trip one; the radio listener keeps the flag and the visible form in step.
     */
    private boolean roundTrip = false;

    private Banner banner;
    /**
     * Starts empty rather than null, so showBanners can run before the first response. Each
     * successful load replaces the whole list.
     */
    private List<ImageBean> banners = new ArrayList<>();

    private UpMarqueeTextView noticeView;
    private List<String> notices = new ArrayList<>();
    /**
     * Only ever grows while scrolling; the modulo in noticeTick maps it into the list. For
     * example, with 3 notices an index of 4 shows notices.get(1). It is reset to 0 on each
     * restart.
     */
    private int noticeIndex = 0;
    private Handler noticeHandler = new Handler();
    /**
     * Shows the next notice every 3 s.
     */
    private Runnable noticeTick = new Runnable() {
        @Override
        public void run() {
            noticeView.setText(notices.get(noticeIndex % notices.size()));
            noticeIndex++;
            // Each run shows one notice and schedules the next, so a single post keeps the
            // rotation going until its callbacks are removed.
            noticeHandler.postDelayed(this, 3000);
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_plane_ticket, container, false);
    }

    @Override
    protected void initView(View view) {
        banner = (Banner) view.findViewById(R.id.plane_banner);
        banner.setImageLoader(new XutilsImageLoader(R.mipmap.default_banner));
        banner.setOnBannerClickListener(this);
        noticeView = (UpMarqueeTextView) view.findViewById(R.id.plane_notice);
        view.findViewById(R.id.plane_search).setOnClickListener(this);

        singleForm = new Fragment_dan();
        roundForm = new Fragment_shuang();
        // Both forms are added once, with the round-trip form hidden. Switching trip type then
        // only toggles visibility, so each form keeps what the user typed.
        getChildFragmentManager().beginTransaction()
                .add(R.id.plane_form_container, singleForm)
                .add(R.id.plane_form_container, roundForm)
                .hide(roundForm).commit();
        ((RadioGroup) view.findViewById(R.id.plane_trip_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only plane_round counts as a round trip; any other checked id falls back to
                // one-way.
                roundTrip = checkedId == R.id.plane_round;
                getChildFragmentManager().beginTransaction()
                        .show(roundTrip ? roundForm : singleForm)
                        .hide(roundTrip ? singleForm : roundForm).commit();
            }
        });
        // The requests may have finished before this view existed. These calls show whatever data
        // has already arrived and do nothing if none has.
        showBanners();
        startNoticeScroll();
    }

    @Override
    public void initData() {
    }

    /**
     * The banner plays only while the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // Only the search button is registered with this listener, in initView.
        if (v.getId() == R.id.plane_search) {
            search();
        }
    }

    /**
     * 查询航班, with the extras Activity_PlaneTickets reads.
     */
    private void search() {
        Intent intent = new Intent(getActivity(), Activity_PlaneTickets.class);
        String cityGo;
        String cityBack;
        if (roundTrip) {
            cityGo = roundForm.cityGo.getText().toString();
            cityBack = roundForm.cityBack.getText().toString();
            // The round-trip branch also passes a return date as mDate_back; the one-way branch
            // leaves it out.
            intent.putExtra("query_tripType", "2");
            intent.putExtra("citycode_go", roundForm.startCityCode);
            intent.putExtra("citycode_back", roundForm.endCityCode);
            intent.putExtra("mDate_go", roundForm.firstDate.getTime());
            intent.putExtra("mDate_back", roundForm.secondDate.getTime());
        } else {
            cityGo = singleForm.txt_starting.getText().toString();
            cityBack = singleForm.txt_get.getText().toString();
            intent.putExtra("query_tripType", "1");
            intent.putExtra("citycode_go", singleForm.startcitycode);
            intent.putExtra("citycode_back", singleForm.endcitycode);
            intent.putExtra("mDate_go", singleForm.date.getTime());
        }
        // Compares the displayed city names, not the codes. A rejected search simply drops the
        // intent it has filled.
        if (cityGo.equals(cityBack)) {
            ToastUtils.showToast("出发城市与到达城市相同！");
            return;
        }
        intent.putExtra("city_go", cityGo);
        intent.putExtra("city_back", cityBack);
        startActivity(intent);
    }

    /**
     * 加载轮播图
     */
    public void loadBanners() {
        RequestParams params = new RequestParams(UrlConfig.showBanners);
        params.addBodyParameter("module", "1");
        HttpHelper.postSilently(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.debug("机票轮播图==" + result);
                // Replaces the list object, and onBannerClick indexes into this new list.
                banners = parseBanners(result);
                showBanners();
            }

            @Override
            public void onFinished2() {

            }
        }, getActivity());
    }

    private void showBanners() {
        // Before initView the banner is null, and with nothing loaded there is nothing to show; in
        // either case a later call finishes the job.
        if (banner == null || banners.isEmpty()) {
            return;
        }
        List<String> urls = new ArrayList<>();
        for (ImageBean bean : banners) {
            // Only image URLs go to the banner. The beans stay in banners in the same order, so a
            // click position maps back to its bean.
            urls.add(bean.getAppimg());
        }
        banner.setImages(urls).start();
    }

    /**
     * Positions are 1-based, as in ServiceFragment.
     */
    @Override
    public void onBannerClick(int position) {
        // Position 1 is the first bean, so position 2 reads banners.get(1).
        ImageBean bean = banners.get(position - 1);
        // Banners without a link open nothing.
        if (!TextUtils.isEmpty(bean.getAppUrl())) {
            Intent intent = new Intent(getActivity(), Activity_BannerWeb.class);
            intent.putExtra("imagebean", new Gson().toJson(bean));
            startActivity(intent);
        }
    }

    /**
     * 刷新口播: the notice titles scroll one by one.
     */
    public void refreshNotices() {
        HttpHelper.postSilently(new RequestParams(UrlConfig.showFloatingNotification), new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.debug("口播==" + result);
                notices.clear();
                // Entries with blank titles are skipped: a response of 5 banners with 2 blank
                // titles yields 3 notices.
                for (ImageBean bean : parseBanners(result)) {
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        notices.add(bean.getTitle());
                    }
                }
                // Restarts the rotation from the first notice. It returns without restarting if no
                // titles came back.
                startNoticeScroll();
            }

            @Override
            public void onFinished2() {

            }
        }, getActivity());
    }

    private void startNoticeScroll() {
        if (noticeView == null || notices.isEmpty()) {
            return;
        }
        // Removing the pending tick first keeps a single rotation running when this is called
        // twice, for example once from initView and once from the callback.
        stopNoticeScroll();
        noticeIndex = 0;
        // Shows the first notice at once instead of after 3 s.
        noticeTick.run();
    }

    public void stopNoticeScroll() {
        // Cancels the pending tick; the rotation stays stopped until startNoticeScroll runs again.
        noticeHandler.removeCallbacks(noticeTick);
    }

    /**
     * The "banners" array of ImageBean; empty when it is missing.
     */
    private static List<ImageBean> parseBanners(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A response without "banners", or text that is not a JSON object, falls through to a
            // new empty list, so callers can iterate the result directly.
            if (json.has("banners")) {
                // The TypeToken carries the List<ImageBean> element type that Gson needs to build
                // beans instead of maps.
                return new Gson().fromJson(json.get("banners").toString(), new TypeToken<List<ImageBean>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
