// Stand-in for the assistant SDK's recognition listener, which the assistant hands to the extension.
package com.jd.wireless.sdk.intelligent.assistant;

public interface ThirdPartySpeechRecognizerListener {
    void onRmsChanged(int rms);

    void onStart();

    void onEndOfSpeech();

    void onResult(String result, boolean isLast);

    void onError(byte errorCode);
}
