/*
 * Shows the earnings screen from its layout. profitClick routes taps by view id: back finishes the
 * activity, while the total, earnings-record and withdrawal-record views each show the same
 * coming-soon toast. Any other id does nothing.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.ToastUtils;

/**
 * 收益
 */
public class Activity_Profit extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit);
    }

    public void profitClick(View v) {
        switch (v.getId()) {
            case R.id.back: //返回键
                finish();
                break;
            case R.id.profit_total: // 总收益
                ToastUtils.showToastRes(R.string.coming_soon);
                break;
            case R.id.profit_record: // 收益记录
                ToastUtils.showToastRes(R.string.coming_soon);
                break;
            case R.id.cash_record: // 提现记录
                ToastUtils.showToastRes(R.string.coming_soon);
                break;
        }
    }
}
