/*
 * Stores the reply to a hotel search: a Guid and Code at the top and a ResultBean with a hotel
 * count and a list of HotelsBean. Each hotel holds its id, lowest rate, facilities, distance and
 * POI name plus a DetailBean with location, star rate and contact data, which in turn holds a
 * ReviewBean of review figures. The classes only keep what their setters receive. The toString of
 * HotelsBean calls into that of DetailBean, so printing a hotel prints its detail too.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class SearchHotelsResultBean {
	private String Guid;
	/**
	 * Code is a String, so any check of its value is a string comparison made by the caller.
	 */
	private String Code;
	private ResultBean Result;

	public String getCode() {
		return Code;
	}

	public String getGuid() {
		return Guid;
	}

	public ResultBean getResult() {
		return Result;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setGuid(String guid) {
		Guid = guid;
	}

	public void setResult(ResultBean result) {
		Result = result;
	}

	public static class ResultBean {
		/**
		 * Count is kept apart from Hotels: setting Hotels to a list of 20 leaves Count at whatever
		 * was set, and getHotels() returns null until set.
		 */
		private int Count;
		private List<HotelsBean> Hotels;

		public int getCount() {
			return Count;
		}

		public List<HotelsBean> getHotels() {
			return Hotels;
		}

		public void setCount(int count) {
			Count = count;
		}

		public void setHotels(List<HotelsBean> hotels) {
			Hotels = hotels;
		}

		public static class HotelsBean {
			/**
			 * LowRate is text while Distance is an int; neither is parsed or checked here.
			 */
			private String LowRate;
			private String Facilities;
			private String HotelId;
			private int Distance;
			private DetailBean Detail;
			private String PoiName;

			public DetailBean getDetail() {
				return Detail;
			}

			public int getDistance() {
				return Distance;
			}

			public String getFacilities() {
				return Facilities;
			}

			public String getHotelId() {
				return HotelId;
			}

			public String getLowRate() {
				return LowRate;
			}

			public String getPoiName() {
				return PoiName;
			}

			public void setDetail(DetailBean detail) {
				Detail = detail;
			}

			public void setDistance(int distance) {
				Distance = distance;
			}

			public void setFacilities(String facilities) {
				Facilities = facilities;
			}

			public void setHotelId(String hotelId) {
				HotelId = hotelId;
			}

			public void setLowRate(String lowRate) {
				LowRate = lowRate;
			}

			public void setPoiName(String poiName) {
				PoiName = poiName;
			}

			/**
			 * Prints HotelId, LowRate, Distance, Detail and Facilities but leaves out PoiName; a
			 * null Detail prints as null, a set one through DetailBean's toString.
			 */
			@Override
			public String toString() {
				return "HotelsBean{" +
						"HotelId='" + HotelId + '\'' +
						", LowRate='" + LowRate + '\'' +
						", Distance=" + Distance +
						", Detail=" + Detail +
						", Facilities='" + Facilities + '\'' +
						'}';
			}

			public static class DetailBean {
				/**
				 * Category and StarRate are ints, while Latitude, Longitude and the figures in
				 * ReviewBean are Strings.
				 */
				private int Category;
				private String ThumbNailUrl;
				private String BusinessZoneName;
				private String Longitude;
				private String DistrictName;
				private int StarRate;
				private String Address;
				private String Latitude;
				private String City;
				private String CityName;
				private ReviewBean Review;
				private String Phone;
				private String BusinessZone;
				private String Features;
				private String HotelName;
				private String District;

				public String getAddress() {
					return Address;
				}

				public String getBusinessZone() {
					return BusinessZone;
				}

				public String getBusinessZoneName() {
					return BusinessZoneName;
				}

				public int getCategory() {
					return Category;
				}

				public String getCity() {
					return City;
				}

				public String getCityName() {
					return CityName;
				}

				public String getDistrict() {
					return District;
				}

				public String getDistrictName() {
					return DistrictName;
				}

				public String getFeatures() {
					return Features;
				}

				public String getHotelName() {
					return HotelName;
				}

				public String getLatitude() {
					return Latitude;
				}

				public String getLongitude() {
					return Longitude;
				}

				public String getPhone() {
					return Phone;
				}

				public ReviewBean getReview() {
					return Review;
				}

				public int getStarRate() {
					return StarRate;
				}

				public String getThumbNailUrl() {
					return ThumbNailUrl;
				}

				public void setAddress(String address) {
					Address = address;
				}

				public void setBusinessZone(String businessZone) {
					BusinessZone = businessZone;
				}

				public void setBusinessZoneName(String businessZoneName) {
					BusinessZoneName = businessZoneName;
				}

				public void setCategory(int category) {
					Category = category;
				}

				public void setCity(String city) {
					City = city;
				}

				public void setCityName(String cityName) {
					CityName = cityName;
				}

				public void setDistrict(String district) {
					District = district;
				}

				public void setDistrictName(String districtName) {
					DistrictName = districtName;
				}

				public void setFeatures(String features) {
					Features = features;
				}

				public void setHotelName(String hotelName) {
					HotelName = hotelName;
				}

				public void setLatitude(String latitude) {
					Latitude = latitude;
				}

				public void setLongitude(String longitude) {
					Longitude = longitude;
				}

				public void setPhone(String phone) {
					Phone = phone;
				}

				public void setReview(ReviewBean review) {
					Review = review;
				}

				public void setStarRate(int starRate) {
					StarRate = starRate;
				}

				public void setThumbNailUrl(String thumbNailUrl) {
					ThumbNailUrl = thumbNailUrl;
				}

				/**
				 * Review is joined by concatenation, but ReviewBean does not override toString, so
				 * the output shows Object's default class-name-and-hash text instead of the review
				 * figures.
				 */
				@Override
				public String toString() {
					return "DetailBean{" +
							"Category=" + Category +
							", ThumbNailUrl='" + ThumbNailUrl + '\'' +
							", BusinessZoneName='" + BusinessZoneName + '\'' +
							", Address='" + Address + '\'' +
							", Latitude='" + Latitude + '\'' +
							", City='" + City + '\'' +
							", CityName='" + CityName + '\'' +
							", Review=" + Review +
							", Longitude='" + Longitude + '\'' +
							", DistrictName='" + DistrictName + '\'' +
							", StarRate=" + StarRate +
							", Phone='" + Phone + '\'' +
							", BusinessZone='" + BusinessZone + '\'' +
							", Features='" + Features + '\'' +
							", HotelName='" + HotelName + '\'' +
							", District='" + District + '\'' +
							'}';
				}

				/**
				 * Count, Good, Poor and Score are all Strings, and nothing parses them or keeps
				 * them consistent with each other.
				 */
				public static class ReviewBean {
					private String Count;
					private String Good;
					private String Poor;
					private String Score;

					public String getCount() {
						return Count;
					}

					public String getGood() {
						return Good;
					}

					public String getPoor() {
						return Poor;
					}

					public String getScore() {
						return Score;
					}

					public void setCount(String count) {
						Count = count;
					}

					public void setGood(String good) {
						Good = good;
					}

					public void setPoor(String poor) {
						Poor = poor;
					}

					public void setScore(String score) {
						Score = score;
					}
				}
			}
		}
	}
}
