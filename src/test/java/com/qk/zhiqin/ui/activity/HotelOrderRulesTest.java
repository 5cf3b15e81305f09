/*
 * Robolectric tests of the hotel order form built from a Gson-serialised HotelCreatOrder: two
 * nights at 300 and 340, a total of 640, and a price extra of 320. unit_price shows the order
 * total and totalprice shows the price extra, and both scale with the number of rooms chosen in
 * the modify_num_ll pop-up. The "Amount" extra sets the minimum number of rooms, which is checked
 * only on submit. The form helper builds a fresh activity each time, so the two tests share no
 * state.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.HotelCreatOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The hotel order form's prices per number of rooms and the plan's minimum number of rooms. */
@RunWith(AppTestRunner.class)
public class HotelOrderRulesTest {

    /**
     * Reads the current text of any TextView on the form by id.
     */
    private static String text(Activity_HetelPlacOerder form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** The order form for a two-night stay of 300 + 340 whose guarantee is the first night, as the hotel page sends it, with a minimum of minRooms rooms. */
    private static Activity_HetelPlacOerder form(int minRooms) {
        // Arrival is three days from now and departure two days after that, both as yyyy-MM-dd,
        // which matches the "day" extra of 2.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DAY_OF_MONTH, 3);
        HotelCreatOrder order = new HotelCreatOrder();
        order.setHotelName("西安钟楼饭店");
        order.setArrivalDate(day.format(in.getTime()));
        in.add(Calendar.DAY_OF_MONTH, 2);
        order.setDepartureDate(day.format(in.getTime()));
        List<HotelCreatOrder.DaysBean> nights = new ArrayList<>();
        // Each night carries only its member price. The per-night prices 300 + 340 are what make
        // the total 640 set below.
        for (double member : new double[]{300, 340}) {
            HotelCreatOrder.DaysBean night = new HotelCreatOrder.DaysBean();
            night.setMember(member);
            nights.add(night);
        }
        order.setDays(nights);
        order.setTotalPrice(640);
        order.setPayType("2");
        // "Amount" receives minRooms, which is the minimum the submit enforces, as the toast
        // formatted with the same number shows. The remaining extras are passed through unchanged.
        Intent intent = new Intent().putExtra("data", new Gson().toJson(order)).putExtra("price", 320.0)
                .putExtra("GuaranteeType", "FirstNightCost").putExtra("Amount", minRooms).putExtra("day", 2)
                .putExtra("broadnet", "免费WiFi").putExtra("paymenttype", "SelfPay").putExtra("end", 18).putExtra("start", 23);
        return Robolectric.buildActivity(Activity_HetelPlacOerder.class, intent).setup().get();
    }

    @Test
    public void pricesFollowTheRoomCountAndTheMinimumRoomsAreEnforced() throws Exception {
        Activity_HetelPlacOerder form = form(2);
        // One room: the total label shows 640.0 and the other amount shows the 320.0 price extra.
        assertEquals("总额:￥640.0", text(form, R.id.unit_price));
        assertEquals("￥320.0", text(form, R.id.totalprice));

        // one name row for one room
        assertTrue(form.findViewById(R.id.room_name1).isShown() && !form.findViewById(R.id.room_name2).isShown());
        // one room is below the plan's minimum of two: nothing is sent
        ((TextView) form.findViewById(R.id.room_name1)).setText("张三");
        ((TextView) form.findViewById(R.id.effective_phone)).setText("13800000001");
        // The name and phone are filled in, so the only thing blocking the submit is one room
        // against a minimum of two. The toast is order_room_number formatted with 2, and no
        // activity starts.
        form.findViewById(R.id.btn_plac_oerder).performClick();
        assertEquals(form.getString(R.string.order_room_number, 2), toast());
        assertNull(shadowOf(form).getNextStartedActivity());

        // two rooms double both amounts and open the second guest row
        form.findViewById(R.id.modify_num_ll).performClick();
        View rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rooms.findViewById(R.id.two).performClick();
        assertEquals("2间", text(form, R.id.show_room_num));
        // Two rooms: 640.0 × 2 = 1280.0 and 320.0 × 2 = 640.0.
        assertEquals("总额:￥1280.0", text(form, R.id.unit_price));
        assertEquals("￥640.0", text(form, R.id.totalprice));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_two).getVisibility());
        // The number of visible guest-name rows follows the room count. With two rooms the third
        // row stays hidden.
        assertTrue(form.findViewById(R.id.room_name2).isShown() && !form.findViewById(R.id.room_name3).isShown());
        // back to one room drops the second guest's name
        ((TextView) form.findViewById(R.id.room_name2)).setText("李四");
        form.findViewById(R.id.modify_num_ll).performClick();
        // The pop-up is fetched again because each tap on modify_num_ll shows a new one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.one).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.ll_two).getVisibility());
        // Going down to one room empties the second row, so a name typed for a room that no longer
        // exists is not kept.
        assertEquals("", text(form, R.id.room_name2));
        assertEquals("总额:￥640.0", text(form, R.id.unit_price));
    }

    /** Two rooms refused for a minimum of three: picking two rooms again shows the same total, not one inflated by the refused submit. */
    @Test
    public void aRefusedSubmitLeavesTheTotalAsItWas() throws Exception {
        // The minimum is three, so a submit with two rooms is refused. Picking two rooms again
        // afterwards must still show 640 × 2 = 1280.0.
        Activity_HetelPlacOerder form = form(3);
        form.findViewById(R.id.modify_num_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.two).performClick();
        assertEquals("总额:￥1280.0", text(form, R.id.unit_price));
        ((TextView) form.findViewById(R.id.room_name1)).setText("张三");
        ((TextView) form.findViewById(R.id.room_name2)).setText("李四");
        ((TextView) form.findViewById(R.id.effective_phone)).setText("13800000001");
        form.findViewById(R.id.btn_plac_oerder).performClick();
        assertEquals(form.getString(R.string.order_room_number, 3), toast());

        form.findViewById(R.id.modify_num_ll).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.two).performClick();
        // Same value as before the refused submit, so that submit changed nothing in the total.
        assertEquals("总额:￥1280.0", text(form, R.id.unit_price));
    }
}
