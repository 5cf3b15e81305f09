package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitForNextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.Flight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;

/** The chosen cabin is booked for the account's passenger and the order goes to payment. */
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
        // no package fare here: neither its panel nor its 说明
        assertFalse(info.findViewById(R.id.service_combo).isShown());
        assertFalse(info.findViewById(R.id.combo_info).isShown());
        TestFlightBooking.choosePassenger(info);
        // one adult: the fare plus 50 airport tax, and the cabin's lounge at 西安 (its first service, ticked from the start) 198
        String total = ((TextView) info.findViewById(R.id.total_all_money)).getText().toString();
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 198), total);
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
        // child 810 and infant 160 on a 1620 Y fare; the lounge ticked with the cabin 198 once
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 810 + 160 + 198), total.getText().toString());
        ((CheckBox) info.findViewById(R.id.cb_check)).setChecked(true);
        assertEquals(String.valueOf(Integer.parseInt(fare[0]) + 50 + 810 + 160 + 198 + 3 * 30), total.getText().toString());
        // the price details show the child's and the infant's fares, still no return leg
        info.findViewById(R.id.rl_detail).performClick();
        View prices = popup();
        assertEquals("810", ((TextView) prices.findViewById(R.id.total_money_chd)).getText().toString());
        assertTrue(prices.findViewById(R.id.total_money_chd).isShown());
        assertTrue(prices.findViewById(R.id.total_money_bab).isShown());
        assertFalse(prices.findViewById(R.id.back_price).isShown());
    }

    /** With the itinerary (行程单) ticked, the courier picked adds its fee to the total; unticking takes it out again. */
    @Test
    public void courierFeeIsAddedWithTheItineraryAndTakenOutWithoutIt() throws Exception {
        Activity_PlaneTicket_Information info = TestFlightBooking.information(null);
        TestFlightBooking.choosePassenger(info);
        TextView total = (TextView) info.findViewById(R.id.total_all_money);
        int before = Integer.parseInt(total.getText().toString());
        CheckBox proof = (CheckBox) info.findViewById(R.id.cb_check2);
        proof.performClick();
        info.findViewById(R.id.express).performClick();
        ListView couriers = (ListView) popup().findViewById(R.id.lv_express);
        int sf = Activity_AddFareNewTest.position(couriers, "顺丰快递");
        // the tap closes the list and the courier is taken
        couriers.performItemClick(couriers.getAdapter().getView(sf, null, couriers), sf, sf);
        assertTrue(((TextView) info.findViewById(R.id.txt_express)).getText().toString().startsWith("顺丰快递￥20"));
        assertEquals(String.valueOf(before + 20), total.getText().toString());
        proof.performClick();
        assertEquals(String.valueOf(before), total.getText().toString());
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * MU5101 北京 → 上海 sells a package fare as a cabin row of its own: booking it shows the package panel with its
     * notes (说明), hides the accident insurance it includes, and the order is made at the package price.
     */
    @Test
    public void packageFareShowsItsPanelAndNotesAndIsOrderedAtItsPrice() throws Exception {
        Intent search = TestFlightBooking.search(false).putExtra("city_go", "北京").putExtra("citycode_go", "BJS")
                .putExtra("city_back", "上海").putExtra("citycode_back", "SHA");
        Activity_PlaneTickets list = Robolectric.buildActivity(Activity_PlaneTickets.class, search).setup().get();
        ListView flights = (ListView) list.findViewById(R.id.lv);
        waitUntil(() -> flights.getAdapter() != null && flights.getAdapter().getCount() > 0, 10000);
        for (int i = 0; i < flights.getAdapter().getCount(); i++) {
            if ("MU5101".equals(((Flight) flights.getAdapter().getItem(i)).getFlightNo())) {
                flights.performItemClick(flights.getAdapter().getView(i, null, flights), i, i);
            }
        }
        Activity_PlaneTicket_detail detail = Robolectric.buildActivity(Activity_PlaneTicket_detail.class,
                TestFlightBooking.next(list, Activity_PlaneTicket_detail.class)).setup().get();
        ListView cabins = TestFlightBooking.cabins(detail);
        // scrolled onto a row that showed a cabin's services, the package row (no products) shows none
        View row = cabins.getAdapter().getView(Activity_AddFareNewTest.position(cabins, "贵宾厅套餐"),
                Activity_TrainTest.row(cabins, "经济舱+"), cabins);
        assertFalse(row.findViewById(R.id.ishasservice).getVisibility() == View.VISIBLE);
        int price = Integer.parseInt(((TextView) row.findViewById(R.id.now_price)).getText().toString());
        // MU5101's Y fare 1240 and the lounge and insurance bound in
        assertEquals(1240 + 100, price);
        row.findViewById(R.id.btn_reserve).performClick();
        Intent open = waitForNextActivity(detail, 10000);
        assertNotNull(TestLogin.toast(), open);
        assertEquals(Activity_PlaneTicket_Information.class.getName(), open.getComponent().getClassName());
        Activity_PlaneTicket_Information info = Robolectric.buildActivity(Activity_PlaneTicket_Information.class, open).setup().get();

        View combo = info.findViewById(R.id.service_combo);
        assertTrue(combo.isShown());
        assertTrue(visibleTexts(combo).toString(), visibleTexts(combo).contains("含贵宾休息室+航空意外险服务"));
        assertEquals(View.INVISIBLE, info.findViewById(R.id.cb_check).getVisibility());
        info.findViewById(R.id.combo_info).performClick();
        Activity_PlaneService_Notice notice = Robolectric.buildActivity(Activity_PlaneService_Notice.class,
                TestFlightBooking.next(info, Activity_PlaneService_Notice.class)).setup().get();
        assertTrue(visibleTexts(notice.getWindow().getDecorView()).toString().contains("贵宾休息室一次"));

        TestFlightBooking.choosePassenger(info);
        String total = ((TextView) info.findViewById(R.id.total_all_money)).getText().toString();
        assertEquals(String.valueOf(price + 50), total);
        info.findViewById(R.id.ll_next).performClick();
        Intent pay = waitForNextActivity(info, 10000);
        assertNotNull(TestLogin.toast(), pay);
        assertEquals(TestLogin.toast(), Activity_AppPay.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("orderNo"), pay.getStringExtra("orderNo").startsWith("A"));
        assertEquals(total, pay.getStringExtra("orderPrice"));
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
