/*
 * Date picker that returns one date, two dates for a round trip, or a check-in and check-out
 * range, with the mode chosen from Intent extras. onCreate reads the mode flags and sets the
 * CalendarPickerView bounds and starting selection. A single selection listener then drives the
 * rest: it collects taps in selectedTimes, updates titleView with the next prompt, and finishes
 * with result code 99 for one date, 22 for a round trip and 100 for a stay. The planeSingle flag
 * is checked first, then the range flag, and round-trip handling applies only outside range mode.
 * Stays longer than 20 nights open a dialog that resets the range picker.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 多功能的日历。
 */
public class Activity_Calendar extends BaseActivity {

    private CalendarPickerView calendarView;
    private TextView titleView;
    /**
     * Dates preselected in range mode, taken from the "last" and "next" extras.
     */
    private List<Date> selectedDates;
    /**
     * Millis of the taps collected so far; it holds at most two before a result is returned or it
     * is cleared.
     */
    private List<Long> selectedTimes;
    private long time;
    private boolean rangeMode = false; //区间模式
    private boolean singleMode = false; //单选模式
    /**
     * Index 0 takes the first tap (departure or check-in) and index 1 the second.
     */
    private long[] resultDates = new long[2];
    Intent intent;
    private boolean roundTrip = false; //往返模式
    /**
     * Days added to today before it becomes the minimum date in the plain single mode, from the
     * "delay" extra.
     */
    private int dayOffset=0;

    /**
     * True when the time falls on the day before today: one day is added and DateUtils.isToday
     * checks the result, so any time yesterday plus one day lands on today.
     */
    private boolean isYesterday(long time) {
        boolean flag = false;
        Calendar ca_yestrday = Calendar.getInstance();
        ca_yestrday.setTime(new Date(time));
        ca_yestrday.add(Calendar.DATE, 1);
        flag = DateUtils.isToday(ca_yestrday.getTime().getTime());
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        selectedDates = new ArrayList<>();
        selectedTimes = new ArrayList<>();
        intent = getIntent();
        rangeMode = intent.getBooleanExtra(TicketCodeMaps.isRangeKey, false);
        roundTrip = intent.getBooleanExtra("twoway", false);
        singleMode = intent.getBooleanExtra("planeSingle",false);
        dayOffset=intent.getIntExtra("delay",0);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        titleView = (TextView) findViewById(R.id.data_title);
        final Calendar aCalendar = Calendar.getInstance();
        final Calendar today = Calendar.getInstance();
        if (singleMode) {
            // A missing or zero "time" extra falls back to now; the picker runs from that time to
            // six months after now.
            time = getIntent().getLongExtra("time", 0);
            if(time==0){
                time = new Date().getTime();
            }
            aCalendar.add(Calendar.MONTH, 6);
            calendarView.init(new Date(time), aCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date(time));
        } else {
            if (rangeMode) {
                long last = intent.getLongExtra("last", 0);
                long next = intent.getLongExtra("next", 0);
                // Both stay bounds are required; without them the activity closes, and the return
                // keeps init from running with no selection.
                if(last==0||next==0){
                    finish();
                    return;
                }
                selectedDates.add(new Date(last));
                selectedDates.add(new Date(next));
                aCalendar.add(Calendar.MONTH, 3);
                // Before 06:00 the earliest selectable day moves back to yesterday; from 06:00 on
                // it is today.
                if (today.get(Calendar.HOUR_OF_DAY) < 6) {
                    today.add(Calendar.DATE, -1);
                }
                // A stored check-in of yesterday is replaced by a one-night stay from now to the
                // same time tomorrow.
                if (isYesterday(last)) {
                    Calendar ca_today = Calendar.getInstance();
                    long todayTime = (ca_today.getTimeInMillis());
                    ca_today.add(Calendar.DATE, 1);
                    long nextDayTime = ca_today.getTimeInMillis();
                    selectedDates.clear();
                    selectedDates.add(new Date(todayTime));
                    selectedDates.add(new Date(nextDayTime));
                }
                titleView.setText("选择入住日期");
                calendarView.init(today.getTime(), aCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(selectedDates);
            } else {
                int workDay = getIntent().getIntExtra("day", 0);
                time = getIntent().getLongExtra("time", 0);
               // The minimum day is today moved by dayOffset, and with time 0 it is also the
               // preselected date. The maximum counts from now, not from the offset day: 180 days
               // when "day" is 0, else "day" days.
               today.add(Calendar.DATE,dayOffset);
                if(time==0){
                    time=today.getTimeInMillis();
                }
                if (workDay == 0) {
                    aCalendar.add(Calendar.DAY_OF_MONTH, 180);
                } else {
                    aCalendar.add(Calendar.DAY_OF_MONTH, workDay);
                }
                calendarView.init(today.getTime(), aCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date(time));
            }
            // Round trip only changes the title here; the second leg is handled in the listener.
            if(roundTrip){
                titleView.setText("选择去程日期");
            }
        }
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                if(!rangeMode){
                    if(roundTrip){
                        // The first tap stores the departure and asks for the return date.
                        if(selectedTimes.size()==0){
                            selectedTimes.add(date.getTime());
                            titleView.setText("选择返程日期");
                        }else if(selectedTimes.size()==1){
                            // The second tap copies both dates into resultDates in tap order and
                            // returns them under "date" with code 22.
                            selectedTimes.add(date.getTime());
                            for(int i=0;i< selectedTimes.size();i++){
                                resultDates[i]=selectedTimes.get(i);
                            }
                            intent.putExtra("date",resultDates);
                            setResult(22,intent);
                            finish();
                        }
                        // Restarts the calendar at the tapped date, so the return leg can't be
                        // picked before the departure.
                        calendarView.init(date, aCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(date);
                    }else{
                        // Returns day and month zero-padded to two digits, the weekday name, the
                        // year as text and the raw millis, with code 99; 5 March gives month "03"
                        // and day "05".
                        Calendar calendar=Calendar.getInstance();
                        calendar.setTime(date);
                        int day=calendar.get(Calendar.DAY_OF_MONTH);
                        String week=getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK));
                        String year=calendar.get(Calendar.YEAR)+"";
                        int month = calendar.get(Calendar.MONTH)+1;
                        Intent intent=new Intent();
                        intent.putExtra("day",formatTwoDigits(day));
                        intent.putExtra("week",week);
                        intent.putExtra("year",year);
                        intent.putExtra("month",formatTwoDigits(month));
                        intent.putExtra("date",date.getTime());
                        setResult(99,intent);
                        finish();

                    }

                }else{
                    // The first range tap sets check-in and switches the title to ask for
                    // check-out.
                    if (selectedTimes.size()==0) {
                        titleView.setText("选择离店日期");
                        selectedTimes.add(date.getTime());
                    } else if(selectedTimes.size()==1) {
                        // An earlier second tap becomes the new check-in; a tap on the same day
                        // clears the selection, shows a toast and asks for check-in again.
                        if (date.getTime() < selectedTimes.get(0)) {
                            selectedTimes.clear();
                            selectedTimes.add(date.getTime());
                            titleView.setText("选择离店日期");
                        } else if (date.getTime() == selectedTimes.get(0)) {
                            selectedTimes.clear();
                            ToastUtils.showToastRes(R.string.select_data);
                            titleView.setText("选择入住日期");
                        } else {
                            selectedTimes.add(date.getTime());
                            Calendar checkIn = Calendar.getInstance();
                            Calendar checkOut = Calendar.getInstance();
                            checkIn.setTime(new Date(selectedTimes.get(0)));
                            checkOut.setTime(new Date(selectedTimes.get(1)));
                            // Nights are the millis difference divided by 86,400,000 and
                            // truncated: day 1 00:00 to day 4 00:00 is 259,200,000 ms, so 3
                            // nights. A difference under one day gives 0, which is counted as 1.
                            long countNights = checkOut.getTime().getTime() - checkIn.getTime().getTime();
                            Long day = new Long(countNights / (1000 * 60 * 60 * 24));
                            int betweenDay = day.intValue();
                            int inthour = 0;
                            if (betweenDay == 0) {
                                inthour = 1;
                            }
                            int length = inthour == 0 ? betweenDay : inthour;
                            // More than 20 nights opens the limit dialog instead of returning; 20
                            // or fewer returns both dates under "date" with code 100.
                            if (length > 20) {
                                showLimitDialog();
                            } else {
                                Intent intent=new Intent();
                                for(int i=0;i<selectedTimes.size();i++){
                                    resultDates[i]=selectedTimes.get(i);
                                }
                                intent.putExtra("date",resultDates);
                                setResult(100,intent);
                                finish();
                            }
                        }
                    }
                }
            }
            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK constant to a short Chinese weekday label; any other value
     * returns null.
     */
    public String getWeekdayName(int day) {
        String week = null;
        switch (day) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
        }
        return week;
    }
    /**
     * Non-cancelable dialog whose button re-inits the picker in range mode with no preselection
     * and the onCreate bounds (three months ahead, back one day before 06:00), and empties
     * selectedTimes so the next tap starts a new check-in.
     */
    private void showLimitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Calendar.this);
        builder.setCancelable(false);
        builder.setMessage(R.string.check_data_limit);
        builder.setTitle("提示信息");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar maxDate = Calendar.getInstance();
                Calendar minDate = Calendar.getInstance();
                long last = intent.getLongExtra("last", 0);
                long next = intent.getLongExtra("next", 0);
                if(last==0||next==0){
                    finish();
                }
                selectedDates.add(new Date(last));
                selectedDates.add(new Date(next));
                maxDate.add(Calendar.MONTH, 3);
                if (minDate.get(Calendar.HOUR_OF_DAY) < 6) {
                    minDate.add(Calendar.DATE, -1);
                }
                calendarView.init(minDate.getTime(), maxDate.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
                selectedTimes.clear();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    public void backClick(View view){
        finish();
    }

    /**
     * Pads a single digit with a leading zero: 7 gives "07", 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return "" + value;
        }
    }
}
