/*
 * Lists the scenic spots held by the host TourismListActivity, showing an empty-state layout when
 * there are none, and opens TicketInfoActivity with the tapped spot's details. initView finds the
 * list and the empty layout and builds the cover image options. initData fetches the list,
 * attaches PlaceAdapter and registers the click handler. PlaceAdapter both counts and binds rows
 * from the shared places field, reading each spot by position, and PlaceViewHolder caches row
 * views so recycled rows skip the lookups. The click handler reads the same list by position, so
 * the extras always describe the row that was tapped.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseFragment;
import com.qk.zhiqin.bean.ticket_bean.TicketHomeBean;
import com.qk.zhiqin.utils.LogUtils;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Fragment_Places extends BaseFragment {

    private ListView placeListView;
    /**
     * Replaced in initData by the activity's scenic list; the adapter and the click handler read
     * whatever this field holds when they run.
     */
    private ArrayList<TicketHomeBean.ResultDataBean.ScenicListBean> places = new ArrayList<>();
    private PlaceAdapter adapter;
    private LinearLayout emptyLayout;
    private ImageOptions imageOptions;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_places, parent, false);
    }

    @Override
    protected void initView(View view) {
        placeListView = (ListView) view.findViewById(R.id.places_lv);
        emptyLayout = (LinearLayout) view.findViewById(R.id.screen_empty);
        // Covers are fitted inside the view rather than cropped to fill it, GIFs are ignored, the
        // memory cache is used, and the default drawable shows while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setUseMemCache(true)
                .setFailureDrawableId(R.mipmap.hotel_defaul)                   //网络异常或者为空或下载数据为0的情况展示的图片
                .setLoadingDrawableId(R.mipmap.hotel_defaul)
                .build();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The cast requires this fragment to be hosted by a TourismListActivity.
        places = ((TourismListActivity) getActivity()).getScenicList();
        adapter = new PlaceAdapter();
        placeListView.setAdapter(adapter);

        placeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, TicketInfoActivity.class);
                intent.putExtra("placeToAddr", places.get(position).getPlaceToAddr());
                intent.putExtra("product", places.get(position).getProductName());
                // placeLevel is sent as its string length, the same number the row shows before
                // "A", not as the string itself.
                intent.putExtra("placeLevel", places.get(position).getPlaceLevel().length());
                intent.putExtra("placeAct", places.get(position).getPlaceAct());
                intent.putExtra("openTime", places.get(position).getOpenTime());
                intent.putExtra("picture", places.get(position).getPlaceImage());
                intent.putExtra("scenicId", places.get(position).getScenicId());
                intent.putExtra("productId", places.get(position).getProductId());
                intent.putExtra("city",places.get(position).getPlaceCity());
                intent.putExtra("openTimeInfo",places.get(position).getOpenTimeInfo());
                startActivity(intent);
            }
        });
    }

    public class PlaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Each call also switches visibility between the list and the empty layout, so the
            // screen follows the data whenever the ListView recounts; a null or empty list counts
            // as 0.
            int count;
            if (places != null && places.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                placeListView.setVisibility(View.VISIBLE);
                count = places.size();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                placeListView.setVisibility(View.GONE);
                count = 0;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return places.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlaceViewHolder holder;
            // A row is inflated only when none is recycled. The strike-through on the market price
            // is set here, once per row, because the paint flag stays with the reused TextView.
            if (convertView == null) {
                holder = new PlaceViewHolder();
                convertView = View.inflate(getContext(), R.layout.item_tour_listview, null);
                holder.cover = (ImageView) convertView.findViewById(R.id.icon_tour);
                holder.bookToday = (ImageView) convertView.findViewById(R.id.book_today);
                holder.title = (TextView) convertView.findViewById(R.id.list_title);
                holder.star = (TextView) convertView.findViewById(R.id.list_star);
                holder.theme = (TextView) convertView.findViewById(R.id.list_theme);
                holder.city = (TextView) convertView.findViewById(R.id.list_city);
                holder.area = (TextView) convertView.findViewById(R.id.list_area);
                holder.distance = (TextView) convertView.findViewById(R.id.list_distance);
                holder.price = (TextView) convertView.findViewById(R.id.list_price);
                holder.recommendPrice = (TextView) convertView.findViewById(R.id.tv_price_recommend2);

                holder.recommendPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                convertView.setTag(holder);
            } else {
                holder = (PlaceViewHolder) convertView.getTag();
            }

            // Reads the spot again by position for each field; a cover load into a recycled
            // ImageView replaces whatever image the row showed before.
            x.image().bind(holder.cover, places.get(position).getPlaceImage(), imageOptions);
            holder.title.setText(places.get(position).getProductName());
            // The star count is the length of the level string, so a five-character level shows
            // "5A".
            int length = places.get(position).getPlaceLevel().length();
            LogUtils.logWithTag("star", length + "");
            holder.star.setText(length + "A");
            holder.theme.setText(places.get(position).getPlaceAct());
            holder.city.setText(places.get(position).getPlaceCity());
            holder.area.setText(places.get(position).getPlaceXian());

            // Distance text, prefixed with ">", is shown only when getDic() is non-empty;
            // otherwise it is cleared.
            if (!TextUtils.isEmpty(places.get(position).getDic())) {
                holder.distance.setText(">" + places.get(position).getDic());
            } else {
                holder.distance.setText("");
            }
            // The current minimum price sits beside the market price, which gets a "¥" prefix and
            // is shown struck through.
            holder.price.setText(places.get(position).getMinPrice());
            holder.recommendPrice.setText("¥" + places.get(position).getMarketPrice());
            return convertView;
        }

        /**
         * Child views of one spot row, found once per inflated row and kept as the view's tag.
         */
        class PlaceViewHolder {
            ImageView cover;
            ImageView bookToday;
            TextView title;
            TextView star;
            TextView theme;
            TextView city;
            TextView area;
            TextView distance;
            TextView price;
            TextView recommendPrice;
        }
    }

}
