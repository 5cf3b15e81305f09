/*
 * Models an envelope with the same six field names and types as TrainResponseBean, but its list
 * holds DBean rows. Each row carries per-station data for one train: station name and number,
 * times, stop time and train labels. Unlike the other envelopes here, neither class implements
 * Serializable.
 */
package com.qk.zhiqin.bean;

import java.util.ArrayList;

public class TrainTableBean {

	// Field names are the serialized keys
	private int c;
	/**
	 * Null until set. Rows keep the order they had in the list passed to setD, since nothing here
	 * sorts them by station_no.
	 */
	private ArrayList<DBean> d;
	private int i;
	private String m;
	private boolean s;
	private boolean w;

	public int getC() {
		return c;
	}

	public ArrayList<DBean> getD() {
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

	public void setD(ArrayList<DBean> d) {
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

	public static class DBean {
		private String arrive_time;
		private String end_station_name;
		/**
		 * The only boolean in a row. It reads false when unset, and its getter is named
		 * isIs_over_here, the is prefix added to the full field name.
		 */
		private boolean is_over_here;
		private String service_type;
		private String start_station_name;
		private String start_time;
		private String station_name;
		/**
		 * Held as a string, so sorting rows by it compares text: "10" sorts before "2" unless the
		 * value is parsed to a number first.
		 */
		private String station_no;
		private String station_train_code;
		private String stop_over_time;
		private String train_class_name;

		public String getArrive_time() {
			return arrive_time;
		}

		public String getEnd_station_name() {
			return end_station_name;
		}

		public String getService_type() {
			return service_type;
		}

		public String getStart_station_name() {
			return start_station_name;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getStation_name() {
			return station_name;
		}

		public String getStation_no() {
			return station_no;
		}

		public String getStation_train_code() {
			return station_train_code;
		}

		public String getStop_over_time() {
			return stop_over_time;
		}

		public String getTrain_class_name() {
			return train_class_name;
		}

		public boolean isIs_over_here() {
			return is_over_here;
		}

		public void setArrive_time(String arrive_time) {
			this.arrive_time = arrive_time;
		}

		public void setEnd_station_name(String end_station_name) {
			this.end_station_name = end_station_name;
		}

		public void setIs_over_here(boolean is_over_here) {
			this.is_over_here = is_over_here;
		}

		public void setService_type(String service_type) {
			this.service_type = service_type;
		}

		public void setStart_station_name(String start_station_name) {
			this.start_station_name = start_station_name;
		}

		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}

		public void setStation_name(String station_name) {
			this.station_name = station_name;
		}

		public void setStation_no(String station_no) {
			this.station_no = station_no;
		}

		public void setStation_train_code(String station_train_code) {
			this.station_train_code = station_train_code;
		}

		public void setStop_over_time(String stop_over_time) {
			this.stop_over_time = stop_over_time;
		}

		public void setTrain_class_name(String train_class_name) {
			this.train_class_name = train_class_name;
		}
	}
}
