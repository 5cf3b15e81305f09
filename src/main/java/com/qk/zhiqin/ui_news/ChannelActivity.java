/*
 * Lets the user rearrange news columns in a three-wide drag grid and saves the outcome. The
 * visible columns arrive as JSON in the "data" extra, and the hidden ones come from the
 * "newscolumn_no" preference. Both lists are handed to ChannelAdapter, which with the drag helper
 * changes them in place. On exit, both lists are written back to preferences, and a result
 * carrying the new visible list is returned only if its JSON differs from what came in.
 */
package com.qk.zhiqin.ui_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.bean.news_bean.NewsColumn;
import com.qk.zhiqin.callback.DragCallback;
import com.qk.zhiqin.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private List<NewsColumn.ColumnsBean> columns;
	//保存未展示的栏目
	private List<NewsColumn.ColumnsBean> hiddenColumns = new ArrayList<>();

	/**
	 * Kept so onTabClick can detect changes by comparing the re-serialized visible list with this
	 * exact string.
	 */
	String rawData;
	private void loadColumns() {
		rawData = getIntent().getStringExtra("data");
		Gson gson = new Gson();
		columns = gson.fromJson(rawData, new TypeToken<List<NewsColumn.ColumnsBean>>() {
		}.getType());
		// An empty or missing preference gives an empty hidden list instead of handing blank text
		// to Gson.
		if (!TextUtils.isEmpty(SharedPrefsUtils.getString2(ChannelActivity.this,"newscolumn_no"))){
			hiddenColumns = gson.fromJson(SharedPrefsUtils.getString2(ChannelActivity.this,"newscolumn_no"),new TypeToken<List<NewsColumn.ColumnsBean>>() {
			}.getType());
		}else{
			hiddenColumns = new ArrayList<>();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		
		loadColumns();
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(layoutManager);

		// The helper is attached here and also passed into the adapter, so the adapter can use it
		// when dragging items.
		DragCallback callback = new DragCallback();
		ItemTouchHelper helper = new ItemTouchHelper(callback);
		helper.attachToRecyclerView(recyclerView);
		final ChannelAdapter channelAdapter = new ChannelAdapter(this, helper, columns, hiddenColumns);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Item types 1 and 3 take one of the three grid cells; every other type spans the
				// full row, for example as a section header.
				int itemType = channelAdapter.getItemType(position);
				if (itemType == 1 || itemType == 3) {
					return 1;
				}
				return 3;
			}
		});
		recyclerView.setAdapter(channelAdapter);
		
		channelAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int pos) {
			}
		});
	}

	/**
	 * Saves both lists before leaving, so the arrangement persists even when nothing visible
	 * changed. Because the comparison is on serialized text, a pure reorder of the visible columns
	 * also produces a different string and is reported back.
	 */
	public void onTabClick(View view){

		Gson gson = new Gson();
		String data = gson.toJson(columns, new TypeToken<List<NewsColumn.ColumnsBean>>() {
		}.getType());
		SharedPrefsUtils.putString(ChannelActivity.this,"newscolumn",data);
		SharedPrefsUtils.putString(ChannelActivity.this,"newscolumn_no",gson.toJson(hiddenColumns, new TypeToken<List<NewsColumn.ColumnsBean>>() {
		}.getType()));
		if (data.equals(rawData)){
			ChannelActivity.this.finish();
		}else{
			Intent intent = new Intent();
			intent.putExtra("data",data);
			// Result code 66 with the new JSON in "data" tells the caller the visible columns
			// changed. An unchanged list finishes without setting any result.
			setResult(66,intent);
			ChannelActivity.this.finish();
		}
	}
	}
