/*
 * Lets a logged-in user report a comment by picking one of four reasons. The comment id comes from
 * the "id" intent extra. On submit, the first checked box's 1-based index is posted with that id.
 * A signed-out user is sent to the login screen instead, and a reply with result 200 shows a toast
 * and closes the screen.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.NewsBaseActivity;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 举报页面
 *
 */
public class ReportActivity extends NewsBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Reason boxes in layout order; a box's index plus 1 is the reason code sent as content.
     */
    private CheckBox[] checkBoxes = new CheckBox[4];
    private int commentId;

    private void initCheckBoxes() {
        checkBoxes[0] = (CheckBox) findViewById(R.id.report_ck1);
        checkBoxes[1] = (CheckBox) findViewById(R.id.report_ck2);
        checkBoxes[2] = (CheckBox) findViewById(R.id.report_ck3);
        checkBoxes[3] = (CheckBox) findViewById(R.id.report_ck4);
        for (CheckBox ck : checkBoxes) {
            ck.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every box is cleared and then the clicked box is set back to the state it was just
        // given, so clicking one box unchecks the others.
        CheckBox checkBox = (CheckBox) buttonView;
        for (CheckBox ck : checkBoxes) {
            ck.setChecked(false);
        }
        checkBox.setChecked(isChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        Intent intent = getIntent();
        // The reported comment id defaults to 0 when the extra is absent.
        commentId = intent.getIntExtra("id", 0);

        initCheckBoxes();
    }

    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Only the first checked box is submitted; with none checked, the submit button
                // does nothing.
                for (int i = 0; i < checkBoxes.length; i++) {
                    if (checkBoxes[i].isChecked()) {
                        submitReport(i+1);
                        break;
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void submitReport(int i) {
        // Without a login no request is built; the login screen opens and this screen stays.
        if (MyApplication.isLogin == false) {
            startActivity(new Intent(ReportActivity.this, ActivityLogin.class));
        }else {
            RequestParams requestParams = new RequestParams(UrlConfig.saveReport);
            // For example, comment 12 with the third box checked sends
            // {"commentId":12,"content":3}.
            requestParams.addBodyParameter("data", "{\"commentId\":" + commentId + ",\"content\":" + i + "}");
            LogUtils.debug(requestParams.toString());
            HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {
                @Override
                public void onFinished2() {
                }

                @Override
                public void onSuccess2(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int result = jsonObject.getInt("result");
                        // Any other result code leaves the screen open without a message; a reply
                        // that fails to parse is only printed.
                        if (result == 200) {
                            ToastUtils.showToast("举报成功");
                            ReportActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError2(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast("举报失败");
                    // After the failure toast, the base callback's own error handling still runs.
                    super.onError2(ex, isOnCallback);
                }
            }, this);
        }
    }
}
