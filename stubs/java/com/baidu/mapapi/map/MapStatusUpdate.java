// Stand-in for Baidu Map's MapStatusUpdate (com.baidu.mapapi.map, not served): a change of the
// map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
