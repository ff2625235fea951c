package com.fenrorex.iflytek.websocket.entity;

import org.json.JSONObject;

public class Result {
    private int sn;
    private int[] rg;
    private int bg;
    private int ed;
    private String pgs;
    private Ws[] ws;
    private boolean ls;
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

    /**
     * Joins the first Cw's w from every Ws, in array order. ws must be non-null and each cw
     * non-empty, or this throws. An empty ws array gives an empty text.
     */
    public Text getText() {
        Text text = new Text();
        StringBuilder textContainer = new StringBuilder();
        Ws[] wses = ws;
        for (Ws wse : wses) {
            Cw[] cws = wse.getCw();
            textContainer.append(cws[0].getW());
        }
        text.setText(textContainer.toString());
        text.setSn(sn);
        // rg and vad pass by reference, so the Text shares them with this Result.
        text.setRg(rg);
        text.setPgs(pgs);
        text.setBg(bg);
        text.setEd(ed);
        text.setLs(ls);
        text.setVad(vad);
        return text;
    }

    public JSONObject getVad() {
        return vad;
    }

    public Ws[] getWs() {
        return ws;
    }

    public boolean isLs() {
        return ls;
    }

    public void setBg(int bg) {
        this.bg = bg;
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

    public void setRg(int[] rg) {
        this.rg = rg;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setVad(JSONObject vad) {
        this.vad = vad;
    }

    public void setWs(Ws[] ws) {
        this.ws = ws;
    }
}
