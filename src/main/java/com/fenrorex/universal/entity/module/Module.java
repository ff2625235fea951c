package com.fenrorex.universal.entity.module;

public class Module
{
    public int module;
}
