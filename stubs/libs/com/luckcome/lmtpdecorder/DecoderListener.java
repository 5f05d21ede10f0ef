// Stands in for the fetal monitor vendor's DecoderListener: receives each decoded packet.
package com.luckcome.lmtpdecorder;

import com.luckcome.lmtpdecorder.data.MonitorPacket;

public interface DecoderListener {
    void onDataDecoded(MonitorPacket packet);
}
