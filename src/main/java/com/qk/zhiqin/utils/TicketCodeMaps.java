package com.qk.zhiqin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Shared keys and names, airline logos and train seat codes. */
public class TicketCodeMaps {
    /** Folder on external storage that holds downloaded APKs. */
    public static String appName = "zhiqin";
    /** Customer service phone number (dialled as "tel:" + appKey); not present in this copy. */
    public static String appKey = "";
    public static String SERVICE_PHONE = appKey;
    /** SharedPrefsUtils key of the hotel search history. */
    public static String searchHistoryKey = "hotelSearchHistory";
    /** Intent extra telling Activity_Calendar to pick a date range. */
    public static String isRangeKey = "isRange";

    private static final Map<String, String> SEAT_CODES = new HashMap<>();

    static {
        SEAT_CODES.put("商务座", "9");
        SEAT_CODES.put("特等座", "P");
        SEAT_CODES.put("一等座", "M");
        SEAT_CODES.put("二等座", "O");
        SEAT_CODES.put("高级软卧", "6");
        SEAT_CODES.put("软卧", "4");
        SEAT_CODES.put("硬卧", "3");
        SEAT_CODES.put("软座", "2");
        SEAT_CODES.put("硬座", "1");
        SEAT_CODES.put("无座", "1");
        // Standing tickets on G, C and D trains are sold as second class.
        SEAT_CODES.put("G无座", "O");
        SEAT_CODES.put("C无座", "O");
        SEAT_CODES.put("D无座", "O");
    }

    /** 12306 seat code of a seat name, e.g. "二等座" gives "O"; null for an unknown name. */
    public static String getSeatCode(String seatName) {
        return SEAT_CODES.get(seatName);
    }

    /**
     * Logo of an airline by its two-letter code: mipmap "airline_" + code in lower case
     * (e.g. airline_ca), else the plain aircraft icon.
     */
    public static int getAirlineLogoRes(String airlineCode) {
        if (!TextUtils.isEmpty(airlineCode)) {
            Context context = MyApplication.appContext;
            String name = "airline_" + airlineCode.trim().toLowerCase(Locale.US);
            int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return R.mipmap.aircraft;
    }
}
