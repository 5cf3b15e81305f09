/*
 * Shows a Baidu map centred on a shop, with a marker and an info window over it. The shop's
 * latitude and longitude arrive as string extras on the launching intent, along with its name and
 * address. The info window's button asks LocationHelper for the device position and hands both
 * points to Baidu's driving-route planner. The locate button asks LocationHelper again and feeds
 * the result to the map's my-location layer. The MapView is given the activity's pause, resume and
 * destroy calls so that it follows the activity lifecycle.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.LocationHelper;

public class MapActivity extends BaseActivity {

	private BaiduMap baiduMap;
	private MapView mapView;
	/**
	 * The coordinates stay as strings and are parsed with Double.parseDouble at each use, once in
	 * onCreate and again in openRoute. A missing or non-numeric extra makes that parse throw.
	 */
	private String latitude,longitude,shopName;
	private ImageView locateButton;
	/**
	 * The shop coordinate is built once in onCreate. The marker, the info window and the initial
	 * map centre are all anchored to it.
	 */
	LatLng position;

	/**
	 * Requests one fix and pushes it into the my-location layer, which onCreate enabled with
	 * setMyLocationEnabled. Direction is fixed at 0, so the icon never rotates. FOLLOWING mode
	 * moves the map to the reported position.
	 */
	public void locateMe() {
		LocationHelper.locate(getApplicationContext(), new LocationHelper.LocationCallback() {

			@Override
			public void onLocation(BDLocation bdLocation) {
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
						.direction(0)
						.latitude(bdLocation.getLatitude())
						.longitude(bdLocation.getLongitude()).build();
				baiduMap.setMyLocationData(locData);

				BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_geo);
				MyLocationConfiguration config = new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.FOLLOWING,
						true, mCurrentMarker);
				baiduMap.setMyLocationConfigeration(config);
			}

			// The fallback callback does nothing here, so no location is drawn in that case.
			@Override
			public void onDefaultLatLng(LatLng latLng) {

			}
		});
	}

	/**
	 * Takes a fresh fix on each call instead of reusing the one from locateMe, then opens a
	 * driving route from the device to the shop. Any exception from the route call is caught and
	 * reported with a toast.
	 */
	public void openRoute(){
		LocationHelper.locate(getApplicationContext(), new LocationHelper.LocationCallback() {

			@Override
			public void onLocation(BDLocation bdLocation) {
				LatLng my = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
				LatLng end = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
				try {
					BaiduMapRoutePlan.openBaiduMapDrivingRoute(new RouteParaOption()
							.startPoint(my)
							.endPoint(end)
							.startName("我的位置")
							.endName(shopName), getApplicationContext() );
				} catch (Exception e) {
					Toast.makeText(MapActivity.this, "无法打开地图路线", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onDefaultLatLng(LatLng latLng) {

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		latitude=getIntent().getStringExtra("latitude");
		longitude=getIntent().getStringExtra("longitude");
		shopName=getIntent().getStringExtra("shopname");
		mapView = (MapView) findViewById(R.id.bmapView);
		locateButton = (ImageView) findViewById(R.id.location);

		baiduMap = mapView.getMap();

		position = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setTrafficEnabled(true);
        // 设置缩放级别
		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16);
		// Zoom is applied as its own update before recentring, so the map ends at level 16 centred
		// on the shop.
		baiduMap.setMapStatus(update);

		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(position));
		// Without this flag, the location data set later in locateMe would not be drawn.
		baiduMap.setMyLocationEnabled(true);

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.icon_gcoding);
		MarkerOptions option = new MarkerOptions().position(position).icon(bitmap);

		Marker marker = (Marker) baiduMap.addOverlay(option);
		final View v = View.inflate(MapActivity.this,
				R.layout.map_marker, null);
		
		TextView hotelName = (TextView) v.findViewById(R.id.hotel_name);
		TextView address = (TextView) v.findViewById(R.id.address);
		View open = v.findViewById(R.id.open_map);
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openRoute();
			}
		});

		address.setText(getIntent().getStringExtra("shopaddress"));
		hotelName.setText(shopName);

		// The SDK takes -47 as the vertical pixel offset of the window from position, so the
		// window sits off the marker point instead of covering it.
		InfoWindow mInfoWindow = new InfoWindow(v, position, -47);
		baiduMap.showInfoWindow(mInfoWindow);
		locateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locateMe();
			}
		});
		findViewById(R.id.map_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is released after the activity's own teardown.
		mapView.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
