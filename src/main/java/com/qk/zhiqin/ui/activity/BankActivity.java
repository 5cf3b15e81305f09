/*
 * Takes a bank card number and validates it through a POST to creditcardValidate. For a valid
 * card, it opens Activity_Hotel_danbao with the card number and the id, orderid and price extras
 * this screen was started with. fromOrder is read from the isorder extra. It turns the back button
 * into a leave-order dialog and is passed on to the next screen. A second dialog handles an
 * invalid or unsupported card.
 */
package com.qk.zhiqin.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BankActivity extends BaseActivity {
    String cardNo;
    private EditText cardEditText;
    /**
     * Set only in onCreate and read by onTabClick and the success callback.
     */
    private boolean fromOrder=false;
    /**
     * Shown when the server reports IsValid false. Re-enter clears the field; the supported-bank
     * button opens ActivitySupportBank over this screen.
     */
    public void showCardErrorDialog(){
        android.support.v7.app.AlertDialog.Builder builder =  new  android.support.v7.app.AlertDialog.Builder(
                BankActivity.this);
        builder.setMessage("请检查银行卡号是否输入正确以及是否支持该银行");
        builder.setIcon(R.mipmap.exclamation_mark);
        builder.setTitle("银行卡输入有误");
        builder.setNegativeButton("重新填写",  new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                cardEditText.setText("");
                di.dismiss();
            }
        });
        builder.setNeutralButton("支持银行列表",  new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                Intent intent = new Intent(BankActivity.this,ActivitySupportBank.class);
                startActivity(intent);
                di.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Shown on back when this screen was entered from an order. Continue just closes the dialog
     * and keeps this screen.
     */
    public void showUnpaidOrderDialog(){
        android.support.v7.app.AlertDialog.Builder builder =  new  android.support.v7.app.AlertDialog.Builder(
                BankActivity.this);
        builder.setMessage("您的订单尚未完成支付，是否继续支付？");
        builder.setIcon(R.mipmap.exclamation_mark);
        builder.setTitle("确定离开本页面吗？");
        builder.setNegativeButton("继续填写",  new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
            }
        });
        builder.setNeutralButton("查看订单",  new  DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                Intent intent1 = new Intent(BankActivity.this,Activity_MyOrder.class);
                // Opens the order list with orderTag 3 and finishes this screen, so back does not
                // return to the card form.
                intent1.putExtra("orderTag",3);
                startActivity(intent1);
                BankActivity.this.finish();
                di.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with MyApplication, which tracks the open activities.
        ((MyApplication) getApplication()).addActivity(this);
        setContentView(R.layout.activity_bank);
        cardEditText = (EditText) findViewById(R.id.card);
        //是否从订单进入
        fromOrder = getIntent().getBooleanExtra("isorder",false);
        findViewById(R.id.supportbank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankActivity.this,ActivitySupportBank.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches by view id. Back either shows the unpaid-order dialog and returns, or finishes;
     * next validates the card.
     */
    public void onTabClick(View v){
        if(v.getId() == R.id.iv_back){
            if (fromOrder){
                showUnpaidOrderDialog();
                return;
            }
            finish();
        }
        if(v.getId() == R.id.next){
            // Trimmed before the empty check, so whitespace alone counts as no input.
            cardNo = cardEditText.getText().toString().trim();
            if(TextUtils.isEmpty(cardNo)){
                ToastUtils.showToast("请输入您的银行卡号");
                return;
            }

            RequestParams params = new RequestParams(UrlConfig.creditcardValidate);
            JSONObject data = new JSONObject();
            try {
                // The body is a single form parameter data holding {"CreditCardNo": cardNo}.
                data.put("CreditCardNo", cardNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addBodyParameter("data", data.toString());
            // 6*10*1000 = 60,000 ms, a 60-second connect timeout.
            params.setConnectTimeout(6*10*1000);
            params.addHeader("Referer","exampleapp");
            HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback(){

                @Override
                public void onSuccess2(String result) {
                    try {
                        LogUtils.debug(result);
                        JSONObject object = new JSONObject(result);
                        // Only Code "0" moves on. Any other code does nothing visible, and a
                        // missing Result, IsValid or IsNeedVerifyCode throws JSONException, which
                        // is only printed.
                        if(object.getString("Code").equals("0")){
                            object = object.getJSONObject("Result");
                            if(!object.getBoolean("IsValid")){
                                showCardErrorDialog();
                                return;
                            }
                            Intent intent = new Intent(BankActivity.this,Activity_Hotel_danbao.class);
                            // The cvv extra mirrors IsNeedVerifyCode.
                            if(object.getBoolean("IsNeedVerifyCode")){
                                intent.putExtra("cvv", true);
                            }else{
                                intent.putExtra("cvv", false);
                            }
                            // Forwards the extras this screen received; any that are absent arrive
                            // as null.
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
                            intent.putExtra("price", getIntent().getStringExtra("price"));
                            intent.putExtra("cardNo",cardNo);
                            // isorder is added only when true, so the next screen's default
                            // applies otherwise.
                            if (fromOrder){
                                intent.putExtra("isorder",true);
                            }
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished2() {

                }
            }, this);

        }
    }
}
