// Stand-in for the Baidu Map SDK's BaiduMapRoutePlan: there is no Baidu Map app here, so no route is opened.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
    }
}
