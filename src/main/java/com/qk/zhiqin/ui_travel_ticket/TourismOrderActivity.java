/*
 * Builds the order form for a scenic-spot ticket from values passed in the launching intent, then
 * posts the order and opens the payment screen. The user picks a visit date, ticket count,
 * certificate type and passengers. onCreate reads every extra before calling initViews,
 * initListeners and initDateOptions, because those methods parse price and minTicketNum and read
 * needEmail, travNumType and limitHours. The calendar and passenger-picker screens reply through
 * onActivityResult under request codes 88, 32 and 33, which update selectedTime, passengers and
 * ticketCount. The submit branch of onClick reads those fields to fill a TourOrderBean, and
 * submitOrder then sends it.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.CommonPeopleBean;
import com.qk.zhiqin.bean.ticket_bean.TicketDetalisBean;
import com.qk.zhiqin.bean.ticket_bean.TicketOrderDetilBean;
import com.qk.zhiqin.bean.ticket_bean.TourOrderBean;
import com.qk.zhiqin.ui.activity.Activity_AppPay;
import com.qk.zhiqin.ui.activity.Activity_Calendar;
import com.qk.zhiqin.ui.activity.Activity_ChoosePassenger;
import com.qk.zhiqin.utils.AppUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.KeyboardHelper;
import com.qk.zhiqin.utils.ListHeightUtils;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.dialog.ActionSheetDialog;
import com.qk.zhiqin.view.dialog.ItemClickListener;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Implements View.OnClickListener so that one onClick switch handles the back, other-date, notice,
 * contact, certificate, passenger and submit taps registered in initListeners.
 */
public class TourismOrderActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvOrderTitle;
    private TextView tvUnitPrice;
    private TextView tvNotice;
    private RadioGroup rgTourOrder;
    private RadioButton rbToday;
    private RadioButton rbTomorrow;
    private RadioButton rbOther;
    private EditText etName;
    private EditText etPhone;
    private EditText etEmail;
    private TextView tvIdCard;
    private EditText etIdNumber;
    private TextView tvTicketNumber;
    private TextView tvTotalPrice;
    private TextView tvReserve;
    private ImageView ivDown;
    private TextView tvSubmit;
    private ImageView ivAddPeople;
    private LinearLayout llProof;
    private RelativeLayout rlProof;
    /**
     * Kept as the raw "Minimum" string: the minus handler compares it as text with the displayed
     * count, and onCreate parses it to seed ticketCount.
     */
    private String minTicketNum;
    int defaultCount = 1;
    private RelativeLayout rlEmail;
    private View viewEmail;
    private ListView listTourNum;
    private PassengerAdapter passengerAdapter;
    private RelativeLayout rlDocumentType;
    private ImageView ivVoucher;
    private String ticketName;
    private String tourTime;
    private String costInclude;
    private String limitTime;
    private String getTicketTime;
    private String getTicketPlace;
    private String ways;
    private String effectiveDesc;
    private String importantNotice;
    /**
     * Unit price string from the "price" extra, parsed with Double.parseDouble each time a total
     * is computed; for example "45" with 3 tickets gives 45.0 * 3 = 135.0.
     */
    private String price;
    private String openTime;
    private String visitAddress;
    private String ruler;
    /**
     * Read from the "tourName" extra; "TRAV_NUM_NO" and "TRAV_NUM_ONE" select the single-contact
     * form, and any other value selects the passenger list.
     */
    private String travNumType;
    /**
     * From the "GetTicketEmail" extra; initViews compares it with "false" to hide the email row,
     * and submit compares it with "true" to require an email.
     */
    private String needEmail;
    private String productId;
    private String goodsId;
    private String scenicId;
    /**
     * Per-day sell prices indexed by days from today: index 0 is used for today, 1 for tomorrow
     * and the computed day offset for a calendar-picked date.
     */
    private List<TicketDetalisBean.Prices> sellPrices;
    /**
     * Defaults to 99 when the extra is absent, which initDateOptions treats as 24 or more,
     * disabling both today and tomorrow.
     */
    private int limitHours;
    private String maxTicketNum;
    /**
     * Rebuilt on every submit tap; submitOrder serializes whatever this field holds at call time.
     */
    private TourOrderBean order;
    private int ticketNum;

    /**
     * Order matches the positions handled in selectCertType: 0 ID card, 1 passport, 2 the Hong
     * Kong/Macau/Taiwan permit, 3 the Taiwan compatriot permit.
     */
    private String[] certTypes = {"身份证", "护照", "港澳台通行证", "台胞证"};
    private KeyboardHelper keyboardHelper = null;
    /**
     * The value 1 makes the ID-number field use KeyboardHelper's keyboard; any other value makes
     * the touch listener force the system soft input.
     */
    private int certType = 1;//1：身份证；2：护照；6：港澳台通行证；5：台胞证；
    /**
     * Starts at the parsed minimum in onCreate; the plus and minus handlers and the request 33
     * result keep it in step with tvTicketNumber.
     */
    private int ticketCount = 1;
    private int maxPassengers = 5; // 最多可选人数
    private TextView[] passengerViews = new TextView[5];
    /**
     * Replaced wholesale by the request 33 result; PassengerAdapter and the submit branch both
     * read this field directly.
     */
    ArrayList<CommonPeopleBean.OftenPassengerListBean> passengers = new ArrayList<>();


    /**
     * Sent only for the single-contact form; the defaults match position 0 of certTypes, so an
     * untouched form submits as an ID card.
     */
    private String cardTypeCode = "ID_CARD";
    private String cardTypeName = "身份证";

    /**
     * Built on submit in "yyyy-MM-dd" form from whichever date button is checked.
     */
    private String travelDate = null;
    /**
     * Milliseconds returned by the calendar; 0 means no date was picked, which the submit branch
     * rejects when "other" is checked. It is also passed back to the calendar as "time".
     */
    private long selectedTime = 0L;

    /**
     * cancelable(false) keeps the sheet open until an item is tapped, and the tap passes isDismiss
     * true, so the sheet closes only through selectCertType.
     */
    private void showCertTypeDialog(String[] items, final boolean isEtFilter) {
        listDialog = new ActionSheetDialog(this, items, null);
        listDialog.cancelable(false).show();
        listDialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCertType(position, isEtFilter, true);
            }
        });
    }


    /**
     * Assigned anew by each showCertTypeDialog call and kept as a field so that selectCertType can
     * dismiss it.
     */
    ActionSheetDialog listDialog;

    /**
     * Binds the views and applies the intent state to them. It must run after onCreate reads the
     * extras, because it parses price and reads needEmail, travNumType and minTicketNum.
     */
    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.tour_order_back);
        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
        tvUnitPrice.setText(price);//单价
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        rbToday = (RadioButton) findViewById(R.id.rb_today);
        rbTomorrow = (RadioButton) findViewById(R.id.rb_tomorrow);
        rgTourOrder = (RadioGroup) findViewById(R.id.rg_tour_order);
        ivVoucher = (ImageView) findViewById(R.id.cb_voucher);
        llProof = (LinearLayout) findViewById(R.id.proof);


        // Tomorrow is the default choice; initDateOptions runs later and may move the check to
        // "other" when tomorrow is disabled.
        rgTourOrder.check(rbTomorrow.getId());//默认选中"明日"
        ivAddPeople = (ImageView) findViewById(R.id.add_people);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phoneNum);
        etEmail = (EditText) findViewById(R.id.et_E_mail);
        rlEmail = (RelativeLayout) findViewById(R.id.rl_Email);
        viewEmail = (View) findViewById(R.id.view_Email);
        // Only the exact string "false" hides the email row and its divider; any other value shows
        // both.
        if (needEmail.equals("false")) {
            rlEmail.setVisibility(View.GONE);
            viewEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
            viewEmail.setVisibility(View.VISIBLE);
        }
        tvIdCard = (TextView) findViewById(R.id.tv_id_card);
        etIdNumber = (EditText) findViewById(R.id.et_id_number);
        tvTicketNumber = (TextView) findViewById(R.id.info_number);
        // Shows the minimum first, matching the ticketCount that onCreate set from the same
        // string.
        tvTicketNumber.setText(minTicketNum);
        tvTotalPrice = (TextView) findViewById(R.id.zon_price);
        double dPrice = Double.parseDouble(price);
        // Appending "" to a double keeps the decimal: price "30" with a minimum of 2 shows "60.0".
        tvTotalPrice.setText(dPrice * ticketCount + "");
        tvReserve = (TextView) findViewById(R.id.Reserve);
        ivDown = (ImageView) findViewById(R.id.im_down);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        rbOther = (RadioButton) findViewById(R.id.rb_other);
        rlDocumentType = (RelativeLayout) findViewById(R.id.document_type);
        rlProof = (RelativeLayout) findViewById(R.id.rl_proof);
        listTourNum = (ListView) findViewById(R.id.list_tour_num);

        // 虚拟键盘/系统键盘
        keyboardHelper = new KeyboardHelper(this, this, etIdNumber);
        // 根据type显示相应的界面：只写一个姓名;姓名+证件号;全部信息
        if (travNumType.equals("TRAV_NUM_NO")) {
            // TRAV_NUM_NO hides the proof row, the passenger list and the certificate-type row.
            rlProof.setVisibility(View.GONE);
            listTourNum.setVisibility(View.GONE);
            rlDocumentType.setVisibility(View.GONE);

        } else if (travNumType.equals("TRAV_NUM_ONE")) {
            // TRAV_NUM_ONE keeps the single-contact layout but shows the certificate-type row for
            // one ID number.
            rlProof.setVisibility(View.GONE);
            listTourNum.setVisibility(View.GONE);
            rlDocumentType.setVisibility(View.VISIBLE);
        } else {
            // Any other type shows the proof row and the passenger list, and hides the single
            // certificate-type row, since submit then takes identities from the picked passengers.
            rlProof.setVisibility(View.VISIBLE);
            listTourNum.setVisibility(View.VISIBLE);
            rlDocumentType.setVisibility(View.GONE);

        }

        // 减一
        findViewById(R.id.info_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The displayed text is compared with the minimum string: when they are equal, the
                // handler shows a toast, rewrites the display and recomputes the total from the
                // unchanged ticketCount.
                if (tvTicketNumber.getText().toString().equals(minTicketNum)) {

                    ToastUtils.showToast("最少需要订" + minTicketNum + "张票");
                    tvTicketNumber.setText(minTicketNum + "");
                    double dPrice = Double.parseDouble(price);
                    tvTotalPrice.setText(dPrice * ticketCount + "");
                } else {

                    // This guard stops ticketCount from dropping below the minimum even when the
                    // text differs from it. For example, with minimum "1" and count 3, one tap
                    // gives 2 and a total of price * 2.
                    if (ticketCount > Integer.parseInt(minTicketNum)) {
                        ticketCount = ticketCount - 1;
                        tvTicketNumber.setText(ticketCount + "");
                        double dPrice = Double.parseDouble(price);
                        tvTotalPrice.setText(dPrice * ticketCount + "");
                    }
                }

            }
        });
        // 加一
        findViewById(R.id.info_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reaching or passing the maximum stops the increment. This button adds one
                // at a time, so from the minimum it stops at the maximum.
                if (ticketCount >= Integer.parseInt(maxTicketNum)) {
                    ToastUtils.showToast("最多只能订" + maxTicketNum + "张票");
                } else {

                    // For example, with maximum "5" and count 4, one tap gives 5 and recomputes
                    // the total; the next tap hits the guard above and only shows a toast.
                    ticketCount = ticketCount + 1;
                    tvTicketNumber.setText(ticketCount + "");
                    double dPrice = Double.parseDouble(price);
                    tvTotalPrice.setText(dPrice * ticketCount + "");
                }
            }
        });
        // 票数监听
        tvTicketNumber.addTextChangedListener(new TextWatcher() {
            // All three callbacks are empty, so this watcher does not affect the count or the
            // price.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // 编辑框
        etIdNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // For ID cards, pressing suppresses the system keyboard and releasing shows
                // KeyboardHelper's keyboard; for other certificate types, the check after the
                // switch shows the system keyboard instead.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (certType == 1) {
                            // On API 10 and below, only the input type is changed. On newer APIs,
                            // the window soft-input mode is set to hidden and
                            // setShowSoftInputOnFocus is called through reflection so that focus
                            // does not bring up the system keyboard.
                            if (Build.VERSION.SDK_INT <= 10) {
                                etIdNumber.setInputType(EditorInfo.TYPE_NUMBER_VARIATION_NORMAL);
                            } else {
                                /**
                                 * 作用：　让输入框接受不弹出键盘
                                 */
                                TourismOrderActivity.this.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                try {
                                    // getMethod finds the public method by name and the boolean
                                    // parameter type; any reflection failure is printed and the
                                    // touch continues.
                                    Method setShowSoftInputOnFocus = EditText.class.getMethod(
                                            "setShowSoftInputOnFocus",
                                            boolean.class);
                                    setShowSoftInputOnFocus.setAccessible(true);
                                    setShowSoftInputOnFocus.invoke(etIdNumber, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Also hides a system keyboard that is already showing for this
                            // field's window.
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(etIdNumber.getWindowToken(), 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The custom keyboard appears on release rather than on press, after the
                        // press has already hidden the system input.
                        if (certType == 1 && keyboardHelper != null) {
                            keyboardHelper.showKeyboard();
                        }
                        break;
                }
                // This check runs for every motion event, including moves and cancels, and not
                // only for press and release.
                if (certType != 1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etIdNumber, InputMethodManager.SHOW_FORCED);
                }
                // Returning false leaves the touch to the EditText, so focus and cursor placement
                // still happen.
                return false;
            }
        });

        // Losing focus hides the custom keyboard so that it does not stay over other fields.
        etIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (keyboardHelper != null) {
                        keyboardHelper.hideKeyboard();
                    }
                }
            }
        });


    }

    /**
     * Every registered view is routed to the single onClick switch; this must run after initViews,
     * which assigns these fields.
     */
    private void initListeners() {
        ivBack.setOnClickListener(this);
        rbOther.setOnClickListener(this); //选择其他日期
        tvNotice.setOnClickListener(this); //游玩须知
        ivVoucher.setOnClickListener(this);  // 选择常用旅客
        tvIdCard.setOnClickListener(this);// 证件类型
        tvSubmit.setOnClickListener(this);//提交订单
        ivAddPeople.setOnClickListener(this);// 选择取票人
    }

    /**
     * limitHours of 24 or more disables today and tomorrow and checks "other"; 1 to 23 disables
     * only today; 0 or less labels both buttons with their dates. For example, 2 leaves tomorrow
     * enabled and checked.
     */
    private void initDateOptions() {
        LogUtils.log("limmetTime", limitHours + "");
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");

        Calendar cal = Calendar.getInstance();

        if (limitHours >= 24) {

            rbToday.setText("今日\n不可选");
            rbTomorrow.setText("明日\n不可选");
            rbToday.setEnabled(false);
            rbTomorrow.setEnabled(false);
            rgTourOrder.check(rbOther.getId());
            // setPadding takes left, top, right and bottom, so 12dp goes to the sides and 3dp to
            // the top and bottom of the two-line label.
            int topAndBottom = (int) (AppUtils.dpToPx(12));
            int leftAndRight = (int) (AppUtils.dpToPx(3));
            LogUtils.log("padding", topAndBottom + "");
            rbToday.setPadding(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
            rbTomorrow.setPadding(topAndBottom, leftAndRight, topAndBottom, leftAndRight);

        } else if (limitHours > 0 && limitHours < 24) {

            rbToday.setText("今日\n不可选");
            rbToday.setEnabled(false);
            int topAndBottom = (int) (AppUtils.dpToPx(12));
            int leftAndRight = (int) (AppUtils.dpToPx(3));
            LogUtils.log("padding", topAndBottom + "");
            rbToday.setPadding(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
        } else {
            // The calendar is moved forward one day between the two format calls, so tomorrow's
            // label gets the next date, including across month ends.
            rbToday.setText("今天\n" + sdf.format(cal.getTime()));
            cal.add(Calendar.DAY_OF_MONTH, +1);
            rbTomorrow.setText("明天\n" + sdf.format(cal.getTime()));
        }
    }


    /**
     * Posts the Gson JSON of order as the form field "data"; order must already be built by the
     * submit branch, which calls this only after every check passes.
     */
    private void submitOrder() {

        String url = UrlConfig.createScenicOrder;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("data", new Gson().toJson(order));
        LogUtils.print(params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.print(result);
                TicketOrderDetilBean data = null;
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A resultCode of 200 with resultData opens the payment screen; any other code
                    // shows resultMsg when present. A reply without resultCode does nothing, and
                    // malformed JSON is only printed.
                    if (jsonObject.has("resultCode")) {
                        if (jsonObject.getInt("resultCode") == 200) {
                            if (jsonObject.has("resultData")) {
                                data = gson.fromJson(jsonObject.getString("resultData"), TicketOrderDetilBean.class);
                                Intent intent = new Intent(TourismOrderActivity.this, Activity_AppPay.class);
                                intent.putExtra("orderNo", data.getOrderNo());
                                intent.putExtra("orderType", 5);
                                // The payment screen gets the displayed total text, not the
                                // orderPrice stored in the bean, although both come from price
                                // times the count.
                                intent.putExtra("orderPrice", tvTotalPrice.getText() + "");
                                startActivity(intent);
                            }

                        } else {
                            if (jsonObject.has("resultMsg")) {
                                ToastUtils.showToast(jsonObject.getString("resultMsg"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged; the user sees no message from this callback.
                LogUtils.print(ex.toString());
            }
        }, this);
    }

    /**
     * 选择证件类型
     */
    //1：身份证；2：护照；6：港澳台通行证；5：台胞证；
    public void selectCertType(int position, boolean isEtFilter, boolean isDismiss) {
        // With isEtFilter true, each position sets the label, the code and name sent on submit,
        // certType and a length limit. Positions outside 0 to 3 change nothing. With isDismiss
        // true, listDialog must already exist from showCertTypeDialog.
        if (isEtFilter) {
            switch (position) {
                case 0:
                    // setFilters replaces any earlier filter, so switching types swaps between the
                    // 18-character and the 20-character limits instead of stacking them.
                    etIdNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    tvIdCard.setText("身份证");
                    cardTypeCode = "ID_CARD";
                    cardTypeName = "身份证";
                    certType = 1;
                    break;
                case 1:
                    etIdNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    tvIdCard.setText("护照");
                    cardTypeName = "护照";
                    cardTypeCode = "HUZHAO";
                    certType = 2;
                    break;
                case 2:
                    etIdNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    tvIdCard.setText("港澳台通行证");
                    cardTypeName = "港澳台通行证";
                    cardTypeCode = "GANGAO";
                    certType = 6;
                    break;
                case 3:
                    etIdNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                    tvIdCard.setText("台胞证");
                    cardTypeName = "台胞证";
                    cardTypeCode = "TAIBAO";
                    certType = 5;
                    break;
            }
            // Leaving the ID card hides the custom keyboard; the touch listener then shows the
            // system keyboard on the next touch.
            if (certType != 1 && keyboardHelper != null) {
                keyboardHelper.hideKeyboard(); // 非身份证时收起虚拟键盘
            }
        }
        if (isDismiss) {
            listDialog.dismiss();
        }
    }


    /**
     * Set from selectedTime when the calendar returns, and again on submit.
     */
    public Date selectedDate;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a null data intent is ignored; resultCode is not checked, so any returned intent is
        // processed.
        if (data != null) {//如果有回调的数据
            switch (requestCode) {
                // Only the first returned person fills the contact name, phone and ID number
                // fields.
                case 32:
                    ArrayList<CommonPeopleBean.OftenPassengerListBean> collectors = (ArrayList<CommonPeopleBean.OftenPassengerListBean>) data.getSerializableExtra("result");
                    if (collectors != null) {
                        etName.setText(collectors.get(0).getPasrname());
                        etPhone.setText(collectors.get(0).getPasphone());
                        etIdNumber.setText(collectors.get(0).getPascardno());
                    }
                    break;
                case 33:
                    // 获取到所选的常旅客
                    passengers = (ArrayList<CommonPeopleBean.OftenPassengerListBean>) data.getSerializableExtra("result");
                    // More passengers than the displayed count raise the count to match: a count
                    // of 2 with 3 picks and a price of 50 gives 3 and "150.0". Fewer picks leave
                    // the count unchanged, and submit then rejects the order.
                    LogUtils.log("OftenPassengerListBean", passengers.size() + "");
                    if (passengers.size() > Integer.parseInt(tvTicketNumber.getText().toString().trim())
                            && tvTicketNumber != null) {
                        // 更新票数和总价
                        tvTicketNumber.setText(passengers.size() + "");
                        ticketCount = passengers.size();
                        double dPrice = Double.parseDouble(price);
                        tvTotalPrice.setText(dPrice * ticketCount + "");
                    }
                    // A new adapter is set so the list shows the replaced passengers field, and
                    // then the list height is refitted for the new rows.
                    passengerAdapter = new PassengerAdapter();
                    listTourNum.setAdapter(passengerAdapter);
                    ListHeightUtils.fitListHeight(listTourNum);
                    break;

                case 88:
                    // The calendar returns the date as a long "date" extra; it is stored for
                    // submit and for reopening the calendar, and the "other" button is relabelled
                    // with the month and day.
                    int padding = (int) AppUtils.dpToPx(3);
                    LogUtils.log("padding", padding + "");
                    rbOther.setPadding(padding, padding, padding, padding);
                    Bundle b = data.getExtras(); //日历页回传的数据
                    selectedTime = b.getLong("date");
                    selectedDate = new Date(selectedTime);
                    rbOther.setText("已选\n" + DateUtils2.formatMonth(selectedDate) + "月" + DateUtils2.formatDay(selectedDate) + "日");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.tour_order_back:
                finish();
                break;
            // 选择其他日期
            case R.id.rb_other:

                // The calendar's reply arrives in onActivityResult under code 88, which sets
                // selectedTime and selectedDate.
                Intent in = new Intent(this, Activity_Calendar.class);
                in.putExtra("day", 60);
                in.putExtra("time", selectedTime);
                in.putExtra("delay", 2);
                startActivityForResult(in, 88);
                break;
            // 游玩须知
            case R.id.tv_notice:
                // Forwards the descriptive strings received from the intent, with notice flag 111,
                // to the tips screen.
                Intent intent2 = new Intent(this, TicketTipsActivity.class);
                intent2.putExtra("notice", 111);
                intent2.putExtra("time", tourTime);
                intent2.putExtra("name", ticketName);
                intent2.putExtra("costInclude", costInclude);
                intent2.putExtra("openTime", openTime);
                intent2.putExtra("VisitAddress", visitAddress);
                intent2.putExtra("getTicketTime", getTicketTime);
                intent2.putExtra("getTicketPlace", getTicketPlace);
                intent2.putExtra("ways", ways);
                intent2.putExtra("effectiveDesc", effectiveDesc);
                intent2.putExtra("importantNotice", importantNotice);
                intent2.putExtra("ruler", ruler);
                startActivity(intent2);
                break;
            //添加取票人
            case R.id.add_people:
                // Opens the passenger picker with "num" 1 and an empty "pose_title" array; the
                // reply under code 32 fills the contact fields.
                Intent iintent2 = new Intent(this, Activity_ChoosePassenger.class);

                int[] demo = new int[0];
                Bundle bundle = new Bundle();
                bundle.putIntArray("pose_title", demo);
                bundle.putInt("num", 1);
                iintent2.putExtra("b", bundle);

                startActivityForResult(iintent2, 32);
                break;
            // 选择证件类型
            case R.id.tv_id_card:
                showCertTypeDialog(certTypes, true);
                break;
            //选择常用旅客
            case R.id.cb_voucher:
                // With maxPassengers fixed at 5, allowCount is 4, so the toast branch below runs
                // only if maxPassengers is 1 or less.
                int allowCount = maxPassengers - 1;
                if (allowCount <= 0) {
                    ToastUtils.showToastRes(R.string.number_of_enough);
                    return;
                }


                int[] poses2 = new int[0];

                Intent intent1 = new Intent(this, Activity_ChoosePassenger.class);
                Bundle b = new Bundle();
                b.putIntArray("pose_title", poses2);
                b.putInt("num", allowCount);
                intent1.putExtra("b", b);
                // The selection comes back under code 33, which replaces passengers and may raise
                // the ticket count.
                startActivityForResult(intent1, 33);
                break;
            case R.id.tv_submit:

                // Checks run in this order: date, name, email when required, phone, then either
                // the ID number or the passenger count. Each failure shows a toast and returns
                // before submitOrder, leaving a partly filled bean.
                order = new TourOrderBean();
                final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                Calendar cal = Calendar.getInstance();
                // Today's travel date joins the current year with "MM-dd", for example "2024" +
                // "-" + "05-17".
                String today = sdf.format(cal.getTime());
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
                Date date = new Date();
                String year = sdf2.format(date);
                // Today uses sellPrices index 0, and tomorrow uses index 1.
                if (rbToday.isChecked()) {
                    travelDate = year + "-" + today;
                    order.setSellPrice(sellPrices.get(0).getSellPrice());
                    LogUtils.log("OtherTime", travelDate);
                } else if (rbTomorrow.isChecked()) {
                    // The year is taken from the advanced calendar, so on December 31 tomorrow
                    // formats with the next year.
                    cal.add(Calendar.DAY_OF_MONTH, + 1);
                    travelDate = sdf2.format(cal.getTime()) + "-" + sdf.format(cal.getTime());
                    LogUtils.log("OtherTime", travelDate);
                    order.setSellPrice(sellPrices.get(1).getSellPrice());
                } else if (rbOther.isChecked()) {
                    // A zero selectedTime means the calendar never returned a date, so the order
                    // is refused.
                    selectedDate = new Date(selectedTime);
                    if (selectedTime == 0L) {
                        ToastUtils.showToast("请写日期");
                        return;
                    } else {
                        // The year, month and day all come from the selected date.
                        travelDate = DateUtils2.formatMonth(selectedDate) + "-" +
                                DateUtils2.formatDay(selectedDate);
                        travelDate = sdf2.format(selectedDate) + "-" + travelDate;
                    }
                }
                order.setGoodsId(goodsId);
                order.setProductId(productId);
                order.setScenicId(scenicId);
                order.setInDate(travelDate);
                // Trimmed first, so a name of only spaces counts as empty.
                String productName = etName.getText().toString().trim();
                if ("".equals(productName) || productName == null) {
                    ToastUtils.showToast("请填写取票人姓名");
                    return;
                } else {
                    order.setLinkMan(productName);
                }
                // The count is read back from the displayed text; the plus, minus and passenger
                // handlers keep it equal to ticketCount.
                String number = tvTicketNumber.getText().toString().trim();
                ticketNum = Integer.parseInt(number);
                order.setPlayPeopleNum(ticketNum + "");
                order.setTicketNum(ticketNum);
                double dPrice = Double.parseDouble(price);

                // For example, 3 tickets at "45" give an orderPrice of 135.0.
                order.setOrderPrice(ticketNum * dPrice);

                LogUtils.log("timee", dPrice * ticketNum + "");

                // The email is required only when needEmail is exactly "true".
                if ("true".equals(needEmail)) {
                    if (!"".equals(etEmail.getText().toString().trim()) && etEmail.getText().toString().trim() != null) {
                        order.setLinkEmail(etEmail.getText().toString().trim());// 常用联系人邮箱
                    } else {
                        ToastUtils.showToast("请填写邮箱");
                        return;
                    }
                }
                // The purchase channel is always "1".
                order.setPurchaseChannel("1"); // 购买渠道
                String phoneNumber = etPhone.getText().toString().trim();
                if (!"".equals(phoneNumber) && phoneNumber != null) {
                    order.setLinkPhone(phoneNumber);
                } else {
                    ToastUtils.showToast("请填写手机号码");
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                // A non-zero selectedTime means a date came back from the calendar. When the other
                // date is checked, the price from its sellPrices entry is used.
                if (rbOther.isChecked() && selectedTime != 0L) {
                    // differenceDay is the selected day of year minus today's. A negative value
                    // means the date falls in the next year, so the length of the current year is
                    // added. For example, today day 364 of 365 and a pick of day 2 give 2 - 364 +
                    // 365 = 3, which indexes sellPrices.
                    calendar.setTime(selectedDate);
                    calendar.setTime(selectedDate);
                    Calendar today2 = Calendar.getInstance();
                    // 所选日期距今天的天数，即价格表的下标（可跨月、跨年）
                    int differenceDay = calendar.get(Calendar.DAY_OF_YEAR) - today2.get(Calendar.DAY_OF_YEAR);
                    if (differenceDay < 0) {
                        differenceDay += today2.getActualMaximum(Calendar.DAY_OF_YEAR);
                    }
                    order.setSellPrice(sellPrices.get(differenceDay).getSellPrice());
                    LogUtils.log("index", differenceDay + "");
                    LogUtils.log("index", sellPrices.get(differenceDay).getSellPrice());
                }


                List<TourOrderBean.PlayPeoplesBean> playPeoplesBeans = new ArrayList<TourOrderBean.PlayPeoplesBean>();
                // 如果非实名制的数据
                if (("TRAV_NUM_NO".equals(travNumType)) || ("TRAV_NUM_ONE".equals(travNumType))) {

                    // Single-contact types send one play person built from the contact name, the
                    // phone and the certificate chosen in the dialog, and the ID number is
                    // required.
                    TourOrderBean.PlayPeoplesBean playPeoplesBean = new TourOrderBean.PlayPeoplesBean();

                    playPeoplesBean.setCustomerName(productName);
                    playPeoplesBean.setCustomerPhone(phoneNumber);
                    playPeoplesBean.setCardTypeName(cardTypeName);
                    playPeoplesBean.setCardType(cardTypeCode);
                    String idNumber = etIdNumber.getText().toString().trim();
                    if ("".equals(idNumber) || idNumber == null) {
                        ToastUtils.showToast("请填写证件号码");
                        return;
                    } else {
                        playPeoplesBean.setCardNo(etIdNumber.getText().toString().trim());
                        playPeoplesBeans.add(playPeoplesBean);
                    }

                } else {
                    //如果选了常旅客
                    if (!TextUtils.isEmpty(passengers.toString())) {
                        for (CommonPeopleBean.OftenPassengerListBean passenger : passengers) {
                            TourOrderBean.PlayPeoplesBean playPeoplesBean = new TourOrderBean.PlayPeoplesBean();
                            playPeoplesBean.setCardNo(passenger.getPascardno());
                            playPeoplesBean.setCustomerPhone(passenger.getPasphone());
                            playPeoplesBean.setCustomerEnName(passenger.getFirstName() + passenger.getLastName());
                            playPeoplesBean.setCustomerName(passenger.getPasrname());
                            playPeoplesBean.setCustomerTypeName(passenger.getPascardtypename());

                            // Only card type ids 1, 2, 5 and 6 are mapped. Any other id leaves the
                            // card type unset on that person.
                            switch (passenger.getPascardtypeid()) {
                                case 1:
                                    playPeoplesBean.setCardType("ID_CARD");
                                    break;
                                case 2:
                                    playPeoplesBean.setCardType("HUZHAO");
                                    break;
                                case 5:
                                    playPeoplesBean.setCardType("TAIBAO");
                                    break;
                                case 6:
                                    playPeoplesBean.setCardType("GANGAO");
                                    break;
                            }
                            playPeoplesBeans.add(playPeoplesBean);
                        }

                        // This runs after the list is built, so picking fewer passengers than the
                        // ticket count cancels the submit.
                        if (passengers.size() < Integer.parseInt(tvTicketNumber.getText().toString().trim())) {
                            ToastUtils.showToast("请选择完整的游玩人");
                            return;
                        }

                    }
                }

                // The list is attached only after every check passes, and then the request is
                // sent.
                order.setPlayPeoples(playPeoplesBeans);
                submitOrder();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_order2);
        Intent intent = getIntent();
        ticketName = intent.getStringExtra("name");
        tourTime = intent.getStringExtra("time");
        costInclude = intent.getStringExtra("costInclude");
        limitTime = intent.getStringExtra("limitTime");
        getTicketTime = intent.getStringExtra("getTicketTime");
        getTicketPlace = intent.getStringExtra("getTicketPlace");
        ways = intent.getStringExtra("ways");
        effectiveDesc = intent.getStringExtra("effectiveDesc");
        importantNotice = intent.getStringExtra("importantNotice");
        price = intent.getStringExtra("price");
        openTime = intent.getStringExtra("openTime");
        visitAddress = intent.getStringExtra("VisitAddress");
        ruler = intent.getStringExtra("ruler");
        travNumType = intent.getStringExtra("tourName");
        needEmail = intent.getStringExtra("GetTicketEmail");
        productId = intent.getStringExtra("productId");
        goodsId = intent.getStringExtra("goodsId");
        scenicId = intent.getStringExtra("scenicId");
        sellPrices = (List<TicketDetalisBean.Prices>) intent.getSerializableExtra("sellPrice");
        // A missing "limmetTime" gives 99, which disables today and tomorrow.
        limitHours = intent.getIntExtra("limmetTime", 99);
        maxTicketNum = intent.getStringExtra("Maximum");
        minTicketNum = intent.getStringExtra("Minimum");
        ticketCount = Integer.parseInt(minTicketNum);
        initViews();
        initListeners();
        initDateOptions();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the custom keyboard is visible, any key press hides it and is consumed; otherwise
        // the default handling applies, so back closes the screen.
        if (keyboardHelper.isKeyboardVisible()) {
            keyboardHelper.hideKeyboard();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    //游玩人列表
    public class PassengerAdapter extends BaseAdapter {

        /**
         * Reads the activity's passengers field directly, which is why request 33 sets a fresh
         * adapter after replacing that list.
         */
        @Override
        public int getCount() {
            return passengers.size();
        }

        @Override
        public Object getItem(int position) {
            return passengers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row view is inflated once, and its two TextViews are cached in the tag for
            // reuse.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(TourismOrderActivity.this, R.layout.item_tour_order, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tour_name);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tour_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each row shows the passenger's name and card number.
            holder.tvName.setText(passengers.get(position).getPasrname());
            holder.tvNum.setText(passengers.get(position).getPascardno());
            return convertView;
        }
    }

    /**
     * Holds a row's name and card-number views so that reused rows skip findViewById.
     */
    class ViewHolder {
        TextView tvName, tvNum;
    }


}
