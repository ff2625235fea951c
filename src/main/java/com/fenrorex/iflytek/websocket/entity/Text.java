package com.fenrorex.iflytek.websocket.entity;

import org.json.JSONObject;

public class Text {
    private int sn;
    private int bg;
    private int ed;
    private String text;
    private int[] rg;
    private String pgs;
    private boolean ls;
    /**
     * Result.getText never sets this, so it stays false unless setDeleted is called.
     */
    private boolean deleted;
    private JSONObject vad;

    public int getBg() {
        return bg;
    }

    public int getEd() {
        return ed;
    }

    public String getPgs() {
        return pgs;
    }

    public int[] getRg() {
        return rg;
    }

    public int getSn() {
        return sn;
    }

    public String getText() {
        return text;
    }

    public JSONObject getVad() {
        return vad;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isLs() {
        return ls;
    }

    public void setBg(int bg) {
        this.bg = bg;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEd(int ed) {
        this.ed = ed;
    }

    public void setLs(boolean ls) {
        this.ls = ls;
    }

    public void setPgs(String pgs) {
        this.pgs = pgs;
    }

    /**
     * Stores the array reference itself. A Text from Result.getText shares its rg array, so edits
     * show in both.
     */
    public void setRg(int[] rg) {
        this.rg = rg;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVad(JSONObject vad) {
        this.vad = vad;
    }
}
