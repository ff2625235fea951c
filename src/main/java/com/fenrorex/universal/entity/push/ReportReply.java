package com.fenrorex.universal.entity.push;

public class ReportReply
{
    public int code;
}
