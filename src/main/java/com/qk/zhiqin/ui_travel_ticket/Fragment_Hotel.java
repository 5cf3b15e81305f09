/*
 * Shows the hotel results held by the host TourismListActivity in a ListView, switching to an
 * empty-state layout when there are none, and opens ActivityHotelDetails for a tapped hotel.
 * initView finds the views and builds the thumbnail options. initData then takes the list from the
 * activity, attaches HotelAdapter and sets the click handler. HotelAdapter reads the shared hotels
 * field both to count rows and to bind them, and each row's HotelViewHolder caches its child views
 * so recycled rows skip the lookups. The click handler indexes that same list, so a tapped
 * position and the row shown there are the same hotel.
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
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
import com.qk.zhiqin.bean.SearchHotelsResultBean;
import com.qk.zhiqin.ui.activity.ActivityHotelDetails;
import com.qk.zhiqin.utils.DateStringUtils;
import com.qk.zhiqin.utils.DateUtils2;
import com.qk.zhiqin.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Fragment_Hotel extends BaseFragment {

    private HotelAdapter adapter;
    private ListView hotelListView;
    private LinearLayout emptyLayout;


    /**
     * Starts empty and is replaced by the activity's list in initData; the adapter and the click
     * handler both read whatever this field holds at the moment they run.
     */
    private List<SearchHotelsResultBean.ResultBean.HotelsBean> hotels = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_hotel, parent, false);
    }

    /**
     * Built in initView and passed to every thumbnail load in getView: centre-cropped, corner
     * radius 10, and the same default drawable while loading and on failure.
     */
    private ImageOptions imageOptions;

    @Override
    protected void initView(View view) {
        hotelListView = (ListView) view.findViewById(R.id.hotel_lv);
        emptyLayout = (LinearLayout) view.findViewById(R.id.screen_empty);

        imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(false)                                          //Gif 不过滤
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.mipmap.hotel_defaul)                   //网络异常或者为空或下载数据为0的情况展示的图片
                .setLoadingDrawableId(R.mipmap.hotel_defaul)
                .setRadius(10)
                .setCrop(true)
                .build();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initData() {
        // The cast means this fragment must be attached to a TourismListActivity.
        hotels = ((TourismListActivity) getActivity()).getHotels();
        adapter = new HotelAdapter();
        hotelListView.setAdapter(adapter);

        hotelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, ActivityHotelDetails.class);
                // The stay defaults to one night from now: check-in is the current time and
                // check-out the same time one day later, sent both as formatted dates and as the
                // two raw millisecond values in "times".
                Calendar calendar = Calendar.getInstance();
                intent.putExtra("checkInDate", DateUtils2.formatDate(calendar.getTimeInMillis()));
                // checkIn must be read before calendar.add moves the calendar forward a day; read
                // afterwards, both ends of "times" would be tomorrow.
                long checkIn = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, 1);
                intent.putExtra("checkOutDate", DateUtils2.formatDate(calendar.getTimeInMillis()));
                intent.putExtra("times", new long[]{checkIn, calendar.getTimeInMillis()});
                intent.putExtra("hotelId", hotels.get(position).getHotelId());
                startActivity(intent);
            }
        });
    }

    class HotelAdapter extends BaseAdapter {

        /**
         * Besides returning the size, toggles which of the list and the empty layout is visible,
         * so every time the ListView recounts, the screen follows the data; a null or empty list
         * returns 0 and shows the empty layout.
         */
        @Override
        public int getCount() {
            int count;
            if (hotels != null && hotels.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                hotelListView.setVisibility(View.VISIBLE);
                count = hotels.size();
            } else {
                hotelListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                count = 0;
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            return getHotel(position);
        }

        public SearchHotelsResultBean.ResultBean.HotelsBean getHotel(int position) {
            return hotels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HotelViewHolder holder;
            // A row is inflated only when the ListView has none to recycle; the holder stored as
            // the tag lets a reused row skip findViewById.
            if (convertView == null) {
                holder = new HotelViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hotel_lv_item, null);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.hotel_lv_iv);
                holder.name = (TextView) convertView.findViewById(R.id.hotel_name);
                holder.score = (TextView) convertView.findViewById(R.id.score);
                holder.price = (TextView) convertView.findViewById(R.id.hotel_price);
                holder.traffic = (TextView) convertView.findViewById(R.id.traffic);
                holder.commentCount = (TextView) convertView.findViewById(R.id.comment_count);
                holder.startShow = (TextView) convertView.findViewById(R.id.start_show);
                holder.wifiIcon = (ImageView) convertView.findViewById(R.id.item_wifi);
                holder.parkingIcon = (ImageView) convertView.findViewById(R.id.item_parking);
                holder.distance = (TextView) convertView.findViewById(R.id.show_distance);
                convertView.setTag(holder);
            } else {
                holder = (HotelViewHolder) convertView.getTag();
            }

            SearchHotelsResultBean.ResultBean.HotelsBean hotel = getHotel(position);
            LogUtils.log("hotel===" + hotel.toString());
            // Cuts everything from the last full-width "（" onward, so "Name（Branch）" shows as
            // "Name" and "A（B（C）" as "A（B"; names without the bracket pass through unchanged.
            String temp = hotel.getDetail().getHotelName();
            if (temp != null && temp.contains("（")) {
                temp = temp.substring(0, temp.lastIndexOf("（"));
            }
            holder.name.setText(temp);
            // Moves the review score onto a five-point scale and keeps at most three characters of
            // the float's text; for example, a parsed 0.8 gives 4.0, shown as "4.0分".
            float scoreNumber = DateStringUtils.parsePercent(hotel.getDetail().getReview().getScore());
            String s = "" + scoreNumber * 5;  //满分5分
            holder.score.setText((s.length() > 3 ? s.substring(0, 3) : s) + "分");
            holder.price.setText(hotel.getLowRate() + "");
            holder.traffic.setText(hotel.getDetail().getAddress());
            // Facility checks look for whole codes in the facilities value. Code "5" takes
            // precedence over "6" for the parking icon. Both icons are set in every branch so
            // reused rows don't keep old icons.
            if (hotel.getFacilities() != null) {
                List<String> codes = Arrays.asList(hotel.getFacilities().split("\\D+"));
                if (codes.contains("1") || codes.contains("2")) {
                    holder.wifiIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.wifiIcon.setVisibility(View.GONE);
                }
                if (codes.contains("5")) {
                    holder.parkingIcon.setVisibility(View.VISIBLE);
                    holder.parkingIcon.setImageResource(R.mipmap.parkings);
                } else if (codes.contains("6")) {
                    holder.parkingIcon.setVisibility(View.VISIBLE);
                    holder.parkingIcon.setImageResource(R.mipmap.pk_free);
                } else {
                    holder.parkingIcon.setVisibility(View.GONE);
                }
            } else {
                holder.parkingIcon.setVisibility(View.GONE);
                holder.wifiIcon.setVisibility(View.GONE);
            }
            // Star rates 0, 1 and 2 share the economy label, and 3, 4 and 5 each have their own
            // label; any other value sets no text.
            if (hotel.getDetail().getStarRate() == 0 || hotel.getDetail().getStarRate() == 1 || hotel.getDetail().getStarRate() == 2) {
                holder.startShow.setText("经济性");
            } else if (hotel.getDetail().getStarRate() == 3) {
                holder.startShow.setText("舒适性");
            } else if (hotel.getDetail().getStarRate() == 4) {
                holder.startShow.setText("高档性");
            } else if (hotel.getDetail().getStarRate() == 5) {
                holder.startShow.setText("豪华性");
            }

            holder.commentCount.setText("/" + hotel.getDetail().getReview().getCount() + "条评论");

            // A distance of 0 hides the label. Otherwise the value is divided by 1000 and shown
            // with two decimals, so 1234 becomes "<1.23km", or "距" + POI name + "1.23km" when a
            // POI name is present, which replaces the first text.
            if (hotel.getDistance() == 0) {
                holder.distance.setVisibility(View.GONE);
            } else {
                float distanceNumber = (float) hotel.getDistance() / 1000;
                holder.distance.setVisibility(View.VISIBLE);
                DecimalFormat decimalFormat = new DecimalFormat("##0.00");//格式化小数，不足的补0
                String number = decimalFormat.format(distanceNumber);
                holder.distance.setText("<" + number + "km");
                if (!TextUtils.isEmpty(hotel.getPoiName())) {
                    holder.distance.setText("距" + hotel.getPoiName() + number + "km");
                }
            }
            // Binds the thumbnail into the possibly recycled ImageView using the options from
            // initView, so the default drawable shows while the image loads or when it fails.
            x.image().bind(holder.thumbnail, hotel.getDetail().getThumbNailUrl(), imageOptions);
            return convertView;
        }

    }

    /**
     * Child views of one hotel row, found once per inflated row and kept as that row's tag.
     */
    class HotelViewHolder {
        ImageView thumbnail;
        TextView name;
        TextView score;
        TextView price;
        TextView traffic;
        TextView commentCount;
        TextView startShow;
        ImageView wifiIcon;
        ImageView parkingIcon;
        TextView distance;
    }

}
