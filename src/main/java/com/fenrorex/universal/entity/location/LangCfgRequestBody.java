package com.fenrorex.universal.entity.location;

public class LangCfgRequestBody
{
}
