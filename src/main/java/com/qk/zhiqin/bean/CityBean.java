/*
 * Holds one city with its codes, names and airport data, and renders all of them in toString.
 */
package com.qk.zhiqin.bean;

public class CityBean {

    private String airportcode;
    private String airportname;
    private String citycode;
    private String cityname;
    private String citynamefpy;
    private String citynamepy;

    /**
     * This is the only constructor and fills cityname, citynamefpy and citycode. airportcode,
     * airportname and citynamepy stay null until their setters run. With no no-argument
     * constructor, every new CityBean must pass these three values.
     */
    public CityBean(String nameString,String citynamefpy,String citycode){
        this.cityname=nameString;
        this.citynamefpy=citynamefpy;
        this.citycode=citycode;

    }

    public String getAirportcode() {
        return airportcode;
    }

    public void setAirportcode(String airportcode) {
        this.airportcode = airportcode;
    }

    public String getAirportname() {
        return airportname;
    }

    public void setAirportname(String airportname) {
        this.airportname = airportname;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCitynamefpy() {
        return citynamefpy;
    }

    public void setCitynamefpy(String citynamefpy) {
        this.citynamefpy = citynamefpy;
    }

    public String getCitynamepy() {
        return citynamepy;
    }

    public void setCitynamepy(String citynamepy) {
        this.citynamepy = citynamepy;
    }

    @Override
    public String toString() {
        // Prints all six fields in quotes. A null field prints as 'null' inside the quotes, so a
        // missing value and the text null look the same.
        return "CityBean{" +
                "airportcode='" + airportcode + '\'' +
                ", airportname='" + airportname + '\'' +
                ", citycode='" + citycode + '\'' +
                ", cityname='" + cityname + '\'' +
                ", citynamefpy='" + citynamefpy + '\'' +
                ", citynamepy='" + citynamepy + '\'' +
                '}';
    }
}
