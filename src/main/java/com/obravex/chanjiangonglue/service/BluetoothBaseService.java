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
     * Callbacks from a device service: dispServiceStatus carries connection and recording state text,
     * dispData each decoded packet, and dispInfor a readable summary of it.
     */
    public interface BluetoothCallback {
        void dispServiceStatus(final String status);
        void dispData(final MonitorPacket packet);
        void dispInfor(final String message);
    }

    /** The same callbacks under the names the fragment version uses. */
    public interface Callback extends BluetoothCallback {
        void onStatus(String status);
        void onData(MonitorPacket packet);
        void onInfo(String message);
        default void dispServiceStatus(String status) { onStatus(status); }
        default void dispData(MonitorPacket packet) { onData(packet); }
        default void dispInfor(String message) { onInfo(message); }
    }

    public class BaseBinder extends Binder {

    }

    public void startRecording(String fn) {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    public void setCallback(BluetoothCallback listener) {
    }

    /** Called with the recording's file name for each recorded packet: the first call starts recording under it. */
    public void setFileName(String fileName) {
        if (!recording && fileName != null) {
            recording = true;
            startRecording(fileName);
        }
    }

    public void stopRecord() {
        recording = false;
        stopRecording();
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
