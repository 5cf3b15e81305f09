/*
 * Search screen for tourism that shows hot-search tags passed in by intent, a search box, and a
 * history saved as at most six terms. A tag tap or the keyboard's search action opens
 * HotMoreActivity with the term and the theme list, then puts the term at the front of
 * historyList, saves it to shared preferences and rebinds the history tags. onCreate reads the
 * extras and runs initViews, which creates historyList and finds the layouts, before
 * initListeners, the hot-tag binding and loadHistory, since all of those use the views or the
 * list. History is stored as one string with the entries joined by "=".
 */
package com.qk.zhiqin.ui_travel_ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.zhiqin.Application.MyApplication;
import com.qk.zhiqin.R;
import com.qk.zhiqin.base.BaseActivity;
import com.qk.zhiqin.utils.LogUtils;
import com.qk.zhiqin.utils.SharedPrefsUtils;
import com.qk.zhiqin.view.FlowLayout.FlowLayout;
import com.qk.zhiqin.view.FlowLayout.TagAdapter;
import com.qk.zhiqin.view.FlowLayout.TagFlowLayout;

import java.util.ArrayList;

public class SearchTourismActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<String> hotSearchList;
    private ArrayList<String> historyList;
    private TagFlowLayout hotTagLayout;
    private TagFlowLayout historyTagLayout;
    private ImageView backButton;
    private EditText searchEdit;
    private TextView clearHistoryView;
    String searchKeyword = null;
    String pendingKeyword = null;

    /**
     * Theme names from the intent, forwarded as they are to every HotMoreActivity launch.
     */
    private ArrayList<String> themeList;

    /**
     * Does nothing for a null list, for example when the hot-search extra is missing. It serves
     * both hot and history tags, so tapping a history tag also starts a search; a term already in
     * history keeps its place when tapped.
     */
    private void bindTags(final ArrayList<String> list, final TagFlowLayout tagLayout) {
        if (list != null) {
            tagLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String text) {
                    // Inflated with tagLayout as the parent so its layout params apply, but not
                    // attached, because the flow layout adds the returned view itself.
                    TextView tv = (TextView) LayoutInflater.from(MyApplication.appContext).inflate(R.layout.item_search_hot, tagLayout, false);
                    tv.setText(text);
                    return tv;
                }
            });
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    LogUtils.logWithTag("-------------------", list.get(position));
                    Intent intent = new Intent(MyApplication.appContext, HotMoreActivity.class);
                    intent.putExtra("tag_name", list.get(position));
                    intent.putStringArrayListExtra("mThemeList", themeList);
                    startActivity(intent);

                    if (!historyList.contains(list.get(position))) {
                        historyList.add(0, list.get(position));
                        saveHistory();
                        bindTags(historyList, historyTagLayout);
                    }

                    return true;
                }
            });
        }
    }

    private void initViews() {
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        hotTagLayout = (TagFlowLayout)findViewById(R.id.gv_search_hot);
        historyTagLayout = (TagFlowLayout)findViewById(R.id.gv_history);
        backButton = (ImageView)findViewById(R.id.iv_searchtour_back);
        searchEdit = (EditText)findViewById(R.id.search_edit);
        clearHistoryView = (TextView)findViewById(R.id.tv_empty);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                // Only the search action is consumed (returns true); other editor actions return
                // false and keep their default handling. An empty trimmed query is consumed but
                // starts nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    b = true;
                    Log.e("veve", "onEditorAction: dian");
                    searchKeyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKeyword)) {
                        return b;
                    }
                    // Removing an earlier copy before the insert at index 0 moves a repeated term
                    // to the front instead of listing it twice.
                    if (historyList.contains(searchKeyword)) {
                        historyList.remove(searchKeyword);
                    }
                    Intent intent = new Intent(MyApplication.appContext, HotMoreActivity.class);
                    intent.putExtra("tag_name", searchEdit.getText().toString().trim());
                    intent.putStringArrayListExtra("mThemeList", themeList);
                    startActivity(intent);

                    historyList.add(0, searchKeyword);
                    saveHistory();
                    bindTags(historyList, historyTagLayout);
                }
                return b;
            }
        });
    }

    private void initListeners() {
        clearHistoryView.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }

    public void loadHistory() {
        // Appends the stored entries, split on "=", to the historyList that initViews created; the
        // key must match the one saveHistory writes.
        String history = SharedPrefsUtils.getString2(MyApplication.appContext, "ticket_histry");
        if (!TextUtils.isEmpty(history)) {
            String[] histories = history.split("=");

            for (String s : histories) {
                historyList.add(s);
            }
        }
        bindTags(historyList, historyTagLayout);
    }

    public void saveHistory() {
        StringBuilder builder = new StringBuilder();
        // Only the first six entries are written, so ["a", "b", "c"] becomes "a=b=c", and a
        // seventh term at the end drops out of the saved history.
        for (int i = 0; i < (historyList.size()>=6?6:historyList.size()); i++) {
            if (builder.length() == 0) {
                builder.append(historyList.get(i));
            } else {
                builder.append("=");
                builder.append(historyList.get(i));
            }
        }
        SharedPrefsUtils.putString(MyApplication.appContext, "ticket_histry", builder.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_searchtour_back:
                finish();
                break;

            case R.id.tv_empty:
                // Clearing saves an empty string, which loadHistory treats as no history.
                historyList.clear();
                saveHistory();
                bindTags(historyList, historyTagLayout);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tourism);

        hotSearchList = getIntent().getStringArrayListExtra("mHotSearch");
        themeList = getIntent().getStringArrayListExtra("mThemeList");
        LogUtils.logWithTag("mHotSearch", hotSearchList+"");
        initViews();
        initListeners();

        // Hot tags are bound after initViews has found hotTagLayout; loadHistory comes last
        // because it binds into historyTagLayout.
        bindTags(hotSearchList, hotTagLayout);

        loadHistory();
    }

}
