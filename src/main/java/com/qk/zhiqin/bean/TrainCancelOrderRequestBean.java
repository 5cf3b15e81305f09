/*
 * Holds the values of a train-order cancel request as plain mutable fields: an int order id, two
 * CancelParamBean groups, and ticket numbers given either singly or as a list. Each value is
 * reached only through its own getter and setter.
 */
package com.qk.zhiqin.bean;

import java.util.ArrayList;

public class TrainCancelOrderRequestBean {

    /**
     * cancelParam and returnParam share the CancelParamBean type but are separate fields, so
     * filling one leaves the other null.
     */
    private CancelParamBean cancelParam;
    /**
     * Primitive int, so an id that is never set reads as 0 rather than null.
     */
    private int orderTrainId;
    private CancelParamBean returnParam;
    private TicketNo ticketNo;
    /**
     * The setter stores the given list reference as is and the getter hands back that same
     * instance, so adding to the list through either reference changes what this bean holds.
     */
    private ArrayList<TicketNo> ticketnos;


    public CancelParamBean getCancelParam() {
        return cancelParam;
    }

    public int getOrderTrainId() {
        return orderTrainId;
    }

    public CancelParamBean getReturnParam() {
        return returnParam;
    }

    public TicketNo getTicketNo() {
        return ticketNo;
    }

    public ArrayList<TicketNo> getTicketnos() {
        return ticketnos;
    }

    public void setCancelParam(CancelParamBean cancelParam) {
        this.cancelParam = cancelParam;
    }

    public void setOrderTrainId(int orderTrainId) {
        this.orderTrainId = orderTrainId;
    }

    public void setReturnParam(CancelParamBean returnParam) {
        this.returnParam = returnParam;
    }

    public void setTicketNo(TicketNo ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTicketnos(ArrayList<TicketNo> ticketnos) {
        this.ticketnos = ticketnos;
    }

    /**
     * Static nested, so it can be created without an outer TrainCancelOrderRequestBean; its four
     * fields are a long and three strings, and the setters check none of them.
     */
    public static class CancelParamBean {

        private long i;
        private String n;
        private String t;
        private String tn;

        public long getI() {
            return i;
        }

        public String getN() {
            return n;
        }

        public String getT() {
            return t;
        }

        public String getTn() {
            return tn;
        }

        public void setI(long i) {
            this.i = i;
        }

        public void setN(String n) {
            this.n = n;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }
    }


    /**
     * Static nested wrapper around a single string, so one ticket number can sit alone in ticketNo
     * or as an element of ticketnos.
     */
    public static class TicketNo {

        private String ticketno;

        public String getTicketno() {
            return ticketno;
        }

        public void setTicketno(String ticketno) {
            this.ticketno = ticketno;
        }
    }
}
