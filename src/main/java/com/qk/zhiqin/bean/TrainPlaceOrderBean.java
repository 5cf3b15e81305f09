/*
 * Groups the data sent for a train order: a contact block, a ticket block holding an ArrayList of
 * per-passenger PBean entries, a block describing the chosen train, and a channel string. The
 * outer bean only stores references to the three nested beans. Callers build each nested bean
 * through its setters, attach it here with the matching setter, and then pass the whole tree on.
 * Every class in the tree implements Serializable, and ArrayList is serializable too, so the full
 * object graph can go through Java serialization in one piece.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainPlaceOrderBean implements Serializable {

	/**
	 * A new instance holds null here and in orderParam and train, because nothing in this class
	 * creates the nested beans; readers must null-check, or the caller must set all three first.
	 */
	private TrainPersonBean linkMan;
	private TrainPassengerBean orderParam;
	/**
	 * Every new instance starts with "3", so callers only call setPurchaseChannel to send
	 * something else. On Java deserialization the value from the stream is restored rather than
	 * this initializer being rerun.
	 */
	private String purchaseChannel = "3";
	private TrainNumberBean train;

	public TrainPersonBean getLinkMan() {
		return linkMan;
	}

	public TrainPassengerBean getOrderParam() {
		return orderParam;
	}

	public String getPurchaseChannel() {
		return purchaseChannel;
	}

	public TrainNumberBean getTrain() {
		return train;
	}

	public void setLinkMan(TrainPersonBean linkMan) {
		this.linkMan = linkMan;
	}

	public void setOrderParam(TrainPassengerBean orderParam) {
		this.orderParam = orderParam;
	}

	public void setPurchaseChannel(String purchaseChannel) {
		this.purchaseChannel = purchaseChannel;
	}

	public void setTrain(TrainNumberBean train) {
		this.train = train;
	}

	/**
	 * 联系人
	 */
	public static class TrainPersonBean implements Serializable {
		private String link_address;
		private String link_email;
		/**
		 * The four contact strings are stored exactly as passed, with no trimming or format check,
		 * so a null or empty phone or email stays null or empty.
		 */
		private String link_man;
		private String link_phone;

		public String getLink_address() {
			return link_address;
		}

		public String getLink_email() {
			return link_email;
		}

		public String getLink_man() {
			return link_man;
		}

		public String getLink_phone() {
			return link_phone;
		}

		public void setLink_address(String link_address) {
			this.link_address = link_address;
		}

		public void setLink_email(String link_email) {
			this.link_email = link_email;
		}

		public void setLink_man(String link_man) {
			this.link_man = link_man;
		}

		public void setLink_phone(String link_phone) {
			this.link_phone = link_phone;
		}
	}

	/**
	 * 车票信息
	 */
	public static class TrainPassengerBean implements Serializable {
		// Field names are the serialized keys
		private String c;
		private String d;
		private String fc;
		private String fn;
		private String n;
		/**
		 * setP keeps the caller's list object itself, not a copy, so entries added to that list
		 * later also appear here; null means no list was attached.
		 */
		private ArrayList<PBean> p;
		private String tc;
		private String tn;

		public String getC() {
			return c;
		}

		public String getD() {
			return d;
		}

		public String getFc() {
			return fc;
		}

		public String getFn() {
			return fn;
		}

		public String getN() {
			return n;
		}

		public ArrayList<PBean> getP() {
			return p;
		}

		public String getTc() {
			return tc;
		}

		public String getTn() {
			return tn;
		}

		public void setC(String c) {
			this.c = c;
		}

		public void setD(String d) {
			this.d = d;
		}

		public void setFc(String fc) {
			this.fc = fc;
		}

		public void setFn(String fn) {
			this.fn = fn;
		}

		public void setN(String n) {
			this.n = n;
		}

		public void setP(ArrayList<PBean> p) {
			this.p = p;
		}

		public void setTc(String tc) {
			this.tc = tc;
		}

		public void setTn(String tn) {
			this.tn = tn;
		}

		/**
		 * One passenger entry with eight strings and three ints. id, pastypeid and po read 0 until
		 * set, so a zero cannot be told apart from a value that was never set.
		 */
		public static class PBean implements Serializable {
			private String cardtypename;
			private String i_num;
			private String ic;
			private int id;
			private int pastypeid;
			private String pc;
			private String phone;
			private String pi;
			private String pn;
			private int po;
			private String xc;

			public String getCardtypename() {
				return cardtypename;
			}

			public String getI_num() {
				return i_num;
			}

			public String getIc() {
				return ic;
			}

			public int getId() {
				return id;
			}

			public int getPastypeid() {
				return pastypeid;
			}

			public String getPc() {
				return pc;
			}

			public String getPhone() {
				return phone;
			}

			public String getPi() {
				return pi;
			}

			public String getPn() {
				return pn;
			}

			public int getPo() {
				return po;
			}

			public String getXc() {
				return xc;
			}

			public void setCardtypename(String cardtypename) {
				this.cardtypename = cardtypename;
			}

			public void setI_num(String i_num) {
				this.i_num = i_num;
			}

			public void setIc(String ic) {
				this.ic = ic;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setPastypeid(int pastypeid) {
				this.pastypeid = pastypeid;
			}

			public void setPc(String pc) {
				this.pc = pc;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public void setPi(String pi) {
				this.pi = pi;
			}

			public void setPn(String pn) {
				this.pn = pn;
			}

			public void setPo(int po) {
				this.po = po;
			}

			public void setXc(String xc) {
				this.xc = xc;
			}
		}
	}

	/**
	 * 车次信息
	 */
	public static class TrainNumberBean implements Serializable {
		private String arrive_time;
		/**
		 * Held as a double here, while the matching prices in TrainResponseBean.TrainInfoBean are
		 * strings, so moving a price across means parsing it; an unset price reads 0.0.
		 */
		private double price;
		private String run_time;
		private String run_time_minute;
		private String start_time;
		private String train_no;

		public String getArrive_time() {
			return arrive_time;
		}

		public double getPrice() {
			return price;
		}

		public String getRun_time() {
			return run_time;
		}

		public String getRun_time_minute() {
			return run_time_minute;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getTrain_no() {
			return train_no;
		}

		public void setArrive_time(String arrive_time) {
			this.arrive_time = arrive_time;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public void setRun_time(String run_time) {
			this.run_time = run_time;
		}

		public void setRun_time_minute(String run_time_minute) {
			this.run_time_minute = run_time_minute;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setTrain_no(String train_no) {
			this.train_no = train_no;
		}
	}
}
