package com.fenrorex.iflytek.websocket.entity;

/**
 * Result.getText reads only w, and only from the first Cw of each Ws.
 */
public class Cw {
    private int sc;
    private String w;

    public int getSc() {
        return sc;
    }

    public String getW() {
        return w;
    }

    public void setSc(int sc) {
        this.sc = sc;
    }

    public void setW(String w) {
        this.w = w;
    }
}
