/* Stand-in for a class of the com.clj.ble.lib Bluetooth library (not available here): one device
 * found by a scan. */
package com.clj.ble.lib.search;

public class SearchResult {
    private final String address;
    private final String name;

    public SearchResult(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
