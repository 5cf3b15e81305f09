/*
 * Holds one page of a listing: the paging counters page, sumPage and totalCount, a status_code,
 * the ids apper and empId, and the list of ArrayBean rows. Each row carries applicant, state,
 * reason, route and time values for one entry. The class only stores what its setters receive. It
 * does no checks and computes nothing. Nothing links the outer counters to the size of array, so a
 * caller that needs them to agree must keep them in step itself.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class ApprobalBean {

    /**
     * The outer apper is a separate field from ArrayBean.apper, and setting one never changes the
     * other.
     */
    private int apper;
    private int empId;
    private int page;
    /**
     * The getter and setter keep the underscore, so bean-property lookups see the name status_code
     * rather than statusCode.
     */
    private int status_code;
    private int sumPage;
    private int totalCount;
    /**
     * Null until setArray is called. The setter stores the given list reference itself, so later
     * changes made through that reference show up here.
     */
    private List<ArrayBean> array;

    public int getApper() {
        return apper;
    }

    public void setApper(int apper) {
        this.apper = apper;
    }

    public int getEmpId() {
        return empId;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getSumPage() {
        return sumPage;
    }

    public void setSumPage(int sumPage) {
        this.sumPage = sumPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    /**
     * Static nested, so a row can be built without an outer ApprobalBean, and it holds no
     * reference to one.
     */
    public static class ArrayBean {

        private int apper;
        private int applyFlightId;
        private int applyempid;
        private int applystate;
        private String empname;
        private int greenorder;
        private int id;
        private String reason;
        /**
         * The three time values are long and default to 0 when never set, so a 0 cannot be told
         * apart from a missing value.
         */
        private long traveltimerise;
        private long traveltimestop;
        private long depdate;

        /**
         * Returns origin, which is declared further down. Java lets methods use fields declared
         * anywhere in the class.
         */
        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getDestination() {
            return destination;
        }

        public String getDep() {
            return dep;
        }

        public void setDep(String dep) {
            this.dep = dep;
        }

        public String getArr() {
            return arr;
        }

        public void setArr(String arr) {
            this.arr = arr;
        }

        /**
         * Unlike the other setters, setDestination sits after getArr rather than beside its
         * getter. It only assigns the field.
         */
        public void setDestination(String destination) {
            this.destination = destination;

        }

        public long getDepdate() {
            return depdate;
        }

        public void setDepdate(long depdate) {
            this.depdate = depdate;
        }

        /**
         * These four route strings start as null and stay null until their setters run.
         */
        private String origin;
        private String destination;
        private String dep;
        private String arr;

        public int getApper() {
            return apper;
        }

        public void setApper(int apper) {
            this.apper = apper;
        }

        public int getApplyFlightId() {
            return applyFlightId;
        }

        public void setApplyFlightId(int applyFlightId) {
            this.applyFlightId = applyFlightId;
        }

        public int getApplyempid() {
            return applyempid;
        }

        public void setApplyempid(int applyempid) {
            this.applyempid = applyempid;
        }

        public int getApplystate() {
            return applystate;
        }

        public void setApplystate(int applystate) {
            this.applystate = applystate;
        }

        public String getEmpname() {
            return empname;
        }

        public void setEmpname(String empname) {
            this.empname = empname;
        }

        public int getGreenorder() {
            return greenorder;
        }

        public void setGreenorder(int greenorder) {
            this.greenorder = greenorder;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public long getTraveltimerise() {
            return traveltimerise;
        }

        public void setTraveltimerise(long traveltimerise) {
            this.traveltimerise = traveltimerise;
        }

        public long getTraveltimestop() {
            return traveltimestop;
        }

        public void setTraveltimestop(long traveltimestop) {
            this.traveltimestop = traveltimestop;
        }
    }
}
