/*
 * Fills in a service product's notes: description, change rules and usage period, each as a
 * heading and text. initView only finds the views and initData fills them, so the views must exist
 * before initData runs. Each section is made visible only when its string is non-empty; otherwise
 * its views keep the visibility the layout gives them.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.ServiceProduct;

/**
 * 产品购票须知
 */
@SuppressLint("ValidFragment")
public class Fragment_Service_Notice extends BaseFragment {

    /**
     * Product passed to the constructor and read only in initData.
     */
    private ServiceProduct product;
    private TextView instructionsText;
    private TextView uselifeText;
    private TextView changeNoticeText;
    private TextView txtChangeNotice;
    private TextView txtInstructions;
    private TextView infoText;

    public Fragment_Service_Notice(ServiceProduct product) {
        this.product = product;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_service_notice, parent, false);
    }

    @Override
    protected void initView(View view) {
        instructionsText = (TextView) view.findViewById(R.id.service_instructions);
        changeNoticeText = (TextView) view.findViewById(R.id.service_change_notice);
        uselifeText = (TextView) view.findViewById(R.id.service_uselife);
        infoText = (TextView) view.findViewById(R.id.txt_info);
        txtChangeNotice = (TextView) view.findViewById(R.id.txt_service_change_notice);
        txtInstructions = (TextView) view.findViewById(R.id.txt_service_instructions);
    }

    /**
     * Each section is set the same way: when its text is non-empty, the text is set and both its
     * heading and text views are made visible. An empty or null string changes nothing.
     */
    @Override
    public void initData() {
        String productDesc = product.getProductDesc();//产品说明

        if (!TextUtils.isEmpty(productDesc)) {
            instructionsText.setText(productDesc);
            txtInstructions.setVisibility(View.VISIBLE);
            instructionsText.setVisibility(View.VISIBLE);
        }
        String rule = product.getRule();//产品改签须知
        if (!TextUtils.isEmpty(rule)) {
            changeNoticeText.setText(rule);
            txtChangeNotice.setVisibility(View.VISIBLE);
            changeNoticeText.setVisibility(View.VISIBLE);
        }
        String booking = product.getBooking();//使用时效
        if (!TextUtils.isEmpty(booking)) {
            uselifeText.setText(booking);
            infoText.setVisibility(View.VISIBLE);
            uselifeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
