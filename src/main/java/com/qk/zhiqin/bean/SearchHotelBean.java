/*
 * Carries the parameters of a hotel search: paging, sorting, city, stay dates, free text, rate and
 * star filters, brand and theme ids, and an optional position filter held in PositionBean. Setters
 * store values unchanged and nothing checks or converts them. Every field except PageIndex is a
 * String, so dates, rates and coordinates stay text in whatever format the caller supplies.
 */
package com.qk.zhiqin.bean;

public class SearchHotelBean {
	/**
	 * The only int field: it starts at 0, while PageSize, kept as text, starts as null.
	 */
	private int PageIndex;
	private String Sort;
	private String PageSize;
	private String ResultType;
	private String CityId;
	private String ArrivalDate;
	private String DepartureDate;
	private String QueryText;
	/**
	 * Not created up front, unlike the parts of RequestOrderStrBean, so getPosition() returns null
	 * until setPosition is called.
	 */
	private PositionBean Position;
	private String LowRate;
	private String HighRate;
	private String StarRate;
	private String BrandId;
	private String ThemeIds;

	public String getArrivalDate() {
		return ArrivalDate;
	}

	public String getBrandId() {
		return BrandId;
	}

	public String getCityId() {
		return CityId;
	}

	public String getDepartureDate() {
		return DepartureDate;
	}

	public String getHighRate() {
		return HighRate;
	}

	public String getLowRate() {
		return LowRate;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public String getPageSize() {
		return PageSize;
	}

	public PositionBean getPosition() {
		return Position;
	}

	public String getQueryText() {
		return QueryText;
	}

	public String getResultType() {
		return ResultType;
	}

	public String getSort() {
		return Sort;
	}

	public String getStarRate() {
		return StarRate;
	}

	public String getThemeIds() {
		return ThemeIds;
	}

	/**
	 * The setters assign the capitalised fields directly; the lower-case parameter names keep them
	 * distinct without a this. qualifier.
	 */
	public void setArrivalDate(String arrivalDate) {
		ArrivalDate = arrivalDate;
	}

	public void setBrandId(String brandId) {
		BrandId = brandId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}

	public void setHighRate(String highRate) {
		HighRate = highRate;
	}

	public void setLowRate(String lowRate) {
		LowRate = lowRate;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public void setPosition(PositionBean position) {
		Position = position;
	}

	public void setQueryText(String queryText) {
		QueryText = queryText;
	}

	public void setResultType(String resultType) {
		ResultType = resultType;
	}

	public void setSort(String sort) {
		Sort = sort;
	}

	public void setStarRate(String starRate) {
		StarRate = starRate;
	}

	public void setThemeIds(String themeIds) {
		ThemeIds = themeIds;
	}

	/**
	 * Latitude, Longitude and Radius are Strings, so no numeric range check is applied to
	 * coordinates or radius.
	 */
	public static class PositionBean {
		/**
		 * Latitude : 39.904113
		 * Longitude : 116.417402
		 * Radius : 5000
		 */

		private String Latitude;
		private String Longitude;
		private String Radius;

		public String getLatitude() {
			return Latitude;
		}

		public String getLongitude() {
			return Longitude;
		}

		public String getRadius() {
			return Radius;
		}

		public void setLatitude(String latitude) {
			Latitude = latitude;
		}

		public void setLongitude(String longitude) {
			Longitude = longitude;
		}

		public void setRadius(String radius) {
			Radius = radius;
		}
	}
}
