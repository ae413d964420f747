package com.renvadex.adapter.ble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.bean.BluetoothLeDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found by a Bluetooth LE scan, one row each (name; address and signal). A device seen again
 * replaces its row, so each address stands once.
 */
public class BleListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<BluetoothLeDeviceBean> mDevices = new ArrayList<>();

    public BleListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void addDevice(BluetoothLeDeviceBean device) {
        if (device == null || device.getBluetoothAddress() == null) {
            return;
        }
        for (int i = 0; i < mDevices.size(); i++) {
            if (device.getBluetoothAddress().equals(mDevices.get(i).getBluetoothAddress())) {
                mDevices.set(i, device);
                notifyDataSetChanged();
                return;
            }
        }
        mDevices.add(device);
        notifyDataSetChanged();
    }

    public BluetoothLeDeviceBean getClickDevice(int position) {
        return mDevices.get(position);
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BluetoothLeDeviceBean device = mDevices.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(device.getBluetoothName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                device.getBluetoothAddress() + "  " + device.getRssi() + " dBm");
        return convertView;
    }
}
