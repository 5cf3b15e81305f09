/*
 * Wraps a list of ResultBean entries, each pairing a name with a validity flag.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class GuestBean {

    /**
     * Null until setResult is called; the list passed in is stored itself.
     */
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private String Name;
        /**
         * Primitive boolean, so it reads false when never set; its getter is isIsValid.
         */
        private boolean IsValid;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isIsValid() {
            return IsValid;
        }

        public void setIsValid(boolean IsValid) {
            this.IsValid = IsValid;
        }
    }
}
