package com.fenrorex.universal.entity.translate;

/**
 * One translated segment.
 */
public class Result
{
    public String src;
    public String dst;

    public Result(String src, String dst) {
        this.src = src;
        this.dst = dst;
    }
}
