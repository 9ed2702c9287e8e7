/*
 * Accumulates recognizer result text in one static buffer shared by every recognition.
 * parseIflytekRecognitionResult appends each segment with its spaces stripped, optionally followed
 * by a single space. getResult returns everything gathered since the last drain and empties the
 * buffer, while clearResult empties it without reading. The buffer is created lazily on the first
 * parse, so getResult needs at least one prior parse.
 */
package com.jd.lib.intelligentsdkextend.bean;

import android.text.TextUtils;

public class IflytekSpeechRecognitionResult {
    public static final String TAG = IflytekSpeechRecognitionResult.class.getSimpleName();
    /**
     * Shared across all recognitions; getResult and clearResult empty it.
     */
    private static StringBuffer resultTextStringBuffer;

    private IflytekSpeechRecognitionResult(){}

    /**
     * 去除空格后拼接识别结果文本
     * @param resultString
     * @param reserveSpaceEnable
     */
    public static void parseIflytekRecognitionResult(String resultString, boolean reserveSpaceEnable){
        if (resultTextStringBuffer == null){
            resultTextStringBuffer = new StringBuffer();
        }
        resultTextStringBuffer.append(resultString.replace(" ", ""));
        // The separator is added only for non-empty segments, so an empty final segment adds no
        // trailing space.
        if (reserveSpaceEnable){
            if (!TextUtils.isEmpty(resultString)){
                resultTextStringBuffer.append(" ");
            }
        }
    }

    public static String getResult(){
        String resultText = resultTextStringBuffer.toString();
        resultTextStringBuffer.setLength(0);
        return resultText;
    }

    public static void clearResult(){
        if (resultTextStringBuffer != null){
            resultTextStringBuffer.setLength(0);
        }
    }
}
