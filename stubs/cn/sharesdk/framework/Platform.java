// Stand-in for ShareSDK's Platform: no platform client is installed here, so the client is never valid and authorisation and user look-ups are answered as refused (onCancel).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return false;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    public void authorize() {
        refuse(ACTION_AUTHORIZING);
    }

    /**
     * The account argument is ignored, whereas ShareSDK uses it to choose whose profile to fetch.
     */
    public void showUser(String account) {
        refuse(ACTION_USER_INFOR);
    }

    private void refuse(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (platformActionListener != null) {
                    platformActionListener.onCancel(Platform.this, action);
                }
            }
        });
    }
}
