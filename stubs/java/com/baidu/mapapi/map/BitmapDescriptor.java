// Stand-in for Baidu Map's BitmapDescriptor (com.baidu.mapapi.map, not served): a marker's image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
