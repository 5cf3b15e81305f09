// Stand-in for the iFlytek MSC SDK's SpeechUnderstander (speech to semantic result); see SpeechSession.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander extends SpeechSession {
    private SpeechUnderstanderListener listener;

    private SpeechUnderstander(Context context, InitListener initListener) {
        super(context, initListener);
    }

    public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
        return new SpeechUnderstander(context, listener);
    }

    public int startUnderstanding(SpeechUnderstanderListener listener) {
        this.listener = listener;
        return start();
    }

    public boolean isUnderstanding() {
        return running;
    }

    /**
     * This stub's body is empty, so the session is not ended. In the MSC SDK, stopUnderstanding
     * stops recording and lets the result arrive.
     */
    public void stopUnderstanding() {
    }

    void begin() { listener.onBeginOfSpeech(); }

    void volume(int level) { listener.onVolumeChanged(level, new byte[0]); }

    void end() { listener.onEndOfSpeech(); }

    void result(String text) { listener.onResult(new UnderstanderResult(text)); }

    void error(SpeechError error) { listener.onError(error); }
}
