/*
 * Lists ten fixed hotel brand names, and when one is tapped, records it as the newest entry of the
 * stored search history and hands it back to the hosting activity. initViews wires the list and
 * the error button, loadHistory reads the stored history before building the names, and selectItem
 * writes the history and finishes the activity. The history sits under the same preferences key
 * that the history and trading fragments use.
 */
package com.qk.zhiqin.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HotelBrandFragment extends Fragment {

    private View rootView;
    private ListView listView;
    /**
     * In-memory history, newest first, rebuilt from the stored string; only its first five entries
     * are written back.
     */
    private ArrayList<String> history;
    String savedHistory;
    private List<String> items;
    private BrandAdapter adapter;
    private TextView errorButton;

    /**
     * Moves the choice to the front, removing an earlier copy first so it appears once: with
     * history [A, B, C], choosing B gives [B, A, C], stored as "B-A-C". Result code 88 and the
     * "content" extra carry the choice to the caller, and then the activity finishes.
     */
    private void selectItem(String city) {
        if (!city.isEmpty()) {

            history.remove(city);

            history.add(0, city);
            StringBuilder sb = new StringBuilder();
            // Caps the stored list at five names joined by "-"; entries past the fifth are
            // dropped.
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
        listView = (ListView) rootView.findViewById(R.id.trading_lv);
        errorButton = (TextView) rootView.findViewById(R.id.bt_error);
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying rebuilds the same fixed list with a fresh adapter; nothing is fetched.
                loadDefaultItems();
            }
        });
        loadHistory();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String city = items.get(position);
                selectItem(city);
            }
        });
    }


    private void loadDefaultItems() {
        items = new ArrayList<>();
        items.add("汉庭");
        items.add("如家");
        items.add("7天");
        items.add("布丁");
        items.add("锦江之星");
        items.add("速8");
        items.add("加利利");
        items.add("小憩驿站");
        items.add("格林豪泰");
        items.add("莫泰");
        adapter = new BrandAdapter();
        listView.setAdapter(adapter);
    }

    public void loadHistory() {
        // Entries are split on "-", so a saved name must not itself contain that character.
        savedHistory = SharedPrefsUtils.getString2(getContext(), TicketCodeMaps.searchHistoryKey);

        if (history == null) {
            history = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(savedHistory)) {
            String[] temp = savedHistory.split("-");
            for (String s : temp) {
                history.add(s);
            }
        }
        // The brand list is built only after history exists, so a later tap handled by selectItem
        // always has a history list to update.
        loadDefaultItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hotel_trading, container, false);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders items one name per row, reusing recycled rows through a view holder kept in the
     * row's tag.
     */
    class BrandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.search_lv_item, null);
                holder = new BrandViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.search_list_tv);
                convertView.setTag(holder);
            } else {
                holder = (BrandViewHolder) convertView.getTag();
            }
            holder.label.setText(items.get(position));
            return convertView;
        }
    }

    class BrandViewHolder {
        TextView label;
    }
}
