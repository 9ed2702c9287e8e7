// Stand-in for the assistant SDK that loads this extension (not served by any registry): it keeps the
// calls the extension registers, for the assistant's side to take.
package com.jd.wireless.sdk.intelligent.assistant;

public class ExtendCallProxy {
    private static final ExtendCallProxy instance = new ExtendCallProxy();
    private ThirdPartySpeechRecognitionCallInterface recognitionCall;
    private ThirdPartySpeechSynthesisCallInterface synthesisCall;

    public static ExtendCallProxy getInstance() {
        return instance;
    }

    public void registerThirdPartySpeechRecognitionCall(ThirdPartySpeechRecognitionCallInterface recognitionCall,
                                                        ThirdPartySpeechSynthesisCallInterface synthesisCall) {
        this.recognitionCall = recognitionCall;
        this.synthesisCall = synthesisCall;
    }

    public ThirdPartySpeechRecognitionCallInterface getRecognitionCall() {
        return recognitionCall;
    }

    public ThirdPartySpeechSynthesisCallInterface getSynthesisCall() {
        return synthesisCall;
    }
}
