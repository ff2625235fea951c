package com.fenrorex.iflytek.websocket.entity;

/**
 * status reads 0 when unset; result and audio stay null until set.
 */
public class Data {
    private int status;
    private Result result;
    private String audio;


    public String getAudio() {
        return audio;
    }

    public Result getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
