package com.fenrorex.universal.entity.logger;

public class LoggerDescBody
{
    public String logtime;
}
