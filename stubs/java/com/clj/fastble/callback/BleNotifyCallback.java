/* Stand-in for a class of the FastBle Bluetooth library (com.clj.fastble, not available here):
 * result of switching notifications on, and the notified data that follows. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
