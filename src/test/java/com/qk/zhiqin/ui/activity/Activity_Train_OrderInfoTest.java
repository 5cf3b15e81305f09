/*
 * Checks the fare arithmetic and seat change of Activity_Train_OrderInfo without going through a
 * search. openForm builds the launch intent by hand, with a TrainInfoBean parsed from JSON, two
 * seat classes in a Bundle and trip date values written to shared preferences. choose() replaces
 * the passenger picker by sending result code 33 and a list of passengers straight back to the
 * form, and price() reads the total shown. The second test also logs in and submits for real, then
 * reads the order back from Activity_MyOrder.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.TestFlightBooking.next;
import static com.qk.zhiqin.TestLogin.toast;
import static com.qk.zhiqin.ui.activity.Activity_TrainTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.CommonPeopleBean.OftenPassengerListBean;
import com.qk.zhiqin.bean.TrainResponseBean;
import com.qk.zhiqin.bean.TrainTypeBean;
import com.qk.zhiqin.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The train order form's fare: children pay half the seat rounded up, plus 20 a head insured or 5 without; children alone are refused; a seat changed after choosing the passengers is the seat booked. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class Activity_Train_OrderInfoTest {

    private static OftenPassengerListBean passenger(int id, String name, int type) {
        OftenPassengerListBean p = new OftenPassengerListBean();
        p.setId(id);
        p.setPasrname(name);
        // The tests use type 1 for an adult and 2 for a child, as the half fare and the refusal
        // toast show.
        p.setPastypeid(type);
        p.setPascardtypeid(1);
        p.setPascardtypename("身份证");
        p.setPascardno("610103199001011234");
        p.setPasphone("13800000001");
        return p;
    }

    private static void choose(Activity_Train_OrderInfo order, OftenPassengerListBean... chosen) {
        order.findViewById(R.id.lin_person).performClick();
        // The picker screen is started but never built; its request intent is only needed to match
        // the result.
        Intent request = shadowOf(order).getNextStartedActivity();
        ArrayList<OftenPassengerListBean> list = new ArrayList<>();
        Collections.addAll(list, chosen);
        // The passengers travel in the "result" extra as a Serializable ArrayList; each call
        // replaces the earlier choice, so a later call with only the child leaves no adult.
        shadowOf(order).receiveResult(request, 33, new Intent().putExtra("result", list));
    }

    private static String price(Activity_Train_OrderInfo order) {
        return ((TextView) order.findViewById(R.id.payment_price)).getText().toString();
    }

    /** The form for G88 西安北 → 北京西 in second class, with first class (the stand-in's 900) to change to. */
    private static Activity_Train_OrderInfo openForm() {
        MyApplication.isLogin = true;
        // Written before setup so the values are in place when the form is created.
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "mQdate", "2030-01-10");
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "mTrainWeek", "周四");
        TrainResponseBean.TrainInfoBean train = new Gson().fromJson("{\"train_code\":\"G88\",\"train_no\":\"6c000G880000\","
                + "\"from_station_code\":\"EAY\",\"from_station_name\":\"西安北\",\"to_station_code\":\"BXP\",\"to_station_name\":\"北京西\","
                + "\"start_time\":\"07:00\",\"arrive_time\":\"11:54\",\"run_time\":\"04:54\",\"run_time_minute\":\"294\","
                + "\"edz_num\":\"15\",\"edz_price\":\"559.5\"}", TrainResponseBean.TrainInfoBean.class);
        TrainTypeBean seat = new TrainTypeBean();
        seat.setSeat("二等座");
        seat.setmMoney("559.5");
        seat.setmCount("15");
        TrainTypeBean first = new TrainTypeBean();
        first.setSeat("一等座");
        first.setmMoney("900.0");
        first.setmCount("10");
        ArrayList<TrainTypeBean> seats = new ArrayList<>();
        seats.add(seat);
        seats.add(first);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mTrainBean", train);
        bundle.putSerializable("mTrainTypeBean", seats);
        // seatMoney is a string while mCount is an int; the train and both seat classes travel
        // inside the bundle under "result".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Train_OrderInfo.class)
                .putExtra("seatType", "二等座").putExtra("seatMoney", "559.5").putExtra("mTrainType", "G")
                .putExtra("mCount", 15).putExtra("result", bundle);
        return Robolectric.buildActivity(Activity_Train_OrderInfo.class, intent).setup().get();
    }

    @Test
    public void childFareAndFeesMakeTheTotal() {
        Activity_Train_OrderInfo order = openForm();
        // Before any passenger is chosen the total shows dashes instead of a number.
        assertEquals("￥---", price(order));

        choose(order, passenger(1, "张三", 1), passenger(2, "张小明", 2));
        assertEquals("￥879.5", price(order)); // 559.5 + 279.75 rounded up to 280 + 2 x 20
        ((CheckBox) order.findViewById(R.id.insurance_checkbox)).setChecked(false);
        assertEquals("￥849.5", price(order)); // 559.5 + 280 + 2 x 5

        choose(order, passenger(2, "张小明", 2));
        // Cleared so that toast() returns only the refusal raised by this submit.
        ShadowToast.reset();
        order.findViewById(R.id.txt_commit).performClick();
        assertEquals("儿童须由成人陪同乘车，请添加成人乘客", toast());
        // No screen is started, so a child alone is never submitted.
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void seatChangedAfterChoosingPassengersIsTheSeatBooked() throws Exception {
        Activity_TrainTest.login();
        Activity_Train_OrderInfo order = openForm();
        choose(order, passenger(1, "张三", 1));
        // The seat type opens a popup window; its list is found through the latest popup's content
        // view.
        order.findViewById(R.id.Linear_seat_type).performClick();
        ListView seats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        row(seats, "一等座").findViewById(R.id.information).performClick();
        // One adult in first class: 900.0 plus 20 insurance gives 920.0, with insurance ticked by
        // default.
        assertEquals("￥920.0", price(order));
        order.findViewById(R.id.txt_commit).performClick();
        // Submitting talks to the server, so the test waits up to 5000 ms for a dialog that has a
        // confirm button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine) != null, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, next(order, Activity_MyOrder.class)).setup().get();
        AdapterView<?> list = orders.findViewById(R.id.listview_neworderpager);
        // The order list loads from the server after setup, so rows are read only once at least
        // one has appeared.
        waitUntil(() -> list.getCount() > 0, 5000);
        // the order books the seat chosen last, at the form's price
        List<String> booked = visibleTexts(row(list, "G88 "));
        assertTrue(booked.toString(), booked.contains("G88 一等座") && booked.contains("￥920.0"));
    }
}
