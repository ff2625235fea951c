// Stand-in for RongCloud CallKit's RongCallKit (io.rong.callkit, not served): calls are not
// rebuilt, so readying the call views does nothing.
package io.rong.callkit;

public class RongCallKit {
    public static void onViewCreated() {
    }
}
