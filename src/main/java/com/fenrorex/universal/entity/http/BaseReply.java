package com.fenrorex.universal.entity.http;

/**
 * Reply envelope of the SDK's web APIs: {"code", "message", "body"}.
 */
public class BaseReply<T>
{
    public Integer code;
    public String message;
    public T body;

    public Integer getCode() { return code; }

    public String getMsg() { return message; }

    public T getBody() { return body; }

    @Override
    public String toString() {
        return "BaseReply{code=" + code + ", message=" + message + ", body=" + body + "}";
    }
}
