// Stands in for the fetal monitor vendor's decoder (a plain stand-in: the monitor is a device). It decodes this frame format:
//   byte 0-1  sync 0x55 0xAA
//   byte 2-5  fhr1, fhr2 (beats/min), toco, afm (unsigned)
//   byte 6    status: bits 0-1 signal, bit 2 afmFlag (kept in place: 0 or 4), bit 3 fmFlag, bit 4 tocoFlag
//   byte 7    power: bits 0-2 battery, bit 4 isFhr1, bit 5 isFhr2, bit 6 isToco, bit 7 isAfm
//   byte 8    checksum: low byte of the sum of bytes 2-7; frames that fail it are dropped
// Partial frames carry over between putData calls; while recording, every byte received goes to <name>.fhr.
package com.luckcome.lmtpdecorder;

import com.luckcome.lmtpdecorder.data.MonitorPacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DataDecoder {
    private final byte[] frame = new byte[9];
    private int have;
    private boolean working;
    private DecoderListener listener;
    private OutputStream record;

    public void setListener(DecoderListener listener) {
        this.listener = listener;
    }

    public synchronized void prepare() {
        have = 0;
    }

    public synchronized void startWork() {
        working = true;
    }

    public synchronized void stopWork() {
        working = false;
    }

    public synchronized boolean isRecording() {
        return record != null;
    }

    public synchronized void beginRecording(File dir, String fileName) {
        try {
            dir.mkdirs();
            record = new FileOutputStream(new File(dir, fileName + ".fhr"));
        } catch (IOException e) {
            record = null;
        }
    }

    public synchronized void finishRecording() {
        try {
            if (record != null) {
                record.close();
            }
        } catch (IOException ignored) {
            // the bytes written so far stay in the file
        }
        record = null;
    }

    public synchronized void release() {
        stopWork();
        finishRecording();
        listener = null;
    }

    /** count is -1 at the end of the stream: nothing to decode. */
    public synchronized void putData(byte[] buf, int offset, int count) {
        if (count <= 0) {
            return;
        }
        if (record != null) {
            try {
                record.write(buf, offset, count);
            } catch (IOException e) {
                finishRecording();
            }
        }
        for (int i = offset; working && i < offset + count; i++) {
            byte b = buf[i];
            if (have == 0 && b != 0x55 || have == 1 && b != (byte) 0xAA) {
                have = b == 0x55 ? 1 : 0;
                continue;
            }
            frame[have++] = b;
            if (have == frame.length) {
                have = 0;
                decode();
            }
        }
    }

    private void decode() {
        int sum = 0;
        for (int i = 2; i < 8; i++) {
            sum += frame[i] & 0xFF;
        }
        if ((sum & 0xFF) != (frame[8] & 0xFF) || listener == null) {
            return;
        }
        MonitorPacket p = new MonitorPacket();
        p.fhr1 = frame[2] & 0xFF;
        p.fhr2 = frame[3] & 0xFF;
        p.toco = frame[4] & 0xFF;
        p.afm = frame[5] & 0xFF;
        int status = frame[6], power = frame[7];
        p.signal = status & 0x03;
        p.afmFlag = status & 0x04;
        p.fmFlag = status >> 3 & 1;
        p.tocoFlag = status >> 4 & 1;
        p.battery = power & 0x07;
        p.isFhr1 = power >> 4 & 1;
        p.isFhr2 = power >> 5 & 1;
        p.isToco = power >> 6 & 1;
        p.isAfm = power >> 7 & 1;
        listener.onDataDecoded(p);
    }
}
