package com.renvadex.adapter.ble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.crjzk.main.R;
import com.renvadex.bean.BluetoothLeDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found by a Bluetooth LE scan (BluetoothMateActivity's pairing dialog), one row per
 * address: a device seen again replaces its row, so the shown signal is the latest.
 */
public class BleListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BluetoothLeDeviceBean> mDevices = new ArrayList<>();

    public BleListAdapter(Context context) {
        this.mContext = context;
    }

    public void addDevice(BluetoothLeDeviceBean device) {
        for (int i = 0; i < mDevices.size(); i++) {
            if (mDevices.get(i).getBluetoothAddress() != null
                    && mDevices.get(i).getBluetoothAddress().equals(device.getBluetoothAddress())) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ble_device, parent, false);
        }
        BluetoothLeDeviceBean device = mDevices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_ble_name)).setText(device.getBluetoothName());
        ((TextView) convertView.findViewById(R.id.tv_ble_address)).setText(device.getBluetoothAddress());
        ((TextView) convertView.findViewById(R.id.tv_ble_rssi)).setText(device.getRssi() + " dBm");
        return convertView;
    }
}
