/* Stand-in for a class of the FastBle Bluetooth library (com.clj.fastble, not available here): why
 * a connect, notify or write failed. */
package com.clj.fastble.exception;

public class BleException {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
