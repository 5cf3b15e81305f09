/*
 * A three-level tree of named places: a top-level name with a list of CityListBean, each with its
 * own name and a list of AreaListBean that hold only a name. The lists are null until set, and
 * nothing sorts them or removes duplicate names.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class SelectAddressBean {
	private String name;
	private List<CityListBean> cityList;

	public List<CityListBean> getCityList() {
		return cityList;
	}

	public String getName() {
		return name;
	}

	public void setCityList(List<CityListBean> cityList) {
		this.cityList = cityList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public static class CityListBean {
		private String name;
		private List<AreaListBean> areaList;

		public List<AreaListBean> getAreaList() {
			return areaList;
		}

		public String getName() {
			return name;
		}

		public void setAreaList(List<AreaListBean> areaList) {
			this.areaList = areaList;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * The leaf level, with no list below it.
		 */
		public static class AreaListBean {
			private String name;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}
		}
	}
}
