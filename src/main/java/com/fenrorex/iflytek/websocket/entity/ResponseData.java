package com.fenrorex.iflytek.websocket.entity;

/**
 * One message of the dictation websocket: a code (0 = ok), its message and the data.
 */
public class ResponseData
{
    public int code;
    public String message;
    public String sid;
    public Data data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public Data getData() { return data; }
}
