package com.fenrorex.ai.websocket.entity;

/**
 * Body of a reply packet: content is the JSON text of an AudioResponse.
 */
public class ReplyContent
{
    public String content;

    public String getContent() { return content; }
}
