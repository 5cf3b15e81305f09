/*
 * Read-only city record with full and short pinyin names and a list of districts, each of which
 * carries only a name; there are no setters.
 */
package com.qk.zhiqin.bean.news_bean;

import java.util.List;

/**
 * 新闻城市及其区县
 */
public class CitysBean {
    private int cityID;
    private String cityName;
    private String quanPin;
    private String jianPin;
    /**
     * getDistricts returns null, not an empty list, while this field is unset.
     */
    private List<DistrictBean> districts;

    public int getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getQuanPin() {
        return quanPin;
    }

    public String getJianPin() {
        return jianPin;
    }

    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public static class DistrictBean {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }
    }
}
