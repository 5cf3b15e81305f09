/*
 * Collects the details of a car ride: a city and destination picked in Activity_UserCar_Station, a
 * start place chosen from server search results, and a departure time from a three-day picker.
 * initView wires the click targets, builds the time picker and installs a layout listener; when
 * the keyboard closes, that listener sends the typed start text to requestPlaces. Tapping a result
 * row fills startPlace. onActivityResult fills endPlace and city, then checkCityOpen asks the
 * server whether the city is served. The button checks the shared fields (city, time, inputValue,
 * placeName) and passes them to Activity_UserCar_Select.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Context;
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
import com.qk.zhiqin.utils.LoadingDialog;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LocationHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.OptionsPicker;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Fragment_airport_pickoff extends BaseFragment {
    private EditText cityEdit;
    private EditText startEdit;
    private EditText sentEdit;
    private EditText timeEdit;
    private TextView positionText;
    private LinearLayout listLayout;
    private TextView inputText;
    private ListView listView;
    private TextView noResultText;
    /**
     * city is set by the station result, by location lookup and by the layout listener, and
     * placeName by the station result; checkCityOpen sets both to null when it rejects the city.
     */
    private String city, placeName;
    private String time;
    /**
     * Holds the display name of the picked start row; the button refuses to continue while it is
     * null or empty.
     */
    private String inputValue = "";
    /**
     * Place list handed in as JSON through the arguments and passed on unchanged to every
     * Activity_UserCar_Station launch.
     */
    private List<UserCarStationBean.DataBean.PlaceDataBean> placeList;
    /**
     * Time of the last accepted tap, shared by the city, destination and location branches, so a
     * tap on any of them within 1000 ms of another accepted tap is dropped.
     */
    private long lastClickTime = 0;
    private PlaceAdapter adapter;
    private int pageType;
    private String type;
    private int typeId;
    int cityId;
    OptionsPicker timePicker;
    /**
     * Year of each of the three picker dates, at index date-index minus one, because dateOptions
     * has an extra entry at index 0.
     */
    private List<String> years;
    /**
     * startPlace comes from a search result row, and endPlace from the station activity's result;
     * both go to Activity_UserCar_Select.
     */
    private UserCarStationBean.DataBean.PlaceDataBean startPlace;
    private UserCarStationBean.DataBean.PlaceDataBean endPlace;
    private RelativeLayout listenerLayout;
    private int screenHeight = 0;//屏幕高度
    private int keyboardThreshold = 0;//软键盘判定阈值
    /**
     * The three option lists feed the picker's three wheels, and each begins with a leading entry
     * at index 0.
     */
    private ArrayList<String> dateOptions = new ArrayList<>();
    private ArrayList<String> hourOptions = new ArrayList<>();
    private ArrayList<String> minuteOptions = new ArrayList<>();
    /**
     * One list instance that is reused across searches; each PlaceAdapter holds a reference to it,
     * so it is cleared and refilled rather than replaced.
     */
    private ArrayList<UserCarStationBean.DataBean.PlaceDataBean> searchResults = new ArrayList<>();
    InputMethodManager inputManager;
    /**
     * Stamped at the start of every onClick and later compared with lastClickTime, including
     * inside the location callback that runs afterwards.
     */
    private long clickTime;

    /**
     * The list must be a JSON array of place beans, because initView parses it with Gson; the int
     * is read back into pageType under the same key.
     */
    public static Fragment_airport_pickoff newInstance(String list, int type) {
        Fragment_airport_pickoff fragment = new Fragment_airport_pickoff();
        Bundle bundle = new Bundle();
        bundle.putString("list", list);
        bundle.putInt("", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_airport_pickoff, null);
    }

    @Override
    protected void initView(View view) {
        // Kept so the time branch can hide the keyboard before it shows the picker.
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The TypeToken keeps the generic element type, so Gson builds PlaceDataBean objects
            // rather than generic maps.
            placeList = new Gson().fromJson(bundle.getString("list"), new TypeToken<List<UserCarStationBean.DataBean.PlaceDataBean>>() {
            }.getType());
            pageType = bundle.getInt("");
        }

        /*****动态监听器******/
        listenerLayout = (RelativeLayout) view.findViewById(R.id.ListenerRelativeOff);
        // The button and the fields below all route to this fragment's onClick, which dispatches
        // on the view id.
        view.findViewById(R.id.button).setOnClickListener(this);
        cityEdit = (EditText) view.findViewById(R.id.edit_off_city);
        cityEdit.clearFocus();
        // City, destination and time fields can't take focus, so a tap opens a picker or an
        // activity instead of the keyboard; only startEdit accepts typing.
        cityEdit.setFocusable(false);
        cityEdit.setOnClickListener(this);
        startEdit = (EditText) view.findViewById(R.id.edit_off_start);
        sentEdit = (EditText) view.findViewById(R.id.edit_off_sent);
        sentEdit.clearFocus();
        sentEdit.setFocusable(false);
        sentEdit.setOnClickListener(this);
        timeEdit = (EditText) view.findViewById(R.id.edit_off_time);
        timeEdit.clearFocus();
        timeEdit.setFocusable(false);
        timeEdit.setOnClickListener(this);
        positionText = (TextView) view.findViewById(R.id.txt_off_position);
        positionText.setOnClickListener(this);

        listLayout = (LinearLayout) view.findViewById(R.id.linear_listview);
        inputText = (TextView) view.findViewById(R.id.txt_input);
        listView = (ListView) view.findViewById(R.id.listview);
        noResultText = (TextView) view.findViewById(R.id.tv_noresult);

        //获取屏幕高度，并设置软键盘判定阈值
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Example: on a 1920 px tall screen the threshold is 640, so the layout must grow by more
        // than 640 px to count as the keyboard closing.
        keyboardThreshold = screenHeight / 3;
        //层布局动态添加监听
        setupLayoutListener();

        // The picker and its lists are built once per fragment instance, so a recreated view does
        // not append duplicate entries to the option lists.
        if (years == null) {
            //时间选择器
            timePicker = new OptionsPicker(getActivity(), 0);
            years = new ArrayList<String>();
            dateOptions.add("");
            for (int i = 0; i < 3; i++) {
                Calendar calendar = Calendar.getInstance();
                // Each pass reads a fresh Calendar and applies the same late-night shift before
                // adding i days. At 23:30 on 31 Jan the three dates are 1, 2 and 3 Feb; at 10:00
                // they are 31 Jan, 1 and 2 Feb.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 23) {
                    //23点后，从明天开始
                    calendar.add(Calendar.DATE, 1);
                }
                calendar.add(Calendar.DATE, i); //连续三天
                years.add("" + calendar.get(Calendar.YEAR));
                // Calendar months count from 0, so one is added and the result is zero-padded to
                // two digits, with January giving 01; the day of month is not padded.
                String s = (calendar.get(Calendar.MONTH) + 1 >= 10 ? calendar.get(Calendar.MONTH) + 1 + "" : "0" + (calendar.get(Calendar.MONTH) + 1)) + "" + calendar.get(Calendar.DAY_OF_MONTH) + "" + getWeekText(calendar);
                dateOptions.add(s);
            }

            hourOptions.add("");
            // Hour h sits at index h + 1 because of the leading entry.
            for (int i = 0; i < 24; i++) {
                hourOptions.add(i + "");
            }

            minuteOptions.add("");
            // Minutes come in quarter-hour steps; these entries sit at indexes 1 to 4.
            minuteOptions.add("0");
            minuteOptions.add("15");
            minuteOptions.add("30");
            minuteOptions.add("45");
            timePicker.setPicker(dateOptions, hourOptions, minuteOptions, true);
            timePicker.setTitleText("");
            timePicker.setCyclic(false, false, false);
            timePicker.setCurrentItems(0, 0, 0);
            timePicker.setOptionsSelectListener(new OptionsPicker.OnOptionsSelectedListener() {
                @Override
                public void onOptionsSelected(int options1, int option2, int options3) {
                    // Index 0 of the date wheel ignores the hour and minute wheels and sets the
                    // time to one hour from now; a selection at 14:20 gives 15:20 of the same day
                    // in yyyy-MM-dd HH:mm:ss form.
                    if (options1 == 0) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        time = df.format(new Date(new Date().getTime() + 60 * 60 * 1000));
                        timeEdit.setText(time);
                    } else {
                        LogUtils.log(dateOptions.get(options1) + hourOptions.get(option2) + minuteOptions.get(options3) + "[][][");
                        // The year is taken at options1 - 1 to match the offset list, and the date
                        // text loses its last two characters; single-digit hours and minutes are
                        // zero-padded, so hour 7 and minute 0 give 07:00.
                        String timeStr = years.get(options1 - 1) + "" + dateOptions.get(options1).substring(0, dateOptions.get(options1).length() - 2) + " "
                                + (hourOptions.get(option2).length() == 1 ? "0" + hourOptions.get(option2) : hourOptions.get(option2)) + ":"
                                + (minuteOptions.get(options3).length() == 1 ? "0" + minuteOptions.get(options3) : minuteOptions.get(options3));

                        Calendar calendar = Calendar.getInstance();
                        Date date;
                        String carTime = null;
                        try {
                            LogUtils.log(timeStr + "===208");
                            // If parsing fails, carTime stays null and time is then set to null,
                            // so the button treats the time as unset.
                            date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").parse(timeStr);
                            LogUtils.log(date.getTime() + "===210");
                            calendar.setTime(date);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            carTime = formatter.format(calendar.getTime());
                            LogUtils.log(carTime);
                            timeEdit.setText(carTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        time = carTime;
                        timeEdit.setText(time);
                    }
                }
            });
        }
        // Puts back the start field's cursor, which the time branch of onClick hides before it
        // opens the picker.
        timePicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {

            @Override
            public void onDismiss(Object o) {
                startEdit.setCursorVisible(true);

            }
        });

    }

    /**
     * Posts the given JSON text as the data parameter. On success searchResults is refilled from
     * the response, and either the list or the no-result text is shown; on error the no-result
     * text is shown.
     */
    public void requestPlaces(String content) {
        RequestParams params = new RequestParams(UrlConfig.address);
        params.addBodyParameter("data", content);
        LogUtils.log("==161==" + params);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

            @Override
            public void onSuccess2(String result) {
                LogUtils.log("==197==" + result);
                Gson gson = new Gson();
                UserCarStationBean bean = gson.fromJson(result, UserCarStationBean.class);
                LogUtils.log("==201==" + bean);

                if (bean != null) {
                    searchResults.clear();
                    searchResults.addAll(bean.getData().getPlace_data());
                    inputText.setText(bean.getData().getInput());
                    // A new adapter is attached on each success, but it wraps the same
                    // searchResults list.
                    adapter = new PlaceAdapter(searchResults);
                    listView.setAdapter(adapter);
                    if (searchResults.size() > 0) {
                        noResultText.setVisibility(View.GONE);
                        listLayout.setVisibility(View.VISIBLE);

                        adapter.notifyDataSetChanged();
                    } else {
                        listLayout.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFinished2() {

            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // Hides any results left from an earlier search, so stale rows can't be picked
                // after a failed request.
                listLayout.setVisibility(View.GONE);
                noResultText.setVisibility(View.VISIBLE);
            }

        }, getActivity());
    }

    @Override
    public void initData() {

    }

    /**
     * Posts the current city to the service-check endpoint. One branch shows a toast and clears
     * city, placeName and both fields, which makes the button refuse to continue. The other branch
     * reads cityId from the nested didiCity object; that id is later sent to
     * Activity_UserCar_Select.
     */
    public void checkCityOpen() {
        RequestParams params = new RequestParams(UrlConfig.isCarOpen);
        params.addBodyParameter("cityName", city);
        LogUtils.log("验证是否开通滴滴===" + params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.log("验证是否开通滴滴===" + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String isOpen = (String) jsonObject.get("isOpen");
                    if (!isOpen.equals("")) {
                        ToastUtils.showToast("对不起，该城市还没有开通用车！");
                        cityEdit.setText("");
                        sentEdit.setText("");
                        city = null;
                        placeName = null;
                    } else {
                        JSONObject data = (JSONObject) jsonObject.get("didiCity");
                        cityId = (int) data.get("cityId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {

            }
        }, getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled, and data must be non-null with a result extra in that
        // case.
        if (resultCode == 2) {
            endPlace = (UserCarStationBean.DataBean.PlaceDataBean) data.getSerializableExtra("result");
            LogUtils.log("placeEndBean===" + endPlace.toString());
            placeName = endPlace.getDisplayname();
            city = endPlace.getCity();
            LogUtils.log("--------" + placeName);
            sentEdit.setText(placeName);
            cityEdit.setText(city);
            type = endPlace.getType();
            LogUtils.log("type+" + type);
            // Sets typeId to 2 for the selected destination; type and typeId are both later put in
            // the selection intent.
            typeId = 2;
            // Called only after city has been set, because checkCityOpen posts that field.
            checkCityOpen();
        }
    }

    @Override
    public void onClick(View v) {
        clickTime = Calendar.getInstance().getTimeInMillis();
        switch (v.getId()) {
            case R.id.button:
                // Checks run in order and only the first missing value shows its toast; the
                // destination message goes with inputValue and the start message with placeName.
                if (city == null || city.equals("")) {
                    ToastUtils.showToast("");
                } else if (time == null || time.equals("")) {
                    ToastUtils.showToast("");
                } else if (inputValue == null || inputValue.equals("")) {
                    ToastUtils.showToast("请选择目的地");
                } else if (placeName == null || placeName.equals("")) {
                    ToastUtils.showToast("请选择出发地");
                } else {
                    Intent intent = new Intent(getActivity(), Activity_UserCar_Select.class);
                    // Only reached once placeName is set, and placeName is set together with type
                    // in onActivityResult; type must hold an integer string or parseInt throws.
                    intent.putExtra("", Integer.parseInt(type));
                    intent.putExtra("type_id", typeId);
                    intent.putExtra("time", time);
                    intent.putExtra("cityid", cityId);
                    intent.putExtra("placeBean", startPlace);
                    intent.putExtra("placeEndBean", endPlace);
                    startActivity(intent);
                }
                break;
            case R.id.edit_off_city:
                LogUtils.log(lastClickTime + "]]]]]]]" + clickTime);
                // Debounce example: an accepted tap at 5000 ms followed by another at 5600 ms
                // gives a difference of 600, so the second tap is ignored.
                if (clickTime - lastClickTime > 1000) {
                    lastClickTime = clickTime;
                    Intent i = new Intent(getActivity(), Activity_UserCar_Station.class);
                    i.putExtra("list", (Serializable) placeList);
                    i.putExtra("city", city);
                    // Request code 1 is not checked in onActivityResult, which acts on the result
                    // code alone.
                    startActivityForResult(i, 1);
                }
                break;
            case R.id.edit_off_sent:
                LogUtils.log(lastClickTime + "]]]]]]]" + clickTime);
                if (clickTime - lastClickTime > 1000) {
                    lastClickTime = clickTime;
                    Intent intent = new Intent(getActivity(), Activity_UserCar_Station.class);
                    intent.putExtra("list", (Serializable) placeList);
                    intent.putExtra("city", city);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.txt_off_position:
                final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
                //显示进度对话框
                loadingDialog.createDialog();
                loadingDialog.setTip("");//设置提示文字
                // The dialog can't be closed by touching outside it, but the back key can close
                // it, leaving the location request running.
                loadingDialog.setCancelable(false);//是否可以按取消关闭对话框
                loadingDialog.setBackKeyEnabled(true);//是否可以按下返回键取消对话框
                loadingDialog.show();
                // The location callback fires later, so the debounce inside it compares the
                // clickTime stamped at the tap with lastClickTime.
                LocationHelper.locate(getActivity(), new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(BDLocation location) {
                        String cityName = location.getCity();
                        // A location with no city name clears city, so the button will refuse to
                        // continue.
                        if (cityName == null) {
                            city = null;
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.showToast("");
                        } else {
                            LogUtils.log(lastClickTime + "]]]]]]]" + clickTime);
                            if (clickTime - lastClickTime > 1000) {
                                lastClickTime = clickTime;
                                LogUtils.log(lastClickTime + "[[[[[[[" + clickTime);
                                city = cityName.substring(0, cityName.indexOf(""));
                                Intent intent = new Intent(getActivity(), Activity_UserCar_Station.class);
                                intent.putExtra("list", (Serializable) placeList);
                                intent.putExtra("city", city);
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                startActivityForResult(intent, 1);

                            }
                        }

                    }

                    @Override
                    public void onDefaultLatLng(LatLng location) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showToast("");
                    }
                });
                break;
            case R.id.edit_off_time:
                // Focus, cursor and keyboard are all removed from the start field so that the
                // picker is not covered and the layout listener is not triggered mid-edit;
                // onDismiss restores the cursor.
                startEdit.clearFocus();
                startEdit.setCursorVisible(false);
                inputManager.hideSoftInputFromWindow(startEdit.getWindowToken(), 0); //隐藏软键盘
                timePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from Sunday (1) to Saturday (7), to a label; the null
     * return is reached only outside that range.
     */
    private String getWeekText(Calendar c) {
        switch (c.get(c.DAY_OF_WEEK)) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            case 5:
                return "";
            case 6:
                return "";
            case 7:
                return "";
        }
        return null;
    }

    /*****适配器******/
    private class PlaceAdapter extends BaseAdapter {
        private ArrayList<UserCarStationBean.DataBean.PlaceDataBean> places;

        public PlaceAdapter(ArrayList<UserCarStationBean.DataBean.PlaceDataBean> places) {
            // Keeps a reference to the caller's list rather than a copy, so clearing searchResults
            // also empties this adapter.
            this.places = places;

        }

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.usercar_list_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
                holder.addressView = (TextView) convertView.findViewById(R.id.displayname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(places.get(position).getDisplayname());
            holder.addressView.setText(places.get(position).getAddress());
            // The listener is set on every bind because a recycled row may now show a different
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the row as the start place and hides both the list and the no-result
                    // text, so the picked name stays in the field without a new search.
                    inputValue = places.get(position).getDisplayname();
                    startEdit.setText(inputValue);
                    startEdit.setSelection(inputValue.length()); //将光标置后
                    startPlace = places.get(position);
                    listLayout.setVisibility(View.GONE);
                    noResultText.setVisibility(View.GONE);
                }
            });
            return convertView;
        }

    }

    /**
     * Caches a row's two text views; the adapter stores it as the row view's tag.
     */
    class ViewHolder {
        TextView nameView;
        TextView addressView;
    }

    /**
     * Watches the root layout for size changes, which is how it notices the soft keyboard closing.
     */
    private void setupLayoutListener() {

        listenerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 布局底部下移超过阈值时认为软键盘已收起，按输入内容搜索地点
                if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
                    LogUtils.log("");
                    // City is read again from its field here, replacing any value set earlier.
                    city = cityEdit.getText().toString().trim();
                    inputValue = startEdit.getText().toString().trim();
                    // JSONObject.quote escapes quotes and backslashes in user input, so the
                    // hand-built JSON stays well-formed.
                    String content = "{\"cityName\":" + JSONObject.quote(city) + ",\"input\": " + JSONObject.quote(inputValue) + "}";
                    if (inputValue == null || inputValue.equals("")) {
                        ToastUtils.showToast("请输入出发位置信息！");
                    } else if (city == null || city.equals("")) {
                        ToastUtils.showToast("");
                    } else {
                        // inputValue is cleared before the search, so the button won't continue
                        // until a result row is tapped and sets it again.
                        inputValue = null;
                        requestPlaces(content);
                    }
                }

            }
        });
    }

}
