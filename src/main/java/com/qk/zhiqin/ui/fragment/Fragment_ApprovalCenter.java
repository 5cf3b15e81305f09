/*
 * Shows one tab of approval requests in an XListView and lets the user approve or reject entries
 * on the first tab. The tab index comes from the fragment arguments and selects the applyState
 * sent to the server (tab 1 sends 2, tab 2 sends 3, any other tab sends 1). It also sets how each
 * row's button looks. Loading is triggered either in initView (tab 0 on first display, or any tab
 * already visible) or by setUserVisibleHint when the tab later becomes visible. The firstLoad flag
 * keeps those two triggers from both firing for tab 0. Approve and reject requests go to a
 * separate endpoint and, on success, reload page 1.
 */
package com.qk.zhiqin.ui.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.ApprobalBean;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;
import com.qk.zhiqin.utils.UrlConfig;
import com.qk.zhiqin.view.CustomAlertDialog;
import com.qk.zhiqin.view.XListViewUtils.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 审批页面
 */

public class Fragment_ApprovalCenter extends BaseFragment {

    private XListView listView;
    private ApprovalAdapter adapter;
    private ApprobalBean approvalBean;
    /**
     * This is only ever 1 in this code, since submitAudit resets it to 1, so every load replaces
     * the list rather than appending to it.
     */
    private int pageNumber = 1;
    /**
     * Stays true until initView's first load; setUserVisibleHint uses it to skip tab 0 reloads
     * before that load has happened.
     */
    private boolean firstLoad = true;
    /**
     * Backing list of the adapter. It is changed only inside the load callback, which then calls
     * notifyDataSetChanged.
     */
    private List<ApprobalBean.ArrayBean> approvals = new ArrayList<>();
    /**
     * Defaults to 0 when no arguments were set, which makes the fragment behave as the first,
     * actionable tab.
     */
    private int tabIndex;

    /**
     * Stores the tab index in the arguments bundle so it survives fragment recreation.
     */
    public static Fragment_ApprovalCenter newInstance(int index) {
        Fragment_ApprovalCenter fragment_ApprovalCenter = new Fragment_ApprovalCenter();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment_ApprovalCenter.setArguments(bundle);
        return fragment_ApprovalCenter;
    }

    @Override
    public View createView(LayoutInflater mInflater, ViewGroup root) {
        return mInflater.inflate(R.layout.activity_fragment__approval_center, root, false);
    }

    @Override
    protected void initView(View parentView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("index");
        }
        listView = (XListView) parentView.findViewById(R.id.approval_lv);
        adapter = new ApprovalAdapter();
        listView.setAdapter(adapter);
        //第一个tab并且是第一次显示的时候
        if ((firstLoad && tabIndex == 0) || getUserVisibleHint()) {
            LogUtils.log("1111");
            firstLoad = false;
            loadApprovals(tabIndex, pageNumber);
            return;
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
    }

    /**
     * Posts the page number, a fixed page size of 10 rows and the tab's applyState through
     * HttpHelper.postWithLoading, then parses the reply with Gson into ApprobalBean.
     */
    private void loadApprovals(final int tabIndex, final int page) {
        RequestParams request = new RequestParams(UrlConfig.findApprovalOrder);
        request.addBodyParameter("page", page + "");
        request.addBodyParameter("rows", "10");
        if(tabIndex == 1){
            request.addBodyParameter("applyState", "2");
        }else if (tabIndex == 2){
            request.addBodyParameter("applyState", "3");
        }else {
            request.addBodyParameter("applyState", "1");
        }
        LogUtils.log(request.toString());
        HttpHelper.postWithLoading(request, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(String result) {
                LogUtils.log(result);
                approvalBean = new Gson().fromJson(result, ApprobalBean.class);
                // Only status_code 200 changes the list. Any other code keeps the current rows and
                // shows a failure toast.
                if (approvalBean.getStatus_code() == 200) {
                    if (approvalBean.getArray() != null) {
                        // Page 1 replaces the list, while later pages append to it. For example, a
                        // page-1 reply with 3 items arriving over a list of 10 leaves 3 rows.
                        if (page == 1) {
                            approvals.clear();
                        }
                        approvals.addAll(approvalBean.getArray());
                    } else {
                        // A null array on page 1 empties the list; on later pages the current rows
                        // stay and only the toast shows.
                        if (page == 1) {
                            approvals.clear();
                        }
                        ToastUtils.showToast("没有更多数据了");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast("请求失败!");
                }
            }
        }, getActivity());
    }

    /**
     * Reads straight from approvals, so the rows reflect the list only after notifyDataSetChanged.
     */
    public class ApprovalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return approvals.size();
        }


        public ApprobalBean.ArrayBean getArrayBean(int i) {
            return approvals.get(i);
        }

        @Override
        public Object getItem(int i) {
            return getArrayBean(i);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final ApprobalBean.ArrayBean arrayBean;
            // Standard view-holder reuse: a holder is created once per inflated row and recovered
            // from the view's tag when the row is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(activity, R.layout.approval_item, null);
                holder.approvalName = (TextView) convertView.findViewById(R.id.approval_name);
                holder.flightName = (TextView) convertView.findViewById(R.id.flight_name);
                holder.approveButton = (TextView) convertView.findViewById(R.id.tv_approval);
                holder.reasonText = (TextView) convertView.findViewById(R.id.reason);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // On tabs 1 and 2 the button becomes a disabled status label, and only the other tab
            // gets an enabled action button. Every branch sets both the text and the enabled
            // state, so a recycled row never keeps the previous tab's state.
            if(tabIndex == 1){
                holder.approveButton.setText("审批通过");
                holder.approveButton.setBackgroundResource(R.color.actionsheet_blue);
                holder.approveButton.setEnabled(false);
            }else if(tabIndex == 2){
                holder.approveButton.setText("审批不通过");
                holder.approveButton.setBackgroundResource(R.color.actionsheet_blue);
                holder.approveButton.setEnabled(false);
            }else {
                holder.approveButton.setText("审批");
                holder.approveButton.setEnabled(true);
            }

            arrayBean = getArrayBean(position);

            holder.approvalName.setText(arrayBean.getEmpname());
            holder.flightName.setText(arrayBean.getDep() + "-" + arrayBean.getArr());

            //审批
            holder.approveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .create();
                    dialog.show();
                    // The dialog layout is set on the window after show(), which replaces the
                    // content the dialog built when it was shown.
                    dialog.getWindow().setContentView(R.layout.dialog_approval);
                    // In this layout, the dialog_verify_cancle view submits an approval and the
                    // dialog_verify_go view closes the dialog and opens the reject flow.
                    dialog.getWindow().findViewById(R.id.dialog_verify_cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //通过
                            submitAudit(arrayBean.getId(), true, null);
                            dialog.cancel();
                        }
                    });

                    dialog.getWindow().findViewById(R.id.dialog_verify_go).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancel();
                            showRejectDialog(arrayBean.getId());
                        }
                    });
                }
            });
            return convertView;
        }

    }

    /**
     * Asks for a required reason. An empty input shows a toast and leaves the dialog open;
     * otherwise a rejection is submitted with that text.
     */
    private void showRejectDialog(final int approvalId) {
        final CustomAlertDialog inputDialog = new CustomAlertDialog(activity).createDialog(1);
        inputDialog.setTitle("请填写原因");
        inputDialog.setInputContent("");
        inputDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputDialog.getInputText().length() > 0) {
                    submitAudit(approvalId, false, inputDialog.getInputText());
                } else {
                    ToastUtils.showToastRes(R.string.reason_empty);
                }
            }
        });
        inputDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputDialog.dismiss();
            }
        });
        inputDialog.show();
    }

    /**
     * 提交审核
     *
     * @param approvalId 审批ID
     * @param isPass     是否通过
     * @param desc       不通过的原因
     */
    private void submitAudit(int approvalId, boolean isPass, String desc) {
        // operation is AUDITPASS or AUDITDOESNOTPASS, and why is sent only with a rejection.
        RequestParams params = new RequestParams(UrlConfig.updateApprovalState);

        params.addBodyParameter("approvalId", approvalId + "");
        if (isPass) {
            params.addBodyParameter("operation", "AUDITPASS");
        } else {
            params.addBodyParameter("operation", "AUDITDOESNOTPASS");
            params.addBodyParameter("why", desc);
        }

        HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {

            }

            @Override
            public void onSuccess2(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // This reply is read with a plain JSONObject and checks statusCode, a
                    // different key from the status_code the list bean carries. A malformed reply
                    // only prints a stack trace and shows no toast.
                    if (obj.getInt("statusCode") == 200) {
                        ToastUtils.showToast("操作成功");
                        // Resets pageNumber to 1 and reloads, so the list shows the server's state
                        // after the change.
                        loadApprovals(tabIndex, pageNumber = 1);
                    } else {
                        ToastUtils.showToast("操作失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, activity);
    }

    class ViewHolder {
        TextView approvalName;
        TextView flightName;
        TextView approveButton;
        TextView reasonText;
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Reloads the current page, which in this code is always page 1.
        loadApprovals(tabIndex, pageNumber);
    }

    /**
     * 界面可见性变化时的回调方法
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads only when the tab is turning visible, the fragment is showing, the activity is
        // attached, and either the first load has already happened or this is not tab 0. Example:
        // on its first show tab 0 still has firstLoad true, so nothing happens here and initView
        // does the load; switching back to tab 0 later does reload.
        if (isVisibleToUser && isVisible() && ((activity != null && !firstLoad)
                    || (activity != null && tabIndex != 0))) {
            LogUtils.log("2222");
            reloadData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
