/* Stand-in for a class of the com.clj.ble.lib Bluetooth library (not available here): result of a
 * characteristic write; code 0 is success. */
package com.clj.ble.lib.connect.response;

public interface RwResult {
    void onResponse(int code);
}
