/*
 * Collects a flight number and a date and opens Activity_FlightDetail with them as the "flightNo"
 * and "date" extras. The date starts as today and can be replaced by a pick from
 * Activity_Calendar, returned through onActivityResult under request code 99. startSearch strips
 * spaces from the typed number and refuses to search when nothing is left.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;

import java.util.Date;

/**
 * 航班动态查询
 */
public class Activity_FlightDynamic extends BaseActivity implements
        View.OnClickListener {

    private EditText flightNumberInput; //航班号输入框
    private TextView searchDateView; //日期选择项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamic);
        ((MyApplication) getApplication()).addActivity(this);
        findViewById(R.id.flight_search).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        findViewById(R.id.flight_select_ll).setOnClickListener(this);
        searchDateView = (TextView) findViewById(R.id.flight_search_time);
        flightNumberInput = (EditText) findViewById(R.id.et_flightNum);

        // The search date starts as today, in DateUtils2.formatDateOnly form.
        Date currDate = new Date();
        // Only logs today's date; the shown value comes from formatDateOnly below.
        LogUtils.debug("当前时间是：" + DateUtils2.formatYearDash(currDate)
                + DateUtils2.formatMonth(currDate) + "-" + DateUtils2.formatDay(currDate));
        String todayStr = DateUtils2.formatDateOnly(currDate);
        LogUtils.debug("今天是：" + todayStr);


        searchDateView.setText(todayStr);
    }

    /**
     * 响应后退按钮、选择日期按钮、搜索按钮
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                SharedPrefsUtils.putInt(this, "mytag", 1);
                finish();
                break;
            case R.id.flight_select_ll:
                Intent intent2 = new Intent(this, Activity_Calendar.class);
                // 99 is both the request code here and the code onActivityResult compares against.
                startActivityForResult(intent2, 99);
                break;
            case R.id.flight_search:
                startSearch();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pick is accepted only when the result code equals the request code, so a calendar
        // result must come back with code 99.
        if (requestCode == resultCode) {
            if (data != null) {
                String year = data.getStringExtra("year");
                String month = data.getStringExtra("month");
                String day = data.getStringExtra("day");
                // The picked parts are joined with dashes as received; no padding is added here.
                String selectedTime = year + "-" + month + "-" + day;
                searchDateView.setText(selectedTime);
            }
        }
    }

    /**
     * 开始搜索航班动态
     */
    private void startSearch() {
        String selectedDate = searchDateView.getText().toString().trim();
        String flightNumber = flightNumberInput.getText().toString().trim();

        //如果航班号中有空格，则去除
        String[] flights = flightNumber.split(" ");
        flightNumber = "";
        for (String s : flights) {
            flightNumber = flightNumber + s;
        }

        // A number made only of spaces ends up empty here and shows the prompt toast instead of
        // searching.
        if (TextUtils.isEmpty(flightNumber)) {
            ToastUtils.showToastRes(R.string.input_flight);
        } else {
            //启动显示航班信息的页面
            Intent intent = new Intent(this, Activity_FlightDetail.class);
            intent.putExtra("date", selectedDate).putExtra("flightNo", flightNumber);
            startActivity(intent);
        }

    }


}
