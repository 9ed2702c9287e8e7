// Stand-in for the assistant SDK's speech recognition call type, which the extension implements.
package com.jd.wireless.sdk.intelligent.assistant;

public interface ThirdPartySpeechRecognitionCallInterface {
    void initThirdPartySpeechRecognitionEngine(ThirdPartySpeechRecognitionConfig config);

    boolean isListening();

    void destroyThirdPartySpeechRecognitionEngine();

    String getVoiceSampleFormat();

    void startSpeak();

    void stopSpeak();

    void cancelSpeak();

    void setThirdPartySpeechRecognizerListener(ThirdPartySpeechRecognizerListener listener);

    void setVoiceSavePath(String voiceSavePath);
}
