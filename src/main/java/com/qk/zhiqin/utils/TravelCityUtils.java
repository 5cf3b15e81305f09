/*
 * Looks up airport city codes and train station codes from JSON lists bundled as classpath
 * resources under assets/flyplane. Each lookup reloads and parses the whole file with Gson, then
 * scans every entry, so nothing is cached between calls. Lines are joined without newlines, which
 * JSON parsing does not need.
 */
package com.qk.zhiqin.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.bean.CityBean;
import com.qk.zhiqin.bean.TrainCityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TravelCityUtils {

    /**
     * 查询机场的城市代码
     */
    public static String findCityCode(Context context, String cityname) {
        LogUtils.debug("cityname==" + cityname);
        String cityCode = null;
        ArrayList<CityBean> cityBeans = loadCities(context);
        // The stored name is trimmed but cityname is not. The scan does not stop at a match, so
        // the last matching entry wins, and no match returns null. A null cityname throws.
        for (CityBean city : cityBeans) {
            if (cityname.equals(city.getCityname().trim())) {
                cityCode = city.getCitycode();
                LogUtils.debug("cityCode==" + cityCode);
            }
        }
        return cityCode;
    }

    public static ArrayList<CityBean> loadCities(Context context) {
        // Read through the class loader of the context's class, so the path includes the assets/
        // prefix. A missing file gives a null stream, and the reader constructor throws.
        InputStream resourceAsStream = context.getClass().getClassLoader()
                .getResourceAsStream("assets/flyplane/airportJson.json");

        InputStreamReader inputStreamReader = new InputStreamReader(resourceAsStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();

            reader.close();
            resourceAsStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Parses whatever text was read, even after a caught IOException.
        Gson gson = new Gson();
        // The TypeToken keeps the generic List<CityBean> type. Gson builds an ArrayList for it,
        // which the assignment relies on.
        ArrayList<CityBean> cityBeans = gson.fromJson(sb.toString(), new TypeToken<List<CityBean>>() {
        }.getType());
        return cityBeans;
    }

    /**
     * 查询火车站的代码
     */
    public static String findStationCode(Context context, String stationName) {
        String stationCode = null;
        ArrayList<TrainCityBean> trainStations = loadStations(context);
        for (TrainCityBean trainStation : trainStations) {
            // Exact, untrimmed match. The scan runs to the end, so the last matching station wins,
            // and no match leaves null.
            stationCode = stationName.equals(trainStation.getName()) ? trainStation.getCode() : stationCode;
        }
        return stationCode;
    }

    /**
     * Same reading and parsing steps as loadCities, applied to the station list file.
     */
    public static ArrayList<TrainCityBean> loadStations(Context context) {
        InputStream resourceAsStream = context.getClass().getClassLoader()
                .getResourceAsStream("assets/flyplane/stationJson.json");

        InputStreamReader inputStreamReader = new InputStreamReader(resourceAsStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();

            reader.close();
            resourceAsStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        ArrayList<TrainCityBean> trainStations = gson.fromJson(sb.toString(), new TypeToken<List<TrainCityBean>>() {
        }.getType());
        return trainStations;
    }
}
