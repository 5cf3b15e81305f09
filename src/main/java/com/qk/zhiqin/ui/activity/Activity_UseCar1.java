/*
 * Loads the car-service places from a bundled JSON asset and adds an uppercase pinyin form of each
 * display name. It then hands the list, as JSON, to a pickup fragment and a drop-off fragment that
 * take turns in one container. Tapping a header area or flinging sideways replaces the fragment,
 * updates currentTab and swaps the two header highlight colours. The gesture detector is also put
 * in a static field, and onDestroy clears that field only while it still holds this instance's
 * detector. onCreate must run loadPlaces before initViews, because the fragments are built from
 * placeList.
 */
package com.qk.zhiqin.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.PBaseActivity;
import com.qk.zhiqin.bean.UserCarStationBean;
import com.qk.zhiqin.ui.fragment.Fragment_airport_pickoff;
import com.qk.zhiqin.ui.fragment.Fragment_airport_pickup;
import com.qk.zhiqin.utils.PinyinUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Activity_UseCar1 extends PBaseActivity implements GestureDetector.OnGestureListener, View.OnClickListener{
    /**
     * Filled by loadPlaces, with the pinyin field of each entry already set before the fragments
     * receive it.
     */
    private ArrayList<UserCarStationBean.DataBean.PlaceDataBean> placeList;

    private Fragment_airport_pickup pickupFragment;
    private Fragment_airport_pickoff pickoffFragment;

    private Fragment[] fragments;
    private View pickupRadio, pickoffRadio;
    /**
     * 0 means the pickup fragment is showing and 1 means drop-off; onClick and onFling keep it in
     * step with the container.
     */
    public int currentTab=0;

    final int swipeThreshold=50;// 滑动范围

    /**
     * Static, so it can be reached without a reference to this activity; each new instance
     * overwrites it with its own detector in initViews.
     */
    public static GestureDetector gestureDetector;
    /**
     * Instance copy, used by onTouchEvent and by onDestroy to check whether the static field still
     * belongs to this activity.
     */
    private GestureDetector ownGestureDetector;

    private void loadPlaces() {
        // Reads through the class loader with an "assets/..." path rather than through
        // AssetManager; if the resource is absent the stream is null and the InputStreamReader
        // constructor throws NullPointerException.
        InputStream inputStream = getClass().getClassLoader().getResourceAsStream("assets/flyplane/usercar.json");
        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        StringBuilder result = new StringBuilder();
        try {
            // Lines are joined without separators; the JSON still parses because line breaks can
            // only fall between tokens.
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            bufReader.close();
            inputReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The asset is parsed as a top-level JSON array of place objects, not as a whole
        // UserCarStationBean.
        placeList = new Gson().fromJson(result.toString(), new TypeToken<List<UserCarStationBean.DataBean.PlaceDataBean>>() {
        }.getType());
        for (UserCarStationBean.DataBean.PlaceDataBean placeBean : placeList) {
            // Stores the pinyin on the bean itself, so it is part of the JSON that initViews later
            // passes to both fragments.
            placeBean.setQuanpin(PinyinUtils.toPinyinUpper(placeBean.getDisplayname()));

        }
    }

    private void initViews() {
        findViewById(R.id.linear_airport_picket).setOnClickListener(this);
        findViewById(R.id.linear_airport_off).setOnClickListener(this);
        pickupRadio= findViewById(R.id.Radio_picket);
        pickoffRadio= findViewById(R.id.Radio_off);
        // One detector goes into both fields, with this activity as the listener, so detected
        // flings reach onFling.
        gestureDetector=ownGestureDetector=new GestureDetector(this);
        // Each fragment gets its own JSON string of the place list; the second argument is 0 for
        // pickup and 1 for drop-off.
        pickupFragment= Fragment_airport_pickup.newInstance(new Gson().toJson(placeList),0);
        pickoffFragment= Fragment_airport_pickoff.newInstance(new Gson().toJson(placeList),1);

        fragments=new Fragment[]{pickupFragment,pickoffFragment};

        // Pickup is shown first, which matches the initial currentTab value of 0.
        getSupportFragmentManager().beginTransaction().replace(R.id.order_fragment_container, pickupFragment).commit();

    }


    @Override
    public void onClick(View v) {
        // Each case highlights the chosen header, shows its fragment and records the tab; tapping
        // the tab already open replaces the fragment with itself.
        switch (v.getId()) {
             case R.id.linear_airport_picket:
                 pickupRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                 pickoffRadio.setBackgroundColor(getResources().getColor(R.color.white));
                 getSupportFragmentManager().beginTransaction().replace(R.id.order_fragment_container, pickupFragment).commit();
                 currentTab = 0;
                 break;
             case R.id.linear_airport_off:
                 pickoffRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                 pickupRadio.setBackgroundColor(getResources().getColor(R.color.white));
                 getSupportFragmentManager().beginTransaction().replace(R.id.order_fragment_container, pickoffFragment).commit();
                 currentTab = 1;
                 break;
         }
    }

    public void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

      @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_usercar);

        loadPlaces();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if no newer instance has replaced it, so closing an older
        // activity leaves a live one's detector in place.
        if (gestureDetector == ownGestureDetector) {
            gestureDetector = null;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Example: on tab 0, a fling from x=300 to x=200 moves 100 px left, more than 50, and
        // switches to drop-off; a shorter or rightward fling only re-applies the pickup highlight.
        // Tab 1 needs the end to be more than 50 px right of the start.
        if (currentTab == 0) {
            if (e2.getX() < e1.getX() - 50) {
                getSupportFragmentManager().beginTransaction().replace(R.id.order_fragment_container, pickoffFragment).commit();
                currentTab = 1;
                pickoffRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                pickupRadio.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                pickupRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                pickoffRadio.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } else if (currentTab == 1) {
            if (e2.getX() > e1.getX() + 50) {
                getSupportFragmentManager().beginTransaction().replace(R.id.order_fragment_container, pickupFragment).commit();
                currentTab = 0;
                pickupRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                pickoffRadio.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                pickoffRadio.setBackgroundColor(getResources().getColor(R.color.lan));
                pickupRadio.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }
        // Reports the fling as not consumed even when the tab has already changed above.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so flings that start
        // on views that handle touches themselves never get here.
        return ownGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


}
