package com.fenrorex.universal.entity.vad;

import java.util.HashMap;
import java.util.Map;

/**
 * Voice activity detection settings, carried in a recognition config's extend map.
 */
public class VadConfig
{
    private static final String KEY_ENABLED = "vad_enabled";
    private static final String KEY_WAY = "vad_way";
    private static final String KEY_EOS = "vad_eos";
    private static final String KEY_MUTE_DB = "vad_mute_db";

    private boolean enabled;
    private int vadWay = 1;
    private int vadEos = 1800;
    private int muteDb = 15;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getVadWay() { return vadWay; }

    public void setVadWay(int vadWay) { this.vadWay = vadWay; }

    public int getVadEos() { return vadEos; }

    public void setVadEos(int vadEos) { this.vadEos = vadEos; }

    public int getMuteDb() { return muteDb; }

    public void setMuteDb(int muteDb) { this.muteDb = muteDb; }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_ENABLED, enabled);
        map.put(KEY_WAY, vadWay);
        map.put(KEY_EOS, vadEos);
        map.put(KEY_MUTE_DB, muteDb);
        return map;
    }

    /**
     * Reads the settings back from an extend map; null when the map holds none.
     */
    public static VadConfig toConfig(Map<String, Object> extend) {
        if (extend == null || !extend.containsKey(KEY_ENABLED)) return null;
        VadConfig config = new VadConfig();
        config.enabled = Boolean.TRUE.equals(extend.get(KEY_ENABLED));
        if (extend.get(KEY_WAY) instanceof Number) config.vadWay = ((Number) extend.get(KEY_WAY)).intValue();
        if (extend.get(KEY_EOS) instanceof Number) config.vadEos = ((Number) extend.get(KEY_EOS)).intValue();
        if (extend.get(KEY_MUTE_DB) instanceof Number) config.muteDb = ((Number) extend.get(KEY_MUTE_DB)).intValue();
        return config;
    }

    @Override
    public String toString() {
        return "VadConfig{enabled=" + enabled + ", vadWay=" + vadWay + ", vadEos=" + vadEos + ", muteDb=" + muteDb + "}";
    }
}
