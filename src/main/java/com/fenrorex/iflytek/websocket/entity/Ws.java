package com.fenrorex.iflytek.websocket.entity;

public class Ws {
    private int bg;
    private int ed;
    /**
     * Result.getText reads cw[0], so a null or empty cw makes it throw.
     */
    private Cw[] cw;

    public int getBg() {
        return bg;
    }

    public Cw[] getCw() {
        return cw;
    }

    public int getEd() {
        return ed;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setCw(Cw[] cw) {
        this.cw = cw;
    }

    public void setEd(int ed) {
        this.ed = ed;
    }
}
