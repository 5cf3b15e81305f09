/*
 * Builds a title bar and a three-column GridView in code, after onCreate fills images from
 * MediaStore. selected is shared by three parts. The grid adapter draws a tick on picked cells,
 * the tap handler toggles entries up to maxCount, and the done button's count text is refreshed by
 * updateDone after each change. A single-mode tap and the done button both return through
 * finishWith, while the back button finishes with no result.
 */
package com.qk.zhiqin.view.multi_image_selecter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the device's photos (newest first, from MediaStore) to pick from.
 * Extras: "select_count_mode" 0 = one photo, returned at once; 1 = several, up to
 * "max_select_count", returned with the 完成 button; "default_list" = paths shown as picked.
 * Result: the picked file paths in "select_result".
 */
public class MultiImageSelectorActivity extends Activity {

    /**
     * Paths of existing image files, newest first; grid positions index this list.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Picked paths in tap order. A path is never added twice, because a tap on a picked path
     * removes it.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean multi;
    private TextView doneView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        // Any mode value other than 1 means single pick. Preselected paths apply only in multi
        // mode and count toward maxCount. Paths from default_list that are not in the grid stay in
        // selected and are returned with the rest.
        multi = getIntent().getIntExtra("select_count_mode", 1) == 1;
        ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_list");
        if (multi && defaults != null) {
            selected.addAll(defaults);
        }
        loadImages();

        final float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.parseColor("#12b7f5"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回", dp);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the result as RESULT_CANCELED.
                finish();
            }
        });
        bar.addView(back);
        TextView title = barText("选择图片", dp);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        doneView = barText("", dp);
        // INVISIBLE rather than GONE keeps the button's space in the bar in single mode.
        doneView.setVisibility(multi ? View.VISIBLE : View.INVISIBLE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns selected as it is, even when empty.
                finishWith(selected);
            }
        });
        bar.addView(doneView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * dp)));

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final int spacing = (int) (2 * dp);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        // The cell side lets three cells and two gaps fill the screen width. At 1080 px wide and
        // density 3, spacing is 6 and the cell is (1080 - 12) / 3 = 356.
        final int cell = (getResources().getDisplayMetrics().widthPixels - 2 * spacing) / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their children: the image at index 0 and the tick at index
                // 1. The binding below reads them by index, so the order of addView matters.
                FrameLayout item = (FrameLayout) convertView;
                if (item == null) {
                    item = new FrameLayout(MultiImageSelectorActivity.this);
                    item.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView image = new ImageView(MultiImageSelectorActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    item.addView(image, new FrameLayout.LayoutParams(cell, cell));
                    TextView check = new TextView(MultiImageSelectorActivity.this);
                    check.setGravity(Gravity.CENTER);
                    check.setTextColor(Color.WHITE);
                    int size = (int) (24 * dp);
                    item.addView(check, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
                }
                String path = images.get(position);
                // The image is loaded on every bind, so a recycled cell shows the new path's
                // picture.
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into((ImageView) item.getChildAt(0));
                TextView check = (TextView) item.getChildAt(1);
                boolean picked = selected.contains(path);
                // The tick is hidden in single mode.
                check.setVisibility(multi ? View.VISIBLE : View.GONE);
                check.setText(picked ? "✓" : "");
                check.setBackgroundColor(picked ? Color.parseColor("#12b7f5") : 0x66000000);
                return item;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // In single mode the tapped path is returned at once. In multi mode a tap toggles
                // the path, and a new pick beyond maxCount only shows a toast.
                if (!multi) {
                    ArrayList<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                // Refreshes the count text and redraws the cells so the ticks follow selected.
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text, float dp) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        return tv;
    }

    private void updateDone() {
        doneView.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void loadImages() {
        // Asks only for the file path column, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with a null path or a missing file are skipped.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
