// Stand-in for Baidu Map's BaiduMap (com.baidu.mapapi.map, not served): keeps the overlays, map
// status and location it is given.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    final List<OverlayOptions> overlays = new ArrayList<>();
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MapStatus status = new MapStatus.Builder().build();
    private MyLocationData myLocation;

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.apply(status);
    }

    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) myLocation = data;
    }
}
