/*
 * Maps UUID strings to readable names for GATT services and characteristics, filled once in a
 * static block when the class loads, and exposes one fixed service UUID as a constant.
 */
package com.obravex.chanjiangonglue.service;

import java.util.HashMap;
import java.util.UUID;

/**
 * Display names of GATT services and characteristics, keyed by UUID string.
 */
public class GattUuids {
    public static final HashMap<String, String> uuidNames = new HashMap<>();

    public static final UUID serviceUuid = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    static {
        uuidNames.put("0000fff00000-1000-8000-00805f9b34fb", "Heart Rate Service");
        uuidNames.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        uuidNames.put("0000C004-0000-1000-8000-00805f9b34fb", "Heart Rate Measurement");
        uuidNames.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
        uuidNames.put("0000ffe0-0000-1000-8000-00805f9b34fb", "LUCKCOME");
    }

}
