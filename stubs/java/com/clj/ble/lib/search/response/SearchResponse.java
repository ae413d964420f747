/* Stand-in for a class of the com.clj.ble.lib Bluetooth library (not available here): scan
 * progress; a scan ends with onSearchStopped when its time runs out, or onSearchCanceled when
 * stopped. */
package com.clj.ble.lib.search.response;

import com.clj.ble.lib.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
