/* Stand-in for a class of the com.clj.ble.lib Bluetooth library (not available here): result of a
 * connect; code 0 is success. */
package com.clj.ble.lib.connect.response;

import com.clj.ble.lib.model.Bgpf;

public interface BcResult {
    void onResponse(int code, Bgpf data);
}
