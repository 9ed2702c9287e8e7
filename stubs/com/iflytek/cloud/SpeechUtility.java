// Stand-in for the iFlytek speech SDK's SpeechUtility, which no registry serves: it only gives back a utility.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        // params are ignored here; iFlytek reads the app id from them.
        return new SpeechUtility();
    }
}
