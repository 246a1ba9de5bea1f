/*
 * Fills a list of Bluetooth devices and hands the tapped one's address back to the caller.
 * onCreate lists the bonded devices first and then starts discovery. mReceiver appends scan hits
 * to the same adapter. A tap cancels discovery, sets the result and finishes. onDestroy cancels
 * any scan still running and unregisters mReceiver.
 */
package com.ralderio.ecm.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the bonded devices and those a scan finds. The chosen one goes back to MainActivity as
 * EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
public class SelectDevicesActivity extends Activity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    BluetoothAdapter mBtAdapter;
    ArrayAdapter<String> mDevicesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_devices_activity);
        // Set first, so that leaving by Back without a tap reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);

        mDevicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.listDevices);
        list.setAdapter(mDevicesAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                mBtAdapter.cancelDiscovery();
                // Each row is "name\naddress": the address is the last 17 characters.
                String info = mDevicesAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The receiver is registered before startDiscovery below, so no ACTION_FOUND from this
        // scan goes unheard; onDestroy undoes the registration.
        registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            mDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
        }
        mBtAdapter.startDiscovery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBtAdapter != null) mBtAdapter.cancelDiscovery();
        unregisterReceiver(mReceiver);
    }

    /**
     * Created along with the activity object, so it already exists when onCreate registers it.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices were already added from getBondedDevices, so only unbonded hits are
            // appended here.
            if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                mDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        }
    };
}
