package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.RuntimeEnvironment;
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
        // one adult: the fare plus 50 airport tax
        String total = ((TextView) info.findViewById(R.id.total_all_money)).getText().toString();
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50), total);
        // a one-way trip for one adult: the price details and the flight details have no child,
        // infant or return-leg rows
        info.findViewById(R.id.rl_detail).performClick();
        View prices = popup();
        assertTrue(prices.findViewById(R.id.total_money_num).isShown());
        assertFalse(prices.findViewById(R.id.total_money_num_chd).isShown());
        assertFalse(prices.findViewById(R.id.total_money_num_bab).isShown());
        assertFalse(prices.findViewById(R.id.back_price).isShown());
        info.findViewById(R.id.rl_detail).performClick();
        info.findViewById(R.id.planeticket_infor).performClick();
        View legs = popup();
        assertTrue(legs.findViewById(R.id.tv_leave_hour_go).isShown());
        assertFalse(legs.findViewById(R.id.tv_leave_hour_back).isShown());
        legs.performClick();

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
        // child 810 and infant 160 on a 1620 Y fare
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 810 + 160), total.getText().toString());
        ((CheckBox) info.findViewById(R.id.cb_check)).setChecked(true);
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 810 + 160 + 3 * 30), total.getText().toString());
        // the price details show the child's and the infant's fares, still no return leg
        info.findViewById(R.id.rl_detail).performClick();
        View prices = popup();
        assertEquals("810", ((TextView) prices.findViewById(R.id.total_money_chd)).getText().toString());
        assertTrue(prices.findViewById(R.id.total_money_chd).isShown());
        assertTrue(prices.findViewById(R.id.total_money_bab).isShown());
        assertFalse(prices.findViewById(R.id.back_price).isShown());
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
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
