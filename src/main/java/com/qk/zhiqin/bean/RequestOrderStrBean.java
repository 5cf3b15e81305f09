/*
 * Stores an order request in three parts: contact details, order information and invoice details,
 * each a nested static class with getters and setters. The outer object creates all three parts up
 * front, so a caller can fill a fresh instance through getContact(), getOrderInfo() and
 * getInvoice() without calling any setter first. No method validates or derives a value; each
 * setter replaces what it holds. The toString methods nest, so the outer one prints every field of
 * all three parts.
 */
package com.qk.zhiqin.bean;

public class RequestOrderStrBean {
	/**
	 * Created eagerly, like the other two parts, so the getters return null only if a setter was
	 * given null.
	 */
	private ContactBean contact = new ContactBean();
	private OrderInfoBean orderInfo = new OrderInfoBean();
	private InvoiceBean invoice = new InvoiceBean();

	public ContactBean getContact() {
		return contact;
	}

	public InvoiceBean getInvoice() {
		return invoice;
	}

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	/**
	 * Replaces the whole part; a reference obtained earlier from getContact() no longer writes
	 * into this object afterwards.
	 */
	public void setContact(ContactBean contact) {
		this.contact = contact;
	}

	public void setInvoice(InvoiceBean invoice) {
		this.invoice = invoice;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}


	public static class ContactBean {
		private String linkPhone;
		private String linkMan;
		private String linkEmail;

		public String getLinkEmail() {
			return linkEmail;
		}

		public String getLinkMan() {
			return linkMan;
		}

		public String getLinkPhone() {
			return linkPhone;
		}

		public void setLinkEmail(String linkEmail) {
			this.linkEmail = linkEmail;
		}

		public void setLinkMan(String linkMan) {
			this.linkMan = linkMan;
		}

		public void setLinkPhone(String linkPhone) {
			this.linkPhone = linkPhone;
		}

		@Override
		public String toString() {
			return "ContactBean{" +
					"linkPhone='" + linkPhone + '\'' +
					", linkMan='" + linkMan + '\'' +
					", linkEmail='" + linkEmail + '\'' +
					'}';
		}
	}

	/**
	 * Prices are whole ints stored independently: setting price to 200 and productNum to 2 leaves
	 * totalPrice unchanged, at 0 on a new object, until setTotalPrice(400) is called separately.
	 */
	public static class OrderInfoBean {
		private int productId;
		private int totalPrice;
		private int price;
		private String dateSource;
		private int inventoryId;
		/**
		 * An int flag rather than a boolean; it starts at 0 and nothing checks its range.
		 */
		private int isNeedInvoice;
		private int productNum;
		private int failureDay;
		private String productName;
		/**
		 * The only field with a non-zero start value: an instance that never calls
		 * setPurchaseChannel reports 3, while every other int here starts at 0.
		 */
		private int purchaseChannel = 3;

		public String getDateSource() {
			return dateSource;
		}

		public int getFailureDay() {
			return failureDay;
		}

		public int getInventoryId() {
			return inventoryId;
		}

		public int getIsNeedInvoice() {
			return isNeedInvoice;
		}

		public int getPrice() {
			return price;
		}

		public int getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public int getProductNum() {
			return productNum;
		}

		public int getPurchaseChannel() {
			return purchaseChannel;
		}

		public int getTotalPrice() {
			return totalPrice;
		}

		public void setDateSource(String dateSource) {
			this.dateSource = dateSource;
		}

		public void setFailureDay(int failureDay) {
			this.failureDay = failureDay;
		}

		public void setInventoryId(int inventoryId) {
			this.inventoryId = inventoryId;
		}

		public void setIsNeedInvoice(int isNeedInvoice) {
			this.isNeedInvoice = isNeedInvoice;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public void setProductId(int productId) {
			this.productId = productId;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public void setProductNum(int productNum) {
			this.productNum = productNum;
		}

		public void setPurchaseChannel(int purchaseChannel) {
			this.purchaseChannel = purchaseChannel;
		}

		public void setTotalPrice(int totalPrice) {
			this.totalPrice = totalPrice;
		}

		@Override
		public String toString() {
			return "OrderInfoBean{" +
					"productId=" + productId +
					", totalPrice=" + totalPrice +
					", price=" + price +
					", dateSource='" + dateSource + '\'' +
					", inventoryId=" + inventoryId +
					", isNeedInvoice=" + isNeedInvoice +
					", productNum=" + productNum +
					", failureDay=" + failureDay +
					", productName='" + productName + '\'' +
					", purchaseChannel=" + purchaseChannel +
					'}';
		}
	}

	/**
	 * Every field except InvType is a String, disPrice included, so no amount parsing or format
	 * check happens here; unset Strings stay null.
	 */
	public static class InvoiceBean {
		private String disPrice;
		private String disLinkman;
		private String disLinkphone;
		private String city;
		private String title;
		private String county;
		private int InvType;
		private String disAddress;
		private String disName;
		private String taxpayersNo;
		private String province;

		public String getCity() {
			return city;
		}

		public String getCounty() {
			return county;
		}

		public String getDisName() {
			return disName;
		}

		public String getDisPrice() {
			return disPrice;
		}

		/**
		 * The getters and setters getDisaddress, getDislinkman and getDislinkphone use a
		 * lower-case letter after "Dis", while the fields are disAddress, disLinkman and
		 * disLinkphone; anything that pairs accessors with fields by name has to use these
		 * spellings.
		 */
		public String getDisaddress() {
			return disAddress;
		}

		public String getDislinkman() {
			return disLinkman;
		}

		public String getDislinkphone() {
			return disLinkphone;
		}

		public int getInvType() {
			return InvType;
		}

		public String getProvince() {
			return province;
		}

		public String getTaxpayersNo() {
			return taxpayersNo;
		}

		public String getTitle() {
			return title;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setCounty(String county) {
			this.county = county;
		}

		public void setDisName(String disName) {
			this.disName = disName;
		}

		public void setDisPrice(String disPrice) {
			this.disPrice = disPrice;
		}

		public void setDisaddress(String disaddress) {
			this.disAddress = disaddress;
		}

		public void setDislinkman(String dislinkman) {
			this.disLinkman = dislinkman;
		}

		public void setDislinkphone(String dislinkphone) {
			this.disLinkphone = dislinkphone;
		}

		public void setInvType(int InvType) {
			this.InvType = InvType;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public void setTaxpayersNo(String taxpayersNo) {
			this.taxpayersNo = taxpayersNo;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Prints the fields in a different order from their declaration, and a null String shows
		 * as 'null' inside quotes.
		 */
		@Override
		public String toString() {
			return "InvoiceBean{" +
					"taxpayersNo='" + taxpayersNo + '\'' +
					", InvType=" + InvType +
					", title='" + title + '\'' +
					", disLinkman='" + disLinkman + '\'' +
					", disLinkphone='" + disLinkphone + '\'' +
					", province='" + province + '\'' +
					", city='" + city + '\'' +
					", county='" + county + '\'' +
					", disAddress='" + disAddress + '\'' +
					", disPrice='" + disPrice + '\'' +
					", disName='" + disName + '\'' +
					'}';
		}
	}

	/**
	 * Each part is joined by string concatenation, so a part set to null prints as contact=null
	 * and the like rather than throwing.
	 */
	@Override
	public String toString() {
		return "RequestOrderStrBean{" +
				"contact=" + contact +
				", orderInfo=" + orderInfo +
				", invoice=" + invoice +
				'}';
	}
}
