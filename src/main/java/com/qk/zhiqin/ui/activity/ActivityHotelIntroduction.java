/*
 * Shows a hotel's name, phone, address, feature text and a grid of service icons, all read from
 * the start intent in onCreate. The "icon" extra is a list of 1-based codes that index the
 * parallel serviceNames and serviceIcons arrays inside HotelIconAdapter. Tapping the location view
 * opens MapActivity with the coordinates and name. Tapping the phone view dials the hotel only if
 * CALL_PHONE is already granted.
 */
package com.qk.zhiqin.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.ToastUtils;

import java.util.ArrayList;

public class ActivityHotelIntroduction extends BaseActivity implements View.OnClickListener {
    private ArrayList<Integer> iconIds;
    private TextView addressView;
    private TextView featuresView;
    private GridView gridView;
    private String phone;
    private String hotelName;
    private String hotelAddress;
    private String latitude;
    private String longitude;
    private TextView nameView;
    private TextView phoneView;
    /**
     * Parallel to serviceIcons: position n in one array describes the same service as position n
     * in the other, and both are reached by code minus one.
     */
    private String[] serviceNames={"WIFI","停车场","宽带","接机服务","游泳池","健身房","商务中心","会议室","酒店餐厅"};
    private int[] serviceIcons={R.mipmap.wifi,R.mipmap.parking,R.mipmap.broadband,R.mipmap.car_airpiont,R.mipmap.warming,R.mipmap.sport,R.mipmap.commerce,R.mipmap.meeting,R.mipmap.resturant};
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.location:
                    // Latitude and longitude are forwarded as the strings received, without
                    // parsing.
                    intent =new Intent(this, MapActivity.class);
                    intent.putExtra("latitude",latitude);
                    intent.putExtra("longitude",longitude);
                    intent.putExtra("shopname",hotelName);
                    intent.putExtra("shopaddress",hotelAddress);
                    startActivity(intent);
                    break;
            case R.id.call_phone:
                Intent mIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
                // The permission is only checked here, never requested; without it the user just
                // sees a toast.
                if (ActivityCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                    ToastUtils.showToastRes(R.string.no_call_phone);
                }else{
                    startActivity(mIntent);
                }
                break;
            default:
                break;
            }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_introduction);
        nameView = (TextView) findViewById(R.id.names);
        phoneView = (TextView) findViewById(R.id.phones);
        addressView = (TextView) findViewById(R.id.address);
        phone = getIntent().getStringExtra("hotel_phone");
        hotelName = getIntent().getStringExtra("hotel_name");
        hotelAddress = getIntent().getStringExtra("hotel_address");
        nameView.setText(hotelName);
        phoneView.setText(phone);
        addressView.setText(hotelAddress);
        gridView = (GridView) findViewById(R.id.grid);
        iconIds = getIntent().getIntegerArrayListExtra("icon");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        findViewById(R.id.call_phone).setOnClickListener(this);
        findViewById(R.id.location).setOnClickListener(this);
        featuresView = (TextView) findViewById(R.id.detailed);
        // The adapter is attached only for a non-empty list, so getCount never sees a null
        // iconIds.
        if(iconIds!=null&&iconIds.size()!=0){
            gridView.setAdapter(new HotelIconAdapter());
        }
        LogUtils.debug("====>>>"+(iconIds == null ? 0 : iconIds.size()));
        featuresView.setText(getIntent().getStringExtra("features"));
    }
    /**
     * Its public (View) signature fits a click handler; any call finishes the activity.
     */
    public void onTabClick(View view){
        finish();
    }
    class HotelIconAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return iconIds.size();
        }
        public Integer getIcon(int position){
            return iconIds.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getIcon(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call, and the recycled view argument is ignored.
            View convertView = View.inflate(getApplicationContext(), R.layout.hotel_introduction_item,null);
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            // Codes run from 1 to 9: code 3 maps to index 2, giving the broadband icon and "宽带"; a
            // code outside that range throws ArrayIndexOutOfBoundsException.
            image.setImageResource(serviceIcons[getIcon(i)-1]);
            title.setText(serviceNames[getIcon(i)-1]);
            return convertView;
        }
    }
}
