package com.fenrorex.universal.entity.shortcut;

public class Shortcut
{
    public int index;
}
