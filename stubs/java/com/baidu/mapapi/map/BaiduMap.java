// Stand-in for Baidu Map's BaiduMap (com.baidu.mapapi.map, not served): the map is drawn by a
// renderer that is not here, so what it is given is not shown.
package com.baidu.mapapi.map;

public class BaiduMap {
    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationData(MyLocationData data) {
    }
}
