/*
 * Airport pickup booking screen. The user picks a city and airport in Activity_UserCar_Station,
 * picks a pickup time in a three-column picker, and types a destination address that is searched
 * on the server once the soft keyboard closes. A station result (resultCode 2) sets startPlace,
 * the city and the airport, then triggers a server check that fills cityId. Tapping a search row
 * sets endPlace and addressText. The submit button checks these shared fields before starting
 * Activity_UserCar_Select, and lastClickTime debounces the station-launching taps.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.UserCarStationBean;
import com.qk.zhiqin.ui.activity.Activity_UserCar_Select;
import com.qk.zhiqin.ui.activity.Activity_UserCar_Station;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.OptionsPicker;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 接机页
 */
public class Fragment_airport_pickup extends BaseFragment {

    /**
     * Set to 1 only when a station result arrives in onActivityResult; sent as "type_id" on
     * submit.
     */
    private int typeId;
    /**
     * Filled from the server reply in checkCityOpen; stays 0 until a successful check.
     */
    int cityId;
    /**
     * Time of the latest tap, compared with lastClickTime to drop repeated taps within 1000 ms.
     */
    private long clickTime;
    /**
     * Taken from startPlace.getType() and parsed with Integer.parseInt on submit, so a non-numeric
     * value throws NumberFormatException there.
     */
    private String placeType;
    /**
     * Shared by the city, airport and locate taps: a city tap at 5000 ms blocks an airport tap at
     * 5600 ms, because 600 is not above 1000.
     */
    private long lastClickTime = 0;
    private String airportName;
    private String pickupTime;
    private String addressText;
    private LinearLayout listLayout;
    private EditText addressEdit,airportEdit,cityEdit;
    private TextView timeText,inputText,positionText,emptyText;
    private RelativeLayout rootLayout;
    /**
     * layoutTop and layoutBottom hold the new and old root-layout bottoms from the last layout
     * change; mode is read from the arguments.
     */
    private int layoutTop, layoutBottom, mode;
    /**
     * The station returned by Activity_UserCar_Station; its name, city and type feed the other
     * fields.
     */
    private UserCarStationBean.DataBean.PlaceDataBean startPlace;
    /**
     * Deserialized from the "list" argument and forwarded unchanged to every station-selection
     * launch.
     */
    private ArrayList<UserCarStationBean.DataBean.PlaceDataBean> placeList;
    /**
     * Backing list owned by the fragment and shared with PlaceAdapter; it is cleared and refilled
     * in place so the adapter keeps seeing the same list.
     */
    private ArrayList<UserCarStationBean.DataBean.PlaceDataBean> placeData = new ArrayList<>();
    OptionsPicker timePicker;
    InputMethodManager inputMethodManager;
    private ListView listView;
    private PlaceAdapter placeAdapter;
    private int screenHeight = 0;//屏幕的高度
    private int threshold = 0;//设置软键盘的弹出的高度的阀值
    private String cityName = null;//用车城市
    /**
     * years.get(i) belongs to dateLabels.get(i + 1), because index 0 of dateLabels is a
     * placeholder entry. A null value also marks that the picker has not been built.
     */
    private List<String> years;
    private ArrayList<String> dateLabels = new ArrayList<>();
    private ArrayList<String> hourLabels = new ArrayList<>();
    private ArrayList<String> minuteLabels = new ArrayList<>();
    /**
     * The destination row the user tapped in the search results; sent as "placeEndBean".
     */
    private UserCarStationBean.DataBean.PlaceDataBean endPlace;

    /**
     * Packs the JSON place list and the mode into the arguments; initView reads them back under
     * the same keys.
     */
    public static Fragment_airport_pickup newInstance(String str, int mode) {
        Fragment_airport_pickup airport_pickup_fragment = new Fragment_airport_pickup();
        Bundle args = new Bundle();
        args.putString("list", str);
        args.putInt("", mode);
        airport_pickup_fragment.setArguments(args);
        return airport_pickup_fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_airport_pickup, null);
        return v;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initView(View v) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so each JSON entry becomes a
            // PlaceDataBean rather than a generic map.
            placeList = gson.fromJson(bundle.getString("list"), new TypeToken<List<UserCarStationBean.DataBean.PlaceDataBean>>() {
            }.getType());
            mode = bundle.getInt("");
        }
        rootLayout = (RelativeLayout) v.findViewById(R.id.ListenerRelative);
        v.findViewById(R.id.button).setOnClickListener(this);
        cityEdit = (EditText) v.findViewById(R.id.edit_city);
        // City and airport fields are not focusable, so a tap fires onClick and opens station
        // selection instead of the keyboard.
        cityEdit.clearFocus();
        cityEdit.setFocusable(false);
        cityEdit.setOnClickListener(this);
        airportEdit = (EditText) v.findViewById(R.id.edit_airport);
        addressEdit = (EditText) v.findViewById(R.id.edit_address);
        airportEdit.clearFocus();
        airportEdit.setFocusable(false);
        airportEdit.setOnClickListener(this);
        timeText = (TextView) v.findViewById(R.id.edit_time);
        timeText.setOnClickListener(this);
        positionText = (TextView) v.findViewById(R.id.txt_position);
        positionText.setOnClickListener(this);
        listLayout = (LinearLayout) v.findViewById(R.id.linear_listview);
        inputText = (TextView) v.findViewById(R.id.txt_input);
        listView = (ListView) v.findViewById(R.id.listview);
        emptyText = (TextView) v.findViewById(R.id.tv_noresult);
        // The adapter shares placeData, so searchPlaces only has to refill that list and notify.
        placeAdapter = new PlaceAdapter(placeData);
        listView.setAdapter(placeAdapter);
        //这个类用来获取屏幕的尺寸，包括屏幕的大小和屏幕的显示密度等。
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // One third of the screen height: on a 1920 px screen the root bottom must move by more
        // than 640 px to count as the keyboard showing or hiding.
        threshold = screenHeight / 3;
        LogUtils.log(threshold + "====" + screenHeight);
        //注册一个监听器，当跟布局上的layout发生变化时触发
        setupLayoutListener();
        // Builds the picker only once; the label lists are fields, so a second pass would append
        // duplicate entries.
        if (years == null) {
            timePicker = new OptionsPicker(getActivity(), 0);
            years = new ArrayList<>();
            dateLabels.add("");
            // Three consecutive days starting today, or tomorrow once the hour is 23 or later: at
            // 23:30 on the 10th the entries are the 11th, 12th and 13th.
            for (int i = 0; i < 3; i++) {
                Calendar calendar1 = Calendar.getInstance();
                if (calendar1.get(Calendar.HOUR_OF_DAY) >= 23) {
                    calendar1.add(Calendar.DATE, 1);
                }
                calendar1.add(Calendar.DATE, i);
                years.add(calendar1.get(Calendar.YEAR) + "");
                // The month is padded to two digits and the day is not, then the weekday label is
                // appended: March 5 gives "03", then "5", then the label.
                dateLabels.add((calendar1.get(Calendar.MONTH) + 1 >= 10 ? (calendar1.get(Calendar.MONTH) + 1) + "" : "0" + (calendar1.get(Calendar.MONTH) + 1)) + "" + calendar1.get(Calendar.DAY_OF_MONTH) + "" + getWeekdayLabel(calendar1));
            }
            hourLabels.add("");
            for (int i = 0; i < 24; i++) {
                hourLabels.add(i + "");
            }
            minuteLabels.add("");
            minuteLabels.add("0");
            minuteLabels.add("15");
            minuteLabels.add("30");
            minuteLabels.add("45");
            // Columns are date, hour and minute, each with a placeholder at index 0; hours run 0
            // to 23 and minutes in quarter steps.
            timePicker.setPicker(dateLabels, hourLabels, minuteLabels, true);
            timePicker.setTitleText("");
            timePicker.setCyclic(false, false, false);
            timePicker.setCurrentItems(0, 0, 0);
            timePicker.setOptionsSelectListener(new OptionsPicker.OnOptionsSelectedListener() {

                @Override
                public void onOptionsSelected(int options1, int option2, int option3) {
                    // Choosing the first date entry means "one hour from now": at 14:20:05 the
                    // pickup time becomes the same day at 15:20:05.
                    if (options1 == 0) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date1 = new Date();
                        Date date2 = new Date(date1.getTime() + 60 * 60 * 1000);
                        pickupTime = simpleDateFormat.format(date2);
                        timeText.setText(pickupTime);
                    } else {
                        LogUtils.log(dateLabels.get(options1) + hourLabels.get(option2) + minuteLabels.get(option3));
                        // Joins the year for the chosen day, the date label minus its last two
                        // characters, and the hour and minute padded to two digits. The result is
                        // parsed below and reformatted as yyyy-MM-dd HH:mm:ss.
                        String time = years.get(options1 - 1) + "" + dateLabels.get(options1).substring(0, dateLabels.get(options1).length() - 2) + " " + (hourLabels.get(option2).length() == 1 ? "0" + hourLabels.get(option2) : hourLabels.get(option2)) + ":" + (minuteLabels.get(option3).length() == 1 ? "0" + minuteLabels.get(option3) : minuteLabels.get(option3));
                        Calendar calendar = Calendar.getInstance();
                        Date date;
                        String pickTime = null;
                        try {
                            LogUtils.log(time + "===1111");
                            date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(time);
                            LogUtils.log(date.getTime() + "===147");
                            calendar.setTime(date);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            pickTime = sdf.format(calendar.getTime());
                            LogUtils.log(pickTime);
                            timeText.setText(pickTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // If the text does not match the parse pattern, pickTime stays null, so
                        // pickupTime is cleared and the submit check on it fails.
                        pickupTime = pickTime;
                        timeText.setText(pickTime);
                    }
                }
            });
        }
        //选择器关闭后恢复地址输入框的光标
        timePicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                addressEdit.setCursorVisible(true);
            }
        });
    }

    /**
     * Maps the calendar's day of week to the label appended to each date entry. Returns null only
     * for a value outside Sunday to Saturday.
     */
    private String getWeekdayLabel(Calendar calendar) {
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "";

            case Calendar.MONDAY:
                return "";
            case Calendar.TUESDAY:
                return "";
            case Calendar.WEDNESDAY:
                return "";
            case Calendar.THURSDAY:
                return "";
            case Calendar.FRIDAY:
                return "";
            case Calendar.SATURDAY:
                return "";
        }
        return null;
    }

    //注册一个监听器，当跟布局上的layout发生变化时触发，根据两次布局的变化高度差来确定软键盘的弹出和隐藏
    private void setupLayoutListener() {
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                layoutTop = bottom;//当前布局的底部值
                layoutBottom = oldBottom;//改变前布局的底部值
                //当两次布局变化的差值大于阀值时，可认为键盘弹出了
                if (layoutBottom != 0 && layoutTop != 0 && (layoutBottom - layoutTop) > threshold) {
                    LogUtils.log(oldBottom + "-----" + bottom);
                    //当两次布局变化的差值大于阀值时，可认为键盘隐藏了
                } else if (layoutBottom != 0 && layoutTop != 0 && (layoutTop - layoutBottom) > threshold) {
                    LogUtils.log(oldBottom + "--1111---" + bottom);
                    LogUtils.log("");
                    cityName = cityEdit.getText().toString().trim();
                    addressText = addressEdit.getText().toString().trim();
                    // Request body for searchPlaces: the chosen city name plus the typed text as
                    // "input".
                    JSONObject sourceJson = new JSONObject();
                    try {
                        sourceJson.put("cityName", cityName);
                        sourceJson.put("input", addressText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String source = sourceJson.toString();
                    // Both the address text and the city must be non-empty; otherwise a toast is
                    // shown and no request is sent.
                    if (addressText == null || addressText.equals("")) {
                        ToastUtils.showToast("");
                    } else if (cityName == null || cityName.equals("")) {
                        ToastUtils.showToast("");
                    } else {
                        // Cleared before searching, so the submit check passes only after the user
                        // taps a result row, which sets addressText again.
                        addressText = null;
                        searchPlaces(source);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        clickTime = Calendar.getInstance().getTimeInMillis();
        switch (v.getId()) {
            case R.id.edit_city://获取开通的城市
                // Skips the launch when less than 1000 ms have passed since the last accepted tap.
                if ((clickTime - lastClickTime) > 1000) {
                    lastClickTime = clickTime;
                    Intent intent = new Intent(getActivity(), Activity_UserCar_Station.class);
                    intent.putExtra("list", placeList);
                    intent.putExtra("city", cityName);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.edit_time://调出时间选择
                // Removes focus, cursor and keyboard from the address field before the picker
                // opens; the dismiss listener brings the cursor back.
                addressEdit.clearFocus();
                addressEdit.setCursorVisible(false);
                inputMethodManager.hideSoftInputFromWindow(addressEdit.getWindowToken(), 0);//强制隐藏当前的软键盘
                timePicker.show();
                break;
            case R.id.edit_airport://获取城市机场列表
                // Same activity, extras and request code 1 as the city tap, so onActivityResult
                // treats both results alike.
                if ((clickTime - lastClickTime) > 1000) {
                    lastClickTime = clickTime;
                    Intent i = new Intent(getActivity(), Activity_UserCar_Station.class);
                    i.putExtra("list", placeList);
                    i.putExtra("city", cityName);
                    startActivityForResult(i, 1);
                }
                break;
            case R.id.txt_position:
                // A loading dialog covers the wait for a location; each callback path below that
                // reaches a result or error dismisses it before showing a toast or opening the
                // next screen.
                final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.createDialog();
                loadingDialog.setTip("");
                loadingDialog.setCancelable(false);
                loadingDialog.setBackKeyEnabled(true);
                loadingDialog.show();
                LocationHelper.locate(getActivity(), new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation bdLocation) {
                        String city = bdLocation.getCity();
                        
                            // No city from the location result clears cityName, so submit will ask
                            // for a city again.
                            if (city == null) {
                                cityName = null;
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtils.showToast("");
                            } else {
                                LogUtils.log(lastClickTime + "]]]]]]]" + clickTime);
                                // The debounce runs inside the callback, using the clickTime
                                // stored when the position text was tapped.
                                if ((clickTime - lastClickTime) > 1000) {
                                    lastClickTime = clickTime;
                                    LogUtils.log("当前用车时间" + lastClickTime + "[[[[[[[" + clickTime);
                                    cityName = city.substring(0, city.indexOf(""));
                                    Intent intent = new Intent(getActivity(), Activity_UserCar_Station.class);
                                    intent.putExtra("list", placeList);
                                    intent.putExtra("city", cityName);
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    startActivityForResult(intent, 1);
                                }
                            }
                    }
                    @Override
                    public void onDefaultLatLng(LatLng latlng) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showToast("");
                    }
                });
                break;
            case R.id.button:
                // Checks run in order (city, time, destination, airport); only the first missing
                // value gets a toast.
                if (cityName == null || cityName.equals("")) {
                    ToastUtils.showToast("");
                } else if (pickupTime == null || pickupTime.equals("")) {
                    ToastUtils.showToast("");
                } else if (addressText == null || addressText.equals("")) {
                    ToastUtils.showToast("请选择目的地");
                } else if (airportName == null || airportName.equals("")) {
                    ToastUtils.showToast("请选择出发地");
                } else {
                    Intent i = new Intent(getActivity(), Activity_UserCar_Select.class);
                    // placeType is non-null here because airportName is only set together with it
                    // in onActivityResult.
                    i.putExtra("", Integer.parseInt(placeType));
                    i.putExtra("type_id", typeId);
                    i.putExtra("city", cityName);
                    i.putExtra("cityid", cityId);
                    i.putExtra("time", pickupTime);
                    i.putExtra("placeBean", startPlace);
                    i.putExtra("placeEndBean", endPlace);
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    //接机页面根据城市中的地址模糊搜索所在城市的具体地址数据
    public void searchPlaces(String source) {
        // Sends the JSON built in the layout listener as the "data" body parameter through the
        // loading-dialog request helper.
        RequestParams params = new RequestParams(UrlConfig.address);
        params.addBodyParameter("data", source);
        LogUtils.log("==1611==" + params);
        //地址列表
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

            @Override
            public void onFinished2() {
            }
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("==1971==" + result);
                Gson gson = new Gson();
                UserCarStationBean userCarStationBean = gson.fromJson(result, UserCarStationBean.class);
                LogUtils.log("==2011==" + userCarStationBean);
                if (userCarStationBean != null) {
                    // Replaces the shared list contents rather than the list object, keeping the
                    // adapter's reference valid.
                    placeData.clear();
                    placeData.addAll(userCarStationBean.getData().getPlace_data());
                    inputText.setText(userCarStationBean.getData().getInput());
                    // A non-empty result shows the list and refreshes it; an empty one hides the
                    // list and shows the no-result text.
                    if (placeData.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);
                        placeAdapter.notifyDataSetChanged();
                    } else {
                        listLayout.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError2(Throwable e, boolean isOnCallback) {
                // A failed request is shown the same way as an empty result.
                super.onError2(e, isOnCallback);
                listLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }, getActivity());
    }

    /**
     * 顶部操作按钮监听
     *
     * @param v
     */
    public void onTabClick(View v) {
        // Only the back button is handled; it finishes the host activity.
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    //拿到城市检测是否开通滴滴，没有开通就返回提示
    public void checkCityOpen() {
        // Posts the current cityName; onActivityResult calls this after setting cityName from the
        // chosen station.
        RequestParams params = new RequestParams(UrlConfig.isCarOpen);
        params.addBodyParameter("cityName", cityName);
        LogUtils.log("验证是否开通滴滴===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log("验证是否开通滴滴===" + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // When isOpen differs from the expected value, the city and airport inputs and
                    // fields are cleared, so submit fails until a new station is chosen.
                    if (!((String) jsonObject.get("isOpen")).equals("")) {
                        ToastUtils.showToast("对不起，该城市还没有开通用车！");
                        cityEdit.setText("");
                        airportEdit.setText("");
                        cityName = null;
                        airportName = null;
                    } else {
                        // Otherwise the numeric cityId is read from the nested city object and
                        // later sent as "cityid".
                        JSONObject didicity = (JSONObject) jsonObject.get("didiCity");
                        cityId = (int) didicity.get("cityId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 2 is handled, and requestCode is not checked, so city, airport and
        // locate launches share this path.
        if (resultCode == 2) {
            startPlace = (UserCarStationBean.DataBean.PlaceDataBean) data.getSerializableExtra("result");
            airportName = startPlace.getDisplayname();
            cityName = startPlace.getCity();
            LogUtils.log("--------" + airportName);
            airportEdit.setText(airportName);
            cityEdit.setText(cityName);
            placeType = startPlace.getType();
            LogUtils.log("type+" + placeType);
            typeId = 1;
            // Runs after cityName is updated, because the check posts that field.
            checkCityOpen();
        }
    }

    /**
     * Rows show each place's display name and address; tapping a row selects it as the
     * destination.
     */
    private class PlaceAdapter extends BaseAdapter {

        private ArrayList<UserCarStationBean.DataBean.PlaceDataBean> places;

        public PlaceAdapter(ArrayList<UserCarStationBean.DataBean.PlaceDataBean> places) {
            this.places = places;
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the shared list.
         */
        public UserCarStationBean.DataBean.PlaceDataBean getPlace(int position) {
            LogUtils.log(position + "=====");
            return places.get(position);
        }

        @Override
        public int getCount() {
            return places.size();
        }

        @Override
        public Object getItem(int position) {
            return getPlace(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since places carry no stable id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // A recycled row reuses its cached views from the tag; only new rows are inflated and
            // looked up.
            if (convertView == null) {
                convertView = LinearLayout.inflate(getActivity(), R.layout.usercar_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.displayNameView = (TextView) convertView.findViewById(2131558652);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.displayname);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.displayNameView.setText(places.get(position).getDisplayname());
            viewHolder.addressView.setText(places.get(position).getAddress());
            //点击列表项时填入目的地并隐藏列表
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a row fills the destination text, moves the caret to its end,
                    // stores endPlace and hides both the list and the no-result text.
                    addressText = places.get(position).getDisplayname();
                    addressEdit.setText(addressText);
                    addressEdit.setSelection(addressText.length());
                    endPlace = places.get(position);
                    listLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.GONE);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds the two text views of one row so getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        TextView displayNameView;
        TextView addressView;
    }

}
