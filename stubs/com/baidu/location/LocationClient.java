// Stand-in for the Baidu Location SDK's LocationClient: reports the position given by the system property zhiqin.location ("lat,lng,province,city,district"; default a fix in Xi'an, Beilin).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final String DEFAULT = "34.2597,108.9470,陕西省,西安市,碑林区";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Reports one fix to every registered listener on the main thread; returns 0 when started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        // One fix is posted for each call, and scanSpan, coorType and openGps are ignored, whereas
        // Baidu's client repeats the fix every scanSpan milliseconds when scanSpan is at least
        // 1000.
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = current(option.needAddress);
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    static BDLocation current(boolean withAddress) {
        String[] parts = (System.getProperty("zhiqin.location", DEFAULT) + ",,,,").split(",", -1);
        BDLocation location = new BDLocation();
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return location; // no fix: locType stays TypeServerError
        }
        location.setRadius(40f);
        location.setLocType(BDLocation.TypeNetWorkLocation);
        if (withAddress) {
            location.setAddress(parts[2].trim(), parts[3].trim(), parts[4].trim());
        }
        return location;
    }
}
