// Stand-in for RongCloud Push's PushType (io.rong.push, not served): where a push came from.
package io.rong.push;

public enum PushType {
    RONG
}
