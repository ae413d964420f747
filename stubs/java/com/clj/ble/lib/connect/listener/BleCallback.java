/* Stand-in for a class of the com.clj.ble.lib Bluetooth library (not available here): connection
 * state listener; status 16 means connected, 32 disconnected. The link is to the stand-in CarBox. */
package com.clj.ble.lib.connect.listener;

public interface BleCallback {
    void onConnectStatusChanged(String mac, int status);
}
