/*
 * Base fragment that builds its view once and keeps it. onCreateView caches the view from
 * createView and runs initView only on the first call, while onActivityCreated runs initData and
 * then onReady each time it is called.
 */
package com.qk.zhiqin.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * 上下文环境
     */
    public FragmentActivity activity;
    /**
     * 父布局
     */
    public View rootView;

    /**
     * 创建View
     *
     * @param inflater  布局
     * @param container 父容器
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化View
     */
    protected abstract void initView(View view);

    /**
     * 在initData之后调用
     */
    protected void onReady() {
    }

    /**
     * 获取数据
     */
    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        onReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every onCreateView, so it is only set once the view has been requested.
        activity = getActivity();
        // A later onCreateView returns the same view, so state set up in initView survives view
        // recreation.
        if (rootView == null) {
            rootView = createView(inflater, container);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the cached view from its parent; if it has no parent, the resulting exception
        // is swallowed.
        if (rootView != null)
            try {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } catch (Exception e) {
            }
    }
}
