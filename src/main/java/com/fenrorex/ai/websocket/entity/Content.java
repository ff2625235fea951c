package com.fenrorex.ai.websocket.entity;

/**
 * Wrapper of a packet's body.
 */
public class Content<T>
{
    public T body;

    public T getBody() { return body; }

    public void setBody(T body) { this.body = body; }
}
