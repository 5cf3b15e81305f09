/*
 * Maps a nested reply: rc, service and text at the top, then a SemanticBean whose SlotsBean holds
 * optional parts such as an airline string, start and end places, start and check-in dates, and a
 * location. Each level is a plain holder, so reading a value takes a chain such as
 * getSemantic().getSlots().getEndLoc().getCity(). Any null link in that chain throws
 * NullPointerException. No type here checks or converts values, and dates and places stay as
 * strings.
 */
package com.qk.zhiqin.bean;

public class VoiceBean{

    /**
     * rc reads 0 when never set, so a missing value and a real 0 look the same.
     */
    private int rc;
    private SemanticBean semantic;
    private String service;
    private String text;
    private String operation;

    public int getRc() {
        return rc;
    }

    public SemanticBean getSemantic() {
        return semantic;
    }

    public String getService() {
        return service;
    }

    public String getText() {
        return text;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public void setSemantic(SemanticBean semantic) {
        this.semantic = semantic;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Holds only the slots object, and getSlots returns null until setSlots runs.
     */
    public static class SemanticBean {
        private SlotsBean slots;

        public SlotsBean getSlots() {
            return slots;
        }

        public void setSlots(SlotsBean slots) {
            this.slots = slots;
        }

        /**
         * Each slot is optional. The explicit = null initialisers match the default Java already
         * gives reference fields, so they change nothing. airline and startLoc have no initialiser
         * but behave the same way, and a slot the source leaves out stays null.
         */
        public static class SlotsBean {
            private String airline;
            private StartLocBean startLoc;
            private EndLocBean endLoc = null;
            private StartDateBean startDate = null;
            private CheckinDateBean checkinDate = null;
            private LocationBean location = null;

            public String getAirline() {
                return airline;
            }

            public CheckinDateBean getCheckinDate() {
                return checkinDate;
            }

            public EndLocBean getEndLoc() {
                return endLoc;
            }

            public LocationBean getLocation() {
                return location;
            }

            public StartDateBean getStartDate() {
                return startDate;
            }

            public StartLocBean getStartLoc() {
                return startLoc;
            }

            public void setAirline(String airline) {
                this.airline = airline;
            }

            public void setCheckinDate(CheckinDateBean checkinDate) {
                this.checkinDate = checkinDate;
            }

            public void setEndLoc(EndLocBean endLoc) {
                this.endLoc = endLoc;
            }

            public void setLocation(LocationBean location) {
                this.location = location;
            }

            public void setStartDate(StartDateBean startDate) {
                this.startDate = startDate;
            }

            public void setStartLoc(StartLocBean startLoc) {
                this.startLoc = startLoc;
            }

            /**
             * StartLocBean and EndLocBean declare the same five String fields but are separate
             * types. A StartLocBean cannot be passed where an EndLocBean is expected, so copying
             * between them means setting each field by hand.
             */
            public static class StartLocBean {
                private String city;
                private String type;
                private String cityAddr = null;
                private String poi = null;
                private String areaAddr = null;

                public String getAreaAddr() {
                    return areaAddr;
                }

                public String getCity() {
                    return city;
                }

                public String getCityAddr() {
                    return cityAddr;
                }

                public String getPoi() {
                    return poi;
                }

                public String getType() {
                    return type;
                }

                public void setAreaAddr(String areaAddr) {
                    this.areaAddr = areaAddr;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCityAddr(String cityAddr) {
                    this.cityAddr = cityAddr;
                }

                public void setPoi(String poi) {
                    this.poi = poi;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Mirrors StartLocBean field for field. A field added to one is not carried to the
             * other.
             */
            public static class EndLocBean {
                private String city;
                private String type;
                private String cityAddr = null;
                private String poi = null;
                private String areaAddr = null;

                public String getAreaAddr() {
                    return areaAddr;
                }

                public String getCity() {
                    return city;
                }

                public String getCityAddr() {
                    return cityAddr;
                }

                public String getPoi() {
                    return poi;
                }

                public String getType() {
                    return type;
                }

                public void setAreaAddr(String areaAddr) {
                    this.areaAddr = areaAddr;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCityAddr(String cityAddr) {
                    this.cityAddr = cityAddr;
                }

                public void setPoi(String poi) {
                    this.poi = poi;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * date and dateOrig are both kept as strings. Nothing here parses them or keeps them
             * consistent with each other.
             */
            public static class StartDateBean {
                private String date;
                private String dateOrig;
                private String type;

                public String getDate() {
                    return date;
                }

                public String getDateOrig() {
                    return dateOrig;
                }

                public String getType() {
                    return type;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setDateOrig(String dateOrig) {
                    this.dateOrig = dateOrig;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Has the same three String fields as StartDateBean in a separate type. Its date is
             * null until set, like its other fields, even though only date has an initialiser.
             */
            public static class CheckinDateBean {
                private String type;
                private String date = null;
                private String dateOrig;

                public String getDate() {
                    return date;
                }

                public String getDateOrig() {
                    return dateOrig;
                }

                public String getType() {
                    return type;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setDateOrig(String dateOrig) {
                    this.dateOrig = dateOrig;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * Differs from the start and end place types: it adds province and has no poi. Code
             * written against StartLocBean therefore cannot be reused on it without changes, and
             * each field here is null until set.
             */
            public static class LocationBean {
                private String type;
                private String cityAddr = null;
                private String city = null;
                private String province = null;
                private String areaAddr = null;

                public String getAreaAddr() {
                    return areaAddr;
                }

                public String getCity() {
                    return city;
                }

                public String getCityAddr() {
                    return cityAddr;
                }

                public String getProvince() {
                    return province;
                }

                public String getType() {
                    return type;
                }

                public void setAreaAddr(String areaAddr) {
                    this.areaAddr = areaAddr;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setCityAddr(String cityAddr) {
                    this.cityAddr = cityAddr;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
