package com.qk.zhiqin.view.banner;

/**
 * Values for Banner's setters.
 */
public class BannerConfig {
    /** setBannerStyle: dot indicator only (callers pass the literal 1). */
    public static final int CIRCLE_INDICATOR = 1;
    /** setBannerStyle: dot indicator plus the image title on a dark strip. */
    public static final int TITLE_STYLE = 2;
    /** setBannerAnimation: the pager's own slide. */
    public static final int DEFAULT = 0;
    public static final int DEFAULT_ANIMATION = DEFAULT;
}
