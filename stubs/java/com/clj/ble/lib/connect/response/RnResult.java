/* Stand-in for a class of the com.clj.ble.lib Bluetooth library (not available here): result of
 * switching notifications on (code 0 is success) and the notified data that follows. */
package com.clj.ble.lib.connect.response;

import java.util.UUID;

public interface RnResult {
    void onResponse(int code);

    void onNotify(UUID service, UUID character, byte[] data);
}
