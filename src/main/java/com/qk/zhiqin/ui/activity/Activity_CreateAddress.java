/*
 * Creates or edits a mailing address (receiver name, phone, region and street detail), checks the
 * input and posts it to the server; in edit mode it can also delete the address. onCreate binds
 * the title, delete and region views and reads the "edit" flag before calling initViews, because
 * initViews uses them at once. initViews fills the form from intent extras and loads a
 * province/city/area tree from a JSON asset into three index-aligned lists. Those lists feed a
 * three-level picker whose selection sets the province, city and county fields that submitAddress
 * later sends.
 */
package com.qk.zhiqin.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.SelectAddressBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.PhoneUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class Activity_CreateAddress extends BaseActivity implements View.OnClickListener {
    /**
     * The three lists are index-aligned: cityList.get(i) holds the cities of provinceList.get(i),
     * and areaList.get(i).get(j) holds the areas of city j in province i.
     */
    private ArrayList<String> provinceList = new ArrayList<>();// 省
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();// 城市
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();// 地区
    /**
     * Province names for which a picker selection leaves the province part out of both the shown
     * text and the province field.
     */
    private ArrayList<String> municipalities = new ArrayList<>();
    private EditText phoneInput, nameInput, detailInput;
    private TextView showAddressText, deleteButton, titleText;
    /**
     * Set in onCreate from the "edit" extra. It chooses the endpoint in submitAddress, whether the
     * delete button shows, and whether the fields are prefilled from the intent.
     */
    private boolean isEditMode = false;
    private int addressId;
    /**
     * province, city and county are filled from the intent in edit mode and overwritten by each
     * picker selection; in create mode they stay null until the user picks a region.
     */
    private String receiverName, receiverPhone, detailAddress, province, city, county;
    com.bigkoo.pickerview.OptionsPickerView<String> pickerView;

    /**
     * Requires showAddressText, deleteButton, titleText and isEditMode to be set first, which
     * onCreate does before calling this.
     */
    private void initViews() {
        municipalities.add("北京");
        municipalities.add("上海");
        municipalities.add("天津");
        municipalities.add("重庆");
        if (isEditMode) {
            deleteButton.setVisibility(View.VISIBLE);
            titleText.setText("修改邮寄地址");
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        if (isEditMode) {
            // A missing "id" extra gives 0, and the delete request then sends 0.
            addressId = getIntent().getIntExtra("id", 0);
            detailAddress = getIntent().getStringExtra("disddress");
            receiverPhone = getIntent().getStringExtra("phone");
            receiverName = getIntent().getStringExtra("name");
            province = getIntent().getStringExtra("province");
            city = getIntent().getStringExtra("city");
            county = getIntent().getStringExtra("county");
            // The parts are joined with no separator, so the text reads province, city and county
            // run together.
            showAddressText.setText(province + city + county);
        }
        nameInput = (EditText) findViewById(R.id.et_name);
        nameInput.setText(receiverName);
        phoneInput = (EditText) findViewById(R.id.et_phonenum);
        phoneInput.setText(receiverPhone);
        detailInput = (EditText) findViewById(R.id.ed_disddress);
        detailInput.setText(detailAddress);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the phone on every keystroke, but the format toast can only appear once
                // the trimmed text is exactly 11 characters, so partial input is never flagged;
                // submitAddress checks again at save time.
                receiverPhone = phoneInput.getText().toString().trim();
                if (receiverPhone.length() == 11) {
                    if (!PhoneUtils.isMobileNumber(receiverPhone)) {
                        ToastUtils.showToastRes(R.string.phone_format);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameInput.setText(receiverName);
        detailInput.setText(detailAddress);
        // Reads the asset through the class loader under an "assets/" prefix and joins the lines
        // into one string; the line breaks it drops do not matter to the JSON parser.
        InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("assets/" + "flyplane/pcc.json");
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(streamReader);
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            reader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<SelectAddressBean> element type, which
        // Gson needs to build beans rather than generic maps.
        List<SelectAddressBean> list = gson.fromJson(builder.toString(), new TypeToken<List<SelectAddressBean>>() {
        }.getType());
        // Each province adds exactly one entry to provinceList, cityList and areaList in the same
        // pass, which keeps the three lists aligned for the picker's options1/options2/options3
        // indices.
        for (SelectAddressBean p : list) {
            provinceList.add(p.getName());
            ArrayList<String> cities = new ArrayList<String>();
            ArrayList<ArrayList<String>> areas = new ArrayList<ArrayList<String>>();
            for (SelectAddressBean.CityListBean c : p.getCityList()) {
                cities.add(c.getName());
                ArrayList<String> areaName = new ArrayList<String>();
                for (SelectAddressBean.CityListBean.AreaListBean a : c.getAreaList()) {
                    areaName.add(a.getName());
                }
                areas.add(areaName);
            }
            cityList.add(cities);
            areaList.add(areas);
        }
        pickerView = new com.bigkoo.pickerview.OptionsPickerView<>(this);
        // The picker gets the aligned lists, so the city and area wheels are looked up by the
        // province and city positions chosen.
        pickerView.setPicker(provinceList, cityList, areaList, true);
        pickerView.setTitle("选择城市");
        pickerView.setCyclic(false, false, false);
        pickerView.setOnoptionsSelectListener(new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                if (municipalities.contains(provinceList.get(options1))) {
                    String address = cityList.get(options1).get(options2) + areaList.get(options1).get(options2).get(options3);
                    showAddressText.setText(address);
                    province = "";
                    city = cityList.get(options1).get(options2);
                    county = areaList.get(options1).get(options2).get(options3);
                } else {
                    String address = provinceList.get(options1) +
                            cityList.get(options1).get(options2) +
                            areaList.get(options1).get(options2).get(options3);
                    showAddressText.setText(address);
                    province = provinceList.get(options1);
                    city = cityList.get(options1).get(options2);
                    county = areaList.get(options1).get(options2).get(options3);
                }
            }
        });
    }

    /**
     * The checks run in order: phone empty, phone format, name, region, detail. The first that
     * fails shows its toast and returns before any request is built.
     */
    private void submitAddress() {
        receiverPhone = phoneInput.getText().toString().trim();
        if (receiverPhone.isEmpty()) {
            ToastUtils.showToastRes(R.string.phone_empty);
            return;
        }
        if (!PhoneUtils.isMobileNumber(receiverPhone)) {
            ToastUtils.showToastRes(R.string.phone_format);
            return;
        }
        receiverName = nameInput.getText().toString();
        if (receiverName.isEmpty()) {
            ToastUtils.showToastRes(R.string.input_name);
            return;
        }
        // The region check reads the shown text, not the province/city/county fields. In edit mode
        // that text was built from the intent extras.
        String receiverAddress = showAddressText.getText().toString().trim();
        if (receiverAddress.isEmpty()) {
            ToastUtils.showToastRes(R.string.select_region);
            return;
        }
        detailAddress = detailInput.getText().toString().trim();
        if (detailAddress.isEmpty()) {
            ToastUtils.showToastRes(R.string.input_detailed_address);
            return;
        }
        RequestParams params;
        // A new address and an edit go to different endpoints; only the edit sends update_Id with
        // the address id.
        if (!isEditMode) {
            params = new RequestParams(UrlConfig.saveOrUpdateOdis);
        } else {
            params = new RequestParams(UrlConfig.updateDistribution);
            params.addBodyParameter("update_Id", "" + addressId);
        }
        params.addBodyParameter("dislinkman", receiverName);
        params.addBodyParameter("dislinkphone", receiverPhone);
        // For the four cities in municipalities this is the empty string set by the picker
        // listener.
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("county", county);
        params.addBodyParameter("disddress", detailAddress);
        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("===========================" + result);
                // Success is decided by exact string equality with this body. Any other response,
                // including the same JSON with different spacing, takes the failure branch and
                // keeps the screen open.
                if (result.equals("{\"result\":\"1\"}")) {
                    if (!isEditMode) {
                        ToastUtils.showToastRes(R.string.add_success);
                    } else {
                        ToastUtils.showToastRes(R.string.edit_success);
                    }
                    Activity_CreateAddress.this.finish();
                } else {
                    if (!isEditMode) {
                        ToastUtils.showToastRes(R.string.add_fail);
                    } else {
                        ToastUtils.showToastRes(R.string.edit_fail);
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // Only the save view is handled here; back, region and delete go through onTabClick.
        switch (v.getId()) {
            case R.id.tv_save:
                submitAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_address);
        showAddressText = (TextView) findViewById(R.id.show_address);
        deleteButton = (TextView) findViewById(R.id.delete_address);
        titleText = (TextView) findViewById(R.id.title);
        // Defaults to create mode when the extra is absent. It must be read before initViews.
        isEditMode = getIntent().getBooleanExtra("edit", false);
        TextView saveButton = (TextView) findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // If pickerView.isShowing() is true, pickerView.dismiss() runs and the key is consumed, so this press
        // does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && pickerView.isShowing()) {
            pickerView.dismiss();
            isHandled = true;
        }
        return isHandled || super.onKeyDown(keyCode, event);
    }

    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_address_ll:
                // Hides the soft keyboard before showing the picker so the keyboard does not stay
                // over it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                pickerView.show(); //弹出选择器
                break;
            case R.id.delete_address:
                // Posts the id taken from the intent in edit mode, where the delete button is
                // visible. On the exact success body it closes the screen; otherwise it only shows
                // a toast.
                RequestParams params = new RequestParams(UrlConfig.deleteDistribution);
                params.addBodyParameter("id", "" + addressId);
                LogUtils.log("id" + addressId);
                HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (result.equals("{\"result\":\"1\"}")) {
                            ToastUtils.showToastRes(R.string.delete_success);
                            Activity_CreateAddress.this.finish();
                        } else {
                            ToastUtils.showToastRes(R.string.delete_fail);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                }, this);
                break;
            default:
                break;
        }
    }
}
