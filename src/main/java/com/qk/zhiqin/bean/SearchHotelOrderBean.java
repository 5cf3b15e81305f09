/*
 * Stores one page of hotel orders: paging counters at the top and a list of DataListBean entries,
 * each wrapping one OrderHotelBean with the order's hotel, payment and stay details and a list of
 * RoomsBean lines. All classes are plain holders whose setters store values as given. Nothing
 * computes one field from another, so paging counters, list sizes and order totals agree only if
 * whoever fills them keeps them in step. None of these classes overrides toString.
 */
package com.qk.zhiqin.bean;

import java.util.List;

public class SearchHotelOrderBean {
	/**
	 * pageCount is stored, not derived from totalCount and rows: setting totalCount to 45 leaves
	 * pageCount at whatever was last set, 0 on a new object.
	 */
	private int rows;
	/**
	 * Starts at 0 and is not recalculated when page or rows change.
	 */
	private int firistrecord;
	/**
	 * These five fields are typed Object, so they accept any value including null, and a caller
	 * has to cast or inspect the runtime type after getParamMap(), getOrder(), getSort(),
	 * getPageurl() or getValueMap().
	 */
	private Object paramMap;
	private Object order;
	private int page;
	private Object sort;
	private Object pageurl;
	private Object valueMap;
	private int pageCount;
	private int totalCount;
	/**
	 * Null until setDataList is called; getDataList() returns the stored list itself, so changes
	 * made through it show up in this object.
	 */
	private List<DataListBean> dataList;

	public List<DataListBean> getDataList() {
		return dataList;
	}

	public int getFiristrecord() {
		return firistrecord;
	}

	public Object getOrder() {
		return order;
	}

	public int getPage() {
		return page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public Object getPageurl() {
		return pageurl;
	}

	public Object getParamMap() {
		return paramMap;
	}

	public int getRows() {
		return rows;
	}

	public Object getSort() {
		return sort;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public Object getValueMap() {
		return valueMap;
	}

	public void setDataList(List<DataListBean> dataList) {
		this.dataList = dataList;
	}

	public void setFiristrecord(int firistrecord) {
		this.firistrecord = firistrecord;
	}

	public void setOrder(Object order) {
		this.order = order;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setPageurl(Object pageurl) {
		this.pageurl = pageurl;
	}

	public void setParamMap(Object paramMap) {
		this.paramMap = paramMap;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setSort(Object sort) {
		this.sort = sort;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setValueMap(Object valueMap) {
		this.valueMap = valueMap;
	}


	/**
	 * A one-field wrapper: each entry of dataList reaches its order only through getOrderHotel(),
	 * which is null until set.
	 */
	public static class DataListBean {
		private OrderHotelBean orderHotel;

		public OrderHotelBean getOrderHotel() {
			return orderHotel;
		}

		public void setOrderHotel(OrderHotelBean orderHotel) {
			this.orderHotel = orderHotel;
		}

		/**
		 * Mixes value types: dates and times are longs, money is double, orderId is an int while
		 * hotelId and orderNo are Strings, and hotelLat and hotelLon are Strings.
		 */
		public static class OrderHotelBean {
			private int isInstantConfirm;
			private String hotelAddress;
			private String bianGengRule;
			/**
			 * yuDingRule and coupon are typed Object, unlike bianGengRule and danBaoRule, which
			 * are Strings, so reading them needs a cast or type check.
			 */
			private Object yuDingRule;
			private String hotelLat;
			private long orderCancleTime;
			private long insertTime;
			/**
			 * orderTotelPrice, price and payPrice are separate doubles; with price 300.0 and
			 * nights 2, orderTotelPrice still reads 0.0 on a new object until its own setter is
			 * called.
			 */
			private double orderTotelPrice;
			/**
			 * checkInDate and checkOutDate are longs and nights is a separate int; no method
			 * compares the dates or derives nights from them.
			 */
			private long checkInDate;
			private double price;
			private int nights;
			private String orderNo;
			private int orderId;
			private long hotelLastTime;
			private long checkOutDate;
			private String hotelPhone;
			private long paymentDeadlineTime;
			private String hotelName;
			private String orderLinkPhone;
			private Object coupon;
			private int customerNum;
			private double payPrice;
			private String outOrderNo;
			private String danBaoRule;
			private String orderLinkName;
			private int roomNum;
			private String hotelLon;
			/**
			 * orderStatus and payType are plain ints with no range check, and isInstantConfirm is
			 * an int flag rather than a boolean.
			 */
			private int orderStatus;
			private int payType;
			private String paymentMessage;
			private String roomName;
			private String hotelId;
			/**
			 * Null until setRooms is called; its size is not tied to roomNum or customerNum.
			 */
			private List<RoomsBean> rooms;

			public String getBianGengRule() {
				return bianGengRule;
			}

			public long getCheckInDate() {
				return checkInDate;
			}

			public long getCheckOutDate() {
				return checkOutDate;
			}

			public Object getCoupon() {
				return coupon;
			}

			public int getCustomerNum() {
				return customerNum;
			}

			public String getDanBaoRule() {
				return danBaoRule;
			}

			public String getHotelAddress() {
				return hotelAddress;
			}

			public String getHotelId() {
				return hotelId;
			}

			public long getHotelLastTime() {
				return hotelLastTime;
			}

			public String getHotelLat() {
				return hotelLat;
			}

			public String getHotelLon() {
				return hotelLon;
			}

			public String getHotelName() {
				return hotelName;
			}

			public String getHotelPhone() {
				return hotelPhone;
			}

			public long getInsertTime() {
				return insertTime;
			}

			public int getIsInstantConfirm() {
				return isInstantConfirm;
			}

			public int getNights() {
				return nights;
			}

			public long getOrderCancleTime() {
				return orderCancleTime;
			}

			public int getOrderId() {
				return orderId;
			}

			public String getOrderLinkName() {
				return orderLinkName;
			}

			public String getOrderLinkPhone() {
				return orderLinkPhone;
			}

			public String getOrderNo() {
				return orderNo;
			}

			public int getOrderStatus() {
				return orderStatus;
			}

			public double getOrderTotelPrice() {
				return orderTotelPrice;
			}

			public String getOutOrderNo() {
				return outOrderNo;
			}

			public double getPayPrice() {
				return payPrice;
			}

			public int getPayType() {
				return payType;
			}

			public long getPaymentDeadlineTime() {
				return paymentDeadlineTime;
			}

			public String getPaymentMessage() {
				return paymentMessage;
			}

			public double getPrice() {
				return price;
			}

			public String getRoomName() {
				return roomName;
			}

			public int getRoomNum() {
				return roomNum;
			}

			public List<RoomsBean> getRooms() {
				return rooms;
			}

			public Object getYuDingRule() {
				return yuDingRule;
			}

			public void setBianGengRule(String bianGengRule) {
				this.bianGengRule = bianGengRule;
			}

			public void setCheckInDate(long checkInDate) {
				this.checkInDate = checkInDate;
			}

			public void setCheckOutDate(long checkOutDate) {
				this.checkOutDate = checkOutDate;
			}

			public void setCoupon(Object coupon) {
				this.coupon = coupon;
			}

			public void setCustomerNum(int customerNum) {
				this.customerNum = customerNum;
			}

			public void setDanBaoRule(String danBaoRule) {
				this.danBaoRule = danBaoRule;
			}

			public void setHotelAddress(String hotelAddress) {
				this.hotelAddress = hotelAddress;
			}

			public void setHotelId(String hotelId) {
				this.hotelId = hotelId;
			}

			public void setHotelLastTime(long hotelLastTime) {
				this.hotelLastTime = hotelLastTime;
			}

			public void setHotelLat(String hotelLat) {
				this.hotelLat = hotelLat;
			}

			public void setHotelLon(String hotelLon) {
				this.hotelLon = hotelLon;
			}

			public void setHotelName(String hotelName) {
				this.hotelName = hotelName;
			}

			public void setHotelPhone(String hotelPhone) {
				this.hotelPhone = hotelPhone;
			}

			public void setInsertTime(long insertTime) {
				this.insertTime = insertTime;
			}

			public void setIsInstantConfirm(int isInstantConfirm) {
				this.isInstantConfirm = isInstantConfirm;
			}

			public void setNights(int nights) {
				this.nights = nights;
			}

			public void setOrderCancleTime(long orderCancleTime) {
				this.orderCancleTime = orderCancleTime;
			}

			public void setOrderId(int orderId) {
				this.orderId = orderId;
			}

			public void setOrderLinkName(String orderLinkName) {
				this.orderLinkName = orderLinkName;
			}

			public void setOrderLinkPhone(String orderLinkPhone) {
				this.orderLinkPhone = orderLinkPhone;
			}

			public void setOrderNo(String orderNo) {
				this.orderNo = orderNo;
			}

			public void setOrderStatus(int orderStatus) {
				this.orderStatus = orderStatus;
			}

			public void setOrderTotelPrice(double orderTotelPrice) {
				this.orderTotelPrice = orderTotelPrice;
			}

			public void setOutOrderNo(String outOrderNo) {
				this.outOrderNo = outOrderNo;
			}

			public void setPayPrice(double payPrice) {
				this.payPrice = payPrice;
			}

			public void setPayType(int payType) {
				this.payType = payType;
			}

			public void setPaymentDeadlineTime(long paymentDeadlineTime) {
				this.paymentDeadlineTime = paymentDeadlineTime;
			}

			public void setPaymentMessage(String paymentMessage) {
				this.paymentMessage = paymentMessage;
			}

			public void setPrice(double price) {
				this.price = price;
			}

			public void setRoomName(String roomName) {
				this.roomName = roomName;
			}

			public void setRoomNum(int roomNum) {
				this.roomNum = roomNum;
			}

			public void setRooms(List<RoomsBean> rooms) {
				this.rooms = rooms;
			}

			public void setYuDingRule(Object yuDingRule) {
				this.yuDingRule = yuDingRule;
			}

			/**
			 * One line per room with its own double price; no code here adds these prices into the
			 * order's totals.
			 */
			public static class RoomsBean {
				private double price;
				private String productName;
				private String customerName;
				private String roomName;

				public String getCustomerName() {
					return customerName;
				}

				public double getPrice() {
					return price;
				}

				public String getProductName() {
					return productName;
				}

				public String getRoomName() {
					return roomName;
				}

				public void setCustomerName(String customerName) {
					this.customerName = customerName;
				}

				public void setPrice(double price) {
					this.price = price;
				}

				public void setProductName(String productName) {
					this.productName = productName;
				}

				public void setRoomName(String roomName) {
					this.roomName = roomName;
				}
			}
		}
	}
}
