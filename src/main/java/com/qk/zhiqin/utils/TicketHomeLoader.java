/*
 * Lazily created singleton that posts a scenic-spot list request to UrlConfig.scenicList through
 * HttpHelper and forwards the outcome to one registered callback. setCallback returns the instance
 * so it can be chained straight into load. The callback field is read when each response arrives.
 * So a callback set after load still receives that request's result, and every result goes to
 * whichever callback is current.
 */
package com.qk.zhiqin.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.qk.zhiqin.bean.ticket_bean.ScenicRequest;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;

import org.xutils.http.RequestParams;

/**
 * 加载门票首页的单例对象
 */
public class TicketHomeLoader {

    private static TicketHomeLoader instance;
    private TicketHomeCallback callback;
    private TicketHomeBean homeBean;
    private Gson gson = new Gson();

    private TicketHomeLoader() {
    }

    public static TicketHomeLoader getInstance() {
        if (instance == null) {
            instance = new TicketHomeLoader();
        }
        return instance;
    }

    public TicketHomeLoader setCallback(TicketHomeCallback callback) {
        this.callback = callback;
        return instance;
    }

    public void load(ScenicRequest scenicRequest, Context context) {
        // Cleared first so homeBean never holds the previous request's result while this one is in
        // flight.
        homeBean = null;

        RequestParams params = new RequestParams(UrlConfig.scenicList);
        if (scenicRequest != null) {
            // Without a request, the post carries no data parameter.
            params.addBodyParameter("data", gson.toJson(scenicRequest));
        }
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

            @Override
            public void onFinished2() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess2(String result) {
                if (callback != null) {
                    // The JSON is parsed only when a callback is registered; otherwise the
                    // response is dropped and homeBean stays null.
                    homeBean = gson.fromJson(result, TicketHomeBean.class);
                    callback.onSuccess(homeBean);
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallBack) {
                LogUtils.debug(ex.toString());
                if (callback != null) {
                    callback.onFailure(ex);
                }
            }
        }, context);
    }

    public interface TicketHomeCallback {
        void onFinish();

        void onSuccess(TicketHomeBean resultBean);

        void onFailure(Throwable ex);
    }
}
