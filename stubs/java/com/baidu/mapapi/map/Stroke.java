// Stand-in for Baidu Map's Stroke (com.baidu.mapapi.map, not served): a circle's outline.
package com.baidu.mapapi.map;

public class Stroke {
    public Stroke(int width, int color) {
    }
}
