/*
 * Shows a message list with one fixed row: the adapter reports a single item whose data is null
 * and inflates a new system_message_item view on every call without reusing convertView. initView
 * attaches the adapter, while initData and onClick do nothing.
 */
package com.qk.zhiqin.ui_news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;

/**
 * 系统消息
 */
public class SystemMessageFragment extends BaseFragment {
    private View rootView6;
    private ListView listView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        rootView6 = inflater.inflate(R.layout.my_comment_fragment, null);
        return rootView6;
    }


    @Override
    protected void initView(View v) {
        listView = (ListView) v.findViewById(R.id.my_comment_lv);
        listView.setAdapter(new SystemMessageAdapter());
    }


    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    class SystemMessageAdapter extends BaseAdapter {

        public String getMessage(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Fixed at one row, so getItem only ever returns the null from getMessage.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return getMessage(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(activity, R.layout.system_message_item, null);
            return convertView;
        }
    }
}
