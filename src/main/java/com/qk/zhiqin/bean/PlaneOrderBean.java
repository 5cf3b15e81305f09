/*
 * Assembles the parts of an order into one mutable object: a product list, passengers, a trip, an
 * invoice block and a contact block, plus orderType, purchaseChannel and niMei text. InvoiceJson
 * and LinkBean are inner classes created by the field initializers, so each new PlaneOrderBean
 * comes with its own empty invoice and contact objects, ready for setters. passengers and trip
 * stay null until they are set.
 */
package com.qk.zhiqin.bean;

import java.util.ArrayList;
import java.util.List;

public class PlaneOrderBean {
	/**
	 * Starts as an empty ArrayList, and getProductArray returns this same list, so items added
	 * through the getter change the bean. setProductArray replaces the reference, and passing null
	 * makes the getter return null.
	 */
	private List<RequestOrderStrBean> productArray = new ArrayList<>();
	private String niMei;
	private String orderType;
	/**
	 * purchaseChannel defaults to "3" and keeps that value unless setPurchaseChannel is called.
	 */
	private String purchaseChannel = "3";
	private List<Passenger> passengers;
	private Trip trip;
	private InvoiceJson invoiceJson = new InvoiceJson();
	private LinkBean linkJson = new LinkBean();

	public InvoiceJson getInvoiceJson() {
		return invoiceJson;
	}

	public LinkBean getLinkJson() {
		return linkJson;
	}

	public String getNiMei() {
		return niMei;
	}

	public String getOrderType() {
		return orderType;
	}

	public List<Passenger> getPassengers() {
		return passengers;
	}

	public List<RequestOrderStrBean> getProductArray() {
		return productArray;
	}

	public String getPurchaseChannel() {
		return purchaseChannel;
	}

	public Trip getTrip() {
		return trip;
	}

	public void setInvoiceJson(InvoiceJson invoiceJson) {
		this.invoiceJson = invoiceJson;
	}

	public void setLinkJson(LinkBean linkJson) {
		this.linkJson = linkJson;
	}

	public void setNiMei(String niMei) {
		this.niMei = niMei;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}

	public void setProductArray(List<RequestOrderStrBean> productArray) {
		this.productArray = productArray;
	}

	public void setPurchaseChannel(String purchaseChannel) {
		this.purchaseChannel = purchaseChannel;
	}

	public void setTrip(Trip trip) {
		this.trip = trip;
	}

	/**
	 * Not static, so each instance is tied to an enclosing PlaneOrderBean. Code outside the class
	 * has to write order.new InvoiceJson() to build a replacement for setInvoiceJson.
	 */
	public class InvoiceJson {
		private int disTotalPrice;
		private String disTypeName;
		private int oftenInvoiceId;
		private String disAddress;
		private String disLinkPhone;
		private String disLinkman;
		private String invoiceMessage;

		public String getDisAddress() {
			return disAddress;
		}

		public String getDisLinkPhone() {
			return disLinkPhone;
		}

		public String getDisLinkman() {
			return disLinkman;
		}

		public int getDisTotalPrice() {
			return disTotalPrice;
		}

		public String getDisTypeName() {
			return disTypeName;
		}

		public String getInvoiceMessage() {
			return invoiceMessage;
		}

		public int getOftenInvoiceId() {
			return oftenInvoiceId;
		}

		public void setDisAddress(String disAddress) {
			this.disAddress = disAddress;
		}

		public void setDisLinkPhone(String disLinkPhone) {
			this.disLinkPhone = disLinkPhone;
		}

		public void setDisLinkman(String disLinkman) {
			this.disLinkman = disLinkman;
		}

		public void setDisTotalPrice(int disTotalPrice) {
			this.disTotalPrice = disTotalPrice;
		}

		public void setDisTypeName(String disTypeName) {
			this.disTypeName = disTypeName;
		}

		public void setInvoiceMessage(String invoiceMessage) {
			this.invoiceMessage = invoiceMessage;
		}

		public void setOftenInvoiceId(int oftenInvoiceId) {
			this.oftenInvoiceId = oftenInvoiceId;
		}

	}

	/**
	 * Also an inner class, created once per bean by the linkJson initializer; linkPhone and
	 * linkman start as null.
	 */
	public class LinkBean {
		private String linkPhone;
		private String linkman;

		public String getLinkPhone() {
			return linkPhone;
		}

		public String getLinkman() {
			return linkman;
		}

		public void setLinkPhone(String linkPhone) {
			this.linkPhone = linkPhone;
		}

		public void setLinkman(String linkman) {
			this.linkman = linkman;
		}
	}
}
