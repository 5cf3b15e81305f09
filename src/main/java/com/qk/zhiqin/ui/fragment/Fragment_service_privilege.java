/*
 * Shows one service product with its price, rule, description, booking notes and validity period,
 * plus a quantity stepper and a selection checkbox. The constructor works out the starting
 * quantity and picks the first inventory record. initView then fills the views from them and wires
 * the minus and plus buttons. A text watcher on the quantity label caps the count at that record's
 * available stock, so the buttons and the watcher share the count field.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.ServiceProduct;
import com.qk.zhiqin.bean.ServiceProductInventory;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;

import java.util.List;

/**
 * 服務包
 */
@SuppressLint("ValidFragment")
public class Fragment_service_privilege extends BaseFragment {
    public ServiceProduct product;
    private Boolean isChosen;
    private LinearLayout numLayout;
    public TextView infoNumberText;
    public TextView priceText, ruleText, descText, bookingText, validityText;
    private CheckBox checkboxBox;
    private ServiceProductInventory serviceProductInventory;
    /**
     * count is the chosen quantity shown in infoNumberText; isMore is copied from the product in
     * the constructor.
     */
    public int count = 1, isMore = 1;

    @SuppressLint("ValidFragment")
    public Fragment_service_privilege(ServiceProduct product, Boolean b) {
        super();
        this.product = product;
        isChosen = b;
        // Starting quantity: chosen with productNum 3 gives 3, chosen with productNum 0 gives 1,
        // and not chosen gives 0.
        if (isChosen) {
            if (this.product.getProductNum() == 0) {
                count = 1;
            } else {
                count = this.product.getProductNum();
            }

        } else {
            count = 0;
        }
        LogUtils.debug("helper_num===" + count);

        isMore = this.product.getIsmore();
        LogUtils.debug("mServiceProduct===" + this.product.toString());
        LogUtils.debug("mIsChoose===" + isChosen);
        List<ServiceProductInventory> serviceProductInventoryVoList = this.product
                .getServiceProductInventoryVoList();
        // Only the first inventory record is used; when the list is null the field stays null, and
        // initView leaves the price, rule, description, booking and validity views with their
        // layout text.
        if (serviceProductInventoryVoList != null) {
            serviceProductInventory = serviceProductInventoryVoList.get(0);
            LogUtils.debug("serviceProductInventory=="
                    + serviceProductInventory.toString());
        }

    }

    @Override
    public View createView(LayoutInflater paramLayoutInflater,
                           ViewGroup paramViewGroup) {
        return paramLayoutInflater.inflate(
                R.layout.fragment_service_privilege, paramViewGroup, false);
    }

    @Override
    protected void initView(View paramView) {
        infoNumberText = (TextView) paramView.findViewById(R.id.info_number);
        infoNumberText.setText(count + "");
        priceText = (TextView) paramView.findViewById(R.id.serviceprice);
        ruleText = (TextView) paramView.findViewById(R.id.servicerule);
        descText = (TextView) paramView.findViewById(R.id.servicedes);
        bookingText = (TextView) paramView.findViewById(R.id.servicebooking);
        validityText = (TextView) paramView.findViewById(R.id.validity);
        numLayout = (LinearLayout) paramView.findViewById(R.id.ll_servicenum);
        checkboxBox = (CheckBox) paramView.findViewById(R.id.isSelect);
        checkboxBox.setChecked(isChosen);
        if (serviceProductInventory != null) {
            // intValue drops any fractional part of the sale price, so 99.5 would show as 99.
            priceText.setText(serviceProductInventory.getSalePrice().intValue()
                    + "");
            ruleText.setText(product.getRule());
            descText.setText(product.getProductDesc());
            bookingText.setText(product.getBooking());
            validityText.setText("自购买日起，" + product.getFailureDate() + "天内有效。");
        }
        ImageView imageView = (ImageView) paramView
                .findViewById(R.id.serviceprivilege_img);

        paramView.findViewById(R.id.info_minus).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The minus button never takes the count below 0; the plus button has no
                        // bound of its own, since the watcher below applies the cap.
                        if (count > 0) {
                            count--;
                            infoNumberText.setText(count + "");
                        }

                    }
                });
        paramView.findViewById(R.id.info_add).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        count++;

                        infoNumberText.setText(count + "");
                    }
                });
        // 输入框内容监听
        infoNumberText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count2) {

                // Every setText on the label re-enters this method. With 5 available and count 6,
                // it sets count to 5 and shows the toast, and the nested call sees 5, which is not
                // above 5, and stops. Without an inventory record there is no cap. The parameter
                // is named count2 so that count here means the field.
                if (serviceProductInventory != null
                        && count > serviceProductInventory.getAvailable().intValue()) {
                    count = serviceProductInventory.getAvailable().intValue();
                    infoNumberText.setText(count + "");
                    ToastUtils.showToast("当前可用库存为" + count);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
