/*
 * Models a response envelope whose d field holds a list of per-train entries, each pairing train
 * and station data with a count string and a price string per seat class. The envelope adds two
 * ints, a message string and two flags, all filled through setters that only assign. The toString
 * methods of the envelope and of the nested entry render every field. The envelope's output embeds
 * each entry's output through the list's own toString, so logging one response prints the whole
 * list.
 */
package com.qk.zhiqin.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainResponseBean implements Serializable {
	// Field names are the serialized keys
	private int c;
	/**
	 * Null when no list was set. The getter returns the same list object, so a caller that sorts
	 * or filters it changes the bean's contents too.
	 */
	private ArrayList<TrainInfoBean> d;
	/**
	 * Both ints read 0 and both flags read false until set, so a freshly built envelope looks the
	 * same as one whose values were all zero or false.
	 */
	private int i;
	private String m;
	/**
	 * Stored as given; nothing in the bean ties m to these flags or to the ints, so any check on
	 * the outcome has to read each of them separately.
	 */
	private boolean s;
	private boolean w;

	public int getC() {
		return c;
	}

	public ArrayList<TrainInfoBean> getD() {
		return d;
	}

	public int getI() {
		return i;
	}

	public String getM() {
		return m;
	}

	public boolean isS() {
		return s;
	}

	public boolean isW() {
		return w;
	}

	public void setC(int c) {
		this.c = c;
	}

	public void setD(ArrayList<TrainInfoBean> d) {
		this.d = d;
	}

	public void setI(int i) {
		this.i = i;
	}

	public void setM(String m) {
		this.m = m;
	}

	public void setS(boolean s) {
		this.s = s;
	}

	public void setW(boolean w) {
		this.w = w;
	}

	/**
	 * Builds a one-line dump of c, s, w, i, m and d. m is wrapped in single quotes, so an empty
	 * message shows as '' and a null one as 'null'. d prints through ArrayList.toString, which
	 * calls each TrainInfoBean.toString in turn, or prints null when no list is set.
	 */
	@Override
	public String toString() {
		return "TrainResponseBean{" +
				"c=" + c +
				", s=" + s +
				", w=" + w +
				", i=" + i +
				", m='" + m + '\'' +
				", d=" + d +
				'}';
	}

	/**
	 * One train entry. Seat availability and price come in parallel pairs named with _num and
	 * _price suffixes, all held as strings. A caller must parse them before comparing or summing,
	 * and a null or non-numeric value has to be handled at that point.
	 */
	public static class TrainInfoBean implements Serializable {
		/**
		 * Starts false when not set. This flag and can_buy_now are read through isAccess_byidcard
		 * and isCan_buy_now, following the is prefix for booleans.
		 */
		private boolean access_byidcard;
		/**
		 * The only int in the entry; it reads 0 when unset.
		 */
		private int arrive_days;
		private String arrive_time;
		private boolean can_buy_now;
		private String edz_num;
		private String edz_price;
		/**
		 * Two sets of station fields, from_/to_ and start_/end_, each with a code and a name, are
		 * stored side by side; nothing here checks that they agree.
		 */
		private String end_station_code;
		private String end_station_name;
		private String from_station_code;
		private String from_station_name;
		private String from_station_no;
		private String gjrw_num;
		private String gjrw_price;
		private String qtxb_num;
		private String qtxb_price;
		/**
		 * run_time and run_time_minute are separate strings, so updating one leaves the other
		 * unchanged.
		 */
		private String run_time;
		private String run_time_minute;
		private String rw_num;
		private String rw_price;
		private String rz_num;
		private String rz_price;
		/**
		 * Both sale fields are kept as raw text and never parsed here.
		 */
		private String sale_date_time;
		private String sale_time;
		/**
		 * Stored as one string. Nothing here splits it or checks it against which _num and _price
		 * pairs are actually filled.
		 */
		private String seat_types;
		private String start_station_code;
		private String start_station_name;
		private String start_time;
		private String swz_num;//商务座
		private String swz_price;
		private String tdz_num;//特等座
		private String tdz_price;
		private String to_station_code;
		private String to_station_name;
		private String to_station_no;
		/**
		 * train_code and train_no are two independent strings; neither is derived from the other.
		 */
		private String train_code;
		private String train_no;
		/**
		 * Kept as a string, so no date format is enforced, and comparing two values compares their
		 * text.
		 */
		private String train_start_date;
		private String train_type;
		private String wz_num;//无座
		private String wz_price;
		private String ydz_num;// 一等座
		private String ydz_price;
		private String yw_num;//硬卧
		private String yw_price;
		private String yz_num;//硬座
		private String yz_price;

		/**
		 * Lists each of the entry's fields, in an order that differs from declaration order.
		 * Strings are quoted, while the two flags and arrive_days print bare, e.g. arrive_days=0
		 * for an unset value.
		 */
		@Override
		public String toString() {
			return "TrainInfoBean{" +
					"from_station_name='" + from_station_name + '\'' +
					", gjrw_num='" + gjrw_num + '\'' +
					", from_station_no='" + from_station_no + '\'' +
					", start_station_name='" + start_station_name + '\'' +
					", yw_price='" + yw_price + '\'' +
					", rw_price='" + rw_price + '\'' +
					", yz_price='" + yz_price + '\'' +
					", tdz_num='" + tdz_num + '\'' +
					", ydz_num='" + ydz_num + '\'' +
					", wz_price='" + wz_price + '\'' +
					", qtxb_price='" + qtxb_price + '\'' +
					", rw_num='" + rw_num + '\'' +
					", yw_num='" + yw_num + '\'' +
					", end_station_code='" + end_station_code + '\'' +
					", to_station_code='" + to_station_code + '\'' +
					", to_station_no='" + to_station_no + '\'' +
					", access_byidcard=" + access_byidcard +
					", train_no='" + train_no + '\'' +
					", gjrw_price='" + gjrw_price + '\'' +
					", sale_date_time='" + sale_date_time + '\'' +
					", train_code='" + train_code + '\'' +
					", qtxb_num='" + qtxb_num + '\'' +
					", ydz_price='" + ydz_price + '\'' +
					", edz_num='" + edz_num + '\'' +
					", wz_num='" + wz_num + '\'' +
					", run_time_minute='" + run_time_minute + '\'' +
					", rz_num='" + rz_num + '\'' +
					", run_time='" + run_time + '\'' +
					", seat_types='" + seat_types + '\'' +
					", rz_price='" + rz_price + '\'' +
					", from_station_code='" + from_station_code + '\'' +
					", arrive_days=" + arrive_days +
					", edz_price='" + edz_price + '\'' +
					", arrive_time='" + arrive_time + '\'' +
					", start_time='" + start_time + '\'' +
					", can_buy_now=" + can_buy_now +
					", to_station_name='" + to_station_name + '\'' +
					", train_type='" + train_type + '\'' +
					", yz_num='" + yz_num + '\'' +
					", end_station_name='" + end_station_name + '\'' +
					", tdz_price='" + tdz_price + '\'' +
					", start_station_code='" + start_station_code + '\'' +
					", swz_num='" + swz_num + '\'' +
					", sale_time='" + sale_time + '\'' +
					", train_start_date='" + train_start_date + '\'' +
					", swz_price='" + swz_price + '\'' +
					'}';
		}

		public int getArrive_days() {
			return arrive_days;
		}

		public String getArrive_time() {
			return arrive_time;
		}

		public String getEdz_num() {
			return edz_num;
		}

		public String getEdz_price() {
			return edz_price;
		}

		public String getEnd_station_code() {
			return end_station_code;
		}

		public String getEnd_station_name() {
			return end_station_name;
		}

		public String getFrom_station_code() {
			return from_station_code;
		}

		public String getFrom_station_name() {
			return from_station_name;
		}

		public String getFrom_station_no() {
			return from_station_no;
		}

		public String getGjrw_num() {
			return gjrw_num;
		}

		public String getGjrw_price() {
			return gjrw_price;
		}

		public String getQtxb_num() {
			return qtxb_num;
		}

		public String getQtxb_price() {
			return qtxb_price;
		}

		public String getRun_time() {
			return run_time;
		}

		public String getRun_time_minute() {
			return run_time_minute;
		}

		public String getRw_num() {
			return rw_num;
		}

		public String getRw_price() {
			return rw_price;
		}

		public String getRz_num() {
			return rz_num;
		}

		public String getRz_price() {
			return rz_price;
		}

		public String getSale_date_time() {
			return sale_date_time;
		}

		public String getSale_time() {
			return sale_time;
		}

		public String getSeat_types() {
			return seat_types;
		}

		public String getStart_station_code() {
			return start_station_code;
		}

		public String getStart_station_name() {
			return start_station_name;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getSwz_num() {
			return swz_num;
		}

		public String getSwz_price() {
			return swz_price;
		}

		public String getTdz_num() {
			return tdz_num;
		}

		public String getTdz_price() {
			return tdz_price;
		}

		public String getTo_station_code() {
			return to_station_code;
		}

		public String getTo_station_name() {
			return to_station_name;
		}

		public String getTo_station_no() {
			return to_station_no;
		}

		public String getTrain_code() {
			return train_code;
		}

		public String getTrain_no() {
			return train_no;
		}

		public String getTrain_start_date() {
			return train_start_date;
		}

		public String getTrain_type() {
			return train_type;
		}

		public String getWz_num() {
			return wz_num;
		}

		public String getWz_price() {
			return wz_price;
		}

		public String getYdz_num() {
			return ydz_num;
		}

		public String getYdz_price() {
			return ydz_price;
		}

		public String getYw_num() {
			return yw_num;
		}

		public String getYw_price() {
			return yw_price;
		}

		public String getYz_num() {
			return yz_num;
		}

		public String getYz_price() {
			return yz_price;
		}

		public boolean isAccess_byidcard() {
			return access_byidcard;
		}

		public boolean isCan_buy_now() {
			return can_buy_now;
		}

		public void setAccess_byidcard(boolean access_byidcard) {
			this.access_byidcard = access_byidcard;
		}

		public void setArrive_days(int arrive_days) {
			this.arrive_days = arrive_days;
		}

		public void setArrive_time(String arrive_time) {
			this.arrive_time = arrive_time;
		}

		public void setCan_buy_now(boolean can_buy_now) {
			this.can_buy_now = can_buy_now;
		}

		/**
		 * Setters only assign, so a count and its price can be set in any order. A pair that is
		 * only half set keeps null in the other field.
		 */
		public void setEdz_num(String edz_num) {
			this.edz_num = edz_num;
		}

		public void setEdz_price(String edz_price) {
			this.edz_price = edz_price;
		}

		public void setEnd_station_code(String end_station_code) {
			this.end_station_code = end_station_code;
		}

		public void setEnd_station_name(String end_station_name) {
			this.end_station_name = end_station_name;
		}

		public void setFrom_station_code(String from_station_code) {
			this.from_station_code = from_station_code;
		}

		public void setFrom_station_name(String from_station_name) {
			this.from_station_name = from_station_name;
		}

		public void setFrom_station_no(String from_station_no) {
			this.from_station_no = from_station_no;
		}

		public void setGjrw_num(String gjrw_num) {
			this.gjrw_num = gjrw_num;
		}

		public void setGjrw_price(String gjrw_price) {
			this.gjrw_price = gjrw_price;
		}

		public void setQtxb_num(String qtxb_num) {
			this.qtxb_num = qtxb_num;
		}

		public void setQtxb_price(String qtxb_price) {
			this.qtxb_price = qtxb_price;
		}

		public void setRun_time(String run_time) {
			this.run_time = run_time;
		}

		public void setRun_time_minute(String run_time_minute) {
			this.run_time_minute = run_time_minute;
		}

		public void setRw_num(String rw_num) {
			this.rw_num = rw_num;
		}

		public void setRw_price(String rw_price) {
			this.rw_price = rw_price;
		}

		public void setRz_num(String rz_num) {
			this.rz_num = rz_num;
		}

		public void setRz_price(String rz_price) {
			this.rz_price = rz_price;
		}

		public void setSale_date_time(String sale_date_time) {
			this.sale_date_time = sale_date_time;
		}

		public void setSale_time(String sale_time) {
			this.sale_time = sale_time;
		}

		public void setSeat_types(String seat_types) {
			this.seat_types = seat_types;
		}

		public void setStart_station_code(String start_station_code) {
			this.start_station_code = start_station_code;
		}

		public void setStart_station_name(String start_station_name) {
			this.start_station_name = start_station_name;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setSwz_num(String swz_num) {
			this.swz_num = swz_num;
		}

		public void setSwz_price(String swz_price) {
			this.swz_price = swz_price;
		}

		public void setTdz_num(String tdz_num) {
			this.tdz_num = tdz_num;
		}

		public void setTdz_price(String tdz_price) {
			this.tdz_price = tdz_price;
		}

		public void setTo_station_code(String to_station_code) {
			this.to_station_code = to_station_code;
		}

		public void setTo_station_name(String to_station_name) {
			this.to_station_name = to_station_name;
		}

		public void setTo_station_no(String to_station_no) {
			this.to_station_no = to_station_no;
		}

		public void setTrain_code(String train_code) {
			this.train_code = train_code;
		}

		public void setTrain_no(String train_no) {
			this.train_no = train_no;
		}

		public void setTrain_start_date(String train_start_date) {
			this.train_start_date = train_start_date;
		}

		public void setTrain_type(String train_type) {
			this.train_type = train_type;
		}

		public void setWz_num(String wz_num) {
			this.wz_num = wz_num;
		}

		public void setWz_price(String wz_price) {
			this.wz_price = wz_price;
		}

		public void setYdz_num(String ydz_num) {
			this.ydz_num = ydz_num;
		}

		public void setYdz_price(String ydz_price) {
			this.ydz_price = ydz_price;
		}

		public void setYw_num(String yw_num) {
			this.yw_num = yw_num;
		}

		public void setYw_price(String yw_price) {
			this.yw_price = yw_price;
		}

		public void setYz_num(String yz_num) {
			this.yz_num = yz_num;
		}

		public void setYz_price(String yz_price) {
			this.yz_price = yz_price;
		}
	}
}
