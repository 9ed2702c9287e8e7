/*
 * Checks how the extension's recognition call sets up the stub recognizer and relays its callbacks
 * to the assistant. Each test takes the call the application registered at start, inits it and
 * starts a session, then invokes the recognizer's session listener as the service would. It
 * compares the strings the recording listener collected, and it reads back recognizer parameters
 * to pin the exact keys and values an init writes.
 */
package com.jd.lib.intelligentsdkextend;

import static org.junit.Assert.*;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jd.wireless.sdk.intelligent.assistant.ExtendCallProxy;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognitionCallInterface;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognitionConfig;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognizerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test uses the recognition call that the application Robolectric started registered with
 * ExtendCallProxy, and plays the speaker and the service through the stand-in recognizer's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionExtensionTest {
    /**
     * Callbacks reaching the assistant, as strings in arrival order; say drains it, and other
     * tests read it directly.
     */
    private final List<String> heard = new ArrayList<>();
    private final ThirdPartySpeechRecognizerListener assistant = new ThirdPartySpeechRecognizerListener() {
        public void onRmsChanged(int rms) { heard.add("volume " + rms); }
        public void onStart() { heard.add("start"); }
        public void onEndOfSpeech() { heard.add("end"); }
        public void onResult(String result, boolean isLast) { heard.add("[" + result + "] " + isLast); }
        public void onError(byte errorCode) { heard.add("error " + errorCode); }
    };

    private static ThirdPartySpeechRecognitionCallInterface call() {
        return ExtendCallProxy.getInstance().getRecognitionCall();
    }

    /**
     * Reads from the recognizer created last, so it reflects the latest init; a key that was never
     * set gives null.
     */
    private static String parameter(String key) {
        return SpeechRecognizer.getRecognizer().getParameter(key);
    }

    private static List<String> parameters(String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(parameter(key));
        }
        return values;
    }

    private static RecognizerListener service() {
        return SpeechRecognizer.getRecognizer().getListener();
    }

    /**
     * Punctuation stays off, so asr_ptt reads 0. The durations, domain, language, accent and rate
     * keep the config's unset defaults.
     */
    private static ThirdPartySpeechRecognitionConfig config(int provider, int mode, boolean reserveSpace) {
        ThirdPartySpeechRecognitionConfig config = new ThirdPartySpeechRecognitionConfig();
        config.setSpeechRecognitionServeProvider(provider);
        config.setResultsReturnModel((byte) mode);
        config.setReserveSpaceEnable(reserveSpace);
        return config;
    }

    /** Inits the engine, sets the assistant's listener, starts a session and says the segments, the last one last. */
    private List<String> say(ThirdPartySpeechRecognitionConfig config, String... segments) {
        // Init comes before the listener because a listener set before init receives nothing, as
        // callbacksWithoutAssistantListenerAreDropped shows.
        call().initThirdPartySpeechRecognitionEngine(config);
        call().setThirdPartySpeechRecognizerListener(assistant);
        call().startSpeak();
        for (int i = 0; i < segments.length; i++) {
            service().onResult(new RecognizerResult(segments[i]), i == segments.length - 1);
        }
        // Copying and then clearing returns only this session's callbacks and leaves heard empty
        // for whatever the test asserts next.
        List<String> said = new ArrayList<>(heard);
        heard.clear();
        return said;
    }

    @Test
    public void startRegistersBothSingletons() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IntelligentSdkExtendApplication);
        // Both registered calls must be the very singletons, so getInstance and the proxy hand out
        // the same objects.
        assertSame(ThirdPartySpeechRecognitionCall.getInstance(), call());
        assertSame(ThirdPartySpeechSynthesisCall.getInstance(), ExtendCallProxy.getInstance().getSynthesisCall());
    }

    @Test
    public void defaultEngine() {
        call().initThirdPartySpeechRecognitionEngine(null);
        assertEquals(Arrays.asList("iat", "zh_cn", "mandarin", "0", "wav", "plain"),
                parameters("domain", "language", "accent", "asr_ptt", "audio_format", "result_type"));
    }

    @Test
    public void onlineEngineSetsWhatTheConfigGives() {
        ThirdPartySpeechRecognitionConfig config = config(2, 0, false);
        // Turning punctuation on changes asr_ptt from 0 to 1.
        config.setPunctuationEnable(true);
        config.setPrepositionSilenceMaxDuration("4000");
        config.setPostpositionSilenceMaxDuration("1000");
        config.setSpeechMaxDuration("60000");
        config.setDomain("iat");
        config.setLanguage("en_us");
        config.setAccent("mandarin");
        config.setSamplingRate("16000");
        call().initThirdPartySpeechRecognitionEngine(config);
        String[] keys = {"asr_ptt", "result_type", "vad_bos", "vad_eos", "speech_timeout",
                "domain", "language", "accent", "sample_rate", "audio_format"};
        // Preposition silence goes to vad_bos, postposition silence to vad_eos and the speech
        // maximum to speech_timeout. audio_format is wav, which the config does not set.
        assertEquals(Arrays.asList("1", "plain", "4000", "1000", "60000", "iat", "en_us", "mandarin", "16000", "wav"),
                parameters(keys));

        // Sentinel durations and empty strings stay unset.
        config = config(2, 0, false);
        config.setDomain("");
        config.setLanguage("");
        config.setAccent("");
        config.setSamplingRate("");
        call().initThirdPartySpeechRecognitionEngine(config);
        // These nulls also show that each init builds a new recognizer; otherwise the stub's
        // parameter map would still hold the first init's values.
        assertEquals(Arrays.asList("0", "plain", null, null, null, null, null, null, null, "wav"), parameters(keys));

        // Another provider initialises nothing: a fresh call stays without a recognizer.
        ThirdPartySpeechRecognitionCall.destroyInstance();
        // destroyInstance drops the singleton, so getInstance gives a call that never had a
        // recognizer.
        ThirdPartySpeechRecognitionCall fresh = ThirdPartySpeechRecognitionCall.getInstance();
        fresh.initThirdPartySpeechRecognitionEngine(config(1, 0, false));
        fresh.startSpeak();
        // Provider 1 sets up nothing, so startSpeak starts no session and no format is known.
        assertFalse(fresh.isListening());
        assertNull(fresh.getVoiceSampleFormat());
    }

    @Test
    public void speechSessionReachesTheAssistant() {
        // With no segments, say leaves heard empty; the start below comes from onBeginOfSpeech,
        // not from startSpeak.
        say(null);
        assertTrue(call().isListening());
        service().onBeginOfSpeech();
        service().onVolumeChanged(7, new byte[0]);
        call().stopSpeak();
        assertFalse(call().isListening());
        // stopSpeak ends listening but keeps the link to the assistant, so the end of speech still
        // reaches it.
        service().onEndOfSpeech();
        assertEquals(Arrays.asList("start", "volume 7", "end"), heard);
        call().startSpeak();
        call().cancelSpeak();
        assertFalse(call().isListening());
    }

    @Test
    public void callbacksWithoutAssistantListenerAreDropped() {
        // The listener is set before init, so every callback, results and errors included, is
        // expected to be dropped.
        call().setThirdPartySpeechRecognizerListener(assistant);
        call().initThirdPartySpeechRecognitionEngine(null);
        call().startSpeak();
        service().onBeginOfSpeech();
        service().onVolumeChanged(7, new byte[0]);
        service().onEndOfSpeech();
        service().onResult(new RecognizerResult("ni hao"), true);
        service().onError(new SpeechError(11606));
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void resultsBySegmentOrJoinedAtTheLast() {
        // Mode 0 is the default: each segment is passed on at once with its spaces removed, so ni
        // hao becomes nihao, and only the last is flagged.
        assertEquals(Arrays.asList("[nihao] false", "[shijie] true"), say(null, "ni hao", "shi jie"));
        // Mode 1 holds the segments back and sends their concatenation once, together with the
        // last segment.
        assertEquals(Arrays.asList("[nihaoshijie] true"), say(config(2, 1, false), "ni hao", "shi jie"));
        // A session cancelled before its last segment leaves nothing for the next one.
        service().onResult(new RecognizerResult("ni hao"), false);
        call().cancelSpeak();
        assertEquals(Arrays.asList("[shijie] true"), say(config(2, 1, false), "shi jie"));
        // With reserveSpace in mode 0, each segment loses its inner spaces and each non-empty one
        // gets one trailing space; an empty segment stays empty.
        assertEquals(Arrays.asList("[nihao ] false", "[] false", "[shijie ] true"),
                say(config(2, 0, true), "ni hao", "", "shi jie"));
    }

    @Test
    public void errorsAreMappedToAssistantCodes() {
        say(null);
        service().onError(new SpeechError(11606));
        service().onError(new SpeechError(10114));
        service().onError(new SpeechError(20001));
        // The expected mapping is 11606 to 6, 10114 to -2 and 20001 to -127, each passed as a
        // byte.
        assertEquals(Arrays.asList("error 6", "error -2", "error -127"), heard);
    }

    @Test
    public void audioFormatAndSavePath() {
        call().initThirdPartySpeechRecognitionEngine(null);
        assertEquals("wav", call().getVoiceSampleFormat());
        call().setVoiceSavePath("/sdcard/speech.wav");
        // The save path is passed unchanged as asr_audio_path.
        assertEquals("/sdcard/speech.wav", parameter("asr_audio_path"));
    }

    @Test
    public void destroyCancelsTheSessionAndDropsTheSingleton() {
        say(null);
        SpeechRecognizer recognizer = SpeechRecognizer.getRecognizer();
        call().destroyThirdPartySpeechRecognitionEngine();
        // Destroying the engine is expected to end the session and release the recognizer's
        // session listener.
        assertFalse(recognizer.isListening());
        assertNull(recognizer.getListener());
        ThirdPartySpeechRecognitionCall old = ThirdPartySpeechRecognitionCall.getInstance();
        ThirdPartySpeechRecognitionCall.destroyInstance();
        assertNotSame(old, ThirdPartySpeechRecognitionCall.getInstance());
    }
}
