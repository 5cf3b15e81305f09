/*
 * Lists a flight's cabins with one row per fare, and lets the user either reserve a fare directly
 * or first open its refund and change rules, picking optional service products inside each row.
 * initData turns cabinData into displayCabins, and CabinAdapter renders each row, with a nested
 * ServiceAdapter grid for the cabin's service products. Reserving writes the chosen cabin, fare
 * and trip into static state on PBaseActivity (quarTickets, cabinMap, outboundTrip, returnTrip).
 * It then either posts the booking or, on the outbound leg of a round trip, opens
 * Activity_PlaneTickets to choose the return flight. The rules screen is started with request code
 * 101, and a result carrying isReserve true reserves the cabin and fare saved just before it was
 * launched.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.Cabin;
import com.qk.zhiqin.bean.Fare;
import com.qk.zhiqin.bean.Flight;
import com.qk.zhiqin.bean.GetExplainBean;
import com.qk.zhiqin.bean.ServiceProduct;
import com.qk.zhiqin.bean.ServiceProductInventory;
import com.qk.zhiqin.bean.Trip;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.Activity_PlaneRule;
import com.qk.zhiqin.ui.activity.Activity_PlaneTicket_Information;
import com.qk.zhiqin.ui.activity.Activity_PlaneTicket_detail;
import com.qk.zhiqin.ui.activity.Activity_PlaneTickets;
import com.qk.zhiqin.ui.activity.Activity_Service_Notice;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.MultipleTextViewGroup;
import com.qk.zhiqin.view.MyGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * The annotation silences Android lint's check against fragments with non-default constructors,
 * which this class has.
 */
@SuppressLint("ValidFragment")
public class Fragment_CabinList extends BaseFragment {

	private ListView cabinList;
	private Activity_PlaneTicket_detail detailActivity;
	/**
	 * Saved before the rules screen opens, so onActivityResult can reserve the same row when that
	 * screen reports isReserve.
	 */
	private Cabin selectedCabin;
	private Fare selectedFare;
	/**
	 * Set by reserve from the outbound trip, and read later in submitBooking's callback;
	 * submitBooking relies on reserve having run first.
	 */
	private Integer tripType;
	private Integer goBack;
	private ImageView errorImage;
	private Gson gson;
	ArrayList<Cabin> cabins;
	private ArrayList<Cabin> cabinData;
	private int index;
	private Flight flight;
	public Fragment_CabinList() {

	}

	/**
	 * Rows the adapter reads directly, so notifyDataSetChanged shows whatever this list holds at
	 * that moment.
	 */
	private ArrayList<Cabin> displayCabins = new ArrayList<Cabin>();

	private CabinAdapter adapter;

	/**
	 * Only this constructor sets cabinData; initData iterates it, so the no-argument constructor
	 * leaves the fragment unable to build its list.
	 */
	public Fragment_CabinList(ArrayList<Cabin> cabinData,int index) {
		this.cabinData = cabinData;
		this.index = index;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		LogUtils.log("initView====");
		return inflater.inflate(R.layout.fragment_cabin_list, container, false);
	}

	@Override
	protected void initView(View view) {
		errorImage = (ImageView) view.findViewById(R.id.error_cabin);
		gson = new Gson();
		cabinList = (ListView) view.findViewById(R.id.cabin_list);
		// getArguments() is read without a null check, so arguments must be set before the view is
		// created.
		cabins = getArguments().getParcelableArrayList("cabinData");
	}

	/**
	 * Reserves the given cabin and fare, or sends the user to log in first.
	 * @param cabin
	 * @param fare
	 */
	public void reserve(Cabin cabin, Fare fare) {
		// Login type 2 is sent for fares whose source is "0", and type 1 for every other source.
		if (!MyApplication.isLogin) {
			Intent intent = new Intent(getActivity(), ActivityLogin.class);
			if (fare.getFrom().equals("0")) {
				intent.putExtra("type", 2);
			} else {
				intent.putExtra("type", 1);
			}
			startActivity(intent);
		}  else {
			if (MyApplication.isLogin == true) {
				// Fares from source "0" are refused for any logged-in account whose type is not 2.
				if (fare.getFrom().equals("0")
						&& MyApplication.user.getAccountType() != 2) {
					ToastUtils.showToast("散客不支持购买企业专享价！");
				} else {
					tripType = PBaseActivity.outboundTrip.getTripType();
					goBack = PBaseActivity.outboundTrip.getGoback();
					LogUtils.log("goback===" + goBack);
					if (gson == null) {
						gson = new Gson();
					}

					// These maps are cleared before serialising, because Gson skips null fields by
					// default and so leaves them out of the booking JSON.
					PBaseActivity.outboundTrip.setGoFlightMap(null);
					PBaseActivity.flight.setCabinMap(null);
					PBaseActivity.quarTickets.setFlight(PBaseActivity.flight);
					PBaseActivity.quarTickets.setTrip(PBaseActivity.outboundTrip);
					PBaseActivity.quarTickets.setQuery_fare(fare);
					LogUtils.log("cabin1.getFareList()===" + fare.toString());
					PBaseActivity.quarTickets.setCabin(cabin);
					LogUtils.log("cabindataxize======" + cabin.toString());
					PBaseActivity.quarTickets.setQuery_goback(goBack + "");
					String json = gson.toJson(PBaseActivity.quarTickets);
					LogUtils.log("quarticketsbean===" + PBaseActivity.quarTickets.toString());

					// Type 1 books straight away. Type 2 with goback 1 moves on to choose the
					// return flight (goback becomes 2) and closes the current activity. Type 2
					// with goback 2 books both legs. Any other value does nothing.
					switch (tripType) {
					case 1:// 单程
						LogUtils.log("jsonobject====" + json);
						submitBooking(json);
						break;
					case 2: // 往返
						switch (goBack) {
						case 1:
							Intent intent = new Intent(getActivity(),
									Activity_PlaneTickets.class);
							int type = goBack + 1;
							intent.putExtra("goback", type);
							startActivity(intent);
							getActivity().finish();
							break;
						case 2:
							submitBooking(json);
							break;
						default:
							break;
						}
						break;
					default:
						break;
					}

				}

			} else {
				Intent intent = new Intent(getActivity(), ActivityLogin.class);
				startActivity(intent);
			}

		}
	
	}

	// 获取退改签详情
	public void showRules(final Cabin cabin, final Fare fare,
			final String explainList) {
		// The request is built from the flight loaded in initData plus this row's cabin and fare.
		// Child sale and ticket prices both take the cabin's child price, and infant prices work
		// the same way.
		GetExplainBean bean = new GetExplainBean();
		bean.setDep(flight.getDepAirportCode());
		bean.setArr(flight.getArrAirportCode());
		bean.setDepDatetime(flight.getDepDateTime());
		bean.setAirlineCode(flight.getAirlineCode());
		bean.setCabin(cabin.getCabinCode());
		bean.setSalePrice(fare.getProductPrice() + "");
		bean.setTicketPrice(fare.getPrice() + "");
		bean.setCabinlevel(cabin.getCabinClass());
		bean.setChdSalePrice(cabin.getChdPrice() + "");
		bean.setChdTicketPrice(cabin.getChdPrice() + "");
		bean.setInfSalePrice(cabin.getInfPrice() + "");
		bean.setInfTicketPrice(cabin.getInfPrice() + "");
		bean.setFlightNo(flight.getFlightNo());

		// Fares from source "7" also carry the policy and wrapper fields the rules service needs.
		if (fare.getFrom().equals("7")) {
			bean.setBusinessExt(fare.getBusinessExt());
			bean.setTag(fare.getTag());
			bean.setPolicyType(fare.getPolicyType());
			bean.setWrapperId(fare.getWrapperId());
			bean.setClient(fare.getClient());
			bean.setPolicyId(fare.getPolicyId());
		}

		RequestParams params = new RequestParams(
				UrlConfig.refundAndChangeRegulations);

		params.addBodyParameter("data", gson.toJson(bean));
		LogUtils.log("获取退改签详情====" + params.toString());
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {


			@Override
			public void onSuccess2(String result) {
				LogUtils.log("返回退改签详情===" + result);
				selectedCabin = cabin;
				selectedFare = fare;
				Intent intent = new Intent(getActivity(),
						Activity_PlaneRule.class);
				// The raw server reply is passed on unparsed, as the only entry of the explains
				// list.
				ArrayList<String> explains = new ArrayList<String>();
				explains.add(result);
				intent.putStringArrayListExtra("explains", explains);
				intent.putExtra("isShowButton", true);
				intent.putExtra("cabinClass",
						cabin.getCabinClass() + cabin.getCabinCode());
				intent.putExtra("productName", fare.getProductName());
				intent.putExtra("explainlist", explainList);
				intent.putExtra("cityname", flight.getDepName() + "-"
						+ flight.getArrName());
				// The price string is parsed with BigDecimal and truncated to an int, so "1280.50"
				// is sent as 1280; a non-numeric price throws NumberFormatException.
				intent.putExtra("price",new BigDecimal(fare.getProductPrice()).intValue());
				startActivityForResult(intent, 101);
			}

			@Override
			public void onFinished2() {

			}
		}, getActivity());
	}

	// 提交预定
	public void submitBooking(String json) {
		RequestParams params = new RequestParams(UrlConfig.queryLastFlight);
		// The connect timeout is raised to 30 seconds for this booking request.
		params.setConnectTimeout(30000);
		params.addBodyParameter("data", json);
		LogUtils.log("最后一次预定机票==" + params.toString());
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess2(String result) {
				LogUtils.log("最后一次预定机票==" + result);
				// An empty reply is treated as a lost session, and the user is sent to log in.
				if (TextUtils.isEmpty(result)) {
					Intent intent = new Intent(getActivity(),
							ActivityLogin.class);
					startActivity(intent);
				} else {

					Gson gson = new Gson();
					Trip trip = gson.fromJson(result, Trip.class);

					// On the outbound leg of a round trip, the returned trip replaces the outbound
					// trip. returnTrip is always replaced.
					if (tripType == 2 && goBack == 1) {
						PBaseActivity.outboundTrip = trip;
					}
					PBaseActivity.returnTrip = trip;

					List<Flight> flightlist = trip.getFlightList();

					LogUtils.log("最后一次预定机票==对象==" + flightlist.toString());

					Intent intent = new Intent(getActivity(),
							Activity_PlaneTicket_Information.class);
					// The flight list and the adult PNR list are passed to the information screen
					// as JSON strings.
					intent.putExtra("flightlist", gson.toJson(flightlist));
					intent.putExtra("pnrlist",
							gson.toJson(trip.getAdtPnrList()));
					startActivity(intent);
				}
			}

			@Override
			public void onError2(Throwable t, boolean flag) {
				LogUtils.log("预定失败" + t.getMessage());
				ToastUtils.showToast("预定失败！");
			}

			@Override
			public void onFinished2() {
				LogUtils.log("预定finish");
			}
		}, getActivity());
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void initData() {
		// The cast requires the host activity to be Activity_PlaneTicket_detail; its flight2
		// supplies the route and airline data used by showRules and the rule screens.
		detailActivity = (Activity_PlaneTicket_detail) getActivity();
		flight = detailActivity.flight2;
			LogUtils.log("设置适配器！！！");
			// one list entry per fare of each cabin
			for (Cabin cabin : cabinData) {
				// The cabin is added once for each fare in its fare list, so a cabin with 3 fares
				// adds 3 rows; getView picks the fare to show with getFaresize().
				for (int i = 0; i < cabin.getFareList().size(); i++) {
					cabin.setFaresize(i);
					displayCabins.add(cabin);
				}

			}
			if (adapter == null) {
				adapter = new CabinAdapter(displayCabins);
			} else {
				adapter.notifyDataSetChanged();
			}
			cabinList.setAdapter(adapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; any returned intent with isReserve true reserves the saved
		// cabin and fare.
		if (data != null) {
			boolean isReserve = data.getBooleanExtra("isReserve", false);
			if (isReserve) {
				LogUtils.log("reserve===" + isReserve);
				reserve(selectedCabin, selectedFare);
			}
		}
	}

	/**
	 * Renders one cabin/fare row: rule tags, price, seats left, a reserve button, and an
	 * expandable panel of service products.
	 */
	class CabinAdapter extends BaseAdapter {

		List<Cabin> cabins;

		public CabinAdapter(List<Cabin> cabins) {
			this.cabins = cabins;
		}

		public Cabin getCabin(int position) {
			return cabins.get(position);
		}

		@Override
		public int getCount() {
			return cabins.size();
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

			final CabinViewHolder holder;

			// Holder pattern: views are looked up once per inflated row and reused through the tag
			// when the row is recycled.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.cabin_list_item, null);

				holder = new CabinViewHolder();
				holder.nowPriceText = (TextView) convertView
						.findViewById(R.id.now_price);
				holder.preferenceText = (TextView) convertView
						.findViewById(R.id.preference);
				holder.ticketTitleText = (TextView) convertView
						.findViewById(R.id.ticket_title);
				holder.cabinTicketsText = (TextView) convertView
						.findViewById(R.id.cabin_tickets);
				holder.explainText = (TextView) convertView
						.findViewById(R.id.tv_explain);
				holder.reserveButton = (Button) convertView
						.findViewById(R.id.btn_reserve);
				holder.serviceLayout = (LinearLayout) convertView
						.findViewById(R.id.serviceline);
				holder.hasServiceLayout = (RelativeLayout) convertView
						.findViewById(R.id.ishasservice);
				holder.buttonLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_btn);
				holder.explainGroup = (MultipleTextViewGroup) convertView
						.findViewById(R.id.main_rl);
				holder.serviceGrid = (MyGridView) convertView
						.findViewById(R.id.cabin_gridview);
				holder.serviceNameAllText = (TextView) convertView
						.findViewById(R.id.service_name_all);
				holder.serviceNoticeText = (TextView) convertView
						.findViewById(R.id.servicenotice);
				holder.cabinPriceText = (TextView) convertView
						.findViewById(R.id.cabin_price);
				holder.arrowImage = (ImageView) convertView
						.findViewById(R.id.service_arrow);
				convertView.setTag(holder);
			} else {
				holder = (CabinViewHolder) convertView.getTag();
			}

			final Cabin cabin = getCabin(position);
			final Fare fare = (Fare) cabin.getFareList().get(cabin.getFaresize());
			LogUtils.log("设置仓位===" + cabin.getCabinCode() + "from=="
					+ fare.getFrom() + "==" + fare.getProductPrice());
			// 配置退改签内容
			final String explain = fare.getOutTicketExplain();
			// The fare's out-ticket explanation is split on commas into tags; an empty or null
			// explanation gives no tags.
			String explains[] = {};
			if (!TextUtils.isEmpty(explain)) {
				explains = explain.split(",");
			}
			List<String> listTextView = new ArrayList<String>();
			holder.explainGroup.removeAllViews();
			holder.explainGroup.setTextViews(listTextView);
			for (String explainStr : explains) {
				listTextView.add(explainStr);
			}
			holder.explainGroup.setTextViews(listTextView);
			holder.explainGroup.setFocusable(false);

			holder.preferenceText.setText(fare.getProductName());

			// The remaining-seat label is hidden when the seat count is empty or "A"; otherwise it
			// reads "仅剩N张" with N as the count.
			if (TextUtils.isEmpty(cabin.getCabinNum())) {
				holder.cabinTicketsText.setVisibility(View.GONE);
			} else {
				if (cabin.getCabinNum().equals("A")) {
					holder.cabinTicketsText.setVisibility(View.GONE);
				} else {
					holder.cabinTicketsText.setText("仅剩" + cabin.getCabinNum()
							+ "张");
					holder.cabinTicketsText.setVisibility(View.VISIBLE);
				}
			}

			holder.nowPriceText.setText(fare.getProductPrice());
			holder.ticketTitleText.setText(cabin.getCabinClass());

			final List<ServiceProduct> productList = cabin.getProductList();
			// A fresh selection map is built on every bind, covering grid positions 0 to 3, with
			// only position 0 pre-selected; selections therefore reset whenever the row is
			// rebound.
			final Map<Integer, Boolean> chosenMap = new HashMap<Integer, Boolean>();
			for (int i = 0; i < 4; i++) {
				if (i == 0)
					chosenMap.put(i, true);
				else
					chosenMap.put(i, false);
			}

			holder.reserveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cabin is stored in cabinMap under the current goback value. Goback 1
					// clears the map first, so an outbound choice starts fresh and a return choice
					// sits beside it under key 2.
					cabin.setIsChooseServiceProduct(chosenMap);
					Integer index = PBaseActivity.outboundTrip.getGoback();
					if (index == 1) {
						PBaseActivity.cabinMap.clear();
					}
					PBaseActivity.cabinMap.put(index, cabin);
					reserve(cabin, fare);
				}
			});

			holder.buttonLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cabin.setIsChooseServiceProduct(chosenMap);
					Integer index = PBaseActivity.outboundTrip.getGoback();
					if (index == 1) {
						PBaseActivity.cabinMap.clear();
					}
					PBaseActivity.cabinMap.put(index, cabin);
					// Source "11" fares build a rules reply locally from the first service
					// product's rule, with resultCode "-1", instead of calling the rules service;
					// other sources go through showRules.
					if (fare.getFrom().equals("11")) {
						selectedCabin = cabin;
						selectedFare = fare;
						Intent intent = new Intent(getActivity(),
								Activity_PlaneRule.class);
						ArrayList<String> explains = new ArrayList<String>();
						explains.add("{\"resultData\":\""
								+ ((ServiceProduct) cabin.getProductList().get(0)).getRule()
								+ "\",\"resultCode\":\"-1\"}");
						intent.putStringArrayListExtra("explains", explains);
						intent.putExtra("isShowButton", true);
						intent.putExtra(
								"cabinClass",
								cabin.getCabinClass() + cabin.getCabinCode());
						intent.putExtra("productName", fare.getProductName());
						intent.putExtra("explainlist", explain);
						intent.putExtra("cityname", flight.getDepName() + "-"
								+ flight.getArrName());
						intent.putExtra("price", new BigDecimal(fare
								.getProductPrice()).intValue());
						startActivityForResult(intent, 101);
					} else {
						showRules(cabin, fare, explain);
					}
				}
			});

			if (productList != null && productList.size() > 0) {

				holder.hasServiceLayout.setVisibility(View.VISIBLE);
				holder.hasServiceLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping the service header toggles the product panel and flips the arrow
						// icon to match.
						if (holder.serviceLayout.getVisibility() == View.VISIBLE) {
							holder.serviceLayout.setVisibility(View.GONE);
							holder.arrowImage
									.setImageResource(R.mipmap.arrow_drop_down);
						} else {
							holder.serviceLayout.setVisibility(View.VISIBLE);
							holder.arrowImage
									.setImageResource(R.mipmap.arrow_drop_up);
						}
					}
				});

				// A one-element array lets the anonymous click listener below change the summary
				// text, since captured locals must be effectively final.
				final String cabinClass[] = new String[1];
				cabinClass[0] = cabin.getCabinClass();
				holder.cabinPriceText.setText(fare.getProductPrice());
				final ServiceAdapter adapter = new ServiceAdapter(productList,
						chosenMap, fare.getFrom());
				ServiceProduct product = adapter.serviceProducts.get(0);
				BigDecimal price = new BigDecimal(0);
				List<ServiceProductInventory> lists = product
						.getServiceProductInventoryVoList();
				if (lists != null && lists.size() > 0) {
					price = lists.get(0).getSalePrice();
				}
				// Source "11" lists every product after the cabin class, e.g. class "C" with
				// products "P1" and "P2" gives "C+P1C+P2". Other sources show only the first
				// product with its price, matching the default selection of position 0.
				if (fare.getFrom().equals("11")) {
					String nameAll = "";
					for (ServiceProduct pro : adapter.serviceProducts) {
						nameAll += cabinClass[0] + "+"
								+ pro.getName();
					}
					holder.serviceNameAllText.setText(nameAll);
				} else {
					holder.serviceNameAllText.setText(cabinClass[0] + "+"
							+ product.getName() + "￥" + price);
				}
				LogUtils.log(holder.serviceNameAllText.getText().toString());
				
				holder.serviceGrid.setAdapter(adapter);

				// Source "11" products are always included, so their grid gets no click listener.
				if (!fare.getFrom().equals("11")) {
					holder.serviceGrid
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Boolean isCheck = chosenMap.get(position);
									ServiceAdapter adapter = (ServiceAdapter) parent
											.getAdapter();
									String name = adapter.serviceProducts.get(
											position).getKeyWord();
									List<ServiceProductInventory> lists = adapter.serviceProducts
											.get(position)
											.getServiceProductInventoryVoList();
									BigDecimal price = new BigDecimal(0);
									if (lists != null && lists.size() > 0) {
										price = lists.get(0).getSalePrice();
									}
									// Each toggle adds or removes the text "+keyword￥price", using
									// the first inventory entry's sale price, or 0 when there is
									// none.
									String namePrice = "+" + name + "￥" + price;
									if (isCheck) {
										// The leading "\" escapes the "+" so split matches it
										// literally; e.g. "C+Meal￥30" split on "\+Meal￥30" rejoins
										// to "C".
										String strs[] = cabinClass[0]
												.split(String.format("\\%s",
														namePrice)); // 注意转义
										String cabinClassText = "";
										for (String str : strs) {
											cabinClassText += str;
										}
										cabinClass[0] = cabinClassText;
										chosenMap.put(position, false);
										adapter.notifyDataSetChanged();
									} else {
										// Selecting appends the text, e.g. "C" plus Meal at 30
										// becomes "C+Meal￥30", and the map marks the position
										// chosen so the grid redraws it highlighted.
										cabinClass[0] += namePrice;
										chosenMap.put(position, true);
										adapter.notifyDataSetChanged();
									}
									holder.serviceNameAllText
											.setText(cabinClass[0]);
								}
							});
				}

				final View rootView = convertView;
				holder.serviceNoticeText
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										Activity_Service_Notice.class);
								// The cast requires the product list to be an ArrayList at
								// runtime.
								intent.putParcelableArrayListExtra(
										"productlist",
										(ArrayList<? extends Parcelable>) productList);
								// The service-notice view is shared with the next screen under the
								// transition name "detail:header:image".
								ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
										new Pair<View, String>(
												rootView.findViewById(R.id.servicenotice),
												"detail:header:image"));
								ActivityCompat.startActivity(getActivity(),
										intent, options.toBundle());
							}
						});
			} else {
				// Both panels are hidden explicitly, because a recycled row may still have them
				// visible from an earlier cabin.
				holder.hasServiceLayout.setVisibility(View.GONE);
				holder.serviceLayout.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * Draws the service product grid inside a cabin row, reading its highlight state from the
	 * row's selection map.
	 */
	class ServiceAdapter extends BaseAdapter {

		List<ServiceProduct> serviceProducts;
		Map<Integer, Boolean> chosenMap;
		Integer fromType;

		public ServiceAdapter(List<ServiceProduct> serviceProducts,
				Map<Integer, Boolean> chosenMap, String fromType) {
			this.chosenMap = chosenMap;
			this.serviceProducts = serviceProducts;
			// The fare source is parsed as an int, so a non-numeric source throws
			// NumberFormatException when the adapter is built.
			this.fromType = Integer.parseInt(fromType);
		}

		public ServiceProduct getServiceProduct(int position) {
			return serviceProducts.get(position);
		}

		@Override
		public int getCount() {
			return serviceProducts.size();
		}

		@Override
		public Object getItem(int position) {
			return getServiceProduct(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServiceViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.cabin_griditem, null);
				holder = new ServiceViewHolder();
				holder.priceText = (TextView) convertView
						.findViewById(R.id.service_price);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.service_name);
				holder.checkIcon = (ImageView) convertView
						.findViewById(R.id.service_choose_img);
				holder.itemLayout = (LinearLayout) convertView
						.findViewById(R.id.service_item);
				convertView.setTag(holder);
			} else {
				holder = (ServiceViewHolder) convertView.getTag();
			}

			ServiceProduct serviceProduct = getServiceProduct(position);
			holder.nameText.setText(serviceProduct.getName());

			Boolean isChecked;
			BigDecimal price = new BigDecimal(0);
			List<ServiceProductInventory> lists = serviceProduct
					.getServiceProductInventoryVoList();
			if (lists != null && lists.size() > 0) {
				price = lists.get(0).getSalePrice();
			}

			// products of fare source "11" are free and always included
			if (fromType != 11) {
				isChecked = chosenMap.get(position);
				// The price is truncated to whole units for display, e.g. 30.9 shows as "￥30".
				holder.priceText.setText("￥" + price.intValue());
			} else {
				isChecked = true;
				holder.priceText.setText("免费");
			}

			// Chosen items get orange text, a yellow border and the check icon; the others get
			// grey text and a plain border.
			if (isChecked) {
				holder.priceText.setTextColor(0xFFFF8E1D);
				holder.nameText.setTextColor(0xFFFF8E1D);
				holder.itemLayout
						.setBackgroundResource(R.drawable.shape_border_yellow);
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.priceText.setTextColor(0xFF999999);
				holder.nameText.setTextColor(0xFF999999);
				holder.itemLayout
						.setBackgroundResource(R.drawable.shape_border_bai);
				holder.checkIcon.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Views of one cabin row, looked up once and cached on the row through its tag.
	 */
	static class CabinViewHolder {
		TextView serviceNameAllText;
		TextView nowPriceText;
		TextView preferenceText;
		TextView ticketTitleText;
		TextView cabinTicketsText;
		TextView explainText;
		TextView serviceNoticeText;
		TextView cabinPriceText;
		Button reserveButton;
		LinearLayout serviceLayout;
		RelativeLayout hasServiceLayout;
		RelativeLayout buttonLayout;
		MultipleTextViewGroup explainGroup;
		MyGridView serviceGrid;
		ImageView arrowImage;
	}

	/**
	 * Views of one service grid item, cached on the item through its tag.
	 */
	class ServiceViewHolder {
		TextView priceText;
		TextView nameText;
		ImageView checkIcon;
		LinearLayout itemLayout;
	}

}
