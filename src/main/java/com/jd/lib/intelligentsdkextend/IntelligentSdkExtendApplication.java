/*
 * Hooks the speech extension into application startup. It gives the application context to the
 * recognition and synthesis singletons before registering both with ExtendCallProxy, so that
 * engine init later has a context to pass to the SDK.
 */
package com.jd.lib.intelligentsdkextend;

import android.app.Application;

import com.jd.wireless.sdk.intelligent.assistant.ExtendCallProxy;

public class IntelligentSdkExtendApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ThirdPartySpeechRecognitionCall instance = ThirdPartySpeechRecognitionCall.getInstance();
        instance.setContext(this);
        ThirdPartySpeechSynthesisCall synthesisCall = ThirdPartySpeechSynthesisCall.getInstance();
        synthesisCall.setContext(this);
        ExtendCallProxy.getInstance().registerThirdPartySpeechRecognitionCall(instance, synthesisCall);
    }
}
