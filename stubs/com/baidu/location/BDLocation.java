// Stand-in for the Baidu Location SDK's BDLocation (a located position with its address).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private float radius;
    private String province;
    private String city;
    private String district;
    private int locType = TypeServerError;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }

    void setAddress(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }
}
