package com.qk.zhiqin.bean;

/**
 * 机票附加服务。Activity_PlaneTicket_Information 只声明了它的列表，不读取内容。
 */
public class PlaneServiceBean {
}
