/*
 * Drives one recognition session by hand and prints each step. It takes the recognition call
 * registered with ExtendCallProxy, inits it with a config built from system properties or with
 * none, sets a printing assistant listener and starts speaking. It then plays the service by
 * calling the session listener that the stub recognizer holds. The order matters: the tests expect
 * a listener set before init to receive nothing, and the service listener exists only once a
 * session has started.
 */
package com.jd.lib.intelligentsdkextend;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jd.wireless.sdk.intelligent.assistant.ExtendCallProxy;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognitionCallInterface;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognitionConfig;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognizerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the assistant SDK against the started extension, and the speaker and the service through
 * the stand-in recognizer: mvn -q test -Dtest=AssistantExample -Dspeech="ni hao|shi jie" (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantExample {
    @Test
    public void run() {
        ThirdPartySpeechRecognitionCallInterface call = ExtendCallProxy.getInstance().getRecognitionCall();
        // Without -Dprovider the config stays null, which the tests show gives the default engine
        // (iat, zh_cn, mandarin, wav).
        ThirdPartySpeechRecognitionConfig config = null;
        if (System.getProperty("provider") != null) {
            config = new ThirdPartySpeechRecognitionConfig();
            config.setSpeechRecognitionServeProvider(Integer.parseInt(System.getProperty("provider")));
            // A missing resultsReturnModel means 0, which passes results per segment, while 1
            // joins them at the last segment. Byte.parseByte throws on a value outside -128..127.
            config.setResultsReturnModel(Byte.parseByte(System.getProperty("resultsReturnModel", "0")));
            // Boolean.getBoolean is true only when the property reads true, ignoring case; an
            // unset property gives false.
            config.setReserveSpaceEnable(Boolean.getBoolean("reserveSpace"));
            config.setPunctuationEnable(Boolean.getBoolean("punctuation"));
        }
        call.initThirdPartySpeechRecognitionEngine(config);
        call.setThirdPartySpeechRecognizerListener(new ThirdPartySpeechRecognizerListener() {
            public void onRmsChanged(int rms) { System.out.println("assistant: volume " + rms); }
            public void onStart() { System.out.println("assistant: start"); }
            public void onEndOfSpeech() { System.out.println("assistant: end of speech"); }
            public void onResult(String result, boolean isLast) {
                System.out.println("assistant: result \"" + result + "\" last=" + isLast);
            }
            public void onError(byte errorCode) { System.out.println("assistant: error " + errorCode); }
        });

        System.out.println("isListening before startSpeak: " + call.isListening());
        call.startSpeak();
        System.out.println("isListening after startSpeak: " + call.isListening());
        // The tests show that a provider other than 2 leaves the call not listening, so this
        // branch skips the service side.
        if (call.isListening()) {
            RecognizerListener service = SpeechRecognizer.getRecognizer().getListener();
            service.onBeginOfSpeech();
            if (System.getProperty("error") != null) {
                service.onError(new SpeechError(Integer.parseInt(System.getProperty("error"))));
            } else {
                // split takes a regex, hence the escaped bar. The value ni hao|shi jie gives two
                // segments, and an empty property gives one empty segment.
                String[] segments = System.getProperty("speech", "").split("\\|");
                for (int i = 0; i < segments.length; i++) {
                    // The segment's length is passed as the volume, so ni hao prints volume 6.
                    service.onVolumeChanged(segments[i].length(), new byte[0]);
                    service.onResult(new RecognizerResult(segments[i]), i == segments.length - 1);
                }
            }
            call.stopSpeak();
            service.onEndOfSpeech();
        } else {
            System.out.println("nothing listens: no recognizer was set up");
        }
        // The tests expect wav after a default init and null when no recognizer was set up.
        System.out.println("voice sample format: " + call.getVoiceSampleFormat());
        call.destroyThirdPartySpeechRecognitionEngine();
    }
}
