// Stand-in for the assistant SDK's speech synthesis call type; nothing here calls a member of it.
package com.jd.wireless.sdk.intelligent.assistant;

public interface ThirdPartySpeechSynthesisCallInterface {
}
