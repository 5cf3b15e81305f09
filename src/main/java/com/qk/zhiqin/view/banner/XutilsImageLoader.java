package com.qk.zhiqin.view.banner;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads banner images with xUtils, showing the given drawable while loading and on failure.
 */
public class XutilsImageLoader {

    private final ImageOptions options;

    public XutilsImageLoader(int placeholderResId) {
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(placeholderResId)
                .setFailureDrawableId(placeholderResId)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setUseMemCache(true)
                .build();
    }

    public void displayImage(ImageView imageView, String url) {
        // xUtils reads bundled assets through "assets://", not "file:///android_asset/".
        if (url != null && url.startsWith("file:///android_asset/")) {
            url = "assets://" + url.substring("file:///android_asset/".length());
        }
        x.image().bind(imageView, url, options);
    }
}
