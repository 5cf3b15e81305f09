/*
 * Routes activity results to support-library fragments. onActivityResult reads the upper 16 bits
 * of the request code as a one-based position in the top-level fragment list. dispatchResult then
 * delivers the result to that fragment and, recursively, to every non-null fragment nested under
 * it.
 */
package com.qk.zhiqin.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class BaseActivity_Fragment extends BaseActivity {
    /**
     * 遍历所有Fragment并执行Fragment中的onActivityResult()
     */
    private void dispatchResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // 处理该Fragment内的startActivityForResult->onActivityResult()
        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
        // 遍历该Fragment内的Fragment递归处理
        List<Fragment> fs = fragment.getChildFragmentManager().getFragments();
        if (fs != null) {
            for (Fragment f : fs) {
                if (f != null) {
                    dispatchResult(f, requestCode, resultCode, data);
                }
            }
        }
    }
    //  requestCode >> 16 == 0
    //  Activity处理
    //  requestCode >> 16 > 0
    //  将requestCode右移16位 得到代表fragment的index+1
    //  减一为当前fragment的下标

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentManager fm = getSupportFragmentManager();
        // 如果是 0 代表Activity
        int index = requestCode >> 16;
        if (index != 0) {
            // 减一为当前fragment
            index--;
            // A null list or an out-of-range position drops the result instead of throwing.
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag != null) {
                dispatchResult(frag, requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
