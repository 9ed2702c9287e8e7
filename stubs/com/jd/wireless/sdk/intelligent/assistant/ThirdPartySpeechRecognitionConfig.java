// Stand-in for the assistant SDK's recognition config, which the assistant fills and hands to the
// extension. The three durations default to String.valueOf(Integer.MIN_VALUE), meaning "not set".
package com.jd.wireless.sdk.intelligent.assistant;

public class ThirdPartySpeechRecognitionConfig {
    private static final String NOT_SET = String.valueOf(Integer.MIN_VALUE);
    private int speechRecognitionServeProvider;
    private boolean punctuationEnable;
    private boolean reserveSpaceEnable;
    private byte resultsReturnModel;
    private String prepositionSilenceMaxDuration = NOT_SET;
    private String postpositionSilenceMaxDuration = NOT_SET;
    private String speechMaxDuration = NOT_SET;
    private String domain;
    private String language;
    private String accent;
    private String samplingRate;

    public int getSpeechRecognitionServeProvider() {
        return speechRecognitionServeProvider;
    }

    public void setSpeechRecognitionServeProvider(int speechRecognitionServeProvider) {
        this.speechRecognitionServeProvider = speechRecognitionServeProvider;
    }

    public boolean isPunctuationEnable() {
        return punctuationEnable;
    }

    public void setPunctuationEnable(boolean punctuationEnable) {
        this.punctuationEnable = punctuationEnable;
    }

    public boolean isReserveSpaceEnable() {
        return reserveSpaceEnable;
    }

    public void setReserveSpaceEnable(boolean reserveSpaceEnable) {
        this.reserveSpaceEnable = reserveSpaceEnable;
    }

    public byte getResultsReturnModel() {
        return resultsReturnModel;
    }

    public void setResultsReturnModel(byte resultsReturnModel) {
        this.resultsReturnModel = resultsReturnModel;
    }

    public String getPrepositionSilenceMaxDuration() {
        return prepositionSilenceMaxDuration;
    }

    public void setPrepositionSilenceMaxDuration(String prepositionSilenceMaxDuration) {
        this.prepositionSilenceMaxDuration = prepositionSilenceMaxDuration;
    }

    public String getPostpositionSilenceMaxDuration() {
        return postpositionSilenceMaxDuration;
    }

    public void setPostpositionSilenceMaxDuration(String postpositionSilenceMaxDuration) {
        this.postpositionSilenceMaxDuration = postpositionSilenceMaxDuration;
    }

    public String getSpeechMaxDuration() {
        return speechMaxDuration;
    }

    public void setSpeechMaxDuration(String speechMaxDuration) {
        this.speechMaxDuration = speechMaxDuration;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAccent() {
        return accent;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public String getSamplingRate() {
        return samplingRate;
    }

    public void setSamplingRate(String samplingRate) {
        this.samplingRate = samplingRate;
    }
}
