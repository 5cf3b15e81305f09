/*
 * Models a generic status reply: flags s and w, ints c and returnCode, strings i and m, and an
 * untyped payload d. Note that i is a String here, while the other envelopes hold it as an int.
 */
package com.qk.zhiqin.bean;

public class TrainTrueFalseBean {
	// Field names are the serialized keys
	private int c;
	private int returnCode;
	private boolean s, w;
	/**
	 * Declared as Object, so callers must check the runtime type and cast. toString prints the
	 * value through its own toString, or prints null.
	 */
	private Object d;
	private String i, m;

	public int getC() {
		return c;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public Object getD() {
		return d;
	}

	public String getI() {
		return i;
	}

	public String getM() {
		return m;
	}

	public boolean isS() {
		return s;
	}

	public boolean isW() {
		return w;
	}

	public void setC(int c) {
		this.c = c;
	}

	public void setD(Object d) {
		this.d = d;
	}

	public void setI(String i) {
		this.i = i;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public void setS(boolean s) {
		this.s = s;
	}

	public void setW(boolean w) {
		this.w = w;
	}

	@Override
	public String toString() {
		return "TrainTrueFalseBean{" +
				"c=" + c +
				", returnCode=" + returnCode +
				", s=" + s +
				", d=" + d +
				", w=" + w +
				", i='" + i + '\'' +
				", m='" + m + '\'' +
				'}';
	}
}
