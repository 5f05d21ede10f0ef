/*
 * Runs the app against the stub server as a single Robolectric test so its screens can be watched
 * in print. StartActivity is launched twice in one process, with Host time after each launch. Only
 * storage permission is granted, and the activities are never destroyed. The finally block always
 * clears the property and stops the server.
 */
package com.obravex.chanjiangonglue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.server.StubServer;
import com.obravex.chanjiangonglue.start.v.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start, not a test (Surefire's default includes don't match it): starts the stub server, points the app
 * at it, launches StartActivity and runs the main looper, printing each screen that comes up with its visible texts.
 *   mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false [-Drun.seconds=8]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        StubServer server = new StubServer(0);
        server.start();
        System.setProperty("server", server.address());
        MyApplication.initUploadManager(); // the application object was made before the setting
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Host host = new Host();
            host.print = true;
            for (int start = 1; start <= 2; start++) { // the second start: the guide was seen, the ad downloaded
                host.launch(StartActivity.class, null);
                // Long.getLong reads the system property, so -Drun.seconds=3 gives 3000 ms per
                // start, and 8 s is the default.
                host.run(Long.getLong("run.seconds", 8) * 1000);
            }
        } finally {
            System.clearProperty("server");
            server.stop();
        }
    }
}
