/*
 * Shows city names as a single-choice list, marking the tapped row by disabling its text view
 * while all other rows stay enabled. A tap stores the position in selectedPosition and redraws
 * every row with notifyDataSetChanged. It then passes the whole list and the position to the
 * optional OnCityClickListener.
 */
package com.qk.zhiqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qk.zhiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class CityAdapter extends RecyclerView.Adapter {


    Context context;
    List<String> cityNames = new ArrayList<>();
    private OnCityClickListener listener;
    /**
     * -1 matches no row, so every city starts enabled.
     */
    int selectedPosition = -1; //默认不选中

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public CityAdapter(Context context, ArrayList<String> cityNames) {
        this.context = context;
        // The caller's list object is stored, so later changes to it show only after a notify
        // call.
        this.cityNames = cityNames;
    }


    @Override
    public int getItemCount() {
        return cityNames.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View view = View.inflate(context, R.layout.item_recycler_city_tour, null);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CityViewHolder) holder, position);

    }

    public void bindViewHolder(CityViewHolder holder, final int position) {

        // Enabled is reset first because holders are recycled. Otherwise a reused row could stay
        // disabled after the selection moves.
        holder.cityName.setEnabled(true);
        if (selectedPosition == position) {
            holder.cityName.setEnabled(false);
        }

        if ("".equals(cityNames) || cityNames == null) {
        } else {
            holder.cityName.setText(cityNames.get(position));
            holder.cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time. notifyDataSetChanged rebinds
                    // all rows, so only the newly chosen one ends up disabled.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onCityClick(view, cityNames, position);
                    }
                }
            });
        }
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        private final TextView cityName;
        private final RelativeLayout hotLayout;

        public CityViewHolder(View view) {
            super(view);
            //条目初始化控件
            cityName = (TextView) view.findViewById(R.id.tv_city);
            hotLayout = (RelativeLayout) view.findViewById(R.id.rl_hot);
        }
    }

    public interface OnCityClickListener {
        void onCityClick(View view, List<String> cities, int position);
    }
}
