package com.fenrorex.ai.websocket.entity;

import com.alibaba.fastjson.JSON;

/**
 * Fields are public and also reachable through accessors, so both paths read and write the same
 * values.
 */
public class Packet<T> {
    public byte cmd;
    public int sessionId;
    public byte flags;
    public byte lrc;
    public T body;


    public T getBody() {
        return body;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte getFlags() {
        return flags;
    }

    public byte getLrc() {
        return lrc;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setCmd(byte cmd) {
        this.cmd = cmd;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setLrc(byte lrc) {
        this.lrc = lrc;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Serializes the whole packet, body included, with fastjson, so body must be serializable by
     * it.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
