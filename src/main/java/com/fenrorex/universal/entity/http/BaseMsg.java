package com.fenrorex.universal.entity.http;

/**
 * Request envelope of the SDK's web APIs: a type and a body.
 */
public class BaseMsg<T>
{
    public int type;
    public T body;

    public BaseMsg() {}

    public BaseMsg(T body) { this.body = body; }

    public BaseMsg(int type, T body) {
        this.type = type;
        this.body = body;
    }
}
