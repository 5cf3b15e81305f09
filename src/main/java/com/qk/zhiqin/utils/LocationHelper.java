package com.qk.zhiqin.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

/** One-shot Baidu location request: each locate() starts a client and stops it at the first fix. */
public class LocationHelper {

    /** Whether the app is showing a located city (false while it uses the default one). */
    public static boolean autoLocate = false;

    public interface LocationCallback {
        /** A fix (Baidu bd09ll coordinates, with address). */
        void onLocation(BDLocation location);

        /** Locating failed; gives the default coordinates instead. */
        void onDefaultLatLng(LatLng defaultLatLng);
    }

    public static void locate(Context context, final LocationCallback callback) {
        final LocationClient client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    callback.onLocation(location);
                } else {
                    LogUtils.log("LocationHelper", "locating failed: "
                            + (location == null ? "no result" : location.getLocType()));
                    callback.onDefaultLatLng(new LatLng(0, 0));
                }
            }
        });
        client.start();
    }
}
