/*
 * One long Robolectric test runs the hotel search chain against fixed replies. The city picker
 * returns 西安 with code 2701, and the form sends a Gson SearchHotelBean under "data" to the hotel
 * list. The list shows three hotels, reloads on a pull gesture, and opens the first hotel's
 * details. The details show rooms, nearby places and a picture gallery. The list's 8 km filter
 * then leaves two hotels. Last, the keyword screen is rebuilt after recreation and returns its
 * text to the form. form and list stay alive throughout, and the same hotels ListView is re-read
 * after each reload.
 */
package com.qk.zhiqin.ui.activity;

import static com.qk.zhiqin.AppStartTest.runFor;
import static com.qk.zhiqin.AppStartTest.visibleTexts;
import static com.qk.zhiqin.AppStartTest.waitUntil;
import static com.qk.zhiqin.ui.activity.HotelBookingTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qk.zhiqin.AppTestRunner;
import com.qk.zhiqin.R;
import com.qk.zhiqin.bean.SearchHotelBean;
import com.qk.zhiqin.bean.SearchHotelsResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The hotel search form, the hotel list of the chosen city, one hotel with its rooms, the hotels within 8 km, a typed keyword. */
@RunWith(AppTestRunner.class)
public class HotelSearchTest {

    @Test
    public void searchXianThenOpenTheFirstHotel() throws Exception {
        // Coarse location is granted before the form is built. The distance filter later depends
        // on the device's position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity_HotelReservation form = Robolectric.buildActivity(Activity_HotelReservation.class).setup().get();
        // the city picker answers 西安 (code 2701)
        form.findViewById(R.id.select_city_ll).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_HotelCity.class.getName(), picker.getComponent().getClassName());
        // The picker's reply is simulated with result code 66 and the city name and code extras.
        shadowOf(form).receiveResult(picker, 66, new Intent().putExtra("result", "西安").putExtra("code", "2701"));
        assertEquals("西安", ((TextView) form.findViewById(R.id.hotel_city)).getText().toString());

        runFor(1100); // the form ignores a second tap within a second
        form.findViewById(R.id.hotel_search).performClick();
        Intent toList = shadowOf(form).getNextStartedActivity();
        assertEquals(Activity_HotelList.class.getName(), toList.getComponent().getClassName());
        // The list receives the search as JSON, so decoding it shows exactly what the form would
        // query with.
        SearchHotelBean sent = new Gson().fromJson(toList.getStringExtra("data"), SearchHotelBean.class);
        assertEquals("2701", sent.getCityId());

        Activity_HotelList list = Robolectric.buildActivity(Activity_HotelList.class, toList).setup().get();
        // Gives the list 2000 ms to load its hotels before any row is read.
        runFor(2000);
        ListView hotels = list.findViewById(R.id.hotel_lv);
        // one pull-to-refresh header row, the three Xi'an hotels, the load-more footer
        assertEquals(3, hotels.getAdapter().getCount() - hotels.getHeaderViewsCount() - hotels.getFooterViewsCount());
        List<String> shown = visibleTexts(hotels);
        assertTrue(shown.toString(), shown.contains("西安大雁塔假日酒店"));
        // pulled down and let go, it reloads: laid out before the reply it drops the old rows, then the reply brings the hotels back
        float y = hotels.getChildAt(1).getTop() + 10;
        hotels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        hotels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y + 300, 0));
        hotels.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, y + 300, 0));
        // Measuring and laying out at the list's current size rebuilds the visible rows now,
        // before the reload's reply arrives. That is how the test sees the old rows gone.
        hotels.measure(MeasureSpec.makeMeasureSpec(hotels.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hotels.getHeight(), MeasureSpec.EXACTLY));
        hotels.layout(hotels.getLeft(), hotels.getTop(), hotels.getRight(), hotels.getBottom());
        assertFalse(visibleTexts(hotels).toString(), visibleTexts(hotels).contains("西安大雁塔假日酒店"));
        waitUntil(() -> visibleTexts(hotels).contains("西安大雁塔假日酒店"), 3000);
        // The reload brings back the same three hotels, not three more added to the old ones.
        assertEquals(3, hotels.getAdapter().getCount() - hotels.getHeaderViewsCount() - hotels.getFooterViewsCount());

        // The adapter position of the first hotel comes right after the header rows.
        int first = hotels.getHeaderViewsCount();
        String name = ((SearchHotelsResultBean.ResultBean.HotelsBean) hotels.getItemAtPosition(first)).getDetail().getHotelName();
        // The child index is the adapter position minus the first visible position. For example,
        // one header and a list scrolled to the top gives child 1.
        hotels.performItemClick(hotels.getChildAt(first - hotels.getFirstVisiblePosition()), first, first);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityHotelDetails.class.getName(), toDetail.getComponent().getClassName());

        ActivityHotelDetails detail = Robolectric.buildActivity(ActivityHotelDetails.class, toDetail).setup().get();
        runFor(2000);
        assertEquals(name, ((TextView) detail.findViewById(R.id.hotel_name)).getText().toString());
        // The form's dates were never changed, so the stay it sent counts one night.
        assertEquals("1", ((TextView) detail.findViewById(R.id.count_day)).getText().toString());
        ExpandableListView rooms = detail.findViewById(R.id.hotel_detail_lv);
        assertEquals(3, rooms.getExpandableListAdapter().getGroupCount());
        assertNotNull(((ListView) detail.findViewById(R.id.periphery_lv)).getAdapter());
        // The nearby-places list has two entries for this hotel.
        assertEquals(2, ((ListView) detail.findViewById(R.id.periphery_lv)).getAdapter().getCount());

        // the hotel's picture opens the gallery: page 1 of its count, without the news bar (写评论, 评论)
        detail.findViewById(R.id.hotel_iv).performClick();
        Intent toPictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(HotelImageActivit.class.getName(), toPictures.getComponent().getClassName());
        HotelImageActivit pictures = Robolectric.buildActivity(HotelImageActivit.class, toPictures).setup().get();
        // Exactly two texts may be visible, "1" and "/" followed by the number of image URLs
        // passed in "imgs". Any other visible text, such as a comment bar, makes the lists differ.
        assertEquals(Arrays.asList("1", "/" + toPictures.getStringArrayExtra("imgs").length),
                visibleTexts(pictures.getWindow().getDecorView()));

        // within 8 km of the fix (碑林区): 如家 at 西安北站, 13 km off, is left out
        list.findViewById(R.id.hotel_distance).performClick();
        GridView radii = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.distance_gv);
        // getView builds the item view only so the click has a view to pass. Index 4 is the radius
        // this test uses as 8 km.
        radii.performItemClick(radii.getAdapter().getView(4, null, radii), 4, 4);
        runFor(2000);
        // The 8 km filter reloads the same hotels ListView, leaving two of the three hotels.
        assertEquals(2, hotels.getAdapter().getCount() - hotels.getHeaderViewsCount() - hotels.getFooterViewsCount());
        assertTrue(visibleTexts(hotels).toString(), visibleTexts(hotels).contains("西安钟楼饭店"));
        assertFalse(visibleTexts(hotels).toString(), visibleTexts(hotels).contains("如家快捷酒店(西安北站店)"));

        form.findViewById(R.id.search_ll).performClick();
        Intent toSearch = shadowOf(form).getNextStartedActivity();
        // turned: the screen is built again, and 热门商圈 still lists the city's districts
        Activity_Search_Hotel search = Robolectric.buildActivity(Activity_Search_Hotel.class, toSearch).setup().recreate().get();
        ListView districts = (ListView) search.findViewById(R.id.trading_lv);
        // Waits up to 3000 ms for at least one district row, then asserts it once more so a
        // timeout fails here.
        waitUntil(() -> districts.getAdapter() != null && districts.getAdapter().getCount() > 0, 3000);
        assertTrue(districts.getAdapter() != null && districts.getAdapter().getCount() > 0);
        ((EditText) search.findViewById(R.id.search_edit)).setText("大雁塔");
        findText(search.getWindow().getDecorView(), "搜索").performClick();
        // The search button finishes with result code 88. The result intent is then delivered to
        // the form by hand.
        assertEquals(88, shadowOf(search).getResultCode());
        shadowOf(form).receiveResult(toSearch, 88, shadowOf(search).getResultIntent());
        assertEquals("大雁塔", ((TextView) form.findViewById(R.id.search_content)).getText().toString());
    }
}
