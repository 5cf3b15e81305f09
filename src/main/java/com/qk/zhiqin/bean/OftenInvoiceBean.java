/*
 * Holds a list of saved invoice titles; each entry exposes its fields directly and has no
 * accessors.
 */
package com.qk.zhiqin.bean;

import java.util.List;

/**
 * 常用发票抬头列表
 */
public class OftenInvoiceBean {
    private List<OftenInvoiceListBean> oftenInvoiceList;

    public List<OftenInvoiceListBean> getOftenInvoiceList() {
        return oftenInvoiceList;
    }

    /**
     * 调用方直接读取字段
     */
    public static class OftenInvoiceListBean {
        public int id;
        public String title;// 发票抬头
        public String taxpayersno;// 纳税人识别号，没有时为 null
        /**
         * Boxed, so unlike id it can be null.
         */
        public Integer invtype;
    }
}
