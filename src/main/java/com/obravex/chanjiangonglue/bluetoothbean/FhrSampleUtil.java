/*
 * Counts the samples of a session and derives elapsed whole seconds and "mm:ss" text at two
 * samples per second. FhrSample holds one sample's values and splits the movement marks out of
 * flags1.
 */
package com.obravex.chanjiangonglue.bluetoothbean;

/**
 * Counts the 500 ms samples of a running monitoring session and the elapsed time they make.
 */
public class FhrSampleUtil {
    public int count;
    public long startTime;
    public int seconds;
    public String timeText = formatTime(0);

    public void add(FhrSample sample) {
        count++;
        // Integer division drops half seconds; for example, 5 samples give 2 seconds and "00:02".
        seconds = count / 2;
        timeText = formatTime(seconds);
    }

    public void clear() {
        // startTime is left as it was.
        count = seconds = 0;
        timeText = formatTime(0);
    }

    /** "mm:ss", minutes not capped at 59. */
    public static String formatTime(int seconds) {
        // For example, 3725 seconds gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * One 500 ms sample: heart rate, toco, afm value, flags1 (signal, afm bit 4, fm bit 8, toco
     * bit 16), flags2 (battery and presence bits), type, and the fm / afm marks read from flags1.
     */
    public static class FhrSample {
        public int rate, toco, afmValue, flags1, flags2, type, fm, afm;

        public FhrSample() {
        }

        public FhrSample(int rate, int toco) {
            this.rate = rate;
            this.toco = toco;
        }

        public FhrSample(int rate, int toco, int afmValue, byte flags1, byte flags2, int type) {
            this(rate, toco);
            this.afmValue = afmValue;
            // Masking maps a negative byte into 0..255; for example, (byte) 0x84 becomes 132
            // instead of -124.
            this.flags1 = flags1 & 0xff;
            // afm comes from bit value 4 and fm from bit value 8, so flags1 0x0C sets both to 1.
            this.afm = (this.flags1 & 4) != 0 ? 1 : 0;
            this.fm = (this.flags1 & 8) != 0 ? 1 : 0;
            this.flags2 = flags2 & 0xff;
            this.type = type;
        }
    }
}
