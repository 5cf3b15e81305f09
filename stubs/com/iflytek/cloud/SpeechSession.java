// Part of the iFlytek MSC stand-in: one listening session. Nothing is recorded; the recognised result string is the system property zhiqin.speech (empty or unset: error 10118, no speech).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Posts init success and each fake session to the main looper; start cancels any pending run,
 * which reports begin, volume 10 and end, then a result or error 10118.
 */
abstract class SpeechSession {
    final Handler handler = new Handler(Looper.getMainLooper());
    final HashMap<String, String> parameters = new HashMap<String, String>();
    boolean running;
    private Runnable pending;

    SpeechSession(Context context, final InitListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    abstract void begin();

    abstract void volume(int level);

    abstract void end();

    abstract void result(String text);

    abstract void error(SpeechError error);

    int start() {
        cancel();
        running = true;
        final String text = System.getProperty("zhiqin.speech", "");
        pending = new Runnable() {
            @Override
            public void run() {
                begin();
                volume(10);
                end();
                running = false;
                if (text.length() == 0) {
                    error(new SpeechError(10118, "您好像没有说话哦."));
                } else {
                    result(text);
                }
            }
        };
        handler.post(pending);
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        running = false;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
