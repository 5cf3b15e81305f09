/*
 * Shows a scenic-ticket order passed in as JSON and lets the user pick a refund reason and ask for
 * a refund. onCreate parses the order with Gson and keeps its order number, then initViews fills
 * in the order summary and wires up the clicks. Tapping the refund button first posts a check
 * request. Its response opens either a confirm dialog that states the fee or a not-supported
 * dialog, and only confirming sends the refund request. The index of the selected reason is shared
 * by the list click handler, the adapter, which draws the checkboxes, and refund(), which sends
 * the reason text.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.ticket_bean.TicketOrderDetilBean;
import com.qk.zhiqin.ui.activity.Activity_MyOrder;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.utils.ConfirmDialog;
import com.qk.zhiqin.utils.MyListViewUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 景点门票退票界面
 */
public class TicketRefundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public static transition names given to two views in initViews; a shared-element transition
     * pairs views by these names.
     */
    public static String shareKey = "share";
    public static String shareKey2 = "share2";
    public static String idKey = "id";
    public static String idKey2 = "id2";
    private String orderNo;
    private MyListViewUtils reasonList;
    private ReasonAdapter reasonAdapter;
    private TextView orderStateText;
    private TextView orderNoText;
    private TextView ticketNameText;
    private TextView ticketNumText;
    private TextView playTimeText;
    private TextView orderPriceText;
    private TextView cancelRefundText;
    private TextView toRefundText;
    private TicketOrderDetilBean orderDetail;
    /**
     * Reasons in list order; a row's position is used directly as an index into this array, both
     * to draw the row and to pick the text refund() sends.
     */
    private String[] reasons = {"计划有变，没时间消费", "其他平台价格更优惠，换个平台购买", "买错了，想退掉", "其他原因"};
    /**
     * Index into reasons of the checked row; it starts at 0, so the first reason is preselected
     * and refund() always has a valid index.
     */
    private int selectedReason = 0;

    /**
     * Needs orderDetail to be set already, because the summary text is read from it; onCreate
     * parses the order before calling this.
     */
    private void initViews() {

        //单信息初始化
        orderStateText = (TextView) findViewById(R.id.orderstate);
        orderNoText = (TextView) findViewById(R.id.odrderno);
        ticketNameText = (TextView) findViewById(R.id.ticketname);
        ticketNumText = (TextView) findViewById(R.id.ticketnum);
        playTimeText = (TextView) findViewById(R.id.playtime);
        orderPriceText = (TextView) findViewById(R.id.orderprice);
        cancelRefundText = (TextView) findViewById(R.id.cancelrefund);
        toRefundText = (TextView) findViewById(R.id.torefund);

        orderNoText.setText(orderDetail.getOrderNo());
        ticketNameText.setText(orderDetail.getProductName());
        // Concatenating with an empty string turns the numeric value into a String, so the text
        // overload of setText is used.
        ticketNumText.setText(orderDetail.getTicketNum() + "");
        playTimeText.setText(orderDetail.getInDate());
        orderPriceText.setText(orderDetail.getOrderPrice() + "");


        ViewCompat.setTransitionName(findViewById(R.id.view_share), shareKey);
        ViewCompat.setTransitionName(findViewById(R.id.share_de), shareKey2);
        cancelRefundText.setOnClickListener(this);
        toRefundText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        reasonList = (MyListViewUtils) findViewById(R.id.refund_reason);
        reasonAdapter = new ReasonAdapter();
        reasonList.setAdapter(reasonAdapter);
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing; otherwise the index moves
                // and notifyDataSetChanged redraws every visible row, leaving exactly one checkbox
                // checked.
                if (position != selectedReason) {
                    selectedReason = position;
                    reasonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the order number as a one-field JSON string in the "data" body parameter. Only
     * resultData.isChange drives the outcome: true with a deductionValue opens the confirm dialog,
     * and false opens the not-supported dialog. If a key is missing, nothing is shown. A
     * JSONException is only printed.
     */
    private void requestRefundCheck() {
        RequestParams params = new RequestParams(UrlConfig.checkScenicRefund);
        params.addBodyParameter("data", "{\"orderNo\":\"" + orderNo + "\"}");
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("resultData")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("resultData");
                        if (jsonObject1.has("isChange")) {
                            boolean isChange = jsonObject1.getBoolean("isChange");
                            if (isChange) {
                                if (jsonObject1.has("deductionValue")) {
                                    // For example, "5.50" gives a message with a fee of 5.50元,
                                    // while "0" or "0.00" gives the no-fee message.
                                    String value = jsonObject1.getString("deductionValue");
                                    BigDecimal bigDecimal = new BigDecimal(value);
                                    // compareTo ignores scale, so "0.00" takes the zero-fee branch,
                                    // and the fee is shown with its fraction kept.
                                    if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                                        showRefundConfirm("本商品无需支付手续费，确认是否申请退款");
                                    } else {
                                        showRefundConfirm("退款需要支付" + bigDecimal.toPlainString() + "元手续费，确认是否申请退款");
                                    }
                                }
                            } else {
                                //不支持退款dialog
                                showUnsupportedDialog();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }


    /**
     * Called only from the confirm button of showRefundConfirm. It sends the order number and the
     * text of the selected reason. Code 200 shows a success toast and opens Activity_MyOrder with
     * orderTag 6. Any other code shows resultMsg when the response has one.
     */
    private void refund() {
        RequestParams params = new RequestParams(UrlConfig.refundScenic);
        // With selectedReason 2, the reason sent is "买错了，想退掉".
        params.addBodyParameter("data", "{\"orderNo\":\"" + orderNo + "\",\"reason\":\"" + reasons[selectedReason] + "\"}");
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("resultCode")) {
                        int resultCode = jsonObject.getInt("resultCode");
                        if (resultCode == 200){
                            ToastUtils.showToast("退票成功！");
                            Intent intent = new Intent(TicketRefundActivity.this, Activity_MyOrder.class);
                            intent.putExtra("orderTag", 6);
                            startActivity(intent);
                        }else {
                            if (jsonObject.has("resultMsg")){
                                String resultMsg = jsonObject.getString("resultMsg");
                                ToastUtils.showToast(resultMsg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * The dialog cannot be cancelled, so the user has to choose a button. Cancel only dismisses
     * it; confirm dismisses it and then starts the refund request. The message text comes from
     * requestRefundCheck.
     */
    public void showRefundConfirm(String content) {
        new ConfirmDialog(TicketRefundActivity.this)
                .withGravity(Gravity.CENTER)
                .setDialogCancelable(false)
                .withLineSpacing(2.0f)
                .setDialogTitle("是否确认退票")
                .setMessage(content)
                .setCancelButton("取消", new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmButton("确定", new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog, int which) {
                        dialog.dismiss();
                        //退款请求
                        refund();
                    }
                })
                .show();
    }

    /**
     * A single-button dialog: closing it leaves the user on this screen and sends no request.
     */
    public void showUnsupportedDialog() {
        new ConfirmDialog(TicketRefundActivity.this)
                .withGravity(Gravity.CENTER)
                .setDialogCancelable(false)
                .withLineSpacing(2.0f)
                .setDialogTitle("")
                .setMessage("本商品不支持退款，敬请原谅！")
                .setCancelButton("知道了", new ConfirmDialog.DialogClickListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Back and cancel both call finishAfterTransition, which plays the shared-element
        // transition in reverse when one was used to open this screen. The refund button only
        // starts the check; the refund itself waits for the confirm dialog.
        switch (v.getId()) {
            case R.id.back:
                finishAfterTransition();
                break;
            case R.id.cancelrefund:
                finishAfterTransition();
                break;
            case R.id.torefund:
                requestRefundCheck();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_refund);

        // The order arrives as a JSON string under "ticketOrderDetilBean". Its order number is
        // copied to orderNo, which both requests use.
        String json = getIntent().getStringExtra("ticketOrderDetilBean");
        orderDetail = new Gson().fromJson(json,TicketOrderDetilBean.class);
        orderNo = orderDetail.getOrderNo();
        initViews();
    }

    /**
     * 退票条目ViewHolder
     */
    static class ReasonViewHolder {
        CheckBox checkBox;
        TextView reasonText;
    }

    /**
     * 退款原因Adapter
     */
    class ReasonAdapter extends BaseAdapter{
        /**
         * Positions outside 0..3 throw ArrayIndexOutOfBoundsException; the list only asks for
         * positions below getCount.
         */
        public String getReason(int position){
            return reasons[position];
        }
        @Override
        public int getCount() {
            return reasons.length;
        }

        @Override
        public Object getItem(int position) {
            return getReason(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is just its position, matching the index used by selectedReason.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonViewHolder holder;
            // A row is inflated only when no recycled view is offered. The holder stored in the
            // view's tag saves looking up its children again on reuse.
            if (convertView == null) {
                convertView = View.inflate(TicketRefundActivity.this, R.layout.ticket_refund_singleitem, null);
                holder = new ReasonViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
                holder.reasonText = (TextView) convertView.findViewById(R.id.item_reason);
                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder) convertView.getTag();
            }
            holder.reasonText.setText(getReason(position));
            // The checkbox is set on every bind, in both branches, because a recycled row still
            // holds the checked state of the row it showed before.
            if (position == selectedReason) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            return convertView;
        }
    }
}
