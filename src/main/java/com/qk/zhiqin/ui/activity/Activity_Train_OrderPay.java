package com.qk.zhiqin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.TrainDataListBean;
import com.qk.zhiqin.pay.AlipayHelper;
import com.qk.zhiqin.unionpay.PaymentHelper;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.MyListViewUtils;
import com.qk.zhiqin.utils.TrainTableDialog;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.wechat.OrderSubmitter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Activity_Train_OrderPay extends BaseActivity implements View.OnClickListener {

    private TrainDataListBean.OrderTrainBean orderBean;
    private ArrayList<TrainDataListBean.PasesBean> passengers;
    private RelativeLayout relativeInfo;
    private ImageView imgShow;
    private MyListViewUtils listView;
    private String dateWeek;
    private LinearLayout informationLayout;
    private AlipayHelper payManager;
    private OrderSubmitter orderSubmitter;
    private PaymentHelper unionPayHelper;
    private String runHour;
    private TrainTableDialog tableTimeDialog;
    private String runMinute;

    // 未做本地验签，直接视为通过
    private boolean verifySign(String result, String sign, String MM) {
        return true;
    }

    private void initData() {
        orderBean = (TrainDataListBean.OrderTrainBean) getIntent().getBundleExtra("bundle").getSerializable("result");
        LogUtils.log("---66--" + orderBean.getId());
        passengers = (ArrayList<TrainDataListBean.PasesBean>) getIntent().getSerializableExtra("pass");

        listView = (MyListViewUtils) findViewById(R.id.listview);
        PassengerAdapter adapter = new PassengerAdapter(passengers, 0);
        listView.setAdapter(adapter);

        listView = (MyListViewUtils) findViewById(R.id.listview1);
        PassengerAdapter adapter1 = new PassengerAdapter(passengers, 1);
        listView.setAdapter(adapter1);
        TextView txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        txtStartTime.setText(orderBean.getDeptime());
        TextView txtStartAddress = (TextView) findViewById(R.id.txt_start_address);
        txtStartAddress.setText(orderBean.getDepname());
        TextView txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        txtEndTime.setText("" + orderBean.getArrtime());
        TextView txtEndAddress = (TextView) findViewById(R.id.txt_end_address);
        txtEndAddress.setText(orderBean.getArrname());
        TextView txtTrainType = (TextView) findViewById(R.id.txt_train_type);
        txtTrainType.setText(orderBean.getTraincode());
        TextView txtTotalTime = (TextView) findViewById(R.id.txt_total_time);

        runHour = orderBean.getRuntime().substring(0, orderBean.getRuntime().indexOf(":"));
        runMinute = orderBean.getRuntime().substring(orderBean.getRuntime().indexOf(":") + 1, orderBean.getRuntime().length());
        if (Integer.parseInt(runHour) == 0) {
            txtTotalTime.setText("耗时" + runMinute + "分");
        } else {
            txtTotalTime.setText("耗时" + runHour + "时" + runMinute + "分");
        }
        TextView txtStartWeek = (TextView) findViewById(R.id.txt_start_week);
        txtStartWeek.setText(DateStringUtils.formatTimestamp(Long.valueOf(orderBean.getDepdate())));
        TextView txtEndWeek = (TextView) findViewById(R.id.txt_end_week);
        txtEndWeek.setText(DateStringUtils.formatTimestamp(Long.valueOf(orderBean.getArrdate())));

        TextView txtTotalMoney = (TextView) findViewById(R.id.txt_total_money);
        txtTotalMoney.setText("￥" + orderBean.getOrderprice());
        TextView txtPriceInfo = (TextView) findViewById(R.id.txt_price_info);
        txtPriceInfo.setText("￥" + passengers.get(0).getBuyprice() + "x" + passengers.size() + passengers.get(0).getPastypename());
        TextView txtInsureInfo = (TextView) findViewById(R.id.txt_insure_info);
        txtInsureInfo.setText("￥" + orderBean.getPriceinsurance() + "x" + passengers.size() + "份");
        TextView txtTotalMoneys = (TextView) findViewById(R.id.txt_total_moneys);
        String Kc = orderBean.getPriceairticket() + orderBean.getPriceinsurance() + "";
        txtTotalMoneys.setText("￥" + orderBean.getOrderprice());

        TextView txtLinkName = (TextView) findViewById(R.id.txt_LinkName);
        txtLinkName.setText(orderBean.getLinkman());
        TextView txtLinkPhone = (TextView) findViewById(R.id.txt_LinkPhone);
        txtLinkPhone.setText(orderBean.getLinkphone());
        TextView txtServer = (TextView) findViewById(R.id.txt_server_info);
        txtServer.setText("￥" + orderBean.getServicepirce() + "元");
        formatDate();

    }

    private void formatDate() {
        String dateString;
        Calendar calendar;
        calendar = Calendar.getInstance();
        String TIME_FORMAT = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        dateString = orderBean.getDepdate() + "";
        try {
            calendar.setTime(sdf.parse(dateString));
            dateWeek = new SimpleDateFormat("MM-dd E").format(calendar.getTime());
            LogUtils.log(dateWeek + "=====89===");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        imgShow = (ImageView) findViewById(R.id.img_show);
        imgShow.setOnClickListener(this);
        relativeInfo = (RelativeLayout) findViewById(R.id.relative_info);
        findViewById(R.id.txt_pay).setOnClickListener(this);
        findViewById(R.id.txt_weixin_pay).setOnClickListener(this);
        findViewById(R.id.union_pay).setOnClickListener(this);

    }

    private void initInfoDialog() {
        informationLayout = (LinearLayout) findViewById(R.id.information);
        informationLayout.setOnClickListener(this);
        String stringBuilder = "{"
                + "\"d\":\"" + DateStringUtils.formatTimestampAsDate(Long.valueOf(orderBean.getDepdate())) + "\","
                + "\"f\":\"" + orderBean.getDepcode() + "\","
                + "\"t\":\"" + orderBean.getArrcode() + "\","
                + "\"n\":\"" + orderBean.getTrainno() + "\""
                + "}";

        tableTimeDialog = new TrainTableDialog(R.layout.table_time_activity, this, stringBuilder);
    }


    private void requestUnionPay() {
        String url = UrlConfig.appUnionPayPayment;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("orderNo", "" + orderBean.getOrderno());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(final String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    String tn = data.getString("tn").trim();
                    unionPayHelper.pay(tn);
                } catch (JSONException e) {
                    ToastUtils.showToast("订单错误");
                    e.printStackTrace();
                }
            }
        }, this, "正在处理订单");
    }

    private void requestWeixinPay() {
        String url = UrlConfig.weChatPayment;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("content", orderBean.getOrderno() + "");
        LogUtils.log(params.toString());
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                orderSubmitter.submit(result);
                MyApplication.payType = 1;

            }
        }, this, "正在处理订单");
    }

    private void requestAlipay() {
        String url = UrlConfig.rsaSignTrain;
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("content", orderBean.getId() + "");
        LogUtils.log("--169" + params);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log("==173===" + result);
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    final String orderInfo = object.get("orderInfo").toString();

                    payManager.pay(orderInfo);
                    payManager.setListener(new AlipayHelper.ResultCallback() {
                        @Override
                        public void onResult(String resultStatus) {
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // 支付成功
                                ToastUtils.showToastRes(R.string.pay_success);
                                Intent intent = new Intent(Activity_Train_OrderPay.this, Activity_MyOrder.class);
                                intent.putExtra("orderTag", 2);
                                startActivity(intent);
                                finish();
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                // 支付结果确认中
                                ToastUtils.showToastRes(R.string.paying);
                            } else {
                                // 支付失败
                                ToastUtils.showToastRes(R.string.pay_fail);
                            }
                        }
                    });
                } catch (JSONException e) {
                    ToastUtils.showToast("订单错误");
                    e.printStackTrace();
                }

            }
        }, this);

    }


    /*****************
     * 银联支付接口获取支付结果回调函数
     ****************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String result = bundle.getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            if (intent.hasExtra("result_data")) {
                String result_Data = bundle.getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result_Data);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 验签
                    boolean ret = verifySign(dataOrg, sign, "01");
                    if (ret) {
                        ToastUtils.showToastRes(R.string.pay_success);
                        Intent intent_myOrder = new Intent(this, Activity_MyOrder.class);
                        intent_myOrder.putExtra("orderTag", 2);
                        startActivity(intent_myOrder);
                        finish();
                    } else {
                        ToastUtils.showToastRes(R.string.pay_fail);
                    }
                } catch (JSONException e) {
                }
            }
        } else if (result.equalsIgnoreCase("fail")) {
            ToastUtils.showToastRes(R.string.pay_fail);
        } else if (result.equalsIgnoreCase("cancel")) {
            ToastUtils.showToast("取消支付");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_pay: // 支付宝
                requestAlipay();
                break;
            case R.id.txt_weixin_pay:
                requestWeixinPay();
                break;
            case R.id.union_pay:
                requestUnionPay();
                break;
            case R.id.txt_information:
                if (relativeInfo.getVisibility() == View.GONE) {
                    relativeInfo.setVisibility(View.VISIBLE);
                    imgShow.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.information:
                tableTimeDialog.show();
                break;
            case R.id.img_show:
                if (relativeInfo.getVisibility() == View.VISIBLE) {
                    relativeInfo.setVisibility(View.GONE);
                } else if (relativeInfo.getVisibility() == View.GONE) {
                    relativeInfo.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_infomation_pay);
        payManager = new AlipayHelper(this);
        orderSubmitter = new OrderSubmitter(this);
        unionPayHelper = new PaymentHelper(this);
        initData();
        initViews();
        initInfoDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 乘客适配器
     */
    private class PassengerAdapter extends BaseAdapter {
        private ArrayList<TrainDataListBean.PasesBean> passengerList;
        private int mode;


        public PassengerAdapter(ArrayList<TrainDataListBean.PasesBean> passengerList, int mode) {
            this.passengerList = passengerList;
            this.mode = mode;
        }

        public TrainDataListBean.PasesBean getPassenger(int position) {
            return passengerList.get(position);
        }

        @Override
        public int getCount() {
            return passengerList.size();
        }

        @Override
        public Object getItem(int position) {
            return getPassenger(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PassengerViewHolder viewHolder = null;

            if (view == null) {
                viewHolder = new PassengerViewHolder();
                view = View.inflate(Activity_Train_OrderPay.this, R.layout.train_item_passengerinfo, null);
                view.setTag(viewHolder);

                viewHolder.nameView = (TextView) view.findViewById(R.id.txt_name);
                viewHolder.cardView = (TextView) view.findViewById(R.id.txt_card_name);
            } else {
                viewHolder = (PassengerViewHolder) view.getTag();
            }


            if (mode == 1) {
                viewHolder.nameView.setText("乘客：");
                viewHolder.cardView.setText(getPassenger(position).getCardtypename());

            } else {
                viewHolder.nameView.setText(getPassenger(position).getPasname());
                viewHolder.cardView.setText(getPassenger(position).getCardno());
            }

            return view;
        }

    }


    class PassengerViewHolder {
        TextView nameView;
        TextView cardView;

    }


}
