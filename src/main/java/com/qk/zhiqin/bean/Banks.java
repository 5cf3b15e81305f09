/*
 * Wraps a list of bank entries, each with a name, a number string and an int id, and only stores
 * what the setters give it.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class Banks {

    private List<BankInfoMapBean> bankInfoMap;

    public List<BankInfoMapBean> getBankInfoMap() {
        return bankInfoMap;
    }

    public void setBankInfoMap(List<BankInfoMapBean> bankInfoMap) {
        this.bankInfoMap = bankInfoMap;
    }

    /**
     * bankno is a String and id an int. The two are kept as separate values, with no check tying
     * them together.
     */
    public static class BankInfoMapBean {

        private String bankname;
        private String bankno;
        private int id;

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankno() {
            return bankno;
        }

        public void setBankno(String bankno) {
            this.bankno = bankno;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
