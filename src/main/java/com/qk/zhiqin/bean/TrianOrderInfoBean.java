/*
 * Holds one page of order results: a list of TrainDataListBean entries plus five int paging
 * counters, each stored independently through its own setter.
 */
package com.qk.zhiqin.bean;

import java.util.ArrayList;

public class TrianOrderInfoBean {

	private ArrayList<TrainDataListBean> dataList;
	/**
	 * Nothing derives one counter from another. Setting totalCount to 45 and rows to 10 leaves
	 * pageCount at 0 until setPageCount(5) is called, so callers must keep the counters
	 * consistent.
	 */
	private int firistrecord, page, pageCount, rows, totalCount;

	public ArrayList<TrainDataListBean> getDataList() {
		return dataList;
	}

	public int getFiristrecord() {
		return firistrecord;
	}

	public int getPage() {
		return page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getRows() {
		return rows;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setDataList(ArrayList<TrainDataListBean> dataList) {
		this.dataList = dataList;
	}

	public void setFiristrecord(int firistrecord) {
		this.firistrecord = firistrecord;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
