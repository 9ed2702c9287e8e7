/*
 * Drives the iFlytek recognizer for the assistant through one process-wide instance.
 * initThirdPartySpeechRecognitionEngine must run first: it creates the SDK utility, a recognizer
 * and a fresh IflytekRecognizerListener. It then applies either fixed defaults (no config) or the
 * values of an online config (provider 2). The other methods forward to that recognizer and return
 * false or null, or do nothing, while it is null. Results flow from the recognizer into
 * IflytekRecognizerListener, which buffers text in IflytekSpeechRecognitionResult and relays it to
 * the assistant's listener.
 */
package com.jd.lib.intelligentsdkextend;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.jd.lib.intelligentsdkextend.bean.IflytekSpeechRecognitionResult;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognitionCallInterface;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognitionConfig;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognizerListener;

class ThirdPartySpeechRecognitionCall implements ThirdPartySpeechRecognitionCallInterface {
    private static ThirdPartySpeechRecognitionCall instance;
    private SpeechRecognizer iflytekSpeechRecognizer;
    private IflytekRecognizerListener iflytekRecognizerListener;
    private ThirdPartySpeechRecognitionConfig thirdPartySpeechRecognitionConfig;
    private Context context;

    private ThirdPartySpeechRecognitionCall(){}

    /**
     * Synchronized so that two threads making the first call cannot build two instances.
     */
    static synchronized ThirdPartySpeechRecognitionCall getInstance(){
        if(instance == null){
            instance = new ThirdPartySpeechRecognitionCall();
        }
        return instance;
    }

    /**
     * After this, the next getInstance builds a new object whose context stays unset until
     * setContext is called again.
     */
    public static void destroyInstance(){
        if (instance != null){
            instance.destroyThirdPartySpeechRecognitionEngine();
        }
        instance = null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces both the recognizer and the result listener. It relies on setContext
     * having run, since the context is handed to the SDK here.
     */
    private synchronized void initIflytekSdk(){
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APP_ID");
        iflytekSpeechRecognizer = SpeechRecognizer.createRecognizer(context, null);
        iflytekRecognizerListener = new IflytekRecognizerListener();
    }

    /**
     * Fixed settings used when no config is given. resultsReturnModel is never set on this path,
     * so the new listener keeps 0 and reports every segment as it arrives, with spaces stripped
     * and none added back.
     */
    private void initIflytekSdkForDefaultConfig(){
        initIflytekSdk();
        if (iflytekSpeechRecognizer != null){
            iflytekSpeechRecognizer.setParameter("domain", "iat");
            iflytekSpeechRecognizer.setParameter("language", "zh_cn");
            iflytekSpeechRecognizer.setParameter("accent", "mandarin");

            //关闭标点结果
            iflytekSpeechRecognizer.setParameter("asr_ptt", "0");
            //plain：纯识别结果
            iflytekSpeechRecognizer.setParameter("result_type", "plain");
            //存储录音数据音频文件设置
            iflytekSpeechRecognizer.setParameter("audio_format", "wav");
        }
        if (iflytekRecognizerListener != null){
            iflytekRecognizerListener.setReserveSpaceEnable(false);
        }
    }

    /**
     * Applies a caller's online config to a new recognizer. Optional values are skipped in two
     * cases: a duration equal to the text of Integer.MIN_VALUE, or an empty string. Either way,
     * that parameter is left unset here.
     */
    private void initIflytekSdkForOnLineConfig(ThirdPartySpeechRecognitionConfig thirdPartySpeechRecognitionConfig){
        initIflytekSdk();
        if (iflytekSpeechRecognizer != null){
            if (thirdPartySpeechRecognitionConfig != null){
                if (iflytekRecognizerListener != null){
                    boolean punctuationEnable = thirdPartySpeechRecognitionConfig.isPunctuationEnable();
                    if (punctuationEnable){
                        //开启标点结果
                        iflytekSpeechRecognizer.setParameter("asr_ptt", "1");
                    } else {
                        //关闭标点结果
                        iflytekSpeechRecognizer.setParameter("asr_ptt", "0");
                    }
                    //plain：纯识别结果
                    iflytekSpeechRecognizer.setParameter("result_type", "plain");
                    iflytekRecognizerListener.setReserveSpaceEnable(thirdPartySpeechRecognitionConfig.isReserveSpaceEnable());
                    // Selects segment-by-segment delivery (0) or final-only delivery in
                    // IflytekRecognizerListener.onResult.
                    iflytekRecognizerListener.setResultsReturnModel(thirdPartySpeechRecognitionConfig.getResultsReturnModel());
                    //VAD前端点：前端静音的最长时间
                    String prepositionSilenceMaxDuration = thirdPartySpeechRecognitionConfig.getPrepositionSilenceMaxDuration();

                    //VAD后端点：后端静音的最长时间
                    String postpositionSilenceMaxDuration = thirdPartySpeechRecognitionConfig.getPostpositionSilenceMaxDuration();

                    //音频数据对应时长达到该本次识别语音数据的最大上限
                    String speechMaxDuration = thirdPartySpeechRecognitionConfig.getSpeechMaxDuration();

                    //"-2147483648" 表示未设置
                    if (!prepositionSilenceMaxDuration.equals("-2147483648")){
                        iflytekSpeechRecognizer.setParameter("vad_bos", prepositionSilenceMaxDuration);
                    }
                    if (!postpositionSilenceMaxDuration.equals("-2147483648")){
                        iflytekSpeechRecognizer.setParameter("vad_eos", postpositionSilenceMaxDuration);
                    }
                    if (!speechMaxDuration.equals("-2147483648")){
                        iflytekSpeechRecognizer.setParameter("speech_timeout", speechMaxDuration);
                    }

                    String domain = thirdPartySpeechRecognitionConfig.getDomain();
                    String language = thirdPartySpeechRecognitionConfig.getLanguage();
                    String accent = thirdPartySpeechRecognitionConfig.getAccent();
                    String samplingRate = thirdPartySpeechRecognitionConfig.getSamplingRate();

                    if (!TextUtils.isEmpty(domain)){
                        iflytekSpeechRecognizer.setParameter("domain", domain);
                    }
                    if (!TextUtils.isEmpty(language)){
                        iflytekSpeechRecognizer.setParameter("language", language);
                    }
                    if (!TextUtils.isEmpty(accent)){
                        iflytekSpeechRecognizer.setParameter("accent", accent);
                    }
                    if (!TextUtils.isEmpty(samplingRate)){
                        iflytekSpeechRecognizer.setParameter("sample_rate", samplingRate);
                    }

                    //存储录音数据音频文件设置
                    iflytekSpeechRecognizer.setParameter("audio_format", "wav");
                }
            }
        }
    }

    @Override
    public void initThirdPartySpeechRecognitionEngine(ThirdPartySpeechRecognitionConfig thirdPartySpeechRecognitionConfig) {
        this.thirdPartySpeechRecognitionConfig = thirdPartySpeechRecognitionConfig;

        // A non-null config with any provider other than 2 initialises nothing. The recognizer
        // stays as it was (null on first use), and later calls fall through their null checks.
        if (this.thirdPartySpeechRecognitionConfig == null){
            //默认配置
            initIflytekSdkForDefaultConfig();
        } else if (this.thirdPartySpeechRecognitionConfig.getSpeechRecognitionServeProvider() == 2) {
            //在线引擎配置
            initIflytekSdkForOnLineConfig(this.thirdPartySpeechRecognitionConfig);
        }
    }

    @Override
    public boolean isListening() {
        return iflytekSpeechRecognizer != null && iflytekSpeechRecognizer.isListening();
    }

    @Override
    public void destroyThirdPartySpeechRecognitionEngine() {
        // A running session is cancelled before the recognizer is released.
        if (iflytekSpeechRecognizer != null){
            if (iflytekSpeechRecognizer.isListening()){
                iflytekSpeechRecognizer.cancel();
            }
            iflytekSpeechRecognizer.destroy();
        }
    }

    @Override
    public String getVoiceSampleFormat() {
        if (iflytekSpeechRecognizer != null){
            // Reads back the audio_format set during init, which is "wav" on both config paths.
            return iflytekSpeechRecognizer.getParameter("audio_format");
        }
        return null;
    }

    @Override
    public void startSpeak() {
        if (iflytekSpeechRecognizer != null){
            // Drops segments that a session cancelled or failed before its last one left behind.
            IflytekSpeechRecognitionResult.clearResult();
            iflytekSpeechRecognizer.startListening(iflytekRecognizerListener);
        }
    }

    @Override
    public void stopSpeak() {
        if (iflytekSpeechRecognizer != null){
            iflytekSpeechRecognizer.stopListening();
        }
    }

    @Override
    public void cancelSpeak() {
        if (iflytekSpeechRecognizer != null){
            iflytekSpeechRecognizer.cancel();
        }
    }

    /**
     * 设置监听器
     * @param thirdPartySpeechRecognizerListener
     */
    @Override
    public void setThirdPartySpeechRecognizerListener(ThirdPartySpeechRecognizerListener thirdPartySpeechRecognizerListener) {
        // Has no effect before init has created the listener. It must be repeated after every
        // re-init, because init replaces the listener and the previous assistant listener is not
        // carried over.
        if (iflytekRecognizerListener != null){
            iflytekRecognizerListener.setThirdPartySpeechRecognizerListener(thirdPartySpeechRecognizerListener);
        }
    }

    @Override
    public void setVoiceSavePath(String voiceSavePath) {
        if (iflytekSpeechRecognizer != null){
            // Sets where the recognizer saves the recorded audio, in the audio_format chosen at
            // init. It only takes effect when called after init.
            iflytekSpeechRecognizer.setParameter("asr_audio_path", voiceSavePath);
        }
    }
}
