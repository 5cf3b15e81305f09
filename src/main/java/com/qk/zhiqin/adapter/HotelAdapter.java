/*
 * Lists hotel search results, with each row showing a thumbnail loaded by xUtils, the hotel name
 * and its lowest rate. Taps pass the hotel bean and its position to an optional
 * OnHotelClickListener. The list given to the constructor is the one displayed: getItemCount and
 * binding read it directly. Image options are built when a holder is created and used by each
 * later bind.
 */
package com.qk.zhiqin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.SearchHotelsResultBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 适配器
 */
public class HotelAdapter extends RecyclerView.Adapter {


    Context context;
    /**
     * The empty list is replaced by the constructor argument.
     */
    private List<SearchHotelsResultBean.ResultBean.HotelsBean> hotels = new ArrayList<>();
    private OnHotelClickListener listener;
    private ImageOptions imageOptions;

    public void setOnHotelClickListener(OnHotelClickListener listener) {
        this.listener = listener;
    }

    public HotelAdapter(Context context, List<SearchHotelsResultBean.ResultBean.HotelsBean> hotels) {
        this.context = context;
        this.hotels = hotels;
    }


    @Override
    public int getItemCount() {
        return hotels.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHotelViewHolder(parent, viewType);
    }

    public HotelViewHolder createHotelViewHolder(ViewGroup parent, int viewType) {
        // Rebuilt on each holder creation and kept in a single field. Binding uses the latest
        // build, whose settings are the same each time.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)//不接受gif
                .setCrop(true)//调整大小父控件
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)//设置图片等比例缩放（不一定要填充父控件）
                .setUseMemCache(true)//设置缓存
                .setFailureDrawableId(R.mipmap.hotel_defaul)//设置加载失败默认图片
                .setLoadingDrawableId(R.mipmap.hotel_defaul)//加载中
                .build();
        View view = View.inflate(context, R.layout.item_recycler, null);
        return new HotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HotelViewHolder) holder, position);

    }

    public void bindViewHolder(HotelViewHolder holder, final int position) {
        // The thumbnail loads asynchronously into icon, showing the hotel_defaul image while
        // loading and on failure. getDetail() must be non-null for every hotel.
        x.image().bind(holder.icon, hotels.get(position).getDetail().getThumbNailUrl(), imageOptions);
        holder.describe.setText(hotels.get(position).getDetail().getHotelName());
        // Concatenating with "" turns the rate into text. If an int rate were passed directly,
        // setText would treat it as a string resource id.
        holder.price.setText(""+ hotels.get(position).getLowRate());
        // The listener receives the bean found at the position captured in this bind. With no
        // listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHotelClick(view, hotels.get(position), position);
                }
            }
        });

    }

    class HotelViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView describe;
        private final TextView priceIcon;
        private final TextView recommendPrice;
        private final TextView price;

        public HotelViewHolder(View view) {
            super(view);
            //条目初始化控件
            icon = (ImageView) view.findViewById(R.id.icon_tour);
            describe = (TextView) view.findViewById(R.id.describe);
            price = (TextView) view.findViewById(R.id.tv_price_recommend);
            priceIcon = (TextView) view.findViewById(R.id.price_icon2);
            recommendPrice = (TextView) view.findViewById(R.id.tv_price_recommend2);
        }
    }

    public interface OnHotelClickListener {
        void onHotelClick(View view, SearchHotelsResultBean.ResultBean.HotelsBean hotel, int position);
    }

}
