// Stands in for the fetal monitor vendor's MonitorPacket: one decoded reading (see DataDecoder for the frame format).
package com.luckcome.lmtpdecorder.data;

public class MonitorPacket {
    public int fhr1, fhr2, toco, afm, signal, afmFlag, fmFlag, tocoFlag, battery, isFhr1, isFhr2, isToco, isAfm;
}
