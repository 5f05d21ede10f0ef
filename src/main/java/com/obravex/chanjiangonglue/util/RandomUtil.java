/*
 * Makes six-digit random numbers as text.
 */
package com.obravex.chanjiangonglue.util;

import java.util.Random;

public class RandomUtil {
    /** Six random digits, to keep file names apart. */
    public static String random() {
        // nextInt(900000) gives 0 to 899999, so the sum runs from 100000 to 999999 and always has
        // six digits.
        return String.valueOf(100000 + new Random().nextInt(900000));
    }
}
