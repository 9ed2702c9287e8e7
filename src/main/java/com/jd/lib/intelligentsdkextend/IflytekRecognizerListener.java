/*
 * Adapts iFlytek recognizer callbacks to the assistant's ThirdPartySpeechRecognizerListener.
 * Volume, start-of-speech and end-of-speech pass straight through. Result strings are appended to
 * the static buffer in IflytekSpeechRecognitionResult and then drained from it to the assistant
 * according to resultsReturnModel. SDK error codes are reduced to assistant byte codes.
 * ThirdPartySpeechRecognitionCall creates a new instance on each engine init and configures it
 * through the setters before recognition starts; delivery is skipped while no assistant listener
 * is set.
 */
package com.jd.lib.intelligentsdkextend;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.jd.lib.intelligentsdkextend.bean.IflytekSpeechRecognitionResult;
import com.jd.wireless.sdk.intelligent.assistant.ThirdPartySpeechRecognizerListener;

class IflytekRecognizerListener implements RecognizerListener {
    private static final String TAG = "RecognizerListener";
    /**
     * 0 sends each segment as it arrives; any other value sends only the accumulated text together
     * with the last segment. It keeps the byte default 0 unless the online config sets it.
     */
    private byte resultsReturnModel;
    private ThirdPartySpeechRecognizerListener thirdPartySpeechRecognizerListener;
    private boolean reserveSpaceEnable;

    public void setResultsReturnModel(byte resultsReturnModel) {
        this.resultsReturnModel = resultsReturnModel;
    }

    public void setThirdPartySpeechRecognizerListener(ThirdPartySpeechRecognizerListener thirdPartySpeechRecognizerListener) {
        this.thirdPartySpeechRecognizerListener = thirdPartySpeechRecognizerListener;
    }

    public void setReserveSpaceEnable(boolean reserveSpaceEnable) {
        this.reserveSpaceEnable = reserveSpaceEnable;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        if (thirdPartySpeechRecognizerListener != null){
            thirdPartySpeechRecognizerListener.onRmsChanged(volume);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        if (thirdPartySpeechRecognizerListener != null){
            thirdPartySpeechRecognizerListener.onStart();
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (thirdPartySpeechRecognizerListener != null){
            thirdPartySpeechRecognizerListener.onEndOfSpeech();
        }
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        // Each segment is appended to the shared buffer before the send decision. In final-only
        // mode, earlier segments stay buffered, so getResult on the last one returns all of them.
        // For example, segments "a b" and "c" with reserveSpaceEnable true are sent as "ab " and
        // then "c " in mode 0, and as "ab c " once in any other mode.
        IflytekSpeechRecognitionResult.parseIflytekRecognitionResult(recognizerResult.getResultString(), reserveSpaceEnable);
        //0：分段返回结果；其他：仅在最后一段返回完整结果
        if (resultsReturnModel == 0){
            sendResult(IflytekSpeechRecognitionResult.getResult(), isLast);
        } else {
            if (isLast){
                sendResult(IflytekSpeechRecognitionResult.getResult(), isLast);
            }
        }
    }

    private void sendResult(String result, boolean isLast){
        if (thirdPartySpeechRecognizerListener != null){
            thirdPartySpeechRecognizerListener.onResult(result, isLast);
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        if (thirdPartySpeechRecognizerListener != null){
            //将讯飞错误码映射为助手错误码
            if (11606 == speechError.getErrorCode()){
                thirdPartySpeechRecognizerListener.onError((byte) 6);
            } else if (10114 == speechError.getErrorCode()) {
                thirdPartySpeechRecognizerListener.onError((byte) -2);
            } else {
                thirdPartySpeechRecognizerListener.onError((byte) -127);
            }
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

    }
}
