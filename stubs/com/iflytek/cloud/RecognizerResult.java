// Stand-in for the iFlytek speech SDK's recognition result, which no registry serves: it carries the text it is given.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
