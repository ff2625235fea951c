// Stand-in for Baidu Map's MapStatus (com.baidu.mapapi.map, not served): the map's centre and zoom.
package com.baidu.mapapi.map;

public class MapStatus {
    public static class Builder {
        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
