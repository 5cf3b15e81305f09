/*
 * Describes one image as a type code, an author type, a cover marker and a list of LocationsBean
 * entries, each giving a size type, a URL and a watermark. HotelDetailBean.HotelsBean keeps these
 * objects in its Images list. Getters return fields and setters store the passed references, with
 * no checks.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class HotelImagebean {

    private int Type;
    private String AuthorType;
    /**
     * A String, not a boolean, so testing it means comparing text; it is null when never set.
     */
    private String IsCoverImage;
    private List<LocationsBean> Locations;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getAuthorType() {
        return AuthorType;
    }

    public void setAuthorType(String AuthorType) {
        this.AuthorType = AuthorType;
    }

    public String getIsCoverImage() {
        return IsCoverImage;
    }

    public void setIsCoverImage(String IsCoverImage) {
        this.IsCoverImage = IsCoverImage;
    }

    public List<LocationsBean> getLocations() {
        return Locations;
    }

    public void setLocations(List<LocationsBean> Locations) {
        this.Locations = Locations;
    }

    /**
     * Static nested class; SizeType is an int that reads 0 when never set.
     */
    public static class LocationsBean {

        private int SizeType;
        private String Url;
        private String WaterMark;

        public int getSizeType() {
            return SizeType;
        }

        public void setSizeType(int SizeType) {
            this.SizeType = SizeType;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getWaterMark() {
            return WaterMark;
        }

        public void setWaterMark(String WaterMark) {
            this.WaterMark = WaterMark;
        }
    }
}
