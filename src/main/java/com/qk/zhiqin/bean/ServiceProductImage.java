package com.qk.zhiqin.bean;

/**
 * 服务产品图片（ServiceProduct.serviceProductImageVoList 的元素）。应用不读取其字段。
 */
public class ServiceProductImage {
}
