/*
 * Base activity that passes itself to the application's addActivity on creation and lets the user
 * swipe back only from the left screen edge.
 */
package com.qk.zhiqin.base;

import android.os.Bundle;

import com.qk.zhiqin.Application.MyApplication;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class NewsBaseActivity extends SwipeBackActivity{
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).addActivity(this);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

    }
}
