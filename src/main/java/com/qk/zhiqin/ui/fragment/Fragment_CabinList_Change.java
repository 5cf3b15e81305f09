/*
 * Shows the cabins of one flight as an outer list, where each row holds an inner list of fares,
 * and drives the booking of a flight change from those fares. The host activity must be
 * Activity_FindAir_detail_change, because initData reads the flight and order data from its
 * fields. Tapping a fare row fetches refund and change rules and opens the rule page. Reserving,
 * either directly or through that page's result, builds a QuarTicketsBean and goes through
 * onFareSelected. That method either posts the change at once or first opens a popup to pick which
 * passengers to change, and then submitChange opens the confirmation page with the server reply.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.AirTicketVo;
import com.qk.zhiqin.bean.Cabin;
import com.qk.zhiqin.bean.Fare;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.GetExplainBean;
import com.qk.zhiqin.bean.PlaneFindForChange;
import com.qk.zhiqin.bean.QuarTicketsBean;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.Activity_FindAir_Change;
import com.qk.zhiqin.ui.activity.Activity_FindAir_detail_change;
import com.qk.zhiqin.ui.activity.Activity_PlaneChange_Sure;
import com.qk.zhiqin.ui.activity.Activity_PlaneRule;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

@SuppressLint("ValidFragment")
public class Fragment_CabinList_Change extends BaseFragment {
	/**
	 * Filled in initView from the "cabinData" fragment argument, so getArguments() must carry that
	 * list even when constructor cabins are given.
	 */
	ArrayList<Cabin> cabins;

	private ListView cabinListView;
	private CabinAdapter cabinAdapter;
	private Activity_FindAir_detail_change detailActivity;
	private Flight flight;
	/**
	 * 0 keeps only fares whose from does not parse to 0, and 1 shows the cabin's own fare list
	 * unchanged. Any other value leaves every FareAdapter empty.
	 */
	private int displayType = 0;
	private Gson gson;
	/**
	 * Cabins passed through the constructor; when non-null they take priority over the argument
	 * list in initData.
	 */
	private ArrayList<Cabin> initialCabins;
	private ImageView errorImage;
	/**
	 * Rebuilt on every fare selection; its JSON is the body posted by submitChange.
	 */
	private QuarTicketsBean quarTicketsBean;
	/**
	 * Kept by showRefundRule only when the rules request succeeds, so onActivityResult can reserve
	 * the same cabin and fare the user viewed.
	 */
	private Cabin selectedCabin;
	private Fare selectedFare;
	/**
	 * A second call while the popup is showing only dismisses it; the next call builds a fresh
	 * one.
	 */
	private PopupWindow popupWindow;
	private TextView tvTicketNum;
	private TextView btnGoChange;
	private TextView btnConfirm;

	public Fragment_CabinList_Change() {

	}

	/**
	 * The adapter is built from these cabins in initData. The "cabinData" argument read in
	 * initView is used only when these are missing. displayType 0 hides fares whose from is "0", and 1 shows every
	 * fare.
	 */
	public Fragment_CabinList_Change(ArrayList<Cabin> cabins, int displayType) {
		this.initialCabins = cabins;
		this.displayType = displayType;
	}

	// 显示供应商改期人数的弹出框
	private void showPassengerPopup(final String json, final List<AirTicketVo> allTickets, String num) {
		LogUtils.debug("num=======" + num);
		// This list is shared with PassengerAdapter, which adds and removes tickets as rows are
		// tapped, so the confirm handler sees the user's picks through it.
		final List<AirTicketVo> selectedTickets = new ArrayList<AirTicketVo>();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rootView = inflater.inflate(R.layout.popup_changeticket_num, null);
			tvTicketNum = (TextView) rootView.findViewById(R.id.tv_tivketnum);
			btnGoChange = (TextView) rootView.findViewById(R.id.btn_go_change);
			btnConfirm = (TextView) rootView.findViewById(R.id.btn_confirm);
			ListView ticketsView = (ListView) rootView.findViewById(R.id.ticket_lv);
			tvTicketNum.setText(num);
			// num is the cabin's remaining seat count and caps how many passengers can be ticked;
			// it must be a plain integer here, since "A" and empty never reach this popup.
			final PassengerAdapter passengerAdapter = new PassengerAdapter(allTickets, selectedTickets,
					Integer.parseInt(num));
			ticketsView.setAdapter(passengerAdapter);
			// Instead of picking passengers, searches other flights on the same route and date and
			// finishes this screen, passing the order context along.
			btnGoChange.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					PlaneFindForChange planeFindForChange = new PlaneFindForChange();
					planeFindForChange.setQuery_dep(flight.getDepCode());
					planeFindForChange.setQuery_arr(flight.getArrCode());
					planeFindForChange.setQuery_depDate(flight.getDepDate());
					planeFindForChange.setFlightid(detailActivity.flightId);
					planeFindForChange.setOldcabin(flight.getCabinCode());
					planeFindForChange.setOrderNo(detailActivity.orderNo);
					// Uses the first ticket's passenger name, so allTickets must not be empty.
					planeFindForChange.setPasrname(allTickets.get(0).getPassenger().getPasrname());
					// Takes the first two characters of the flight number as the airline code,
					// e.g. "CA1234" gives "CA".
					planeFindForChange.setQuery_airline(flight.getFlightNo().substring(0, 2));
					List<PlaneFindForChange> list = new ArrayList<PlaneFindForChange>();
					list.add(planeFindForChange);
					Intent intent = new Intent(getActivity(), Activity_FindAir_Change.class);
					intent.putExtra("data", gson.toJson(list));
					intent.putExtra("date", DateUtils2.parseDate(flight.getDepDate()).getTime());
					intent.putExtra("cityname", flight.getDepName() + "-" + flight.getArrName());
					intent.putExtra("airOrderInfo", detailActivity.airOrderInfo);
					intent.putExtra("ticketList", gson.toJson(allTickets));
					intent.putExtra("flightid", detailActivity.flightId);
					intent.putExtra("orderNo", detailActivity.orderNo);
					startActivity(intent);
					popupWindow.dismiss();
					getActivity().finish();

				}
			});
			// Counts adults (pastypeid 1) and everyone else in the whole order and in the
			// selection, then applies the child rules before submitting.
			btnConfirm.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int allAdtNum = 0;
					int allChdNum = 0;
					int chooseAdtNum = 0;
					int chooseChdNum = 0;
					for (AirTicketVo airTicket : allTickets) {
						if (airTicket.getPassenger().getPastypeid() == 1) {
							allAdtNum++;
						} else {
							allChdNum++;
						}
					}
					for (AirTicketVo airTicket : passengerAdapter.selectedTickets) {
						if (airTicket.getPassenger().getPastypeid() == 1) {
							chooseAdtNum++;
						} else {
							chooseChdNum++;
						}
					}
					// Nothing selected: only a toast, and the popup stays open.
					if (chooseAdtNum + chooseChdNum == 0) {
						ToastUtils.showToast("请选择变更人");
					} else {
						LogUtils.debug("chooseAdtNum==" + chooseAdtNum + "==" + allAdtNum + "==" + allChdNum);
						// Child rules apply only when the order has children. With 2 adults and 1
						// child, picking both adults alone is rejected because the child would be
						// left without an adult, while 1 adult plus the child passes.
						if (allChdNum != 0) {
							if (chooseAdtNum == 0) {
								ToastUtils.showToast("儿童不能单独变更");
								return;
							} else if (chooseAdtNum == allAdtNum && chooseChdNum < allChdNum) {
								ToastUtils.showToast("儿童不能单独乘机");
								return;
							}
						}
						// Only the selected tickets are sent on, unlike the direct path in
						// onFareSelected, which sends the full ticket list.
						String ticketJson = new Gson().toJson(selectedTickets);
						submitChange(json, ticketJson);
					}
				}
			});
			// Full-screen, focusable popup; the background drawable lets outside touches and back
			// dismiss it.
			popupWindow = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			Activity_FindAir_detail_change detail = (Activity_FindAir_detail_change) getActivity();
			popupWindow.showAsDropDown(detail.divider);
			// Tapping the dimmed root area outside the inner views closes the popup.
			rootView.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					popupWindow.dismiss();
				}
			});
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		LogUtils.debug("initView====");
		return inflater.inflate(R.layout.fragment_cabin_list, container, false);
	}

	@Override
	protected void initView(View view) {
		errorImage = (ImageView) view.findViewById(R.id.error_cabin);
		gson = new Gson();
		LogUtils.debug("initFindViewById====" + displayType);
		cabinListView = (ListView) view.findViewById(R.id.cabin_list);
		cabinListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Throws if the arguments lack this key or the loop below meets a null list; the loop only
		// logs each fare's source.
		cabins = getArguments().getParcelableArrayList("cabinData");

		for (Cabin cabin : cabins) {
			for (Fare fare : cabin.getFareList()) {
				LogUtils.debug("来源====" + fare.getFrom() + "===" + cabin.getCabinCode());
			}
		}

	}

	/**
	 * Entry point for reserving a fare, reached from the reserve button and from the rule page
	 * result. It checks fare eligibility, serializes the booking request and chooses between a
	 * direct submit and passenger selection.
	 */
	public void onFareSelected(final Cabin cabin, final Fare fare) {
		// Fares with from "0" need accountType 2; any other account gets a toast and nothing is
		// sent.
		if (((fare.getFrom().equals("0")) && (MyApplication.user.getAccountType() != 2))) {
			ToastUtils.showToast("散客不支持购买企业专享价！");
		} else {
			if (gson == null) {
				gson = new Gson();
			}

			quarTicketsBean = new QuarTicketsBean();
			// Clears the flight and cabin maps on the shared trip and flight objects before they
			// are added to the bean, so those maps are left out of the JSON.
			Activity_FindAir_Change.currentTrip.setGoFlightMap(null);
			detailActivity.flight.setCabinMap(null);
			quarTicketsBean.setFlight(detailActivity.flight);

			quarTicketsBean.setTrip(Activity_FindAir_Change.currentTrip);
			LogUtils.debug("cabin====" + cabin.toString());
			quarTicketsBean.setQuery_fare(fare);
			quarTicketsBean.setCabin(cabin);
			quarTicketsBean.setQuery_goback("1");
			quarTicketsBean.setOrderType("1");
			quarTicketsBean.setQuery_tripType("1");
			quarTicketsBean.setEntId(null);
			quarTicketsBean.setQuery_deps(detailActivity.depCodes);
			quarTicketsBean.setQuery_arrs(detailActivity.arrCodes);
			quarTicketsBean.setQuery_depDates(detailActivity.depTimes);
			quarTicketsBean.setQuery_arrDates(null);

			// Built once here and reused by whichever path follows, including a later confirm in
			// the popup.
			final String json = gson.toJson(quarTicketsBean);
			LogUtils.debug("jsonobject====" + json);
			Activity_FindAir_detail_change activity = (Activity_FindAir_detail_change) getActivity();
			final String ticketList = activity.ticketList;
			// The host's ticket list JSON is parsed to count passengers against the seats left.
			List<AirTicketVo> allTickets = new Gson().fromJson(ticketList, new TypeToken<List<AirTicketVo>>() {
			}.getType());
			LogUtils.debug("cabin.getC1111111abinNum()==" + cabin.getCabinNum() + "=====" + allTickets.size());
			// 余票不足以覆盖全部乘客时，先选择变更人
			if (TextUtils.isEmpty(cabin.getCabinNum()) || (cabin.getCabinNum().equals("A")) || (allTickets.size() <= Integer.valueOf(cabin.getCabinNum()))) {
				// Empty or "A" seat counts are treated as enough seats; e.g. 3 tickets with
				// cabinNum "5" submit directly, while with "2" the popup opens with a limit of 2.
				submitChange(json, ticketList);
			} else {
				showPassengerPopup(json, allTickets, cabin.getCabinNum());
			}

		}

	}

	@Override
	public void onClick(View v) {

	}

	// 获取退改签详情并跳转规则页面
	public void showRefundRule(final Cabin cabin, final Fare fare, final String explain) {
		// Describes the chosen fare for the refund and change rules request; child and infant sale
		// and ticket prices both take the cabin's price.
		GetExplainBean getExplainBean = new GetExplainBean();
		getExplainBean.setDep(flight.getDepAirportCode());
		getExplainBean.setArr(flight.getArrAirportCode());
		getExplainBean.setDepDatetime(flight.getDepDateTime());
		getExplainBean.setAirlineCode(flight.getAirlineCode());
		getExplainBean.setCabin(cabin.getCabinCode());
		getExplainBean.setSalePrice(fare.getProductPrice() + "");
		getExplainBean.setTicketPrice(fare.getPrice() + "");
		getExplainBean.setCabinlevel(cabin.getCabinClass());
		getExplainBean.setChdSalePrice(cabin.getChdPrice() + "");
		getExplainBean.setChdTicketPrice(cabin.getChdPrice() + "");
		getExplainBean.setInfSalePrice(cabin.getInfPrice() + "");
		getExplainBean.setInfTicketPrice(cabin.getInfPrice() + "");
		getExplainBean.setFlightNo(flight.getFlightNo());

		// Fares whose from is "7" carry extra policy fields that are added only in this case.
		if (fare.getFrom().equals("7")) {
			getExplainBean.setBusinessExt(fare.getBusinessExt());
			getExplainBean.setTag(fare.getTag());
			getExplainBean.setPolicyType(fare.getPolicyType());
			getExplainBean.setWrapperId(fare.getWrapperId());
			getExplainBean.setClient(fare.getClient());
			getExplainBean.setPolicyId(fare.getPolicyId());

		}

		RequestParams requestParams = new RequestParams(UrlConfig.refundAndChangeRegulations);
		requestParams.addBodyParameter("data", gson.toJson(getExplainBean));
		LogUtils.debug("获取退改签详情====" + requestParams.toString());
		HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess2(String result) {
				LogUtils.debug("返回退改签详情===" + result);
				// Stored only on success, so a failed request leaves the earlier selection in
				// place for onActivityResult.
				selectedCabin = cabin;
				selectedFare = fare;

				Intent intent = new Intent(getActivity(), Activity_PlaneRule.class);
				ArrayList<String> explains = new ArrayList<String>();
				explains.add(result);
				intent.putStringArrayListExtra("explains", explains);
				intent.putExtra("isShowButton", true);
				intent.putExtra("cabinClass", cabin.getCabinClass() + cabin.getCabinCode());
				intent.putExtra("productName", fare.getProductName());
				intent.putExtra("explainlist", explain);
				intent.putExtra("cityname", flight.getDepName() + "-" + flight.getArrName());
				// BigDecimal.intValue drops the fraction, e.g. "1234.56" is sent as 1234; a
				// non-numeric price throws here.
				int salePrice = new BigDecimal(fare.getProductPrice()).intValue();
				intent.putExtra("price", salePrice);

				// The result comes back to onActivityResult, which reserves when the page returns
				// isReserve true.
				startActivityForResult(intent, 101);
			}

			@Override
			public void onFinished2() {

			}
		}, getActivity());
	}

	/**
	 * Posts the serialized booking to queryLastFlight and, on a non-empty reply, opens the change
	 * confirmation page with that reply and the host's order data.
	 */
	public void submitChange(final String json, final String ticketList) {
		RequestParams requestParams = new RequestParams(UrlConfig.queryLastFlight);
		// 30-second connect timeout for this request.
		requestParams.setConnectTimeout(30000);
		requestParams.addBodyParameter("data", json);
		LogUtils.debug("变更一次预定机票==" + requestParams.toString());
		HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess2(String result) {
				LogUtils.debug("变更一次预定机票==" + result);
				// An empty reply sends the user to login instead of the confirmation page.
				if (TextUtils.isEmpty(result)) {
					startActivity(new Intent(getActivity(), ActivityLogin.class));
				} else {

					if (result != null) {
						Intent intent = new Intent(getActivity(), Activity_PlaneChange_Sure.class);
						intent.putExtra("json", result);
						intent.putExtra("airOrderInfo", detailActivity.airOrderInfo);
						intent.putExtra("ticketList", ticketList);
						LogUtils.debug("flightid ====" + detailActivity.flightId);
						intent.putExtra("flightid", detailActivity.flightId);
						intent.putExtra("orderNo", detailActivity.orderNo);
						getActivity().startActivity(intent);
					}
				}
			}

			@Override
			public void onError2(Throwable ex, boolean isOnCallback) {
				LogUtils.debug("预定失败" + ex.getMessage());
				ToastUtils.showToast("预定失败！");

			}

			@Override
			public void onFinished2() {
				LogUtils.debug("预定finish");

			}
		}, getActivity());
	}

	@Override
	public void initData() {
		// Fails with a ClassCastException under any other host activity; flight is needed by the
		// popup and the rules request.
		detailActivity = (Activity_FindAir_detail_change) getActivity();
		flight = detailActivity.flight;
		LogUtils.debug("设置适配器！！！");
		// The adapter is created once; later calls only refresh it, so a new cabin list passed
		// afterwards is not picked up.
		if (cabinAdapter == null) {
			cabinAdapter = new CabinAdapter(initialCabins != null ? initialCabins : cabins);
		} else {
			cabinAdapter.notifyDataSetChanged();
		}
		cabinListView.setAdapter(cabinAdapter);
	}

	/**
	 * Lists every ticket in the order with a checkbox; taps add or remove a ticket in the shared
	 * selectedTickets list, up to maxSelect.
	 */
	public class PassengerAdapter extends BaseAdapter {
		List<AirTicketVo> allTickets;
		/**
		 * Same list object the popup's confirm handler reads.
		 */
		List<AirTicketVo> selectedTickets;
		int maxSelect;

		public PassengerAdapter(List<AirTicketVo> allTickets,
				List<AirTicketVo> selectedTickets, int maxSelect) {
			this.allTickets = allTickets;
			this.selectedTickets = selectedTickets;
			this.maxSelect = maxSelect;
		}

		public AirTicketVo getTicket(int position) {
			return allTickets.get(position);
		}

		@Override
		public int getCount() {
			return allTickets.size();
		}

		@Override
		public Object getItem(int position) {
			return getTicket(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
							final ViewGroup parent) {
			final PassengerViewHolder row;
			if (convertView == null) {
				convertView = LinearLayout.inflate(getActivity(),
						R.layout.returnpassenger_item, null);
				row = new PassengerViewHolder();
				row.checkBox = (CheckBox) convertView
						.findViewById(R.id.passenger_cb);
				row.nameView = (TextView) convertView
						.findViewById(R.id.passengername);
				row.typeView = (TextView) convertView
						.findViewById(R.id.pas_type);
				row.ticketNoView = (TextView) convertView
						.findViewById(R.id.ticketno);
				row.ticketMsgView = (TextView) convertView
						.findViewById(R.id.ticketMsg);
				convertView.setTag(row);
			} else {
				row = (PassengerViewHolder) convertView.getTag();
			}
			final AirTicketVo ticket = getTicket(position);
			row.nameView.setText(ticket.getPassenger().getPasrname());
			row.typeView.setText(ticket.getPassenger().getPastypename());
			row.ticketNoView.setText(ticket.getTicketNo());
			// Checked state comes from the shared selection each time a recycled row is bound.
			row.checkBox.setChecked(selectedTickets.contains(ticket));
			// Tickets with state -1 cannot be picked: the box is disabled, the ticket's message is
			// shown and the row click is removed.
			if (ticket.getTicketState() == -1) {
				row.checkBox.setEnabled(false);
				row.ticketMsgView.setText(ticket.getTicketMsg());
				convertView.setOnClickListener(null);
			} else {
				row.checkBox.setEnabled(true);
				row.ticketMsgView.setText("");
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						if (selectedTickets.contains(ticket)) {
							selectedTickets.remove(ticket);
							row.checkBox.setChecked(false);
						} else {

							// Adding beyond maxSelect is refused with a toast naming the limit,
							// e.g. the third tap with 2 seats left.
							if (selectedTickets.size() >= maxSelect) {
								ToastUtils.showToast("该舱位仅剩"+maxSelect+"张票");
							} else {
								selectedTickets.add(ticket);
								row.checkBox.setChecked(true);
							}

						}
					}
				});
			}

			return convertView;
		}

		class PassengerViewHolder {
			private CheckBox checkBox;
			private TextView nameView, ticketNoView, typeView, ticketMsgView;
		}
	}

	/**
	 * Fare rows for one cabin, filtered by displayType; each row links to the rules page and to
	 * reserving.
	 */
	class FareAdapter extends BaseAdapter {
		Cabin cabin;

		List<Fare> fares = new ArrayList<Fare>();

		public FareAdapter(Cabin cabin) {
			this.cabin = cabin;
			switch (displayType) {
				case 0:
					for (Fare fare : cabin.getFareList()) {
						// Integer.parseInt throws if a fare's from is not numeric.
						if (Integer.parseInt(fare.getFrom()) != 0) {
							fares.add(fare);
						}
					}
					break;
				case 1:
					// Mode 1 uses the cabin's own list object rather than a copy.
					fares = cabin.getFareList();
					break;

				default:
					break;
			}
		}

		public Fare getFare(int position) {
			return fares.get(position);
		}

		@Override
		public int getCount() {
			return fares.size();
		}

		@Override
		public Object getItem(int position) {
			return getFare(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FareViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.change_cabin_list_item, null);
				holder = new FareViewHolder();
				holder.priceView = (TextView) convertView
						.findViewById(R.id.now_price);
				holder.preferenceView = (TextView) convertView
						.findViewById(R.id.preference);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.ticket_title);
				holder.ticketsLeftView = (TextView) convertView
						.findViewById(R.id.cabin_tickets);
				holder.explainView = (TextView) convertView
						.findViewById(R.id.tv_explain);
				holder.reserveButton = (Button) convertView
						.findViewById(R.id.btn_reserve);
				holder.explainGroup = (LinearLayout) convertView
						.findViewById(R.id.explain_grop);
				convertView.setTag(holder);
			} else {
				holder = (FareViewHolder) convertView.getTag();
			}
			final Fare fare = getFare(position);
			// The seats-left label is hidden for an empty count or "A", the same cases
			// onFareSelected treats as enough seats.
			if (TextUtils.isEmpty(cabin.getCabinNum())) {
				holder.ticketsLeftView.setVisibility(View.GONE);
			} else if (cabin.getCabinNum().equals("A")) {
				holder.ticketsLeftView.setVisibility(View.GONE);
			} else {
				holder.ticketsLeftView.setText("仅剩" + cabin.getCabinNum()
						+ "张");
				holder.ticketsLeftView.setVisibility(View.VISIBLE);
			}
			holder.priceView.setText(fare.getProductPrice());
			holder.titleView.setText(cabin.getCabinClass());
			// Reserve goes straight to onFareSelected without a login check, while the row click
			// below does check.
			holder.reserveButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onFareSelected(cabin, fare);
				}
			});
			// Not logged in opens login with type 2 for fares whose from is "0" and type 1
			// otherwise; logged in users get the rules page.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!MyApplication.isLogin) {
						Intent intent = new Intent(getActivity(),
								ActivityLogin.class);
						if (fare.getFrom().equals("0")) {
							intent.putExtra("type", 2);
						} else {
							intent.putExtra("type", 1);
						}
						startActivity(intent);
						return;
					}
					showRefundRule(cabin, fare, "");
				}
			});
			return convertView;
		}
	}

	/**
	 * Outer list with one row per cabin; each row holds a nested ListView with its own
	 * FareAdapter.
	 */
	class CabinAdapter extends BaseAdapter {

		ArrayList<Cabin> cabinItems;

		public CabinAdapter(ArrayList<Cabin> cabins) {
			this.cabinItems = cabins;
			// Shows the error image when the cabin list is empty; errorImage must already be
			// found, which initView does before initData.
			if (cabinItems.size() <= 0) {
				errorImage.setVisibility(View.VISIBLE);
			} else {
				errorImage.setVisibility(View.GONE);
			}
		}

		public Cabin getCabin(int position) {
			return cabinItems.get(position);
		}

		@Override
		public int getCount() {
			return cabinItems.size();
		}

		@Override
		public Object getItem(int position) {
			return getCabin(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CabinViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.cabinlist_item, null);
				holder = new CabinViewHolder();
				holder.innerList = (ListView) convertView
						.findViewById(R.id.cabinitem_list);
				convertView.setTag(holder);
			} else {
				holder = (CabinViewHolder) convertView.getTag();
			}
			Cabin cabin = getCabin(position);
			// A new FareAdapter is built on every bind, so fare filtering runs again each time a
			// row scrolls into view.
			FareAdapter fareAdapter = new FareAdapter(cabin);
			holder.innerList.setAdapter(fareAdapter);
			return convertView;
		}
	}

	static class CabinViewHolder {
		ListView innerList;
	}

	static class FareViewHolder {
		TextView priceView;
		TextView preferenceView;
		TextView titleView;
		TextView ticketsLeftView;
		TextView explainView;
		Button reserveButton;
		LinearLayout explainGroup;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any result carrying isReserve true triggers a
		// reservation with the stored cabin and fare.
		if (data != null) {
			boolean isReserve = data.getBooleanExtra("isReserve", false);
			if (isReserve) {
				LogUtils.debug("reserve===" + isReserve);
				onFareSelected(selectedCabin, selectedFare);
			}
		}

	}
}
