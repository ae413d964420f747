/* Stand-in for a class of the FastBle Bluetooth library (com.clj.fastble, not available here):
 * result of a write, one onWriteSuccess per 20-byte packet. */
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
