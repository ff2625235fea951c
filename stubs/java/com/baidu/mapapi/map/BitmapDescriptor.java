// Stand-in for Baidu Map's BitmapDescriptor (com.baidu.mapapi.map, not served): names the drawable
// of a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
