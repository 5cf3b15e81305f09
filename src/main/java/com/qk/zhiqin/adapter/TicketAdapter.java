/*
 * Shows hot scenic ticket products, with each row showing a place image loaded by xUtils, the
 * product name, the minimum price and the market price. Taps pass the HotScenicListBean and its
 * position to an optional OnTicketClickListener. The list given to the constructor is the one
 * displayed: getItemCount and binding read it directly. Image options are built when a holder is
 * created and reused by later binds. Unlike the hotel rows, the placeholder here is scaled with
 * CENTER_CROP.
 */
package com.qk.zhiqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 门票的适配器
 */
public class TicketAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * The empty list is replaced by the constructor argument.
     */
    ArrayList<TicketHomeBean.ResultDataBean.HotScenicListBean> tickets = new ArrayList<>();
    private OnTicketClickListener listener;
    private ImageOptions imageOptions;

    public void setOnTicketClickListener(OnTicketClickListener listener) {
        this.listener = listener;
    }

    public TicketAdapter(Context context, ArrayList<TicketHomeBean.ResultDataBean.HotScenicListBean> tickets) {
        this.context = context;
        this.tickets = tickets;
    }


    @Override
    public int getItemCount() {
        return tickets.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTicketViewHolder(parent, viewType);
    }

    public TicketViewHolder createTicketViewHolder(ViewGroup parent, int viewType) {
        // Rebuilt on each holder creation with the same settings. The ticket_bitmap placeholder
        // shows while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)//不接受gif
                .setCrop(true)//调整大小父控件
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)//设置图片等比例缩放（不一定要填充父控件）
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//设置加载中或错误时图片的缩放模式
                .setUseMemCache(true)//设置缓存
                .setFailureDrawableId(R.mipmap.ticket_bitmap)//设置加载失败默认图片
                .setLoadingDrawableId(R.mipmap.ticket_bitmap)//加载中
                .build();
        // Uses item_recycler, so these holders look up the same view ids as the hotel rows. A null
        // parent means the root's XML layout params are not applied.
        View view = View.inflate(context, R.layout.item_recycler, null);
        return new TicketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TicketViewHolder) holder, position);

    }

    public void bindViewHolder(TicketViewHolder holder, final int position) {
        // The image loads asynchronously into icon. A recycled holder gets the new URL bound here.
        x.image().bind(holder.icon, tickets.get(position).getPlaceImage(), imageOptions);
        holder.name.setText(tickets.get(position).getProductName());
        // Both prices are concatenated with "" so they reach setText as text. An int passed
        // directly would be read as a resource id.
        holder.price.setText("" + tickets.get(position).getMinPrice());
        holder.marketPrice.setText("" + tickets.get(position).getMarketPrice());
        // position is captured at bind time. The listener gets the bean at that index, and with no
        // listener set a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTicketClick(view, tickets.get(position), position);
                }
            }
        });

    }

    class TicketViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView name;
        private final TextView price;
        private final TextView priceIcon;
        /**
         * Bound to the tv_price_recommend2 view, which shows the market price next to the minimum
         * price.
         */
        private final TextView marketPrice;

        public TicketViewHolder(View view) {
            super(view);
            //条目初始化控件
            icon = (ImageView) view.findViewById(R.id.icon_tour);
            name = (TextView) view.findViewById(R.id.describe);
            price = (TextView) view.findViewById(R.id.tv_price_recommend);
            priceIcon = (TextView) view.findViewById(R.id.price_icon2);
            marketPrice = (TextView) view.findViewById(R.id.tv_price_recommend2);
        }
    }

    public interface OnTicketClickListener {
        void onTicketClick(View view, TicketHomeBean.ResultDataBean.HotScenicListBean tourTourleaders, int position);
    }

}
