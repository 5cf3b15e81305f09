/*
 * Carries a flat set of request values: four strings d, f, p and t and two flags h and pr, each
 * read and written through plain accessors that do no checks.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;

public class TrainQueryBean implements Serializable {
	// Field names are the serialized keys
	private String d;
	private String f;
	/**
	 * Unset flags read false, and their getters use the is prefix, so they are read through isH
	 * and isPr.
	 */
	private boolean h;
	private String p;
	private boolean pr;
	private String t;

	public String getD() {
		return d;
	}

	public String getF() {
		return f;
	}

	public String getP() {
		return p;
	}

	public String getT() {
		return t;
	}

	public boolean isH() {
		return h;
	}

	public boolean isPr() {
		return pr;
	}

	public void setD(String d) {
		this.d = d;
	}

	public void setF(String f) {
		this.f = f;
	}

	public void setH(boolean h) {
		this.h = h;
	}

	public void setP(String p) {
		this.p = p;
	}

	public void setPr(boolean pr) {
		this.pr = pr;
	}

	public void setT(String t) {
		this.t = t;
	}
}
