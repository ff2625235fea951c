// Stand-in for Baidu Map's Stroke (com.baidu.mapapi.map, not served).
package com.baidu.mapapi.map;

public class Stroke {
    public final int strokeWidth;
    public final int color;

    public Stroke(int width, int color) {
        strokeWidth = width;
        this.color = color;
    }
}
