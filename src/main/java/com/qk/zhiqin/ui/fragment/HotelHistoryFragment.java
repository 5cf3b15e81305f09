/*
 * Shows the saved hotel search history, at most five entries, lets the user clear it, and returns
 * a tapped entry to the hosting activity. loadHistory turns the stored "-"-joined string into the
 * history list and shows either the list or the empty layout. selectItem reorders the list,
 * rewrites the stored string and finishes the activity with result code 88. The same history list
 * is both the adapter's data and what gets persisted.
 */
package com.qk.zhiqin.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;

import java.util.ArrayList;

public class HotelHistoryFragment extends Fragment {

    private View rootView;
    private ListView listView;
    private TextView clearButton;
    private ArrayList<String> history;
    private HistoryAdapter adapter;
    private LinearLayout emptyLayout;
    private LinearLayout historyLayout;
    String savedHistory;

    /**
     * Puts the tapped entry first after removing it from its old position, then stores the first
     * five: from [A, B, C], tapping C gives [C, A, B] and the string "C-A-B".
     */
    private void selectItem(String city) {
        if (!city.isEmpty()) {
            history.remove(city);
            if (history != null && adapter != null) {
                history.add(0, city);
                adapter.notifyDataSetChanged();
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < (history.size() >= 5 ? 5 : history.size()); i++) {
                if (sb.length() == 0) {
                    sb.append(history.get(i));
                } else {
                    sb.append("-");
                    sb.append(history.get(i));
                }
            }
            SharedPrefsUtils.putString(getContext(), TicketCodeMaps.searchHistoryKey, sb.toString());
            Intent intent = new Intent();
            intent.putExtra("content", city);
            getActivity().setResult(88, intent);
            getActivity().finish();
        }
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.history_lv);
        clearButton = (TextView) rootView.findViewById(R.id.clear_history);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_history);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.history_ll);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties both the in-memory list and the stored string, then shows the
                // empty layout in place of the list.
                history.clear();
                SharedPrefsUtils.putString(getContext(), TicketCodeMaps.searchHistoryKey, "");
                emptyLayout.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
            }
        });
        loadHistory();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight into history because the adapter shows its first entries
                // in order.
                String city = history.get(position);
                selectItem(city);
            }
        });
    }

    public void loadHistory() {
        savedHistory = SharedPrefsUtils.getString2(getContext(), TicketCodeMaps.searchHistoryKey);

        if (history == null) {
            history = new ArrayList<>();
        }

        // TextUtils.isEmpty covers both a null and an empty stored string, and either one leaves
        // history empty.
        if (!TextUtils.isEmpty(savedHistory)) {
            String[] temp = savedHistory.split("-");
            for (String s : temp) {
                history.add(s);
            }
        }

        // An empty history shows the empty layout and creates no adapter; otherwise the list gets
        // a new adapter over history.
        if (history.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
        } else {
            adapter = new HistoryAdapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hotel_history, container, false);
        }
        initViews();
        return rootView;
    }

    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Never shows more than five rows, even if the list has grown past five in memory.
            return history.size() <= 5 ? history.size() : 5;
        }

        @Override
        public Object getItem(int position) {
            return history.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the holder stored in the row's tag, so the label lookup
         * runs once per row view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.search_lv_item, null);
                holder = new HistoryViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.search_list_tv);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            holder.label.setText(history.get(position));
            return convertView;
        }
    }

    class HistoryViewHolder {
        TextView label;
    }
}
