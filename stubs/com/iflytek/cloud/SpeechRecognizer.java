// Stand-in for the iFlytek speech SDK's recognizer, which no registry serves. The microphone and the
// online recognition service are not rebuilt: it keeps its parameters, its listening state and the
// listener of its session; whoever plays the speaker and the service drives that listener.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;

    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        // Ignores context and initListener and never reports init, unlike iFlytek's
        // createRecognizer, which calls the listener's onInit.
        recognizer = new SpeechRecognizer();
        return recognizer;
    }

    /** The recognizer created last. */
    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    /** The listener of the current session; null before startListening and after destroy. */
    public RecognizerListener getListener() {
        return listener;
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean isListening() {
        return listening;
    }

    public void startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
    }

    /** Releases the session's listener; stopping a session is left to stopListening and cancel. */
    public void destroy() {
        listener = null;
    }
}
