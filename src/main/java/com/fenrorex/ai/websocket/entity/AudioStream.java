package com.fenrorex.ai.websocket.entity;

/**
 * Body of an audio packet: the encoded audio as Base64 text.
 */
public class AudioStream
{
    public String audiobuffer;

    public String getAudiobuffer() { return audiobuffer; }

    public void setAudiobuffer(String audiobuffer) { this.audiobuffer = audiobuffer; }
}
