/*
 * Lazily creates one shared synthesis call whose only state is the context last handed to it. The
 * tests expect this same object to be registered with ExtendCallProxy beside the recognition call.
 */
package com.jd.lib.intelligentsdkextend;

import android.content.Context;

import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechSynthesisCallInterface;

/**
 * Process-wide singleton registered beside the recognition call; it keeps the context it is given.
 */
class ThirdPartySpeechSynthesisCall implements ThirdPartySpeechSynthesisCallInterface {
    private static ThirdPartySpeechSynthesisCall instance;
    private Context context;

    private ThirdPartySpeechSynthesisCall(){}

    /**
     * synchronized so that threads racing on the first call still share one instance.
     */
    static synchronized ThirdPartySpeechSynthesisCall getInstance(){
        if(instance == null){
            instance = new ThirdPartySpeechSynthesisCall();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
