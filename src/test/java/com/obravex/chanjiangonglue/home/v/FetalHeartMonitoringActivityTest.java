/*
 * Tests fetal-heart monitoring on Robolectric's Bluetooth shadows. A search finds the devices that
 * advertise, only the monitor is offered, and picking it leads to the recording screen. Frames are
 * fed through the Monitoring base's helpers, and the screen's rate, toco and battery views are
 * checked. A stopped recording is uploaded, and then the review screen opens. A monitor whose scan
 * record carries the BLE mark is read through a GATT notification, with BLEBluetoothService bound
 * first, and a user without the service is sent to buy it.
 */
package com.obravex.chanjiangonglue.home.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.my.v.BuyActivity;
import com.obravex.chanjiangonglue.record.v.RecordTocoPromptUploadActivity;
import com.obravex.chanjiangonglue.service.BLEBluetoothService;
import com.obravex.chanjiangonglue.service.GattUuids;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.UUID;

public class FetalHeartMonitoringActivityTest extends Monitoring {
    /**
     * The picked monitor, kept so the GATT test can reach the connection the app opened to it.
     */
    private BluetoothDevice monitor;

    /** A user in service searches (a headset and the monitor advertising this scan record are found), picks the monitor, reads the instructions and starts. */
    private MonitorTocoActivity pickTheMonitor(byte[] scanRecord) {
        signInWithService();
        BluetoothAdapter bt = bluetoothOn();
        FetalHeartMonitoringActivity fhm = host.launch(FetalHeartMonitoringActivity.class, task());
        assertEquals("点击搜索", fhm.tv_submit.getText().toString());
        click(fhm.tv_submit);
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:54");
        monitor = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(headset).setName("Headset");
        shadowOf(monitor).setName("LCeFM-A1");
        // Both results reach the single scan callback; the headset is left out, so the list has
        // one row.
        shadowOf(bt).getSingleLeScanCallback().onLeScan(headset, -60, new byte[]{2, 1, 6});
        shadowOf(bt).getSingleLeScanCallback().onLeScan(monitor, -50, scanRecord);
        host.run(100);
        PopupWindow search = popup();
        ListView list = search.getContentView().findViewById(R.id.lv_context);
        // Measured and laid out by hand so the list has a child view to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        confirmPopup();
        assertTrue("the search stops once the monitor is picked", shadowOf(bt).getLeScanCallbacks().isEmpty());
        assertEquals("准备监测", fhm.tv_submit.getText().toString());
        click(fhm.tv_submit);
        host.run(500);
        return (MonitorTocoActivity) host.top();
    }

    @Test
    public void findsTheMonitorRecordsAndUploads() throws Exception {
        MonitorTocoActivity monitoring = pickTheMonitor(new byte[]{2, 1, 6});
        // The asserts show this frame as rate 142, toco 20 and the third battery icon.
        send(frame(142, 20, 3));
        assertEquals("142 20", monitoring.tv_heart_rate.getText() + " " + monitoring.tv_toco.getText());
        assertEquals(R.mipmap.monitor_electric3, shadowOf(monitoring.iv_electric_monitor.getDrawable()).getCreatedFromResId());
        send(frame(250, 21, 3));
        // A rate of 250 is shown as no data.
        assertEquals(monitoring.getString(R.string.data_none), monitoring.tv_heart_rate.getText().toString());

        click(monitoring.tv_confirm);
        confirmPopup();
        assertEquals(monitoring.getString(R.string.stop_record), monitoring.tv_confirm.getText().toString());
        // Eight frames with rates 140 to 147 are recorded while running, and the uploaded file is
        // checked for 147.
        for (int i = 0; i < 8; i++) send(frame(140 + i, 20, 3));
        lasted(monitoring, 61);
        click(monitoring.tv_confirm);
        confirmPopup();
        // Stopping uploads the data, and the review screen opens once that is done.
        until(() -> host.top() instanceof RecordTocoPromptUploadActivity);

        RecordTocoPromptUploadActivity review = (RecordTocoPromptUploadActivity) host.top();
        // f_name is the stored file's name without .json, and it is also the newest row's
        // reportPath.
        String name = review.getIntent().getStringExtra("f_name");
        assertTrue(name.startsWith("13800138000_"));
        synchronized (server.backend) {
            assertTrue(new String(server.backend.files.get(name + ".json"), "UTF-8").contains("\"rate\":147"));
            assertEquals(name, server.backend.rows.get(server.backend.rows.size() - 1).get("reportPath").getAsString());
        }
        assertEquals("141", ((TextView) review.findViewById(R.id.tv_heart_rate)).getText().toString());
    }

    @Test
    public void monitorWithTheBleMarkIsReadOverGatt() {
        // Bound before the search so the app's bindService receives this service.
        host.bindable(BLEBluetoothService.class);
        MonitorTocoActivity monitoring = pickTheMonitor(new byte[]{6, (byte) 0xff, (byte) 0xa8, 0x11, 0x10, 0x21});
        // The app's connection to the monitor is the first GATT the shadow recorded.
        BluetoothGatt gatt = shadowOf(monitor).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(GattUuids.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The characteristic's UUID is random, so reading it here cannot depend on that id, only
        // on the service UUID.
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(service);
        // The connected state goes to the app's callback, and host.run lets it act before data
        // arrives.
        shadowOf(monitor).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED);
        host.run(100);
        data.setValue(frame(151, 33, 2));
        // The notification goes straight to the app's GATT callback, with the frame as the
        // characteristic's value.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
        host.run(100);
        assertEquals("151 33", monitoring.tv_heart_rate.getText() + " " + monitoring.tv_toco.getText());
    }

    @Test
    public void userWithoutServiceIsSentToBuyIt() {
        // Signed in without the service, unlike signInWithService.
        signInWithDueDate(PHONE, 100);
        FetalHeartMonitoringActivity fhm = host.launch(FetalHeartMonitoringActivity.class, task());
        assertEquals("购买服务", fhm.tv_submit.getText().toString());
        click(fhm.tv_submit);
        host.run(300);
        assertTrue(host.top() instanceof BuyActivity);
    }
}
