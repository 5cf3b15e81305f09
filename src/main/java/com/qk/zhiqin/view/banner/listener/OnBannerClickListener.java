package com.qk.zhiqin.view.banner.listener;

/**
 * Tap on a banner image; position counts from 1.
 */
public interface OnBannerClickListener {
    void onBannerClick(int position);
}
