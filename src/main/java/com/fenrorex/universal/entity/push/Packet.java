package com.fenrorex.universal.entity.push;

/**
 * A push message with its body.
 */
public class Packet<T>
{
    public String type;
    public T body;

    public T getBody() { return body; }
}
