package com.fenrorex.ai.websocket.entity;

/**
 * Plain holder; unset numeric fields read as 0, so isFinal 0 and code 0 also appear when the value
 * was never set.
 */
public class AudioResponse {

    private String transcript; //当前识别结果
    private float confidence; //置信度
    private int messageId; //当前语音流编号
    private int isFinal; //1：当前语音结束，0：当前语音未结束
    private String msg; //异常提示语
    private int code; //异常状态码
    private String lang; //当前语言类型
    /**
     * Held as a String, unlike the int isFinal flag, and null when never set.
     */
    private String completed;

    public int getCode() {
        return code;
    }

    public String getCompleted() {
        return completed;
    }

    public float getConfidence() {
        return confidence;
    }

    public int getIsFinal() {
        return isFinal;
    }

    public String getLang() {
        return lang;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMsg() {
        return msg;
    }

    public String getTranscript() {
        return transcript;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setIsFinal(int isFinal) {
        this.isFinal = isFinal;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTranscript(String transcript) {
        this.transcript = transcript;
    }

    @Override
    public String toString() {
        return "AudioResponse{" +
                "transcript='" + transcript + '\'' +
                ", confidence=" + confidence +
                ", messageId=" + messageId +
                ", isFinal=" + isFinal +
                ", msg='" + msg + '\'' +
                ", code=" + code +
                ", lang='" + lang + '\'' +
                '}';
    }
}
