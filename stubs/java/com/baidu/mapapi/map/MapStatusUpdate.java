// Stand-in for Baidu Map's MapStatusUpdate (com.baidu.mapapi.map, not served): a change of centre,
// or a whole new status, whose unset parts keep the current ones.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng target;
    private final MapStatus status;

    MapStatusUpdate(LatLng target, MapStatus status) {
        this.target = target;
        this.status = status;
    }

    MapStatus apply(MapStatus current) {
        if (status == null) return new MapStatus(target, current.zoom);
        return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
    }
}
