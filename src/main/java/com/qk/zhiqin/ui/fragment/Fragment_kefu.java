/*
 * Builds the help screen, which is a grid of eight fixed service categories and a list of common
 * questions fetched from the server. Tapping a category opens the chat screen with a preset text
 * when the user is logged in, or the login screen otherwise. Tapping a question opens a detail
 * screen with that question's title and content. One adapter class draws both kinds of row, with
 * its type field picking the layout. The questions field is shared between the fetch callback that
 * fills it and the item listener that reads it by position.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.QuestionBean;
import com.qk.zhiqin.helpdeskdemo.ui.ChatActivity;
import com.qk.zhiqin.ui.activity.ActivityLogin;
import com.qk.zhiqin.ui.activity.Activity_Questions_info;
import com.qk.zhiqin.utils.ClickUtils2;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class Fragment_kefu extends BaseFragment {

	/**
	 * cateNames and cateImgs are parallel arrays indexed by grid position; both hold eight
	 * entries, and getView reads the icon at the same position as the name.
	 */
	private String[] cateNames = { "国内机票", "国际机票", "酒店问题", "火车票问题", "企业用车",
			"航班动态", "账号问题", "人工客服" }, faq = { "怎样邀请好友下载知秦拿奖励",
			"如何修改账户密码和帐号", "订单退款的流程是什么", "怎样注册知秦用户" };
	private int[] cateImgs = { R.mipmap.kefu_air_tickets,
			R.mipmap.kefu_international, R.mipmap.kefu_hotel,
			R.mipmap.kefu_train, R.mipmap.kefu_car, R.mipmap.kefu_flight,
			R.mipmap.kefu_account, R.mipmap.kefu_customer };
	private ListView listview;
	private List<QuestionBean> questions;
	private GridView gridview;
	/**
	 * Shared by the grid and list click handlers, so a click on one can suppress a quick click on
	 * the other.
	 */
	long lastClickTime = 0;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater
				.inflate(R.layout.fragment_kefu, container, false);
	}

	@Override
	protected void initView(View view) {
		// The fetch starts before listview is looked up; its callback sets the adapter on listview
		// when the reply arrives.
		loadCommonQuestions();

		gridview = (GridView) view.findViewById(R.id.kefu_gridview);
		KefuAdapter cateAdapter = new KefuAdapter(Arrays.asList(cateNames), 1);
		gridview.setAdapter(cateAdapter);

		listview = (ListView) view.findViewById(R.id.kefu_list);
		view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				activity.finish();
			}
		});

	}

	@Override
	public void initData() {

		// The position indexes questions directly, which matches because the list adapter was
		// built from the names of that same list in the same order.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView,
									View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
				if (!ClickUtils2.isNormalClick(lastClickTime)) {
					return;
				} else {
					lastClickTime = new Date().getTime();

				}
				Intent intent = new Intent(getActivity(),Activity_Questions_info.class);
				intent.putExtra("content", questions.get(paramAnonymousInt).getContent());
				intent.putExtra("title", questions.get(paramAnonymousInt).getName());
				LogUtils.debug("content===" + questions.get(paramAnonymousInt).getContent());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

	public void loadCommonQuestions() {
		// The request carries only the endpoint; the reply is read as a JSON object whose
		// commonProblem value is an array of questions.
		RequestParams rp = new RequestParams(UrlConfig.commonProblemList);
		LogUtils.debug("获取常见问题===" + rp.toString());
		HttpHelper.postSilently(rp, new HttpHelper.RequestCallback() {

			@Override
			public void onSuccess2(String result) {
				LogUtils.debug("获取常见问题返回===" + result);
				try {
					JSONObject object = new JSONObject(result);
					// get throws JSONException when the key is absent, which is caught below and
					// leaves the list without an adapter.
					Object s = object.get("commonProblem");
					// Gson parses the value's JSON text through a TypeToken so the generic
					// List<QuestionBean> type survives erasure.
					questions = new Gson().fromJson(s.toString(),
							new TypeToken<List<QuestionBean>>() {
							}.getType());
					// Only names are shown; each question's content stays in questions for the
					// click handler.
					List<String> userDatas = new ArrayList<String>();
					for (QuestionBean q : questions) {
						userDatas.add(q.getName());
					}
					KefuAdapter commonAdapter = new KefuAdapter(userDatas, 2);
					listview.setAdapter(commonAdapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinished2() {

			}

		}, getActivity());
	}

	/**
	 * Type 1 draws a category cell with icon and click handling, and type 2 draws a plain question
	 * row; any other type returns convertView unchanged.
	 */
	class KefuAdapter extends BaseAdapter {
		int type;
		List<String> items;

		public KefuAdapter(List<String> item, int type) {
			this.type = type;
			this.items = item;
		}

		public String getItemText(int position) {
			return items.get(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemText(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each branch reuses convertView through the ItemHolder stored in its tag, so
			// findViewById runs only when a row is first inflated.
			switch (type) {
				case 1:
					ItemHolder holderList;

					if (convertView == null) {
						convertView = View.inflate(getActivity(),
								R.layout.item_kefu_gridview, null);
						holderList = new ItemHolder();
						holderList.gridTitle = (TextView) convertView
								.findViewById(R.id.item_text);
						holderList.icon = (ImageView) convertView
								.findViewById(R.id.item_icon);
						convertView.setTag(holderList);
					} else {
						holderList = (ItemHolder) convertView.getTag();
					}
					holderList.gridTitle.setText(getItemText(position));
					holderList.icon.setImageResource(cateImgs[position]);

					// A new listener is set on every bind, replacing the old one, so position
					// always refers to the cell's current item.
					convertView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View paramAnonymousView) {
							if (!ClickUtils2.isNormalClick(lastClickTime)) {
								return;
							} else {
								lastClickTime = new Date().getTime();

							}
							if (MyApplication.isLogin) {
								Intent intent = new Intent(getActivity(), ChatActivity.class);
								intent.putExtra("isSend", true);
								// Some categories send a shorter keyword instead of their label:
								// position 2 sends 酒店, 3 sends 火车票, 4 sends 用车 and 7 sends 转人工客服.
								// Others, such as position 0, send the label itself, 国内机票. The
								// chat screen also gets isSend true and type 4.
								if (position == 7) {
									intent.putExtra("text", "转人工客服");
								} else if (position == 3) {
									intent.putExtra("text", "火车票");
								}else if (position == 2) {
									intent.putExtra("text", "酒店");
								}else if (position == 4) {
									intent.putExtra("text", "用车");
								}else {
									intent.putExtra("text", getItemText(position));
								}
								intent.putExtra("type", 4);
								startActivity(intent);
							} else {
								startActivity(new Intent(getActivity(),ActivityLogin.class));
							}
						}
					});
					break;

				case 2:
					ItemHolder holderList2;
					if (convertView == null) {
						convertView = View.inflate(getActivity(),R.layout.item_kefu_list, null);
						holderList2 = new ItemHolder();
						holderList2.listTitle = (TextView) convertView.findViewById(R.id.item_list);
						convertView.setTag(holderList2);
					} else {
						holderList2 = (ItemHolder) convertView.getTag();
					}
					holderList2.listTitle.setText(getItemText(position));
					break;
			}
			return convertView;
		}
	}

	/**
	 * One holder class serves both layouts; grid cells set gridTitle and icon, while list rows set
	 * only listTitle.
	 */
	class ItemHolder {
		TextView gridTitle;
		TextView listTitle;
		ImageView icon;

	}
}
