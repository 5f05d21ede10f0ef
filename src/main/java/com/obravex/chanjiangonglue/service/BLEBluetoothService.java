/*
 * Reads monitor data over Bluetooth Low Energy. start() runs the inherited decoder and opens a
 * GATT connection; the callback then discovers services and subscribes to one notifying
 * characteristic, and each notification's bytes go to the decoder. Status texts reach the
 * inherited listener at each step. stop() closes the connection and then stops the decoder.
 * start() must come first, because the callback feeds a decoder that only start() sets running.
 */
package com.obravex.chanjiangonglue.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.obravex.chanjiangonglue.R;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The BLE twin of SPPBluetoothService: a GATT connection to the monitor whose notifications
 * feed the same decoder.
 */
public class BLEBluetoothService extends SPPBluetoothService {
    /** Client characteristic configuration descriptor: writing it turns notifications on. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final LocalBinder binder = new LocalBinder();
    private BluetoothGatt gatt;

    /**
     * Handed out by onBind, so a bound client gets this service itself and can call start() and
     * stop() on it.
     */
    public class LocalBinder extends Binder {
        public BLEBluetoothService getService() {
            return BLEBluetoothService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void start() {
        // The decoder runs before the connection opens, so no notification arrives ahead of it.
        // Passing autoConnect false asks for a direct connection rather than waiting in the
        // background.
        decoder.startWork();
        gatt = device2.connectGatt(this, false, gattCallback);
    }

    @Override
    public void stop() {
        // The null check lets stop() run before start() or twice. Clearing the field makes a
        // second call skip the close.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        decoder.stopWork();
    }

    private void status(int resId) {
        // With no listener the status text is dropped.
        if (listener != null) {
            listener.dispServiceStatus(getResources().getString(resId));
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                status(R.string.service_get_socket_ok);
                // Services are only looked up once connected, and the discovery results arrive in
                // onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                status(R.string.service_read_data_fail);
            }
        }

        /** Subscribes to the first notifying characteristic, looked for in the monitor's service first. */
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService own = g.getService(GattUuids.serviceUuid);
            List<BluetoothGattService> services = own != null ? Collections.singletonList(own) : g.getServices();
            for (BluetoothGattService s : services) {
                for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                    if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        // This only routes notifications to this callback on the phone side; the
                        // descriptor write below is what tells the monitor to send them. A
                        // characteristic without that descriptor is still reported as started.
                        g.setCharacteristicNotification(c, true);
                        BluetoothGattDescriptor d = c.getDescriptor(CCCD);
                        if (d != null) {
                            d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            g.writeDescriptor(d);
                        }
                        status(R.string.read_data_start);
                        // Returning here keeps the subscription to a single characteristic.
                        // Falling out of both loops means none of the searched characteristics
                        // could notify.
                        return;
                    }
                }
            }
            status(R.string.service_get_socket_fail);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] data = c.getValue();
            // The whole characteristic value is passed as one chunk, from offset 0 to its length.
            decoder.putData(data, 0, data.length);
        }
    };
}
