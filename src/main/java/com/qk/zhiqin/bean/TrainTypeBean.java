/*
 * Holds three plain strings, seat, mCount and mMoney, with accessors whose lowercase m after get
 * and set mirrors the field names; nothing is parsed or checked.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;

public class TrainTypeBean implements Serializable {
	private String seat, mCount, mMoney;

	public String getSeat() {
		return seat;
	}

	public String getmCount() {
		return mCount;
	}

	public String getmMoney() {
		return mMoney;
	}

	public void setSeat(String s) {
		this.seat = s;
	}

	public void setmCount(String c) {
		this.mCount = c;
	}

	public void setmMoney(String m) {
		this.mMoney = m;
	}
}
