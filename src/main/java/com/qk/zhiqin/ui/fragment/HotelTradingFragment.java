/*
 * Lists the business areas of one city, fetched from the server, and returns the tapped name to
 * the hosting activity as a search choice. The city code is fixed at construction. initViews wires
 * the retry button and item clicks, then loadHistory reads the stored search history and starts
 * the request. A successful non-empty response installs an adapter over the parsed list and hides
 * the error layout, while a failed request shows that layout so the user can retry. A chosen name
 * is written to the front of the stored search history before the activity finishes with result
 * code 88.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.Trading;
import com.qk.zhiqin.utils.HttpHelper;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.utils.TicketCodeMaps;
import com.qk.zhiqin.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

@SuppressLint("ValidFragment")
public class HotelTradingFragment extends Fragment {

    private View rootView;
    private ListView listView;
    private ArrayList<String> history;
    String savedHistory;
    /**
     * Set only by a successful response; the adapter and item clicks read it, so they work only
     * after a load has produced entries.
     */
    private List<Trading.CommericalsBean> commericals;
    private TradingAdapter adapter;
    private String cityCode;
    private LinearLayout errorLayout;
    private TextView retryButton;

    /**
     * The code is sent as cityCode in the request body of every fetch, retries included.
     */
    public HotelTradingFragment(String city) {
        this.cityCode = city;
    }

    /**
     * Follows the same history rule as the other hotel fragments: move the choice to the front,
     * drop its old copy and keep five. From [A, B, C, D, E], choosing F stores "F-A-B-C-D".
     */
    private void selectItem(String city) {
        if (!city.isEmpty()) {

            history.remove(city);

            history.add(0, city);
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
        listView = (ListView) rootView.findViewById(R.id.trading_lv);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_error);
        retryButton = (TextView) rootView.findViewById(R.id.bt_error);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying repeats the same request; the error layout stays visible until a
                // non-empty success hides it.
                fetchCommericals();
            }
        });
        loadHistory();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String city = commericals.get(position).getCommericalname();
                selectItem(city);
            }
        });
    }


    private void fetchCommericals() {
        RequestParams requestParams = new RequestParams(UrlConfig.hotelCommercial);
        // The body is a single "data" field holding a JSON object with the city code, for example
        // {"cityCode":"BJS"}.
        requestParams.addBodyParameter("data", "{\"cityCode\":\"" + cityCode + "\"}");
        HttpHelper.postWithLoading(requestParams, new HttpHelper.RequestCallback() {
            @Override
            public void onFinished2() {
            }

            @Override
            public void onSuccess2(String result) {
                // An empty body leaves both the list and the error layout as they were.
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Trading trading = gson.fromJson(result, Trading.class);
                    commericals = trading.getCommericals();
                    // A response with no entries creates no adapter and leaves the error layout in
                    // whatever state it was in.
                    if (commericals.size() != 0) {
                        adapter = new TradingAdapter();
                        listView.setAdapter(adapter);
                        errorLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError2(Throwable ex, boolean isOnCallback) {
                super.onError2(ex, isOnCallback);
                // The base handling runs first; the error layout then offers the retry button.
                errorLayout.setVisibility(View.VISIBLE);
            }
        }, getActivity());


    }

    public void loadHistory() {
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
        // The fetch starts only after the history is loaded, so a tap on a fetched row always
        // finds a history list.
        fetchCommericals();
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

    class TradingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commericals.size();
        }

        @Override
        public Object getItem(int position) {
            return commericals.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TradingViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.search_lv_item, null);
                holder = new TradingViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.search_list_tv);
                convertView.setTag(holder);
            } else {
                holder = (TradingViewHolder) convertView.getTag();
            }
            holder.label.setText(commericals.get(position).getCommericalname());
            return convertView;
        }
    }

    class TradingViewHolder {
        TextView label;
    }
}
