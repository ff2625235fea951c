// Stand-in for BluetoothKit (com.inuker.bluetooth:library): search events.
package com.inuker.bluetooth.library.search;

public interface SearchResponse {
    void onSearchStarted();
    void onDeviceFounded(SearchResult device);
    void onSearchStopped();
    void onSearchCanceled();
}
