package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.CommonPeopleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** J5: the chosen cabin is booked for the account's passenger and the order goes to payment. */
@RunWith(AppTestRunner.class)
public class Activity_PlaneTicket_InformationTest {

    @Before
    public void logIn() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
    }

    @Test
    public void bookingCreatesTheOrderAndOpensPayment() throws Exception {
        String[] fare = new String[1];
        Activity_PlaneTicket_Information info = TestFlightBooking.information(fare);
        TestFlightBooking.choosePassenger(info);
        // one adult: the fare plus 50 airport tax, and the cabin's lounge at 西安 (its first service, ticked from the start) 198
        String total = ((TextView) info.findViewById(R.id.total_all_money)).getText().toString();
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 198), total);

        info.findViewById(R.id.ll_next).performClick();
        runFor(1500);
        Intent pay = TestFlightBooking.next(info, Activity_AppPay.class);
        assertTrue(pay.getStringExtra("orderNo"), pay.getStringExtra("orderNo").startsWith("A"));
        assertEquals(1, pay.getIntExtra("orderType", 0));
        assertEquals(total, pay.getStringExtra("orderPrice"));
    }

    /**
     * The total: adults pay fare and tax, children and infants their own fares without tax,
     * insurance is per passenger; an order without an adult is refused.
     */
    @Test
    public void totalFollowsThePassengerMixAndChildrenNeedAnAdult() throws Exception {
        String[] fare = new String[1];
        Activity_PlaneTicket_Information info = TestFlightBooking.information(fare);
        choose(info, passenger(2));
        info.findViewById(R.id.ll_next).performClick();
        assertEquals(info.getString(R.string.accompany), TestLogin.toast());

        choose(info, passenger(1), passenger(2), passenger(3));
        TextView total = (TextView) info.findViewById(R.id.total_all_money);
        // child 810 and infant 160 on a 1620 Y fare; the lounge ticked with the cabin 198 once
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 810 + 160 + 198), total.getText().toString());
        ((CheckBox) info.findViewById(R.id.cb_check)).setChecked(true);
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 810 + 160 + 198 + 3 * 30), total.getText().toString());
    }

    private static CommonPeopleBean.OftenPassengerListBean passenger(int type) {
        return new Gson().fromJson("{\"id\":" + (90 + type) + ",\"pasrname\":\"乘客" + type + "\",\"pastypeid\":" + type
                + ",\"pascardtypeid\":1,\"pascardno\":\"610103201001011234\",\"pasphone\":\"13800000001\"}",
                CommonPeopleBean.OftenPassengerListBean.class);
    }

    /** The passenger chooser's answer, as Activity_ChoosePassenger sends it back. */
    private static void choose(Activity_PlaneTicket_Information info, CommonPeopleBean.OftenPassengerListBean... chosen) {
        ArrayList<CommonPeopleBean.OftenPassengerListBean> list = new ArrayList<>();
        for (CommonPeopleBean.OftenPassengerListBean p : chosen) {
            list.add(p);
        }
        info.findViewById(R.id.choosefare).performClick();
        Intent open = TestFlightBooking.next(info, Activity_ChoosePassenger.class);
        Shadows.shadowOf(info).receiveResult(open, 33, new Intent().putExtra("result", list));
    }
}
