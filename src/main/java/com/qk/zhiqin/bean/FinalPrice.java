/*
 * Carries the result of a final price check: a flag for whether the price changed, final amounts
 * for adult, child and infant, a returned ticket price and a status, each exposed through plain
 * getters and setters with no computation.
 */
package com.qk.zhiqin.bean;

import java.math.BigDecimal;

/**
 * 最终结算金额
 */
public class FinalPrice {
	/**
	 * A primitive boolean, so it defaults to false and can never be null; its getter is
	 * getPriceBool, not isPriceBool.
	 */
	private boolean priceBool; //判断价格是否发生变化
	private BigDecimal ticketPriceReturn;
	private BigDecimal finalPrice; //成人最终结算价
	private BigDecimal chdFinalPrice; //儿童最终结算价
	private BigDecimal infFinalPrice; //婴儿最终结算价
	/**
	 * A BigDecimal rather than an int, so compare it with compareTo, since equals treats 1 and 1.0
	 * as different.
	 */
	private BigDecimal status; //状态

	public BigDecimal getChdFinalPrice() {
		return chdFinalPrice;
	}

	public BigDecimal getFinalPrice() {
		return finalPrice;
	}

	public BigDecimal getInfFinalPrice() {
		return infFinalPrice;
	}

	public boolean getPriceBool() {
		return priceBool;
	}

	public BigDecimal getStatus() {
		return status;
	}

	public BigDecimal getTicketPriceReturn() {
		return ticketPriceReturn;
	}

	public void setChdFinalPrice(BigDecimal chdFinalPrice) {
		this.chdFinalPrice = chdFinalPrice;
	}

	public void setFinalPrice(BigDecimal finalPrice) {
		this.finalPrice = finalPrice;
	}

	public void setInfFinalPrice(BigDecimal infFinalPrice) {
		this.infFinalPrice = infFinalPrice;
	}

	public void setPriceBool(boolean priceBool) {
		this.priceBool = priceBool;
	}

	public void setStatus(BigDecimal status) {
		this.status = status;
	}

	public void setTicketPriceReturn(BigDecimal ticketPriceReturn) {
		this.ticketPriceReturn = ticketPriceReturn;
	}

	@Override
	public String toString() {
		return "FinalPrice{" +
				"priceBool=" + priceBool +
				", ticketPriceReturn=" + ticketPriceReturn +
				", finalPrice=" + finalPrice +
				", chdFinalPrice=" + chdFinalPrice +
				", infFinalPrice=" + infFinalPrice +
				", status=" + status +
				'}';
	}
}
