/*
 * Lists the flights the user follows and lets them cancel a follow. onResume reloads from
 * followFlightByUserId only while the "mytag" preference is 0. The reply's resultData array is
 * parsed with Gson into the flights list that FlightAdapter draws, and showFlights redraws the
 * list and toggles the empty hint. A tap opens Activity_FlightDetail for that flight number and
 * date. A long press asks for confirmation, posts the cancel, and removes the flight locally only
 * when the server answers result 1.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.MyFlightDetailDomain;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我关注的航班. Openers store "mytag" 0 so the list loads; screens left by back store 1, which keeps
 * the list as it is. A tap opens the flight's status, a long press cancels the follow and "添加"
 * opens the flight status search.
 */
public class Activity_MyFlightDynamic extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by the adapter and the click handlers. ListView positions index this list directly,
     * so it must change only together with a redraw.
     */
    private List<MyFlightDetailDomain> flights = new ArrayList<>();
    private FlightAdapter adapter = new FlightAdapter();
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flight_dynamic);
        // Registered so that following a flight in Activity_FlightDetail closes this copy.
        ((MyApplication) getApplication()).addActivity(this);
        findViewById(R.id.my_flight_back).setOnClickListener(this);
        findViewById(R.id.my_flight_add).setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.my_flight_empty);
        ListView listView = (ListView) findViewById(R.id.my_flight_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position maps straight to the flight drawn there.
                MyFlightDetailDomain flight = flights.get(position);
                Intent intent = new Intent(Activity_MyFlightDynamic.this, Activity_FlightDetail.class);
                intent.putExtra("flightNo", flight.getFlightNo());
                // The plan departure is "date time", and only the date is passed; for example,
                // "2017-05-02 14:35:00" gives "2017-05-02".
                intent.putExtra("date", flight.getFlightDeptimePlanDate().split(" ")[0]);
                // Already followed: Activity_FlightDetail hides its follow button.
                intent.putExtra("MyFlightItem", 1);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmCancel(flights.get(position));
                // Returning true consumes the long press, so a tap on the same row is not also
                // fired.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a stored 0 reloads. Any other value leaves the list and its scroll position as they
        // are.
        if (SharedPrefsUtils.getInt2(this, "mytag") == 0) {
            loadFlights();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_flight_back:
                finish();
                break;
            case R.id.my_flight_add:
                startActivity(new Intent(this, Activity_FlightDynamic.class));
                break;
        }
    }

    /**
     * 获取关注的航班
     */
    private void loadFlights() {
        RequestParams params = new RequestParams(UrlConfig.followFlightByUserId);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                LogUtils.debug("关注航班==" + result);
                // The list is cleared before parsing. A reply without resultData, or one that is
                // not JSON, therefore leaves an empty list, and the empty hint is shown.
                flights.clear();
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has("resultData")) {
                        // resultData is turned back into a string, and TypeToken supplies the
                        // generic List type so Gson builds MyFlightDetailDomain objects.
                        List<MyFlightDetailDomain> list = new Gson().fromJson(json.get("resultData").toString(),
                                new TypeToken<List<MyFlightDetailDomain>>() {
                                }.getType());
                        flights.addAll(list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showFlights();
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    private void showFlights() {
        adapter.notifyDataSetChanged();
        // The empty hint is shown only when no flight is left, including after the last follow is
        // cancelled.
        emptyView.setVisibility(flights.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirmCancel(final MyFlightDetailDomain flight) {
        new AlertDialog.Builder(this)
                .setMessage("取消关注" + flight.getFlightNo() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same flight object that the long press took from the list is passed
                        // on, so the later remove finds it.
                        cancelFollow(flight);
                    }
                }).show();
    }

    /**
     * 取消关注, with the same fields as FOLLOW_FLIGHT; result 1 is success.
     */
    private void cancelFollow(final MyFlightDetailDomain flight) {
        RequestParams params = new RequestParams(UrlConfig.cancelFollowFlight);
        // The flight is identified by number and departure date, the date cut at the space as in
        // the tap handler.
        params.addBodyParameter("flightNo", flight.getFlightNo());
        params.addBodyParameter("flightDate", flight.getFlightDeptimePlanDate().split(" ")[0]);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only result 1 removes the flight. Any other result shows resultMsg if the
                    // reply has one, and otherwise nothing happens.
                    if (json.has("result") && json.getInt("result") == 1) {
                        flights.remove(flight);
                        showFlights();
                    } else if (json.has("resultMsg")) {
                        ToastUtils.showToast(json.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished2() {

            }
        }, this);
    }

    /**
     * "2017-05-02 14:35:00" shows as "14:35"; an empty time as "-- --".
     */
    private static String timeOf(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "-- --";
        }
        // Expects "date time" with a time of at least five characters, since it takes the text
        // after the first space and cuts it to five.
        return dateTime.split(" ")[1].substring(0, 5);
    }

    class FlightAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return flights.size();
        }

        @Override
        public Object getItem(int position) {
            return flights.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused. Every text view is set below, so nothing from the
            // previous flight remains.
            if (convertView == null) {
                convertView = View.inflate(Activity_MyFlightDynamic.this, R.layout.dynamic_item, null);
            }
            MyFlightDetailDomain flight = flights.get(position);
            // The date column drops the year: split at the space, then from index 5, so
            // "2017-05-02 14:35:00" gives "05-02". Unlike the times passed to timeOf, this value
            // is not checked for empty.
            String planDep = flight.getFlightDeptimePlanDate();
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(planDep.split(" ")[0].substring(5));
            ((TextView) convertView.findViewById(R.id.start_endFlight)).setText(
                    flight.getFlightDep() + " - " + flight.getFlightArr() + "  " + flight.getFlightNo() + "  ");
            ((TextView) convertView.findViewById(R.id.tv_beginTime)).setText(timeOf(planDep));
            ((TextView) convertView.findViewById(R.id.tv_time_arrive)).setText(timeOf(flight.getFlightArrtimePlanDate()));
            ((TextView) convertView.findViewById(R.id.tv_companyFlight)).setText(flight.getFlightCompany());
            ((TextView) convertView.findViewById(R.id.tv_StratTime)).setText(timeOf(flight.getFlightDeptimeDate()));
            ((TextView) convertView.findViewById(R.id.tv_endTime)).setText(timeOf(flight.getFlightArrtimeDate()));
            // 计划 is shown as 未起飞, as in Activity_FlightDetail.
            String state = flight.getFlightState();
            ((TextView) convertView.findViewById(R.id.tv_flightstate)).setText("计划".equals(state) ? "未起飞" : state);
            return convertView;
        }
    }
}
