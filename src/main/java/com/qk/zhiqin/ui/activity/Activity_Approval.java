/*
 * Lists approval requests ten per page and lets the user pass or reject each one. loadApprovals
 * posts a page number and merges the reply into approvals, the list behind ApprovalAdapter. Page 1
 * replaces the list and later pages append to it. Pull-to-refresh in XListView resets to page 1,
 * and load-more asks for the next page. A decision goes through submitAudit, which reloads from
 * page 1 when the reply's statusCode is 200.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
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

public class Activity_Approval extends BaseActivity implements XListView.OnXListViewListener{
	private XListView listView;
	private Activity_Approval.ApprovalAdapter approvalAdapter;
	/**
	 * 1-based index of the last requested page; onLoadMore raises it before each request.
	 */
	private int page=1 ;
	private List<ApprobalBean.ArrayBean> approvals = new ArrayList<>();
	private ApprobalBean approvalBean;
	private CustomAlertDialog inputDialog;
	private TextView emptyView;

	/**
	 * A pass sends only the operation; a rejection also sends the reason as "why". The reply is
	 * read by its "statusCode" key, and a reply that isn't JSON is only logged.
	 */
	private void submitAudit(int orderId,boolean isPass,String reason){
		RequestParams params  = new RequestParams(UrlConfig.updateApprovalState);
		params.addBodyParameter("approvalId",orderId+"");
		if (isPass){
			params.addBodyParameter("operation","AUDITPASS");
		}else{
			params.addBodyParameter("operation","AUDITDOESNOTPASS");
			params.addBodyParameter("why",reason);
		}
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int statusCode = jsonObject.getInt("statusCode");
					if (statusCode==200){
						ToastUtils.showToastRes(R.string.operation_success);
						// Resetting the field makes later load-more calls count up from page 1
						// again.
						page = 1;
						loadApprovals(page);
					}else{
						ToastUtils.showToastRes(R.string.operation_fail);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
			}
		},this);
	}
	private void loadApprovals(int page) {
		RequestParams params  = new RequestParams(UrlConfig.findApprovalOrder);
		params.addBodyParameter("page",page+"");
		params.addBodyParameter("rows","10");
		// A fixed page size of 10 and applyState "1" select which approvals the server returns.
		params.addBodyParameter("applyState","1");

		LogUtils.debug(params.toString());
		HttpHelper.postWithLoading(params, new HttpHelper.RequestCallback() {
			@Override
			public void onFinished() {
				// Runs after either outcome, so the refresh and load-more spinners always stop.
				listView.stopRefresh();
				listView.stopLoadMore();
			}

			@Override
			public void onSuccess(String response) {
				LogUtils.debug(response);
				approvalBean = new Gson().fromJson(response,ApprobalBean.class);
				if (approvalBean.getStatus_code()== 200){
					if (approvalBean.getArray()!=null){
						// This page is the method parameter, not the field, so it tests the page
						// this request asked for; page 1 clears the old rows before adding.
						if (page==1){
							approvals.clear();
						}
						approvals.addAll(approvalBean.getArray());
					}else{
						ToastUtils.showToastRes(R.string.no_more_data);
					}
					// The empty view and the list swap visibility, so exactly one of them shows.
					if (approvals.size()==0){
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}else{
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						// Load-more is turned on once any row exists.
						listView.setPullLoadEnable(true);
					}
					approvalAdapter.notifyDataSetChanged();
				}else{
					ToastUtils.showToastRes(R.string.request_fail);
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		},this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity__approval_center);
		listView  =(XListView)findViewById(R.id.approval_lv);
		listView.setAdapter(approvalAdapter = new ApprovalAdapter());
		listView.setXListViewListener(this);
		emptyView = (TextView) findViewById(R.id.empty_tv);
		loadApprovals(page);
	}

	public void onTabClick(View view) {
		if (view.getId() == R.id.back){
			finish();
		}
	}
	public class ApprovalAdapter extends BaseAdapter{
		public ApprobalBean.ArrayBean getApproval(int i) {
			return approvals.get(i);
		}

		@Override
		public int getCount() {
			return approvals.size();
		}
		@Override
		public Object getItem(int i) {
			return getApproval(i);}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			Activity_Approval.ViewHolder viewHolder;
			// A recycled row keeps its views in the tag, so findViewById runs only once per row
			// view.
			if (view==null){
				viewHolder = new ViewHolder();
				view = View.inflate(getApplicationContext(), R.layout.approval_item,null);
				viewHolder.nameView = (TextView) view.findViewById(R.id.approval_name);
				viewHolder.flightView = (TextView) view.findViewById(R.id.flight_name);
				viewHolder.reasonView = (TextView) view.findViewById(R.id.reason);
				viewHolder.approvalView = (TextView) view.findViewById(R.id.tv_approval);
				view.setTag(viewHolder);
			}else{
				viewHolder = (Activity_Approval.ViewHolder) view.getTag();
			}
			viewHolder.approvalView.setText("审批");
			final ApprobalBean.ArrayBean approval = getApproval(i);
			viewHolder.nameView.setText(approval.getEmpname());
			viewHolder.flightView.setText(approval.getDep()+"-"+approval.getArr());
			// A new listener is set on each bind, so a recycled row always acts on the approval
			// now at its position.
			viewHolder.approvalView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final AlertDialog dialog = new AlertDialog.Builder(Activity_Approval.this).create();
					dialog.show();
					dialog.getWindow().setContentView(R.layout.dialog_approval);
					// Despite its id, this button submits a pass for the approval.
					dialog.getWindow().findViewById(R.id.dialog_verify_cancle).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							submitAudit(approval.getId(),true,null);
							dialog.cancel();
						}
					});
					// This button opens the reject dialog to collect a reason.
					dialog.getWindow().findViewById(R.id.dialog_verify_go).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showRejectDialog(approval.getId());
							dialog.cancel();
						}
					});
		}
	});

			return view;
		}

	}
	public void showRejectDialog(final int orderId){
		inputDialog = new CustomAlertDialog(this).createDialog(1);
		inputDialog.setTitle("请填写原因");
		inputDialog.setMessage("");
		inputDialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a non-empty reason is submitted as a rejection; an empty one gets a toast
				// instead.
				if (inputDialog.getInputText().length() > 0 &&
						!"".equals(inputDialog.getInputText())) {
					submitAudit(orderId,false,inputDialog.getInputText());
				}else{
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
	@Override
	public void onRefresh() {
		// Clearing and notifying first removes stale rows at once, before the reply arrives.
		approvals.clear();
		approvalAdapter.notifyDataSetChanged();
		page = 1;
		loadApprovals(1);
	}

	@Override
	public void onLoadMore() {
		// The pre-increment requests the next page: after page 2 this asks for page 3.
		loadApprovals(++page);
	}
	class ViewHolder{
		TextView nameView;
		TextView flightView;
		TextView reasonView;
		TextView approvalView;
	}
}
