package com.fenrorex.ai.websocket.entity;

import com.fenrorex.universal.entity.language.Language;
import com.fenrorex.universal.entity.vad.VadConfig;

/**
 * Both constructors leave vadConfig null; only setVadConfig fills it, so callers must check it
 * before use.
 */
public class Config {

    private int sessionId;
    private int recogMode;
    private Language language;
    private VadConfig vadConfig;

    public Config() {
    }

    public Language getLanguage() {
        return language;
    }

    public int getRecogMode() {
        return recogMode;
    }

    public int getSessionId() {
        return sessionId;
    }

    public VadConfig getVadConfig() {
        return vadConfig;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setRecogMode(int recogMode) {
        this.recogMode = recogMode;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setVadConfig(VadConfig vadConfig) {
        this.vadConfig = vadConfig;
    }

    /**
     * Sets the three fields as given, with no range check on recogMode.
     */
    public Config(int sessionId, int recogMode, Language language) {
        this.sessionId = sessionId;
        this.recogMode = recogMode;
        this.language = language;
    }
}
