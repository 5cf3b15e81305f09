/*
 * Tests the scenic ticket order form without a server or login. open() builds the form from the
 * extras the ticket page would send, with a price of 110 and 1 to 3 tickets per order. Each test
 * then clicks buttons and reads the toast or the fields. The lead time in hours given to open()
 * decides which visit days the form offers.
 */
package com.qk.zhiqin.ui_travel_ticket;

import static com.qk.zhiqin.TestLogin.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.ticket_bean.TicketDetalisBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The scenic ticket order form: ticket count bounds, what must be filled in, and the booking lead time. */
@RunWith(AppTestRunner.class)
public class ScenicOrderRulesTest {

    /** The extras the ticket page sends for a ticket of 110 (1 to 3 per order) booked leadHours ahead. */
    private static TourismOrderActivity open(int leadHours) {
        // Three price entries of 110 each are sent as the sellPrice extra.
        ArrayList<TicketDetalisBean.Prices> prices = new Gson().fromJson("[{\"sellPrice\":\"110\"},{\"sellPrice\":\"110\"},{\"sellPrice\":\"110\"}]",
                new TypeToken<ArrayList<TicketDetalisBean.Prices>>() {
                }.getType());
        // leadHours goes in as the int extra "limmetTime"; the other scalar extras are strings.
        Intent intent = new Intent().putExtra("name", "成人票").putExtra("price", "110").putExtra("Minimum", "1").putExtra("Maximum", "3")
                .putExtra("tourName", "TRAV_NUM_ALL").putExtra("GetTicketEmail", "false").putExtra("productId", "P1001")
                .putExtra("goodsId", "P1001-G1").putExtra("scenicId", "S1001").putExtra("sellPrice", prices).putExtra("limmetTime", leadHours);
        return Robolectric.buildActivity(TourismOrderActivity.class, intent).setup().get();
    }

    private static String text(TourismOrderActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void ticketCountStaysWithinTheGoodsBounds() {
        TourismOrderActivity form = open(0);
        // The count starts at the minimum of 1, so minus is refused with the minimum toast.
        form.findViewById(R.id.info_minus).performClick();
        assertEquals("最少需要订1张票", toast());
        form.findViewById(R.id.info_add).performClick();
        form.findViewById(R.id.info_add).performClick();
        assertEquals("3", text(form, R.id.info_number));
        // 3 tickets × 110 = 330, shown as a double with ".0".
        assertEquals("330.0", text(form, R.id.zon_price));
        form.findViewById(R.id.info_add).performClick();
        assertEquals("最多只能订3张票", toast());
        assertEquals("3", text(form, R.id.info_number));
        form.findViewById(R.id.info_minus).performClick();
        // One minus brings the count to 2 and the total to 2 × 110 = 220.0.
        assertEquals("220.0", text(form, R.id.zon_price));
    }

    @Test
    public void submitNeedsNamePhoneAndOneVisitorPerTicket() {
        TourismOrderActivity form = open(0);
        form.findViewById(R.id.info_add).performClick();
        // Name is checked first, then phone, then visitors; each submit stops at the first missing
        // field.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写取票人姓名", toast());
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写手机号码", toast());
        ((EditText) form.findViewById(R.id.et_phoneNum)).setText("13800000001");
        form.findViewById(R.id.cb_voucher).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        CommonPeopleBean.OftenPassengerListBean visitor = new CommonPeopleBean.OftenPassengerListBean();
        visitor.setPasrname("张三");
        ArrayList<CommonPeopleBean.OftenPassengerListBean> picked = new ArrayList<>();
        picked.add(visitor);
        // Request code 33 is the visitor picker's; one visitor is returned for the two tickets
        // chosen above.
        shadowOf(form).receiveResult(picker, 33, new Intent().putExtra("result", picked));
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择完整的游玩人", toast());
        // The picker intent was already taken off the queue, so null means the failed submit
        // started no screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void leadTimeClosesTodayAndTomorrow() {
        TourismOrderActivity sameDay = open(0);
        assertTrue(sameDay.findViewById(R.id.rb_today).isEnabled());
        // With no lead time, today stays open and tomorrow is the preselected day.
        assertTrue(((RadioButton) sameDay.findViewById(R.id.rb_tomorrow)).isChecked());

        TourismOrderActivity hours = open(5);
        // 5 hours of lead time close today but leave tomorrow.
        assertFalse(hours.findViewById(R.id.rb_today).isEnabled());
        assertTrue(hours.findViewById(R.id.rb_tomorrow).isEnabled());

        // 24 hours close both days, leaving only the calendar choice, which is preselected.
        TourismOrderActivity dayAhead = open(24);
        assertFalse(dayAhead.findViewById(R.id.rb_today).isEnabled());
        assertFalse(dayAhead.findViewById(R.id.rb_tomorrow).isEnabled());
        assertTrue(((RadioButton) dayAhead.findViewById(R.id.rb_other)).isChecked());
        // the other day must then be picked in the calendar first
        ((EditText) dayAhead.findViewById(R.id.et_name)).setText("张三");
        dayAhead.findViewById(R.id.tv_submit).performClick();
        // The phone field is still empty, yet the date message shows, so the date is checked
        // before the phone.
        assertEquals("请写日期", toast());
    }
}
