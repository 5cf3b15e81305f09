/*
 * Lists scenic spots, with each row showing a place image loaded by xUtils, the product name and
 * its minimum price. Taps pass the ScenicListBean and its position to an optional
 * OnScenicClickListener. The list given to the constructor is the one displayed: getItemCount and
 * binding read it directly. Image options are built when a holder is created and reused by later
 * binds.
 */
package com.qk.zhiqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean.ResultDataBean.ScenicListBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 适配器
 */
public class ScenicAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * The empty list is replaced by the constructor argument.
     */
    private List<ScenicListBean> scenicSpots = new ArrayList<>();
    private OnScenicClickListener listener;
    private ImageOptions imageOptions;

    public void setOnScenicClickListener(OnScenicClickListener listener) {
        this.listener = listener;
    }

    public ScenicAdapter(Context context, List<ScenicListBean> scenicSpots) {
        this.context = context;
        this.scenicSpots = scenicSpots;
    }

    @Override
    public int getItemCount() {
        return scenicSpots.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createScenicViewHolder(parent, viewType);
    }

    public ScenicViewHolder createScenicViewHolder(ViewGroup parent, int viewType) {
        // Rebuilt on each holder creation with the same settings. Binding uses the latest build,
        // which falls back to hotel_defaul while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)//不接受gif
                .setCrop(true)//调整大小父控件
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)//设置图片等比例缩放（不一定要填充父控件）
                .setUseMemCache(true)//设置缓存
                .setFailureDrawableId(R.mipmap.hotel_defaul)//设置加载失败默认图片
                .setLoadingDrawableId(R.mipmap.hotel_defaul)//加载中
                .build();
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View view = View.inflate(context, R.layout.item_recycler_scenic, null);
        return new ScenicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ScenicViewHolder) holder, position);

    }

    public void bindViewHolder(ScenicViewHolder holder, final int position) {
        // The image loads asynchronously into icon. A recycled holder gets its new URL bound here.
        x.image().bind(holder.icon, scenicSpots.get(position).getPlaceImage(), imageOptions);
        holder.name.setText(scenicSpots.get(position).getProductName());
        // Concatenating with "" turns the price into text. An int passed directly would be treated
        // by setText as a resource id.
        holder.price.setText("" + scenicSpots.get(position).getMinPrice());
        // position is captured at bind time. The listener gets the bean at that index, and with no
        // listener set a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onScenicClick(view, scenicSpots.get(position), position);
                }
            }
        });

    }

    class ScenicViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView name;
        private final TextView price;

        public ScenicViewHolder(View view) {
            super(view);
            //条目初始化控件
            icon = (ImageView) view.findViewById(R.id.icon_tour);
            name = (TextView) view.findViewById(R.id.describe);
            price = (TextView) view.findViewById(R.id.tv_price_recommend);
        }
    }

    public interface OnScenicClickListener {
        void onScenicClick(View view, ScenicListBean scenic, int position);
    }

}
