// Stand-in for the app's backend: its automatic reading of an uploaded fetal-heart recording.
package com.obravex.chanjiangonglue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

/**
 * Reads the recording file the app uploads (a JSON list of FhrData; as the app draws it, every second entry carries
 * the heart rate of one 0.5 s sample) and works out baseline, variability, accelerations, decelerations, sinusoidal
 * pattern and the three-tier category that RevertActivity shows from "bfhr,var,decelerations,accelerations,minutes".
 */
class Ctg {
    static final String[] TEXT = {"Ⅰ类，正常的胎心监护图形", "Ⅱ类，不确定的胎心监护图形", "Ⅲ类，异常的胎心监护图形"};
    private static final int PER_MIN = 120;
    final boolean valid, sine;
    final int baseline, var, accs, decs, minutes;

    Ctg(JsonArray data) {
        double[] r = new double[data.size() / 2];
        int n = 0;
        for (int i = 0; i < r.length; i++) {
            JsonObject d = data.get(2 * i + 1).getAsJsonObject();
            int rate = d.has("rate") ? d.get("rate").getAsInt() & 0xFF : 0;
            r[i] = rate >= 50 && rate <= 210 ? rate : Double.NaN;
            if (!Double.isNaN(r[i])) n++;
        }
        minutes = r.length / PER_MIN;
        valid = n >= PER_MIN;
        if (!valid) {
            baseline = var = accs = decs = 0;
            sine = false;
            return;
        }
        double[] v = new double[n];
        int k = 0;
        for (double x : r) if (!Double.isNaN(x)) v[k++] = x;
        Arrays.sort(v);
        double median = v[n / 2], sum = 0;
        int cnt = 0;
        for (double x : v) if (Math.abs(x - median) < 15) { sum += x; cnt++; }
        baseline = (int) Math.round(sum / cnt);
        accs = runs(r, 1);
        decs = runs(r, -1);
        // variability: mean of the per-minute amplitude (max - min) of the samples near the baseline
        double amp = 0;
        int windows = 0, crossings = 0, side = 0;
        for (int w = 0; w + PER_MIN <= r.length; w += PER_MIN) {
            double lo = 999, hi = 0;
            int in = 0;
            for (int i = w; i < w + PER_MIN; i++)
                if (!Double.isNaN(r[i]) && Math.abs(r[i] - baseline) < 25) { lo = Math.min(lo, r[i]); hi = Math.max(hi, r[i]); in++; }
            if (in >= PER_MIN / 2) { amp += hi - lo; windows++; }
        }
        var = windows == 0 ? 0 : (int) Math.round(amp / windows);
        // sinusoidal: a smooth wave of 3-5 cycles a minute, amplitude 5-15 bpm, 20 minutes or more, no accelerations
        for (double x : r) {
            if (Double.isNaN(x) || Math.abs(x - baseline) < 2) continue;
            int s = x > baseline ? 1 : -1;
            if (side != 0 && s != side) crossings++;
            side = s;
        }
        double cycles = minutes == 0 ? 0 : crossings / 2.0 / minutes;
        sine = minutes >= 20 && accs == 0 && var >= 5 && var <= 15 && cycles >= 3 && cycles <= 5;
    }

    /** Episodes of 15 s or more at least 15 bpm above (dir 1) or below (dir -1) the baseline. */
    private int runs(double[] r, int dir) {
        int count = 0, len = 0;
        for (double x : r) {
            if (!Double.isNaN(x) && (x - baseline) * dir >= 15) len++;
            else {
                if (len >= 30) count++;
                len = 0;
            }
        }
        return len >= 30 ? count + 1 : count;
    }

    String result() {
        return baseline + "," + var + "," + decs + "," + accs + "," + minutes;
    }

    /** The category as RevertActivity works it out from the same figures: 1, 2 or 3. */
    int kind() {
        if (!valid) return 2;
        boolean normal = baseline >= 110 && baseline <= 160 && var >= 6 && var <= 25 && !sine && decs == 0;
        if (normal) return 1;
        return sine || (var < 3 && minutes >= 3) || (var < 3 && baseline <= 110) ? 3 : 2;
    }
}
