// Stand-in for the iFlytek MSC SDK's SpeechRecognizer (dictation); see SpeechSession.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Passes session events to the listener given to startListening; stopListening here does nothing,
 * unlike iFlytek's, which ends recording.
 */
public class SpeechRecognizer extends SpeechSession {
    private RecognizerListener listener;

    private SpeechRecognizer(Context context, InitListener initListener) {
        super(context, initListener);
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(context, listener);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return start();
    }

    public boolean isListening() {
        return running;
    }

    public void stopListening() {
    }

    void begin() { listener.onBeginOfSpeech(); }

    void volume(int level) { listener.onVolumeChanged(level, new byte[0]); }

    void end() { listener.onEndOfSpeech(); }

    void result(String text) { listener.onResult(new RecognizerResult(text), true); }

    void error(SpeechError error) { listener.onError(error); }
}
