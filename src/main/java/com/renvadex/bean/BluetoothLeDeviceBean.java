package com.renvadex.bean;

/**
 * One device found by a Bluetooth LE scan: its name, address and signal strength (RSSI, dBm).
 */
public class BluetoothLeDeviceBean {
    private String bluetoothName;
    private String bluetoothAddress;
    private int rssi;

    public BluetoothLeDeviceBean(String bluetoothName, String bluetoothAddress, int rssi) {
        this.bluetoothName = bluetoothName;
        this.bluetoothAddress = bluetoothAddress;
        this.rssi = rssi;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public int getRssi() {
        return rssi;
    }
}
