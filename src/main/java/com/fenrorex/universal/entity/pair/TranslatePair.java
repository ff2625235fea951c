package com.fenrorex.universal.entity.pair;

public class TranslatePair
{
    public int src;
    public int dst;
    public int engine;
    public int reverse;
}
