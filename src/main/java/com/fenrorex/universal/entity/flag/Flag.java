package com.fenrorex.universal.entity.flag;

public class Flag
{
    public int id;
    public String name;
    public String subname_zh;
}
