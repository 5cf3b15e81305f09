/*
 * Shows one hotel's details and rooms for a chosen stay, and starts a booking from a picked rate
 * plan. onCreate reads the hotel id and a two-element millisecond array (check-in, check-out) from
 * the intent, shows the dates and night count, then loadHotelDetail posts the request. On success
 * the JSON "Result" is parsed into hotelDetailBean, and bindHotelDetail fills the header, the
 * shared order object and the expandable list, whose groups are rooms and whose children are each
 * room's rate plans. A reserve tap copies the chosen plan into the order and opens the order
 * screen; new dates from the calendar screen recompute nights and reload.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.HotelCreatOrder;
import com.qk.zhiqin.bean.HotelDetailBean;
import com.qk.zhiqin.bean.HotelDetailBean.HotelsBean.GuaranteeRulesBean;
import com.qk.zhiqin.bean.HotelDetailBean.HotelsBean.RoomsBean;
import com.qk.zhiqin.bean.HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean;
import com.qk.zhiqin.bean.HotelDetailBean.HotelsBean.ValueAddsBean;
import com.qk.zhiqin.bean.HotelImagebean;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 酒店详情
 */

public class Activity_HotelDetail extends BaseActivity implements
		View.OnClickListener,
		ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {
	
	/**
	 * Spacer views at the top of the layout; initViews keeps or collapses them depending on the
	 * platform level.
	 */
	private View spacerView1;
	private View spacerView2;
	
	private PinnedHeaderExpandableListView listView;
	
	private LinearLayout errorLayout;//加载失败布局
	
	private TextView retryButton;//重试按钮
	
	private RoomExpandableAdapter adapter;
	/**
	 * Room groups for the list, index-aligned with ratePlansByRoom: group i's children are
	 * ratePlansByRoom.get(i). Both are rebuilt by buildRoomLists on each successful load.
	 */
	private List<HotelDetailBean.HotelsBean.RoomsBean> rooms;
	private List<List<HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean>> ratePlansByRoom;//每个房间下的所有价格方案
	
	private HotelDetailBean.HotelsBean.DetailBean detailInfo;// 详细信息Bean
	
	private ImageView hotelImageView; 	//酒店图片
	private TextView hotelNameText;		//酒店名称TextView
	private TextView addressText;		//地址TextView
	
	private ImageView wifiIcon;			//wifiIcon
	private ImageView packIcon;			//packIcon
	//标签View
	private TextView checkInText;		//入住时间TextView
	private TextView checkOutText;		//离店时间TextView
	private TextView dayCountText;		//天数TextView
	private TextView imageCountText;	//图片数目TextView
	private Calendar checkInCalendar;	//入住日期
	private Calendar checkOutCalendar;	//离店日期
	private RelativeLayout errorRelativeLayout;//加载失败布局
	
	
	private String hotelId;
	private String checkInDate;
	private String checkOutDate;
	/**
	 * Starts at one and is overwritten by calculateNights; it is sent as the "day" extra when
	 * reserving.
	 */
	private int nights = 1;
	/**
	 * Set only by a successful load; every reader takes hotel element 0, so it must be non-null
	 * with at least one hotel before bindHotelDetail or any list callback runs.
	 */
	private HotelDetailBean hotelDetailBean;
	/**
	 * Static, so it is shared by every instance of this screen; onCreate resets it to null and
	 * collectImageUrls refills it, and onTabClick treats null as "no images yet".
	 */
	public static List<String> imageUrls;
	private String requestBody;
	
	/**
	 * One order per screen, filled in two stages: hotel-level fields in bindHotelDetail, then plan
	 * and date fields on each reserve tap, which overwrite the previous tap's values.
	 */
	private HotelCreatOrder order;
	/**
	 * Index 0 is check-in and index 1 is check-out, both in milliseconds; loadHotelDetail, the
	 * reserve tap and the calendar launch all read these two slots.
	 */
	private long[] times;
	/**
	 * These defaults hold until a time-guarantee rule is parsed. Each reserve click starts again
	 * from them, so a plan without a time rule keeps the defaults.
	 */
	private int startHour=23;
	private int endHour=0;
	private boolean guaranteeRequired=false;
	/**
	 * 展示日期和天数
	 * @param checkInCalendar
	 * @param checkOutCalendar
	 */
	private void showDates(Calendar checkInCalendar, Calendar checkOutCalendar) {
		// Calendar.MONTH is zero-based, and the expression is evaluated left to right, so the +1
		// is numeric before the string join: MONTH 2 and day 5 give "3月5日".
		String checkIn= checkInCalendar.get(Calendar.MONTH)+1 + "月"
		+ checkInCalendar.get(Calendar.DAY_OF_MONTH) + "日";
		checkInText.setText(checkIn);
		String checkOut=  checkOutCalendar.get(Calendar.MONTH)+1 + "月"
		+ checkOutCalendar.get(Calendar.DAY_OF_MONTH) + "日";
		checkOutText.setText(checkOut);
		
		// Showing the dates always refreshes the night count too, so the two never disagree on
		// screen.
		calculateNights(checkInCalendar, checkOutCalendar);
	}
	/**
	 * 计算中间天数
	 * @param checkIn
	 * @param checkOut
	 */
	private void calculateNights(Calendar checkIn, Calendar checkOut) {
		Date date1 = checkIn.getTime();
		Date date2 = checkOut.getTime();
		// The millisecond difference is divided by one day and truncated, so partial days are
		// dropped: 47 hours give 1 night and 49 hours give 2. A zero result, such as same-day
		// dates or the all-zero default times, is shown as 1.
		long totalDays = date2.getTime() - date1.getTime();
		int days = new Long(totalDays / (1000 * 60 * 60 * 24)).intValue();
		if (days == 0) {
			days = 1;
		}
		nights=days;
		dayCountText.setText(""+days);
	}
	
	private void initViews() {
		spacerView1 = findViewById(R.id.view);
		spacerView2 = findViewById(R.id.view1);
		// The translucent status flag used in onCreate exists from API 19, so there the spacers
		// stay INVISIBLE to keep their room under the status bar; on older levels they are GONE
		// and take no space.
		if (Build.VERSION.SDK_INT >= 19) {
			spacerView1.setVisibility(View.INVISIBLE);
			spacerView2.setVisibility(View.INVISIBLE);
		} else {
			spacerView1.setVisibility(View.GONE);
			spacerView2.setVisibility(View.GONE);
		}
		//加载错误的时候布局
		errorLayout=(LinearLayout) findViewById(R.id.ll_error);
		errorRelativeLayout=(RelativeLayout) findViewById(R.id.rl_error);
		/**
		 * 加载错误的时候重试
		 */
		retryButton=(TextView) findViewById(R.id.bt_error);
		/**
		 *点击重试的时候
		 */
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retrying reuses the current times and hotelId, so it repeats exactly the last
				// request.
				loadHotelDetail();
				
			}
		});
		
		listView=(PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
		
		hotelNameText=(TextView) findViewById(R.id.hotel_name);
		hotelImageView=(ImageView) findViewById(R.id.hotel_iv);
		addressText=(TextView) findViewById(R.id.location_address);
		checkInText=(TextView) findViewById(R.id.last_time);
		checkOutText=(TextView) findViewById(R.id.next_time);
		dayCountText=(TextView) findViewById(R.id.count_day);
		imageCountText=(TextView) findViewById(R.id.imgcount);
		wifiIcon=(ImageView) findViewById(R.id.hotel_wifi);
		packIcon=(ImageView) findViewById(R.id.hotel_pack);
		
		showDates(checkInCalendar, checkOutCalendar);
		
	}

	
	/**
	 * 获取酒店详细信息
	 */
	private void loadHotelDetail(){
		// The request JSON is built by hand from the current times, so date changes made in
		// onActivityResult apply on the next call.
		requestBody = "{    \"ArrivalDate\":\"" + DateStringUtils.formatDate(new Date(times[0]))+ "\",    \"DepartureDate\":\"" 
				+ DateStringUtils.formatDate(new Date(times[1]))
				+ "\",    \"HotelIds\":\"" + hotelId + "\",    \"Options\":\"1,2,3,8\"}";
		LogUtils.debug(requestBody);
		RequestParams requestParams=new RequestParams(UrlConfig.hotelDetail);
		requestParams.addBodyParameter("data", requestBody);
		// The callback runs with this activity as context; onFinished2 does nothing, so all view
		// changes happen in the success or error branch.
		HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String json) {
				LogUtils.debug(json);
				JSONObject jsonObject= null;
				try {
					// Only the "Result" member is parsed into the bean; a body that is not JSON or
					// lacks "Result" throws JSONException and shows the error layout instead of
					// binding.
					jsonObject = new JSONObject(json);
					LogUtils.debug("result==="+jsonObject.get("Result").toString());
					hotelDetailBean = new Gson().fromJson(jsonObject.getString("Result"), HotelDetailBean.class);
					bindHotelDetail();
					// The error overlay is hidden only after binding returns without an exception.
					errorRelativeLayout.setVisibility(View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
					errorLayout.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void onFinished2() {
				
			}
			
			@Override
			public void onError2(Throwable ex, boolean isOnCallback) {
				errorLayout.setVisibility(View.VISIBLE);
			}
		}, this);
	}
	
	private void bindHotelDetail() {
		// 构建房间与价格的list
		buildRoomLists();
		// 详细内容的View
		detailInfo = hotelDetailBean.getHotels().get(0).getDetail();
		
		hotelNameText.setText(detailInfo.getHotelName());
		
		/**
		 * 保存酒店信息
		 */
		order.setHotelName(detailInfo.getHotelName());
		order.setHotelId(hotelId);
		order.setHotelAddess(detailInfo.getAddress());
		//经度
		order.setLongitude(detailInfo.getLongitude());
		order.setLatitude(detailInfo.getLatitude());
		order.setHotelPhone(detailInfo.getPhone());
		//酒店图片
		x.image().bind(hotelImageView, hotelDetailBean.getHotels().get(0).getImages().get(0).getLocations().get(0).getUrl());
		//收集图片集合
		collectImageUrls();
		addressText.setText(detailInfo.getAddress());
		
		//点击定位
		addressText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(Activity_HotelDetail.this,MapActivity.class);
				// Coordinates are compared as strings; only when both equal "0" is the map skipped
				// and a toast shown. This listener and the next one do the same thing for two
				// different views.
				if (detailInfo.getLatitude().equals("0")&&detailInfo.getLongitude().equals("0")) {
					ToastUtils.showToastRes(R.string.no_existent);
				}else {
					intent.putExtra("latitude", detailInfo.getLatitude());
					intent.putExtra("longitude", detailInfo.getLongitude());
					intent.putExtra("shopname", detailInfo.getHotelName());
					intent.putExtra("shopaddress", detailInfo.getAddress());
					startActivity(intent);
				}
				
			}
		});
		
		//点击定位
		findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(Activity_HotelDetail.this,MapActivity.class);
				if (detailInfo.getLatitude().equals("0")&&detailInfo.getLongitude().equals("0")) {
					ToastUtils.showToastRes(R.string.no_existent);
				}else {
					intent.putExtra("latitude", detailInfo.getLatitude());
					intent.putExtra("longitude", detailInfo.getLongitude());
					intent.putExtra("shopname", detailInfo.getHotelName());
					intent.putExtra("shopaddress", detailInfo.getAddress());
					startActivity(intent);
				}
				
			}
		});	
		// A new adapter is made on every successful load, so a reload after a date change rebuilds
		// the list from the fresh room lists.
		adapter = new RoomExpandableAdapter(Activity_HotelDetail.this);
		listView.setAdapter(adapter);
		listView.setOnHeaderUpdateListener(Activity_HotelDetail.this);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		// The facility checks are plain substring tests on this string, so "1,5" shows both icons
		// and "3" shows neither.
		String find=hotelDetailBean.getHotels().get(0).getFacilities();
		/**
		 * 免费wifi
		 */
		if (find.contains("1")||find.contains("2")) {
			wifiIcon.setVisibility(View.VISIBLE);
		}else {
			wifiIcon.setVisibility(View.GONE);
		}
		if (find.contains("5")||find.contains("6")) {
			packIcon.setVisibility(View.VISIBLE);
		}else {
			packIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 收集酒店图片集合
	 */
	private void collectImageUrls(){
		// A new list is made on each call, holding the last location URL of each image in image
		// order; the count text shows its size, for example "6张".
		imageUrls = new ArrayList<String>();
		for(HotelImagebean image : hotelDetailBean.getHotels().get(0).getImages()){
			imageUrls.add(image.getLocations().get(image.getLocations().size()-1).getUrl());
		}
		imageCountText.setText(imageUrls.size()+"张");
	}

	public String getLowestAverageRate(List<HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean> rp){
		// Linear minimum search seeded with the first plan, so the list must hold at least one
		// plan. Rates 320.0, 288.0 and 299.0 return "288.0", since the double is joined to an
		// empty string.
		double result = rp.get(0).getAverageRate();
		for(HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean r : rp)
			result = result > r.getAverageRate() ? r.getAverageRate() : result;
		return result+"";
	}

	@Override
	public void updateHeader(View headerView, int groupPosition) {
		// The pinned header is inflated from the same layout as the group rows (see
		// createHeaderView) and filled with the same fields as getGroupView, so it looks like the
		// group it stands for.
		HotelDetailBean.HotelsBean.RoomsBean r = adapter.getRoom(groupPosition);
		ImageView roomListImageView=(ImageView) headerView.findViewById(R.id.room_iv);
		TextView roomNameText=(TextView) headerView.findViewById(R.id.room_name);
		TextView areaText=(TextView) headerView.findViewById(R.id.room_area);
		TextView bedTypeText=(TextView) headerView.findViewById(R.id.bed_type);
		TextView wifiText=(TextView) headerView.findViewById(R.id.wifi_state);
		TextView lower=(TextView) headerView.findViewById(R.id.room_price);
		roomNameText.setText(r.getName());
		areaText.setText(r.getArea()+ "㎡");
		bedTypeText.setText(r.getBedType());
		/**
		 * Broadband
		 */
		if (r.getBroadnet().contains("1")||r.getBroadnet().contains("2")) {
			wifiText.setText("有wifi");
		}else {
			wifiText.setText("");
		}
		x.image().bind(roomListImageView, r.getImageUrl());
		lower.setText(getLowestAverageRate(r.getRatePlans()));
	}

	/**
	 * View holders cache the findViewById results of a row; each is stored as the row's tag and
	 * reused when the list recycles the row.
	 */
	class RoomViewHolder{
		ImageView roomImage;		//房间图片ImageView
		TextView roomNameText;		//房间名称TextView
		TextView roomAreaText;		//房间面积TextView
		TextView bedTypeText;		//房间床型TextView
		TextView wifiText;	//房间是否有WIFITextView
		TextView priceText;		//房间价格TextView
	}
	
	class RatePlanViewHolder{
		TextView ratePlanNameText;	//房型名称TextView
		TextView breakfastText;		//房型早餐TextView
		TextView averageRateText;	//房型均价TextView
		TextView cancelText;		//房型取消限制信息TextView
		TextView reserveButton;		//房型预定按钮TextView

	}	
	@Override
	public View createHeaderView() {
		// Same layout as getGroupView uses for group rows; the list width layout params make the
		// header span the list.
		View view=getLayoutInflater().inflate(R.layout.holet_detail_item, null);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		return view;
	}
	
	/**
	 * Must run before the adapter is built, since every adapter method reads these lists. The room
	 * list is a new copy, but each entry of ratePlansByRoom is the room bean's own plan list.
	 */
	void buildRoomLists(){
		rooms = new ArrayList<HotelDetailBean.HotelsBean.RoomsBean>();
		rooms.addAll(hotelDetailBean.getHotels().get(0).getRooms());

		ratePlansByRoom = new ArrayList<List<HotelDetailBean.HotelsBean.RoomsBean.RatePlansBean>>();
		for(int i=0; i<rooms.size(); i++){
			ratePlansByRoom.add(rooms.get(i).getRatePlans());
		}
	}

	/**
	 * Reads the activity's rooms, ratePlansByRoom and hotelDetailBean directly rather than holding
	 * its own data. Group and child ids are their positions, which hasStableIds reports as stable.
	 */
	class RoomExpandableAdapter extends BaseExpandableListAdapter{

		public RoomExpandableAdapter(Context con){
			context = con;
			inflater = LayoutInflater.from(context);
		}
		private LayoutInflater inflater;
		private Context context;
		
		public RatePlansBean getRatePlan(int groupPosition, int childPosition) {
			return ratePlansByRoom.get(groupPosition).get(childPosition);
		}
		public RoomsBean getRoom(int groupPosition) {
			return rooms.get(groupPosition);
		}
		
		@Override
		public Object getChild(int arg0, int arg1) {
			return getRatePlan(arg0, arg1);
		}
		@Override
		public long getChildId(int arg0, int arg1) {
			return arg1;
		}
		
		@Override
		public View getChildView(final int groupPosition, int childPosition, final boolean arg2, View convertView,
					ViewGroup arg4) {
			final RatePlanViewHolder holder;
			// A null convertView means a fresh row: it is inflated and its holder attached;
			// otherwise the recycled row's holder is reused and every field below is overwritten.
			if (convertView == null) {
				holder=new RatePlanViewHolder();
				convertView = inflater.inflate(R.layout.hotel_detail_child_item, null);
				holder.reserveButton=(TextView) convertView.findViewById(R.id.hotel_detail_item_btn_reserve);
				holder.breakfastText=(TextView) convertView.findViewById(R.id.breakfast);
				holder.averageRateText=(TextView) convertView.findViewById(R.id.average_rate);
				holder.cancelText=(TextView) convertView.findViewById(R.id.tocancel);
				holder.ratePlanNameText=(TextView) convertView.findViewById(R.id.rate_plans_name);
				convertView.setTag(holder);
			} else {
				holder = (RatePlanViewHolder) convertView.getTag();
			}
			final RatePlansBean ratePlan = getRatePlan(groupPosition, childPosition);
			final RoomsBean room= getRoom(groupPosition);
			String name = ratePlan.getRatePlanName();
			// The name is cut at its last "(": "大床房(限时)" becomes "大床房". The breakfast check below
			// runs on the cut name, so "含早" inside the removed bracket does not count.
			if(name.contains("("))
				name = name.substring(0, name.lastIndexOf("("));
			// A name that already says "含早" hides the label; otherwise the label is "含早" only when
			// a value-add with an exactly equal id has a type code containing "01", and "不含早" in
			// all other cases.
			if (!name.contains("含早")) {
				if (!TextUtils.isEmpty(ratePlan.getValueAddIds())) {
					holder.breakfastText.setVisibility(View.VISIBLE);
					holder.breakfastText.setText("不含早");
					for (ValueAddsBean sd : hotelDetailBean.getHotels().get(0).getValueAdds()) {
						// The whole ValueAddIds string must equal one value-add id. A plan listing
						// several ids matches none and keeps "不含早".
						if (sd.getValueAddId().equals(ratePlan.getValueAddIds())) {
							if (sd.getTypeCode().contains("01")) {
								holder.breakfastText.setVisibility(View.VISIBLE);
								holder.breakfastText.setText("含早");
							}
						}
					}
				}else {
					holder.breakfastText.setVisibility(View.VISIBLE);
					holder.breakfastText.setText("不含早");
				}
			}else{
				holder.breakfastText.setVisibility(View.GONE);
			}
			
			String breakfastString=holder.breakfastText.getText().toString();
			holder.ratePlanNameText.setText(name);
			holder.averageRateText.setText("" + ratePlan.getAverageRate());
			holder.cancelText.setText("免费取消");
			// The label starts as "免费取消" and each guarantee rule whose id contains the plan's
			// GuaranteeRuleIds string replaces it; the loop does not stop, so the last matching
			// rule decides.
			if (!TextUtils.isEmpty(ratePlan.getGuaranteeRuleIds())) {
				for (GuaranteeRulesBean sd : hotelDetailBean.getHotels().get(0).getGuaranteeRules()) {
					if (sd.getGuranteeRuleId().contains(ratePlan.getGuaranteeRuleIds())) {
						if (sd.getChangeRule().equals("NoChange")) {
							holder.cancelText.setText("不可取消");
						}else {
							holder.cancelText.setText("限时取消");
						}
					}
				}
			}else {
				holder.cancelText.setText("免费取消");
			}
			/**
			 * 支付信息
			 */
			if (ratePlan.getPaymentType().equals("SelfPay")) {
				holder.reserveButton.setText("现付");
			}else {
				holder.reserveButton.setText("预付");
			}

			// A new listener is set every time the row is bound, capturing this row's plan and
			// room, so a recycled row never books the plan it showed before.
			holder.reserveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a login the tap only opens the login screen and nothing in the order
					// changes.
					if (MyApplication.isLogin) {
						startHour=23;
						endHour=0;
						// Any payment type other than "SelfPay" starts as needing a guarantee; the
						// rule loop below can also set it to true but never back to false.
						guaranteeRequired=!ratePlan.getPaymentType().equals("SelfPay");
						order.setArrivalDate(DateStringUtils.formatDate(new Date(times[0])));
						order.setDepartureDate(DateStringUtils.formatDate(new Date(times[1])));
						order.setHotelCode(ratePlan.getHotelCode());
						order.setRoomName(room.getName());
						order.setProductName(ratePlan.getRatePlanName());
						order.setRoomTypeId(ratePlan.getRoomTypeId());
						order.setRatePlanId(ratePlan.getRatePlanId());
						order.setPrice(ratePlan.getAverageRate());
						//进入预订下单页面
						Intent intent=new Intent(Activity_HotelDetail.this, Activity_HetelPlacOerder.class);
						intent.putExtra("day",nights );
						//床型
						intent.putExtra("BedType", room.getBedType());
						/**
						 * 酒店早餐类型
						 */
						if (!TextUtils.isEmpty(ratePlan.getValueAddIds())) {
							intent.putExtra("breakfast", "不含早");
							for (ValueAddsBean valueAddsBean : hotelDetailBean.getHotels().get(0).getValueAdds()) {
								if (valueAddsBean.getValueAddId().equals(ratePlan.getValueAddIds())) {
									if (valueAddsBean.getTypeCode().contains("01")) {
										intent.putExtra("breakfast", "含早");
									}
								}
							}

						}else {
							intent.putExtra("breakfast", "不含早");
						}
						/**
						 * 有无wifi或者宽带
						 */
						intent.putExtra("broadnet", room.getBroadnet());
						/**
						 * 取消，担保
						 */
						if (!TextUtils.isEmpty(ratePlan.getGuaranteeRuleIds())) {	
							for (GuaranteeRulesBean sd : hotelDetailBean.getHotels().get(0).getGuaranteeRules()) {
								if (sd.getGuranteeRuleId().contains(ratePlan.getGuaranteeRuleIds())) {
									if (!sd.isIsAmountGuarantee()&&!sd.isIsTimeGuarantee()) {
										guaranteeRequired=true;
									}else if (sd.isIsAmountGuarantee() && !sd.isIsTimeGuarantee()) {
										if (sd.getAmount()!=0) {
											intent.putExtra("isAmount", sd.getAmount());
										}
									}else if (!sd.isIsAmountGuarantee()&& sd.isIsTimeGuarantee()) {										
										try {
											// The hour is whatever comes before the first ':', so
											// "18:00" and "18:00:00" give 18. A value that fails
											// to parse is caught and the hours keep their defaults.
											startHour = Integer.parseInt(sd.getStartTime().split(":")[0]);
											endHour = Integer.parseInt(sd.getEndTime().split(":")[0]);
											LogUtils.debug(startHour+"++++"+endHour);
										} catch (NumberFormatException exception) {
											exception.printStackTrace();
										}
									}else if (sd.isIsAmountGuarantee()&&sd.isIsTimeGuarantee()) {
										// This branch parses the same way.
										try {
											startHour = Integer.parseInt(sd.getStartTime().split(":")[0]);
											endHour = Integer.parseInt(sd.getEndTime().split(":")[0]);
										} catch (NumberFormatException exception) {
											exception.printStackTrace();
										}
										if (sd.getAmount()!=0) {
											intent.putExtra("isAmount", sd.getAmount());
										}
									}
									intent.putExtra("GuaranteeType", sd.getGuaranteeType());
									// The description is split at its first "。": "A。B。" gives the
									// guarantee rule "A。" and the change rule "B。". Without any
									// "。" indexOf returns -1, so the guarantee rule is empty and
									// the change rule is the whole text.
									order.setDanBaoRule(sd.getDescription().substring(0, sd.getDescription().indexOf("。")+1));
									order.setBianGengRule(sd.getDescription().substring(sd.getDescription().indexOf("。")+1, sd.getDescription().length()));
									// 只取第一个匹配的担保规则
									break;
								}
							}
						}
						// The plan's minimum amount is passed only when it is non-zero, so the
						// order screen sees no "Amount" extra for zero.
						if (ratePlan.getMinAmount()!=0) {
							intent.putExtra("Amount", ratePlan.getMinAmount());
						}
						intent.putExtra("start", endHour);
						intent.putExtra("end", startHour);
						LogUtils.debug(startHour+"++++"+endHour);
						// The order is serialized after all setters above, so the JSON in "data"
						// holds both the hotel fields from bindHotelDetail and this plan's fields.
						String params = new Gson().toJson(order, HotelCreatOrder.class);
						LogUtils.debug(params+"1111111");
						intent.putExtra("data",params);
						intent.putExtra("latitude", detailInfo.getLatitude());
						intent.putExtra("longitude", detailInfo.getLongitude());
						intent.putExtra("shopname", detailInfo.getHotelName());
						intent.putExtra("paymenttype", ratePlan.getPaymentType());
						intent.putExtra("guarantee",guaranteeRequired);
						startActivity(intent);
					}else {
						startActivity(new Intent(Activity_HotelDetail.this, ActivityLogin.class));
					}
				}
			});
			return convertView;
		}
		@Override
		public int getChildrenCount(int arg0) {
			// Child count is the size of the room's own plan list, so a room with no plans shows
			// no children.
			return ratePlansByRoom.get(arg0).size();
		}

		@Override
		public Object getGroup(int arg0) {
			return getRoom(arg0);
		}

		@Override
		public int getGroupCount() {
			return rooms.size();
		}

		@Override
		public long getGroupId(int arg0) {
			return arg0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean arg1,
				View convertView, ViewGroup arg3) {
			final RoomViewHolder holder;
			if (convertView == null) {
				holder=new RoomViewHolder();
				convertView = inflater.inflate(R.layout.holet_detail_item, null);
				holder.roomImage=(ImageView) convertView.findViewById(R.id.room_iv);
				holder.roomNameText=(TextView) convertView.findViewById(R.id.room_name);
				holder.roomAreaText=(TextView) convertView.findViewById(R.id.room_area);
				holder.bedTypeText=(TextView) convertView.findViewById(R.id.bed_type);
				holder.wifiText=(TextView) convertView.findViewById(R.id.wifi_state);
				holder.priceText=(TextView) convertView.findViewById(R.id.room_price);
				convertView.setTag(holder);
			} else {
				holder = (RoomViewHolder) convertView.getTag();
			}
			holder.roomNameText.setText(getRoom(groupPosition).getName());
			holder.roomAreaText.setText(getRoom(groupPosition).getArea()+ "㎡");
			holder.bedTypeText.setText(getRoom(groupPosition).getBedType());
			/**
			 * Broadband
			 */
			if (getRoom(groupPosition).getBroadnet().contains("1")||getRoom(groupPosition).getBroadnet().contains("2")) {
				holder.wifiText.setText("有wifi");
			}else {
				holder.wifiText.setText("");
			}
			x.image().bind(holder.roomImage, getRoom(groupPosition).getImageUrl());
			holder.priceText.setText(getLowestAverageRate(getRoom(groupPosition).getRatePlans()));
			return convertView;
		}
		@Override
		public boolean hasStableIds() {
			// Ids are positions, which stay fixed until the next load replaces the adapter.
			return true;
		}
		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 matches the calendar launch in onTabClick; a result without a "date"
		// array is ignored.
		if (data != null) {
			if (requestCode == 100) {
				long[] dateTimes = data.getLongArrayExtra("date");
				if (dateTimes != null) {
					times = dateTimes;
					checkInCalendar.setTime(new Date(times[0]));
					checkOutCalendar.setTime(new Date(times[1]));
					Date date1 = checkInCalendar.getTime();
					Date date2 = checkOutCalendar.getTime();
					long totalDays = date2.getTime() - date1.getTime();
					// Same truncating day count as calculateNights. A stay of more than 20 nights
					// shows a toast and returns without recomputing, redrawing or reloading.
					int days = new Long(totalDays / (1000 * 60 * 60 * 24))
							.intValue();
					if (days == 0) {
						days = 1;
					}
					if (days > 20) {
						ToastUtils.showToastRes(R.string.check_data_limit);
						return;
					} else {
						// Nights, dates and the hotel data are refreshed in that order, so the new
						// request uses the new times.
						calculateNights(checkInCalendar, checkOutCalendar);
						showDates(checkInCalendar, checkOutCalendar);
						loadHotelDetail();
					}
				}
			}
		}
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
			int childPosition, long id) {
		// Returning false lets the list handle the click itself; onGroupClick does the same, so
		// groups still expand and collapse.
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// Both the normal and the error-page back buttons close the screen.
			case R.id.back_error:
				finish();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar is made translucent before the layout is set, which is why initViews
		// keeps the spacer views on API 19 and later.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity__hotel_detail);
		
		order = new HotelCreatOrder();
		// Clears images left by an earlier instance, since the list is static.
		imageUrls = null;

		
		checkInDate = this.getIntent().getStringExtra("checkInDate");
		
		checkOutDate = this.getIntent().getStringExtra("checkOutDate");
		
		hotelId = this.getIntent().getStringExtra("hotelId");
		
		times = this.getIntent().getLongArrayExtra("times");
		/**
		 * 时间倒是空，则自己建立
		 */
		if (times==null) {
			times=new long[2];
		}
		// 为了计算住宿天数
		checkInCalendar = Calendar.getInstance();
		checkInCalendar.setTime(new Date(times[0]));
		checkOutCalendar = Calendar.getInstance();
		checkOutCalendar.setTime(new Date(times[1]));

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.back_error).setOnClickListener(this);
		
		// Views are found and dates shown before the request, because the load callbacks write
		// into these views.
		initViews();
		loadHotelDetail();
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
			long id) {
		return false;
	}

	/**
	 * Handles taps on the date area, the night count and the hotel picture.
	 */
	public void onTabClick(View v) {
		Intent intent;
		switch (v.getId()) {
			//选择时间
			case R.id.select_time_lv:
			case R.id.count_day:
				intent = new Intent(Activity_HotelDetail.this, Activity_Calendar.class);
				intent.putExtra(TicketCodeMaps.isRangeKey, true);
				// The current range is passed so the calendar opens on it; the picked range comes
				// back in onActivityResult under request code 100.
				intent.putExtra("last", times[0]);
                intent.putExtra("next", times[1]);
				startActivityForResult(intent, 100);
				break;
			//点击图片
			case R.id.hotel_iv:
				// Taps before images are collected do nothing, since imageUrls is null until a
				// load succeeds.
				if (imageUrls == null) break;
				intent=new Intent(Activity_HotelDetail.this, HotelImageActivit.class);
				String[] pics=new String[imageUrls.size()];//图片集合
				for (int i = 0; i < imageUrls.size(); i++) {
					pics[i]=imageUrls.get(i);
				}
				intent.putExtra("imgs",pics);
				startActivity(intent);
			// The picture case falls through here, which only breaks out of the switch.
			default:
				break;
		}
	}
	
	
	}
