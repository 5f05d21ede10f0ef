/*
 * Process-wide static counters: FhrRecorder.flushFrames adds to totalFrames, and resetCounters
 * sets all four back to zero.
 */
package com.obravex.chanjiangonglue.bluetoothbean;

public class FhrCounters {
    public static int totalFrames = 0;
    public static int extraCountB = 0;
    public static int extraCountC = 0;
    public static int extraCountD = 0;
    // 重置这些计数器
    public static void resetCounters() {
        totalFrames = 0;
        extraCountB = 0;
        extraCountC = 0;
        extraCountD = 0;
    }
}
