/*
 * Checks the shape of a mobile phone number.
 */
package com.obravex.chanjiangonglue.util;

public class PhoneValidator {
    public static boolean isValid(String phone) {
        // matches needs the whole string to fit: a 1 followed by exactly ten digits, eleven in
        // all. Null is invalid.
        return phone != null && phone.matches("1\\d{10}");
    }
}
