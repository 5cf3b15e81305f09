/*
 * Models a response made of an int result code and a list of nested records, each holding
 * identity, contact, document, bank and time fields for one person as plain mutable properties.
 * Both classes implement Serializable, so a whole response, list included, can go through Java
 * serialization or be passed where a Serializable value is required. That only works if the List
 * instance passed in is itself serializable, as ArrayList is; otherwise writing fails with
 * NotSerializableException. No getter or setter validates or transforms anything, so each getter
 * returns exactly what was last set. The toString methods dump the full content for inspection.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.List;

public class CommonPeopleBean implements Serializable {


    /**
     * Stays 0 until set, so a response that never assigned it cannot be told apart from one that
     * assigned 0.
     */
    private int returnCode;

    /**
     * Starts null, not empty, so callers that iterate it must check for null when no list was set.
     * The setter stores the given reference as is, so later changes to that list show through the
     * getter.
     */
    private List<OftenPassengerListBean> oftenPassengerList;



    public List<OftenPassengerListBean> getOftenPassengerList() {
        return oftenPassengerList;
    }


    public void setOftenPassengerList(List<OftenPassengerListBean> oftenPassengerList) {
        this.oftenPassengerList = oftenPassengerList;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Delegates to the list's own toString, which calls OftenPassengerListBean.toString for each
     * element; a null list prints as oftenPassengerList=null.
     */
    @Override
    public String toString() {
        return "CommonPeopleBean{" +
                "returnCode=" + returnCode +
                ", oftenPassengerList=" + oftenPassengerList +
                '}';
    }

    /**
     * One record per list entry. It is static, so it can be created and deserialized without an
     * outer CommonPeopleBean instance.
     */
    public static class OftenPassengerListBean implements Serializable {

        /**
         * birthday, inserttime and updatetime are primitive longs, so they read 0 when absent;
         * this class does no conversion of them to dates.
         */
        private long birthday;
        /**
         * Typed Object, as are param1 to param5, so any value type is accepted; serialization only
         * succeeds if the stored value is itself serializable.
         */
        private Object birthdayStrs;
        private int deleted;
        private int id;
        private long inserttime;
        private Object param1;
        private Object param2;
        private Object param3;
        private Object param4;
        private Object param5;
        private String pascardno;
        /**
         * The text, id and name fields in the pascardtype group and in the pastype group are each
         * stored independently; nothing here keeps them consistent with one another.
         */
        private String pascardtype;
        private int pascardtypeid;
        private String pascardtypename;
        private String pasemail;
        private String pasphone;
        private String pasrname;
        private String pastype;
        private int pastypeid;
        private String pastypename;
        private long updatetime;
        private int userid;
        private String moneycardno;
        /**
         * servanttype and banknametype are Integer rather than int, so unlike the int fields they
         * can be null when no value was supplied; unboxing either into an int then throws
         * NullPointerException.
         */
        private Integer servanttype;
        private Integer banknametype;
        private String bankname;
        private String bankno;
        private String lastName;//乘客英文姓
        private String firstName;


        /**
         * The only boxed field with an initializer: it starts at 0 rather than null, though
         * setpSex(null) can still make it null.
         */
        private Integer pSex = 0;

        public String getBankname() {
            return bankname;
        }

        public Integer getBanknametype() {
            return banknametype;
        }

        public String getBankno() {
            return bankno;
        }

        public long getBirthday() {
            return birthday;
        }

        /**
         * The accessor names use birthdayStr while the field is birthdayStrs. Tools that
         * introspect beans see a property named birthdayStr, field-based tools see birthdayStrs,
         * so both sides of a mapping must agree on which one is used.
         */
        public Object getBirthdayStr() {
            return birthdayStrs;
        }

        public int getDeleted() {
            return deleted;
        }

        public String getFirstName() {
            return firstName;
        }

        public int getId() {
            return id;
        }

        public long getInserttime() {
            return inserttime;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMoneycardno() {
            return moneycardno;
        }

        public Object getParam1() {
            return param1;
        }

        public Object getParam2() {
            return param2;
        }

        public Object getParam3() {
            return param3;
        }

        public Object getParam4() {
            return param4;
        }

        public Object getParam5() {
            return param5;
        }

        public String getPascardno() {
            return pascardno;
        }

        public String getPascardtype() {
            return pascardtype;
        }

        public int getPascardtypeid() {
            return pascardtypeid;
        }

        public String getPascardtypename() {
            return pascardtypename;
        }

        public String getPasemail() {
            return pasemail;
        }

        public String getPasphone() {
            return pasphone;
        }

        public String getPasrname() {
            return pasrname;
        }

        public String getPastype() {
            return pastype;
        }

        public int getPastypeid() {
            return pastypeid;
        }

        public String getPastypename() {
            return pastypename;
        }

        public Integer getServanttype() {
            return servanttype;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public int getUserid() {
            return userid;
        }

        /**
         * The lowercase p in getpSex and setpSex makes JavaBeans introspection report the property
         * as pSex, which matches the field name.
         */
        public Integer getpSex() {
            return pSex;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public void setBanknametype(Integer banknametype) {
            this.banknametype = banknametype;
        }

        public void setBankno(String bankno) {
            this.bankno = bankno;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }

        public void setBirthdayStr(Object birthdayStrs) {
            this.birthdayStrs = birthdayStrs;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInserttime(long inserttime) {
            this.inserttime = inserttime;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public void setMoneycardno(String moneycardno) {
            this.moneycardno = moneycardno;
        }

        public void setParam1(Object param1) {
            this.param1 = param1;
        }

        public void setParam2(Object param2) {
            this.param2 = param2;
        }

        public void setParam3(Object param3) {
            this.param3 = param3;
        }

        public void setParam4(Object param4) {
            this.param4 = param4;
        }

        public void setParam5(Object param5) {
            this.param5 = param5;
        }

        public void setPascardno(String pascardno) {
            this.pascardno = pascardno;
        }

        public void setPascardtype(String pascardtype) {
            this.pascardtype = pascardtype;
        }

        public void setPascardtypeid(int pascardtypeid) {
            this.pascardtypeid = pascardtypeid;
        }

        public void setPascardtypename(String pascardtypename) {
            this.pascardtypename = pascardtypename;
        }

        public void setPasemail(String pasemail) {
            this.pasemail = pasemail;
        }

        public void setPasphone(String pasphone) {
            this.pasphone = pasphone;
        }

        public void setPasrname(String pasrname) {
            this.pasrname = pasrname;
        }

        public void setPastype(String pastype) {
            this.pastype = pastype;
        }

        public void setPastypeid(int pastypeid) {
            this.pastypeid = pastypeid;
        }

        public void setPastypename(String pastypename) {
            this.pastypename = pastypename;
        }

        public void setServanttype(Integer servanttype) {
            this.servanttype = servanttype;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setpSex(Integer pSex) {
            this.pSex = pSex;
        }

        /**
         * All thirty fields appear. String fields are wrapped in single quotes and numbers and
         * Object fields are not, so a null String prints as 'null' while a null Object prints as
         * bare null.
         */
        @Override
        public String toString() {
            return "OftenPassengerListBean{" +
                    "birthday=" + birthday +
                    ", birthdayStrs=" + birthdayStrs +
                    ", deleted=" + deleted +
                    ", id=" + id +
                    ", inserttime=" + inserttime +
                    ", param1=" + param1 +
                    ", param2=" + param2 +
                    ", param3=" + param3 +
                    ", param4=" + param4 +
                    ", param5=" + param5 +
                    ", pascardno='" + pascardno + '\'' +
                    ", pascardtype='" + pascardtype + '\'' +
                    ", pascardtypeid=" + pascardtypeid +
                    ", pascardtypename='" + pascardtypename + '\'' +
                    ", pasemail='" + pasemail + '\'' +
                    ", pasphone='" + pasphone + '\'' +
                    ", pasrname='" + pasrname + '\'' +
                    ", pastype='" + pastype + '\'' +
                    ", pastypeid=" + pastypeid +
                    ", pastypename='" + pastypename + '\'' +
                    ", updatetime=" + updatetime +
                    ", userid=" + userid +
                    ", moneycardno='" + moneycardno + '\'' +
                    ", servanttype=" + servanttype +
                    ", banknametype=" + banknametype +
                    ", bankname='" + bankname + '\'' +
                    ", bankno='" + bankno + '\'' +
                    ", lastName='" + lastName + '\'' +
                    ", firstName='" + firstName + '\'' +
                    ", pSex=" + pSex +
                    '}';
        }
    }
}
