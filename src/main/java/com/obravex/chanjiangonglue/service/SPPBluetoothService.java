/*
 * Connects to one Bluetooth device over an RFCOMM socket, reads its bytes on a background thread
 * and feeds them to a DataDecoder, whose listener turns each decoded packet into text and passes
 * both to the registered callback. The device must be set with setDevice before start(). start()
 * then launches ConnectThread, which opens and connects the socket and posts message 10. The
 * handler reacts to that message by starting ReadThread. stop() clears the reading flag and closes
 * the shared socket. Recording is handed to the decoder's beginRecording and finishRecording.
 */
package com.obravex.chanjiangonglue.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.luckcome.lmtpdecorder.DataDecoder;
import com.luckcome.lmtpdecorder.DecoderListener;
import com.luckcome.lmtpdecorder.data.MonitorPacket;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.bluetoothbean.FhrFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 后台Service，负责连接SPP蓝牙设备并接收、解码数据
 */
public class SPPBluetoothService extends BluetoothBaseService {

    /**
     * This is the standard Serial Port Profile UUID.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Used here only to cancel discovery before connecting.
     */
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    public BluetoothSocket socket = null;
    public OutputStream outputStream = null;
    /**
     * setDevice writes here rather than to the base class's device field, and ConnectThread reads
     * it when it is constructed.
     */
    public BluetoothDevice device2;
    /**
     * Set and cleared by the recording overrides; the base class's setFileName checks its own
     * recording flag, not this one.
     */
    public boolean recording2 = false;
    public DataDecoder decoder = null;
    public DecoderCallback decoderCallback = null;
    public BluetoothBaseService.BluetoothCallback listener = null;

    public LocalBinder binder2 = new LocalBinder();

    /**
     * The handler runs on the looper of the thread that creates the service, so ReadThread is
     * started from there rather than from ConnectThread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // 连接成功，开始读取数据
                case 10:
                    if (listener != null) {
                        listener.dispServiceStatus(getResources().getString(R.string.read_data_start));
                    }
                    // The flag must be true before the thread starts, or its read loop would exit
                    // at once.
                    reading = true;
                    readThread = new ReadThread();
                    readThread.start();
                    break;
            }
        }
    };

    ConnectThread connectThread = null;
    private boolean reading = false;
    ReadThread readThread = null;

    /**
     * 在创建SPPBluetoothService的时候，进行解码相关的初始化
     */
    @Override
    public void onCreate() {
        // The listener is attached before prepare(), so no decoded packet is produced without a
        // receiver; start() and stop() rely on this decoder existing.
        decoder = new DataDecoder();
        decoderCallback = new DecoderCallback();
        decoder.setListener(decoderCallback);
        decoder.prepare();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder2;
    }

    /**
     * When the last client unbinds, the connection and decoding are torn down.
     */
    public boolean onUnbind(Intent intent) {
        stop();

        return super.onUnbind(intent);
    }


    class DecoderCallback implements DecoderListener {
        @Override
        public void onDataDecoded(MonitorPacket packet) {
            // Each value is left-justified in at least three characters, so fhr1 = 5 gives "FHR1:
            // 5  " and fhr1 = 140 gives "FHR1: 140".
            String s = String.format( "FHR1: %-3d\nTOCO: %-3d\nAFM: %-3d\nSIGN: %-3d\nafmFlag: %-3d\nBATT: %-3d\nisFHR1: %-3d\nisTOCO: %-3d\nisAFM: %-3d\n",
                    packet.fhr1, packet.toco, packet.afm, packet.signal, packet.afmFlag, packet.battery,
                    packet.isFhr1, packet.isToco, packet.isAfm);
            // These two flags are only logged and are not forwarded.
            if (packet.fmFlag != 0) {
                Log.v("LMTPD", "LMTPD...1...fm");
            }
            if (packet.tocoFlag != 0) {
                Log.v("LMTPD", "LMTPD...2...toco");
            }
            // listener is checked before each call because setCallback can replace or clear it
            // at any time.
            if (listener != null) {
                listener.dispInfor(s);
            }
            if (listener != null) {
                listener.dispData(packet);
            }
        }
    }

    @Override
    public void setDevice(BluetoothDevice device) {
        this.device2 = device;
    }

    @Override
    public void start() {
        // A ConnectThread is reused while this field is non-null; stop() and cancel() reset it so
        // that the next start() builds a new one.
        if (connectThread == null) {
            connectThread = new ConnectThread(device2);
        }

        connectThread.start();

        // The decoder starts working right away, before the socket has connected.
        decoder.startWork();
    }

    @Override
    public void stop() {
        // Clearing the flag ends ReadThread's loop after its current read; closing the socket in
        // cancel() is what interrupts a read that is blocked.
        reading = false;

        if (readThread != null) {
            readThread = null;
        }

        if (connectThread != null) {
            // cancel() closes the shared socket, whether the connect attempt is still running or has finished.
            if (connectThread.isAlive() || socket != null) {
                connectThread.cancel();
            }

            connectThread = null;
        }

        decoder.stopWork();
    }

    /**
     * 开始记录数据
     */
    @Override
    public void startRecording(String fn) {
        // The decoder's own isRecording state decides whether a new file is begun.
        recording2 = true;

        if (!decoder.isRecording()) {
            // only start a new recording if none is in progress
            decoder.beginRecording(FhrFileUtils.recordDir, fn);
        }
        if (listener != null) {
            listener.dispServiceStatus(getResources().getString(R.string.recording));
        }
    }

    @Override
    public void stopRecording() {
        recording2 = false;

        // finishRecording is called even if no recording was begun.
        decoder.finishRecording();
        if (listener != null) {
            listener.dispServiceStatus(getResources().getString(R.string.record_finished));
        }
    }

    /**
     * 设置当前Activity用来监听数据接收变化的接口
     * @param l 数据监听接口
     */
    @Override
    public void setCallback(BluetoothCallback l) {
        listener = l;
    }

    /**
     * Clients cast the IBinder returned by onBind to this class and call getService to reach this
     * instance.
     */
    public class LocalBinder extends Binder {
        public SPPBluetoothService getService() {
            return SPPBluetoothService.this;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // After release the decoder is set to null, so start, stop and the recording methods need
        // a fresh onCreate.
        decoder.release();
        decoder = null;
        decoderCallback = null;
    }

    private class ConnectThread extends Thread {
        BluetoothSocket socket = null;
        /**
         * The device comes from device2 when the thread is constructed; the constructor's argument
         * is not used.
         */
        private BluetoothDevice device = device2;

        public ConnectThread(BluetoothDevice device) {
        }

        public void run() {
            try {
                // On failure the local socket stays null, and the null check below ends the
                // thread.
                socket = device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                if (listener != null) {
                    listener.dispServiceStatus(getResources().getString(R.string.service_get_socket_fail));
                }
            }

            // The socket is published to the service so that cancel() and ReadThread work on the
            // same object.
            SPPBluetoothService.this.socket = socket;

            // Discovery is cancelled before connecting because an active scan slows down an RFCOMM
            // connect.
            bluetoothAdapter.cancelDiscovery();

            if (SPPBluetoothService.this.socket == null) {
                return;
            }

            try {
                // connect() blocks until it connects or fails, and closing the socket from
                // cancel() makes it throw.
                SPPBluetoothService.this.socket.connect();

                if (listener != null) {
                    listener.dispServiceStatus(getResources().getString(R.string.service_get_socket_ok));
                }

                // Message 10 makes the handler start ReadThread.
                handler.sendEmptyMessage(10);
            } catch (IOException e) {
                if (listener != null) {
                    listener.dispServiceStatus(getResources().getString(R.string.service_get_socket_fail));
                }
                try {
                    SPPBluetoothService.this.socket.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

            try {
                // This runs on both the success path and the failure path; outputStream is null if
                // getOutputStream throws.
                SPPBluetoothService.this.outputStream = SPPBluetoothService.this.socket.getOutputStream();
            } catch (IOException e) {
                SPPBluetoothService.this.outputStream = null;
                e.printStackTrace();
            }
        }

        /**
         * Closing the socket unblocks a pending connect() or read(); connectThread is cleared
         * whether close succeeds or not.
         */
        public void cancel() {
            if (SPPBluetoothService.this.socket != null) {
                try {
                    SPPBluetoothService.this.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    connectThread = null;
                }
            }
        }
    }

    /**
     * 接收线程，接收蓝牙传过来的数据并交给解码器
     */
    private class ReadThread extends Thread {
        private java.io.InputStream inputStream = null;

        public void run() {
            try {
                // If this fails, reading is cleared and the loop below is skipped.
                inputStream = SPPBluetoothService.this.socket.getInputStream();

                if (listener != null) {
                    listener.dispServiceStatus(getResources().getString(R.string.service_get_socket_ok));
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.dispServiceStatus(getResources().getString(R.string.service_get_socket_fail));
                }

                reading = false;
            }

            byte[] buffer = new byte[2048];
            int count = -1;

            while (reading) {
                try {
                    // read returns up to 2048 bytes; only the first count are decoded, so a read
                    // of 107 bytes calls putData(buffer, 0, 107), and -1 means the stream has
                    // ended.
                    count = inputStream.read(buffer);
                    if (count < 0) {
                        reading = false;
                        break;
                    }

                    SPPBluetoothService.this.decoder.putData(buffer, 0, count);

                    try {
                        // Pausing 30 ms between reads lets bytes gather in the stream, so each
                        // read passes a larger batch to the decoder.
                        sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.dispServiceStatus(getResources().getString(R.string.service_read_data_fail));
                    }

                    reading = false;
                }
            }

            // The socket is closed whenever the loop ends, whether by stop(), end of stream or a
            // read error.
            if (SPPBluetoothService.this.socket != null) {
                try {
                    SPPBluetoothService.this.socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
