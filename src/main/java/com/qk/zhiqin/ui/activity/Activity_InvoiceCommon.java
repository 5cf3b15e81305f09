/*
 * Adds, edits or deletes a saved invoice title, either company (title plus taxpayer number) or
 * personal (title only). The "edit" intent extra selects the mode. Edit mode prefills the fields
 * from extras, shows the delete button and infers the type from whether a taxpayer number was
 * passed. isCompany, changed by the two radio buttons, drives both validation and the parameters
 * sent. Save posts to the update endpoint with the id in edit mode and to the add endpoint
 * otherwise, while delete posts the id. Save and delete close the screen only when the response
 * body is exactly {"result":"1"}.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.xutils.http.RequestParams;

public class Activity_InvoiceCommon extends BaseActivity implements View.OnClickListener {
	private ImageView backIcon;
	private TextView saveText;
	private RadioButton companyRadio;
	private RadioButton personalRadio;
	private EditText invoiceNameEdit;
	private EditText taxpayerEdit;
	private TextView deleteButton;
	private LinearLayout taxLayout;
	/**
	 * Company is the default for a new invoice, matching the radio drawables set in onCreate.
	 */
	private Boolean isCompany = true;
	/**
	 * Set once in onCreate from the "edit" extra, before any click can reach submitInvoice.
	 */
	private Boolean isEdit;
	/**
	 * Filled only in edit mode, from the "id" extra; update and delete requests send it.
	 */
	private String invoiceId;
	private String invoiceTitle;
	private String taxpayerNo;
	private String userId;

	private void submitInvoice() {
		userId = SharedPrefsUtils.getString2(this, "userid");
		String InvoiceName = invoiceNameEdit.getText().toString().trim();
		String CompanyTaxpayer = taxpayerEdit.getText().toString().trim();
		// Company invoices need both a title and a taxpayer number. Personal ones need only the
		// title, and the taxpayer field is not checked even if filled.
		if (isCompany) {
			if (TextUtils.isEmpty(InvoiceName)) {
				ToastUtils.showToast("公司发票名称不能为空");
				return;
			} else if (TextUtils.isEmpty(CompanyTaxpayer)) {
				ToastUtils.showToast("企业纳税识别号不能为空");
				return;
			}
		} else {
			if (TextUtils.isEmpty(InvoiceName)) {
				ToastUtils.showToast("个人发票名称不能为空");
				return;
			}
		}
		RequestParams mrequestParams;
		if (isEdit) {
			mrequestParams = new RequestParams(UrlConfig.updateInvoice);
			mrequestParams.addBodyParameter("id", "" + invoiceId);

		} else {

			mrequestParams = new RequestParams(UrlConfig.addInvoice);
		}

		if (isCompany) {

			mrequestParams.addBodyParameter("title", InvoiceName);
			mrequestParams.addBodyParameter("taxpayersno", CompanyTaxpayer);

			LogUtils.log("公司发票 ：" + "InvoiceName: " + InvoiceName + "  , CompanyTaxpayer: " + CompanyTaxpayer + "   ,userid :" + userId);
			LogUtils.log(mrequestParams.toString());

		} else {

			mrequestParams.addBodyParameter("title", InvoiceName);
			// Personal invoices send an empty taxpayersno, even when the taxpayer field still
			// holds text.
			mrequestParams.addBodyParameter("taxpayersno", "");

			LogUtils.log("个人发票 ：" + " InvoiceName: " + InvoiceName + "  ,userid :" + userId);
			LogUtils.log("个人发票" + mrequestParams.toString());

		}
		HttpHelper.postWithLoading(mrequestParams, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String result) {
				LogUtils.log(result);
				// Success is an exact string match, so any other body, even one with extra
				// whitespace, shows the edit or add failure toast and keeps the screen open.
				if (result.equals("{\"result\":\"1\"}")) {

					finish();

				} else {
					if (isEdit) {

						ToastUtils.showToastRes(R.string.edit_fail);
					} else {

						ToastUtils.showToastRes(R.string.add_fail);
					}
				}

			}

			@Override
			public void onFinished2() {

			}
		}, this);

	}

	/**
	 * Called from the radio clicks. True marks company and shows the taxpayer row; false marks
	 * personal and hides it. It swaps drawables but does not call setChecked.
	 */
	public void updatePersonalSelection(boolean updatePersonal) {
		if (updatePersonal) {
			companyRadio.setButtonDrawable(R.mipmap.train_true);
			personalRadio.setButtonDrawable(R.mipmap.train_false);
			taxLayout.setVisibility(View.VISIBLE);
			personalRadio.setVisibility(View.VISIBLE);

		} else {
			personalRadio.setButtonDrawable(R.mipmap.train_true);
			companyRadio.setButtonDrawable(R.mipmap.train_false);
			taxLayout.setVisibility(View.GONE);
			companyRadio.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Called while prefilling in edit mode. Unlike updatePersonalSelection, it also sets the
	 * checked state of the chosen radio.
	 */
	public void updateCompanySelection(boolean updateCompany) {
		if (updateCompany) {
			companyRadio.setButtonDrawable(R.mipmap.train_true);
			personalRadio.setButtonDrawable(R.mipmap.train_false);
			companyRadio.setChecked(true);
			taxLayout.setVisibility(View.VISIBLE);

		} else {
			personalRadio.setButtonDrawable(R.mipmap.train_true);
			companyRadio.setButtonDrawable(R.mipmap.train_false);
			personalRadio.setChecked(true);
			taxLayout.setVisibility(View.GONE);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.tv_save:
				submitInvoice();

				break;

			case R.id.rb_company:
				// The flag is set before the view update, so submitInvoice follows the same type
				// the screen shows.
				isCompany = true;
				updatePersonalSelection(isCompany);
				break;
			case R.id.rb_personal:
				isCompany = false;
				updatePersonalSelection(isCompany);
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__invoice__common);
		isEdit = getIntent().getBooleanExtra("edit", false);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		saveText = (TextView) findViewById(R.id.tv_save);
		companyRadio = (RadioButton) findViewById(R.id.rb_company);
		personalRadio = (RadioButton) findViewById(R.id.rb_personal);
		invoiceNameEdit = (EditText) findViewById(R.id.et_invoice_name);
		taxpayerEdit = (EditText) findViewById(R.id.et_company_taxpayer);
		deleteButton = (TextView) findViewById(R.id.btn_dele_invoice);
		taxLayout = (LinearLayout) findViewById(R.id.ll_naishui);
		backIcon.setOnClickListener(this);
		saveText.setOnClickListener(this);
		companyRadio.setOnClickListener(this);
		personalRadio.setOnClickListener(this);
		// These default drawables show company selected, matching isCompany's initial true.
		companyRadio.setButtonDrawable(R.mipmap.train_true);
		personalRadio.setButtonDrawable(R.mipmap.train_false);
		if (isEdit) {
			saveText.setText("保存");
			deleteButton.setVisibility(View.VISIBLE);
			invoiceId = getIntent().getStringExtra("id");
			invoiceTitle = getIntent().getStringExtra("title");
			taxpayerNo = getIntent().getStringExtra("taxpayersno");

			invoiceNameEdit.setText(invoiceTitle);
			taxpayerEdit.setText(taxpayerNo);
			// An empty or missing taxpayer number means a personal invoice. For example, title "X"
			// with taxpayersno "" opens with personal selected and the taxpayer row hidden.
			if (TextUtils.isEmpty(taxpayerNo)) {

				updateCompanySelection(false);
				isCompany = false;
			} else {

				updateCompanySelection(true);
				isCompany = true;

			}
		} else {
			saveText.setText("保存");
			deleteButton.setVisibility(View.GONE);
		}

	}

	/**
	 * The delete button is made visible only in edit mode, where invoiceId was taken from the
	 * intent.
	 */
	public void onDeletClick(View view) {

		RequestParams mRequestParams = new RequestParams(UrlConfig.deleteInvoice);
		mRequestParams.addBodyParameter("id", invoiceId);
		LogUtils.log("id=====*********====" + " " + invoiceId);
		HttpHelper.postWithLoading(mRequestParams, new HttpHelper.RequestCallback() {
			@Override
			public void onSuccess2(String result) {

				// Uses the same exact-body success check as saving; on success it shows a toast
				// and closes the screen.
				if (result.equals("{\"result\":\"1\"}")) {
					ToastUtils.showToastRes(R.string.delete_success);

					finish();
				} else {
					ToastUtils.showToastRes(R.string.delete_fail);
				}

			}

			@Override
			public void onFinished2() {

			}
		}, this);

	}
}
