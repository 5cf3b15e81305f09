/*
 * Shows the user's frequent passengers from the server, either as a picker (mode 1) that returns
 * the chosen passengers to the caller, or as a list that opens each entry for editing. onCreate
 * reads the intent extras, wires the search box and calls bindViews; every onResume clears both
 * lists and calls loadPassengers. The network callback parses the JSON into peopleBean and posts a
 * message, and the handler copies the list into displayedPassengers and calls refreshLists.
 * Selection lives in two parallel collections, selectedIds (ints seeded by the caller and toggled
 * by taps) and selectedPassengers (beans). refreshLists and row binding keep the two in step.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.CommonPeopleBean.OftenPassengerListBean;
import com.qk.zhiqin.utils.DateChecker;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PassengerTypeUtils;
import com.qk.zhiqin.utils.PinyinUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.utils.MyListViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class Activity_ChoosePassenger extends BaseActivity {
	private PassengerAdapter passengerAdapter  = null;
	/**
	 * Full server list, null until the first successful load; the search filter and refreshLists
	 * both read it.
	 */
	private List<OftenPassengerListBean> oftenPassengers;  // 可预定的常用旅客  常用旅客集合
	/**
	 * Backing list of allAdapter, mutated in place so notifyDataSetChanged on the adapter is
	 * enough to redraw.
	 */
	private List<OftenPassengerListBean> displayedPassengers = new ArrayList<OftenPassengerListBean>();
	private MyListViewUtils fareList, chooseList;
	private CommonPeopleBean peopleBean;// gson对网络获取的旅客信息实体类
	/**
	 * Because these are boxed ints, list removal must pass an Integer so the value is removed
	 * rather than an index.
	 */
	private List<Integer> selectedIds = new ArrayList<Integer>();    // 选择的旅客的ID集合
	private boolean available = false; //  能否预定
	private boolean isGroup = false;
	private EditText screenEdit;  //搜索过滤 edit
	/**
	 * Read from the "tag" extra, defaulting to 1; mode 2 hides the checkboxes and turns row taps
	 * into edit actions.
	 */
	private int mode; // 1 为选择旅客 模式，另一为编辑模式
	private String ticketType = "";
	private String startDate = "";

	/**
	 * Comma-separated type ids, compared as trimmed strings against each passenger's pastypeid
	 * when hasX is set.
	 */
	private String pastypeIds; // 产品可购票的旅客类别
	/**
	 * A value of 0 disables the matching age check, here and in maxAge.
	 */
	private int minAge; // 最小年龄
	private int maxAge;  // 最大年龄
	private boolean hasX; // 是否需判断旅客类型和年龄
	/**
	 * Upper bound on selectedPassengers, read from the caller's bundle only in mode 1, so it stays
	 * 0 otherwise.
	 */
	private int maxCount; 
	
	private boolean flightMode = false;
	private TextView titleView;
	private TextView  overButton;
	/**
	 * Created only in mode 1 by bindViews and null in other modes, which is why onResume
	 * null-checks it.
	 */
	private List<OftenPassengerListBean> selectedPassengers;
	private PassengerTypeUtils typeChecker;
	private TextView chooseText,allText;
	/**
	 * Created during field initialisation on the UI thread, so messages posted from the HTTP
	 * callback are handled on that thread. The message content is ignored; the parsed result is
	 * read from peopleBean. A non-200 return code leaves the lists empty. addAll appends, so this
	 * relies on onResume having cleared displayedPassengers first.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (peopleBean!=null) {
				if (peopleBean.getReturnCode() == 200){
					oftenPassengers = peopleBean.getOftenPassengerList();// 常用旅客
					LogUtils.log("passssize==="+oftenPassengers.size());
					displayedPassengers.addAll(oftenPassengers);
					refreshLists(); // 刷新列表
				}
			}
		}


	};
	
	/**
	 * Overwrites the passenger's type fields from the age group computed from birthday and card
	 * number against the travel date. With no startDate, or a group other than 1 to 3, the fields
	 * keep whatever the server sent.
	 */
	private void applyPassengerType(OftenPassengerListBean passenger){
		if(TextUtils.isEmpty(startDate))
			return;
		switch (typeChecker.calculateAgeGroup(DateUtils2.formatDate(passenger.getBirthday()), passenger.getPascardno(), startDate)) {
		case 1:
			passenger.setPastype("ADT"); 
			passenger.setPastypeid(1);
			passenger.setPastypename("成人");
			break;
		case 2:
			passenger.setPastype("CHD");
			passenger.setPastypeid(2);
			passenger.setPastypename("儿童");
			break;
		case 3:
			passenger.setPastype("INF");
			passenger.setPastypeid(3);
			passenger.setPastypename("婴儿");
			break;
		}
	}

	/**
	 * Appends matches to displayedPassengers, so the caller must clear it first. The else-if chain
	 * adds each passenger at most once. The full pinyin comparison is case-folded, but the raw
	 * name and initials comparisons are not.
	 */
	private void filterPassengers(String keyword) {
		LogUtils.log("keyword-===="+keyword);
		for (OftenPassengerListBean bean : oftenPassengers) {
			String pasrname = bean.getPasrname();
			String fullSpell = PinyinUtils.toPinyinUpper(pasrname);
			String shortSpell = PinyinUtils.toPinyinInitials(pasrname);
			if (fullSpell.toUpperCase().contains(keyword.toUpperCase())) {
				displayedPassengers.add(bean);
			} else if (pasrname.contains(keyword)) {
				displayedPassengers.add(bean);
			} else if (shortSpell.contains(keyword)) {
				displayedPassengers.add(bean);
			}
		}
	}

	/**
	 * Group bookings use the servant-type endpoint; otherwise the ordinary frequent-passenger
	 * endpoint is used. Parsing happens in the callback, and the actual list update is deferred to
	 * the handler.
	 */
	private void loadPassengers(){
		RequestParams params = isGroup?new RequestParams(UrlConfig.loadOftenPassengerByServantType):new RequestParams(UrlConfig.loadOftenPassenger);
		HttpHelper.request(params, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String result) {
				LogUtils.log(".........................."+result);
				Gson gson = new Gson();
				peopleBean = gson.fromJson(result, CommonPeopleBean.class);
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFinished2() {

			}
		}, this, "正在加载");
	}

	/**
	 * Must run after overButton is looked up in onCreate, because mode 1 configures its visibility
	 * and click handler.
	 */
	private void bindViews(){
		fareList = (MyListViewUtils) findViewById(R.id.lv_fare);
		chooseList = (MyListViewUtils) findViewById(R.id.lv_choose);
		titleView = (TextView) findViewById(R.id.title_passenger);

		// 若为选择旅客的模式
		switch (mode){
		case 1:
			// Mode 1 requires a bundle "b" carrying the already chosen ids, the seat limit and the
			// availability flag.
			int[] entrys = getIntent().getBundleExtra("b").getIntArray("pose_title");
			for(int i:entrys){
				selectedIds.add(i);
			}
			maxCount = getIntent().getBundleExtra("b").getInt("num");
			available  = getIntent().getBundleExtra("b").getBoolean("isavailable");
			for(int i:selectedIds){
			LogUtils.log(i+"*********");

			}
			titleView.setText("选择乘客");
			overButton.setVisibility(View.VISIBLE);
			selectedPassengers = new ArrayList<>();

			overButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Returns the current selection under result code 33; the passenger beans are
					// passed through the intent as Serializable.
					intent.putExtra("result", (Serializable) selectedPassengers);
					setResult(33,intent);
					finish();
				}
			});
			break;
		case 2:
			titleView.setText("常用旅客");
				overButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * A new allAdapter is built on every load but over the same displayedPassengers instance. In
	 * mode 1, every loaded passenger whose id is in selectedIds is typed and added to
	 * selectedPassengers, and the contains check stops duplicates. chosenAdapter is created only
	 * once, since selectedPassengers is never replaced.
	 */
	private void refreshLists() {

		allAdapter = new PassengerAdapter(displayedPassengers);
		fareList.setAdapter(allAdapter);
		if(mode  == 1){
			// 展示选中的乘客
			for (OftenPassengerListBean passengerListBean:oftenPassengers){
				for(int i :selectedIds){
					if(i==passengerListBean.getId()){
						if(!selectedPassengers.contains(passengerListBean)){
							applyPassengerType(passengerListBean);
							selectedPassengers.add(passengerListBean);
						}
					}
				}
			}
			if(chosenAdapter ==null){
				chosenAdapter = new PassengerAdapter(selectedPassengers);
				chooseList.setAdapter(chosenAdapter);
			}
			else
				chosenAdapter.notifyDataSetChanged();
		}
	}

	private void showNoSupportDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage(R.string.no_support);
		builder.setTitle("温馨提示");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * The message embeds maxCount; for example, a limit of 2 yields a text saying at most 2
	 * passengers per booking.
	 */
	private void showLimitDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setMessage("您预订的当前舱位规定乘客不能多于"
				+ maxCount
				+ "人，更多乘机人请分开预订");

		builder.setIcon(R.mipmap.exclamation_mark);
		builder.setTitle("温馨提醒：");
		builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Adding a passenger needs no result handling here, because onResume reloads the whole list
	 * when this screen returns.
	 */
	public void choosefareClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_addfare:// 添加旅客
			Intent gt = new Intent(this, Activity_AddFareNew.class);
			startActivityForResult(gt, 1);

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_fare);
		Intent intent = getIntent();
		// A missing "tag" extra falls back to picker mode.
		mode = intent.getIntExtra("tag", 1);
		isGroup = intent.getBooleanExtra("isGP", false);
		flightMode  = intent.getBooleanExtra("jinghang", false);
		ticketType = intent.getStringExtra("type");
		startDate = intent.getStringExtra("startDate");
		LogUtils.log("isGP==="+isGroup);

		hasX = intent.getBooleanExtra("isHasX", false);
		pastypeIds = intent.getStringExtra("pastypeid");
		minAge = intent.getIntExtra("minAge", 0);
		maxAge = intent.getIntExtra("maxAge", 0);
	
		
		// Views are looked up before bindViews runs, because bindViews uses overButton.
		titleView = (TextView) findViewById(R.id.title_passenger);
		overButton = (TextView) findViewById(R.id.over);
		typeChecker = new PassengerTypeUtils();
		chooseText = (TextView) findViewById(R.id.text_choose);
		allText = (TextView) findViewById(R.id.text_all);
		if(mode == 1)
			allText.setVisibility(View.VISIBLE);

		screenEdit  = (EditText) findViewById(R.id.pass_screen);

		screenEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing before the first load finishes is ignored, because neither the list nor
				// the adapter exists yet.
				if(allAdapter == null || oftenPassengers == null)
					return;
				// A non-blank query rebuilds the visible list from the full list; a blank one
				// restores every passenger.
				if(!TextUtils.isEmpty(s.toString().trim())){
					displayedPassengers.clear();
					filterPassengers(s.toString().trim());

					allAdapter.notifyDataSetChanged();
				}
				else {
					displayedPassengers.clear();
					displayedPassengers.addAll(oftenPassengers);
					allAdapter.notifyDataSetChanged();

				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Runs last, so mode and the other extras are already read when bindViews switches on
		// them.
		bindViews();
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		HttpHelper.cancel();

	}

	private PassengerAdapter allAdapter, chosenAdapter;

	/**
	 * Both lists are cleared before reloading so the handler's addAll does not duplicate entries
	 * after returning from the add or edit screens. selectedIds is kept, so refreshLists rebuilds
	 * selectedPassengers from it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		displayedPassengers.clear();
		if(selectedPassengers!=null)
			selectedPassengers.clear();
		if(allAdapter!=null){
			allAdapter.notifyDataSetChanged();
		}
		if(chosenAdapter  !=null){
			chosenAdapter.notifyDataSetChanged();
		}
		loadPassengers();
		
	}

	/**
	 * Holds the caller's list by reference; the same class drives both the full list and the
	 * chosen list.
	 */
	public class PassengerAdapter extends BaseAdapter {
		private List<OftenPassengerListBean> passengers;

		public PassengerAdapter(final List<OftenPassengerListBean> passengers) {
			this.passengers = passengers;
		}

		public OftenPassengerListBean getPassenger(int position){
			return passengers.get(position);
		}

		@Override
		public int getCount() {
			return passengers.size();
		}

		@Override
		public Object getItem(int position) {
			return getPassenger(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		/**
		 * Binding has side effects: in mode 1, a row whose id is in selectedIds is added to
		 * selectedPassengers if it is absent.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;

			if (convertView == null) {
				convertView = LinearLayout.inflate(Activity_ChoosePassenger.this, R.layout.lv_passenger_item,null);
				viewHolder = new ViewHolder();
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.passenger_name);
				viewHolder.numberText = (TextView) convertView.findViewById(R.id.passenger_number);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
				viewHolder.editButton = (ImageView) convertView.findViewById(R.id.iv_edit);
				viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.rl_item);
				viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.img);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Recycled rows may carry a previous check state, so it is reset before the selection
			// lookup.
			viewHolder.checkBox.setChecked(false);
			// 选择乘客； 编辑乘客两个模式
			if(mode ==1){
				// 标识已被选择的乘客
				if(selectedIds.size()>0){
					for(int i:selectedIds){
						if(i == passengers.get(position).getId()){
							if(!selectedPassengers.contains(passengers.get(position))){
								applyPassengerType(passengers.get(position));
								selectedPassengers.add(passengers.get(position));

							}
							viewHolder.checkBox.setChecked(true);
						}
					}
				}
				else{
					viewHolder.checkBox.setChecked(false);
				}
			}

			// A servanttype of 1 shows the civil-servant label instead of the card type name.
			if(passengers.get(position).getServanttype()!=null&&passengers.get(position).getServanttype().intValue()==1){
				viewHolder.nameText.setText(passengers.get(position).getPasrname()+"  (公务员)");
			}
			else{
				viewHolder.nameText.setText(passengers.get(position).getPasrname()+"  ("+passengers.get(position).getPascardtypename()+")");
			}
			viewHolder.numberText.setText(passengers.get(position).getPascardno());
			// Type 1 gets the adult icon and 2 the child icon; any other value, including 3, falls
			// through to the infant icon.
			if(passengers.get(position).getPastypeid() == 1){
				viewHolder.typeIcon.setImageResource(R.mipmap.home_pressed);
			}else if(passengers.get(position).getPastypeid() == 2){
				viewHolder.typeIcon.setImageResource(R.mipmap.children);
			}else {
				viewHolder.typeIcon.setImageResource(R.mipmap.baby);
			}

			if (mode == 2){
				viewHolder.checkBox.setVisibility(View.GONE);
			}

			viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Each failed product rule shows a toast and returns before the selection
					// changes. For example, pastypeIds "1, 2" becomes ["1","2"], so a type-3
					// passenger gets the "no infant tickets" toast.
					if (hasX) { // 需判断类型和年龄是否符合
						String[] pastypeArray = pastypeIds.split(",");
						List<String> ids = new ArrayList<String>();
						for (String id : pastypeArray) {
							ids.add(id.trim());
						}
						if (!ids.contains("" + getPassenger(position).getPastypeid())) {
							String text = "";
							switch (getPassenger(position).getPastypeid()) {
							case 1:
								text = "该产品不支持购买成人票";
								break;
							case 2:
								text = "该产品不支持购买儿童票";
								break;
							case 3:
								text = "该产品不支持购买婴儿票";
								break;
							}
							ToastUtils.showToast(text);
							return;
						}

						if (minAge!=0&&!DateChecker.isWithinYearsAgo(
								new Date(getPassenger(position).getBirthday()), minAge)) {
							ToastUtils.showToast("该产品不支持" + minAge + "岁以下购买");
							return;
						}

						if (maxAge!=0&&!DateChecker.isAtLeastYearsAgo(
								new Date(getPassenger(position).getBirthday()), maxAge)) {
							ToastUtils.showToast("该产品不支持" + maxAge + "岁以上购买");
							return;
						}
					}

					// In mode 2 the checkbox is hidden, so infants are rejected only when the
					// checkbox is shown.
					if(viewHolder.checkBox.getVisibility()==View.VISIBLE&&getPassenger(position).getPastypeid()==3){
						ToastUtils.showToast("暂不支持购买婴儿票！");
						if (viewHolder.checkBox.isChecked()){
							viewHolder.checkBox.setChecked(false);
						}
					}
					else{
						// When the caller marked the booking as available, only card type id 1 may
						// be chosen; any other card type gets the dialog.
						if(available&&passengers.get(position).getPascardtypeid()!=1){
							showNoSupportDialog();
						}
						else{
							Integer id = passengers.get(position).getId();
							if(mode == 1){
								// The box is toggled first and the new state decides the action.
								// For example, with maxCount 2 and two already chosen, a third tap
								// checks the box, fails the size check and unchecks it again.
								viewHolder.checkBox.toggle();
								if(viewHolder.checkBox.isChecked()){
									if(selectedPassengers.size()<maxCount){
										if(!selectedPassengers.contains(passengers.get(position))){
											applyPassengerType(passengers.get(position));
											selectedPassengers.add(passengers.get(position));
										}
										selectedIds.add(id);
									}
									else{
										// A blank ticket type gets a short toast; otherwise the
										// limit dialog names the exact maximum.
										if(DateStringUtils.isEmpty(ticketType)){
											ToastUtils.showToastRes(R.string.number_limit);
										}else {
											showLimitDialog();
										}
										viewHolder.checkBox.setChecked(false);
									}
								}
								else{
									LogUtils.log("select==="+selectedIds.contains(id)+"==="+id);
									// id is an Integer, so remove takes the value path and not the
									// index path.
									if(selectedIds.contains(id))
										selectedIds.remove(id);
									selectedPassengers.remove(passengers.get(position));
								}
								// Both lists redraw, and the "chosen" label shows only while at
								// least one passenger is selected.
								allAdapter.notifyDataSetChanged();
								if(selectedPassengers.size() !=0)
									chooseText.setVisibility(View.VISIBLE);
								else
									chooseText.setVisibility(View.GONE);
								chosenAdapter.notifyDataSetChanged();
							}
							else{
								// Outside mode 1, a row tap opens the edit screen with the
								// passenger as JSON. Civil servants also get the isGp flag.
								Gson gson = new Gson();
								Intent intent = new Intent(getApplicationContext(), Activity_AddFareNew.class);
								intent.putExtra("edit", true);
							
								if(passengers.get(position).getServanttype()!=null&&passengers.get(position).getServanttype().intValue()==1){
									intent.putExtra("isGp", true);
								}
								String result = gson.toJson(passengers.get(position), OftenPassengerListBean.class);
								LogUtils.log(result);
								intent.putExtra("result", result);
								startActivity(intent);
							}
						}
					}
				}
			});

			// The edit icon opens the same edit screen in every mode, independent of the product
			// rules above.
			viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Gson gson = new Gson();
					Intent intent = new Intent(getApplicationContext(), Activity_AddFareNew.class);
					intent.putExtra("edit", true);
					if(passengers.get(position).getServanttype()!=null&&passengers.get(position).getServanttype().intValue()==1){
						intent.putExtra("isGp", true);
					}
					String result = gson.toJson(passengers.get(position), OftenPassengerListBean.class);
					LogUtils.log(result);
					intent.putExtra("result", result);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a row's child views on its tag so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		TextView nameText;
		TextView numberText;
		CheckBox checkBox;
		ImageView editButton;
		LinearLayout itemLayout;
		ImageView typeIcon;
	}
	
}
