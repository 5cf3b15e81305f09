package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestFlightBooking;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.ui.fragment.Fragment_NewOrder_Plane_pageritem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J7: a new flight order opened from the flight tab of my orders shows as unpaid and is cancelled. */
@RunWith(AppTestRunner.class)
public class Activity_PlaneOrder_detailTest {

    @Before
    public void logIn() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
    }

    @Test
    public void unpaidOrderIsShownAndCancelled() throws Exception {
        String orderNo = TestFlightBooking.book().getStringExtra("orderNo");
        Intent tab = new Intent().putExtra("orderTag", 1);
        Activity_MyOrder orders = Robolectric.buildActivity(Activity_MyOrder.class, tab).setup().get();
        runFor(1500);
        ListView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof Fragment_NewOrder_Plane_pageritem && page.getUserVisibleHint()) {
                    list = (ListView) page.getView().findViewById(R.id.listview_neworderpager);
                }
            }
        }
        assertNotNull("no flight order list", list);
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = TestFlightBooking.next(orders, Activity_PlaneOrder_detail.class);
        assertEquals(orderNo, open.getStringExtra("orderno"));

        Activity_PlaneOrder_detail detail = Robolectric.buildActivity(Activity_PlaneOrder_detail.class, open).setup().get();
        runFor(1500);
        assertEquals("待支付", ((TextView) detail.findViewById(R.id.orderstate)).getText().toString());
        TextView cancel = (TextView) detail.findViewById(R.id.btn_left);
        assertEquals("取消订单", cancel.getText().toString());
        cancel.performClick();
        runFor(1000);
        assertEquals(detail.getString(R.string.cancel_order_success), TestLogin.toast());
        assertTrue(detail.isFinishing());
    }
}
