/*
 * Tests the wallet screens against the test server. The main test follows the recharge gate in
 * order. Without a real name, recharge opens Activity_RealName. Next, without a pay password, it
 * opens Activity_PayPassword. Only after both does it open the recharge screen, and the wallet is
 * paused and resumed after each step before it is tapped again. It then changes the pay password
 * through 安全设置. Other tests check the security statuses when that screen is opened directly,
 * paging of pay records, and the notice that closes the wallet for the enterprise login.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.TestLogin.toast;
import static com.qk.zhiqin.ui.activity.HotelBookingTest.findListView;
import static com.qk.zhiqin.ui.activity.HotelBookingTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.TestLogin;
import com.qk.zhiqin.bean.PayRecordBean;
import com.qk.zhiqin.utils.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashSet;
import java.util.Set;

/** The wallet shows the balance and the recharge records; recharge asks for the real name, then a pay password, which 安全设置 then changes. */
@RunWith(AppTestRunner.class)
public class Activity_MyWalletTest {

    @Test
    public void balanceRecordsRealNameAndPayPasswordBeforeRecharge() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
        ActivityController<Activity_MyWallet> controller = Robolectric.buildActivity(Activity_MyWallet.class).setup();
        Activity_MyWallet wallet = controller.get();
        runFor(1500);
        // The balance "500.00" and the +500.00 record below come from the server's data for this
        // account.
        assertEquals("500.00", ((TextView) wallet.findViewById(R.id.balance)).getText().toString());

        ListView types = (ListView) wallet.findViewById(R.id.wallet_listview);
        // Row 0 of the wallet list opens the recharge records. The click passes the laid-out child
        // at that position.
        types.performItemClick(types.getChildAt(0), 0, 0);
        Intent records = shadowOf(wallet).getNextStartedActivity();
        Activity_VariousRecord recordScreen = Robolectric.buildActivity(Activity_VariousRecord.class, records).setup().get();
        runFor(1500);
        String shown = visibleTexts(recordScreen.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("充值到账") && shown.contains("+500.00") && shown.contains("成功"));

        wallet.findViewById(R.id.wallet_recharge).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Activity_RealName.class.getName(), next.getComponent().getClassName());
        Activity_RealName realName = Robolectric.buildActivity(Activity_RealName.class, next).setup().get();
        ((EditText) realName.findViewById(R.id.name)).setText("张三");
        ((EditText) realName.findViewById(R.id.id_card_num)).setText("61010319900101123");
        realName.findViewById(R.id.pay_btn).performClick();
        // The 17-character number gets its toast without any runFor, so the check happens before
        // any request. The 18-character number ending in X then goes on to the server.
        assertEquals("请输入18位身份证号码", toast());
        ((EditText) realName.findViewById(R.id.id_card_num)).setText("61010319900101123X");
        realName.findViewById(R.id.pay_btn).performClick();
        runFor(1500);
        assertEquals("认证成功", toast());
        assertTrue(realName.isFinishing());

        // The wallet is paused and resumed before the next tap, so the recharge below depends on
        // what the wallet reads again on resume, here the real-name status just set.
        controller.pause().resume();
        runFor(1500);
        wallet.findViewById(R.id.wallet_recharge).performClick();
        next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Activity_PayPassword.class.getName(), next.getComponent().getClassName());
        Activity_PayPassword payPassword = Robolectric.buildActivity(Activity_PayPassword.class, next).setup().get();
        ((EditText) payPassword.findViewById(R.id.ed_zhifumima)).setText("135790");
        ((EditText) payPassword.findViewById(R.id.ed_zhifumima2)).setText("135791");
        payPassword.findViewById(R.id.pay_btn).performClick();
        runFor(1500);
        // Two different six-digit entries, 135790 and 135791, produce the mismatch toast. The
        // second field is then corrected to match.
        assertEquals("请输入两次相同的6位数字密码", toast());
        ((EditText) payPassword.findViewById(R.id.ed_zhifumima2)).setText("135790");
        payPassword.findViewById(R.id.pay_btn).performClick();
        runFor(1500);
        assertEquals("设置成功", toast());
        assertTrue(payPassword.isFinishing());

        controller.pause().resume();
        runFor(1500);
        wallet.findViewById(R.id.wallet_recharge).performClick();
        // With both the real name and the pay password set, recharge finally opens
        // ActivityWalletRecharge.
        assertEquals(ActivityWalletRecharge.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // 安全设置 → 支付密码 → 修改密码: the current password, then the SMS code sent to the wallet's mobile
        wallet.findViewById(R.id.safe_setting).performClick();
        Activity_SafeSetting safe = Robolectric.buildActivity(Activity_SafeSetting.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        runFor(1500);
        safe.findViewById(R.id.press_setting).performClick();
        // The pay-password options appear in a dialog, so findListView searches its decor view.
        // Item 0, 修改密码, is clicked.
        ListView options = findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        // The current password is entered on a popup keypad by tapping the view showing each digit
        // of 135790, the password set earlier in this test.
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : "135790".toCharArray()) {
            findText(keys, String.valueOf(digit)).performClick();
        }
        runFor(1500);
        Intent toCode = shadowOf(safe).getNextStartedActivity();
        // The keypad step opens the SMS-code screen with forget 3. The default 0 makes an absent
        // extra fail.
        assertEquals(3, toCode.getIntExtra("forget", 0));
        Activity_BandPhone code = Robolectric.buildActivity(Activity_BandPhone.class, toCode).setup().get();
        ((EditText) code.findViewById(R.id.et_2)).setText("123456");
        // After code 123456 is submitted, the code screen must open Activity_PayPassword to take
        // the new password.
        code.findViewById(R.id.pay_btn2).performClick();
        runFor(1500);
        assertEquals(Activity_PayPassword.class.getName(),
                shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void safeSettingOpenedFirstShowsTheServersStatuses() throws Exception {
        TestLogin.withPassword("13800000001", "123456");
        Activity_SafeSetting safe = Robolectric.buildActivity(Activity_SafeSetting.class).setup().get();
        runFor(1500);
        // Opened directly, without going through the wallet, the screen still shows both the
        // pay-password and real-name statuses as 未设置.
        assertEquals("未设置", ((TextView) safe.findViewById(R.id.tv_zfmm)).getText().toString());
        assertEquals("未设置", ((TextView) safe.findViewById(R.id.tv_smrz)).getText().toString());
    }

    @Test
    public void payRecordsScrolledToTheEndShowTheNextPageOnce() throws Throwable {
        TestLogin.withPassword("13800000001", "123456");
        // seven car orders waiting for a driver, sent in the app's session, beside the account's paid orders
        for (int i = 0; i < 7; i++) {
            RequestParams order = new RequestParams(UrlConfig.createCarOrder);
            order.addBodyParameter("data", "{\"pasname\":\"张三\",\"passengerPhone\":\"13800000001\",\"requireLevel\":\"600\",\"callType\":1,"
                    + "\"depData\":{\"displayname\":\"钟楼\",\"lat\":\"34.2610\",\"lng\":\"108.9470\"},"
                    + "\"arrData\":{\"displayname\":\"西安北站\",\"lat\":\"34.3766\",\"lng\":\"108.9387\"}}");
            // postSync blocks until the reply arrives, so all seven orders exist before the wallet
            // opens. Each reply must contain an orderNo.
            assertTrue(x.http().postSync(order, String.class).contains("orderNo"));
        }
        Activity_MyWallet wallet = Robolectric.buildActivity(Activity_MyWallet.class).setup().get();
        runFor(1500);
        ListView types = (ListView) wallet.findViewById(R.id.wallet_listview);
        // Row 3 of the wallet list opens the pay records.
        types.performItemClick(types.getChildAt(3), 3, 3);
        Activity_PayRecord records = Robolectric.buildActivity(Activity_PayRecord.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        runFor(1500);
        ListView list = (ListView) records.findViewById(R.id.listview_record);
        // The first page holds 10 records.
        assertEquals(10, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // Each pass jumps to the last row so the list asks for another page, then waits 800
            // ms. Four passes check that reaching the end repeatedly adds no page twice.
            list.setSelection(list.getAdapter().getCount() - 1);
            runFor(800);
        }
        Set<String> orders = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            orders.add(((PayRecordBean.PagerBean.DataListBean) list.getAdapter().getItem(i)).getOrdernoairticket());
        }
        // More than 10 distinct order numbers shows that a later page arrived.
        assertTrue(orders.toString(), orders.size() > 10);
        // A set size equal to the row count shows that no order number appears twice.
        assertEquals(orders.size(), list.getAdapter().getCount());
    }

    @Test
    public void enterpriseAccountsGetANoticeInsteadOfAWallet() throws Exception {
        // For this account withPassword gets true as its third argument, and the account is
        // expected to receive the enterprise notice.
        TestLogin.withPassword("13900000001", "123456", true);
        Activity_MyWallet wallet = Robolectric.buildActivity(Activity_MyWallet.class).setup().get();
        runFor(1500);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(notice.getWindow().getDecorView()).contains("您的钱包属性为企业钱包,请联系客服协助开通"));
        notice.findViewById(R.id.btn_determine).performClick();
        // Confirming the notice finishes the wallet itself.
        assertTrue(wallet.isFinishing());
    }
}
