package com.obravex.chanjiangonglue.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.luckcome.lmtpdecorder.data.MonitorPacket;

/**
 * 处理蓝牙设备服务的基类
 */
public class BluetoothBaseService extends Service {
    public BluetoothDevice device;
    public boolean recording = false;
    private boolean active = false;
    private final IBinder binder = new BaseBinder();

    /**
     * Callbacks from a device service: onStatus carries connection and recording state text,
     * onDecoded each decoded packet, and onMessage a readable summary of it.
     */
    public interface BluetoothCallback {
        void onStatus(final String status);
        void onDecoded(final MonitorPacket packet);
        void onMessage(final String message);
    }

    public class BaseBinder extends Binder {

    }

    public void startRecording(String fn) {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    public void setDataListener(BluetoothCallback listener) {
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public synchronized void start() {

    }

    public void stop() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the base service refuse binding; subclasses return their own
        // binder.
        return null;
    }
}
