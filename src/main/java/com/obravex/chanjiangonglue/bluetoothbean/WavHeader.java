/*
 * A plain holder for header fields with no logic; nothing checks that the sizes and rates agree
 * with each other.
 */
package com.obravex.chanjiangonglue.bluetoothbean;

/**
 * Fields of the 44-byte RIFF/WAVE header that FhrRecorder writes in front of the recorded samples.
 */
public class WavHeader {
    public byte[] riffId, waveId, fmtId, dataId;
    public int dataSize, fmtSize, sampleRate, byteRate, dataSize2;
    public short audioFormat, channels, bitsPerSample, blockAlign;
}
