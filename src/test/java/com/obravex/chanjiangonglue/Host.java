/*
 * Plays the Android system's part for a test. It builds and keeps every activity and service the
 * app starts, answers bindService with a service built in advance, and moves the main looper on.
 * run ties this together: each pass advances the looper 50 ms, closes finished activities, then
 * starts queued services and activities, and puts intents without a component into asked. The
 * activities list keeps every controller in launch order, finished or not, which is what top,
 * count and end scan. texts and describe flatten the visible texts of a view tree for asserts and
 * printing.
 */
package com.obravex.chanjiangonglue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The system's part under Robolectric: starts the services and activities the app asks for and runs the main looper. */
public class Host {
    /**
     * Kept in launch order and never removed from, so count also sees closed screens.
     */
    public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    /** Implicit intents the app started (for the test to answer as the system would). */
    public final List<Intent> asked = new ArrayList<>();
    /**
     * When set, launch prints the visible texts of each new screen.
     */
    public boolean print;

    public Host() {
        // Robolectric's own animation runner can't animate a window's decor view, which the splash screen does
        ShadowView.setUseRealViewAnimations(true);
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so it is on screen
        // when launch returns.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        activities.add(c);
        if (print) System.out.println(describe(c.get()));
        return c.get();
    }

    /** Lets the app bind this service (bindService): built and created now, its binder handed to each bind. */
    public <T extends Service> T bindable(Class<T> cls) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Created but not started; the binder from onBind is what every bindService for this
        // intent receives.
        T s = Robolectric.buildService(cls, i).create().get();
        services.add(s);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(i, i.getComponent(), s.onBind(i));
        return s;
    }

    /** Runs the main looper and the starts the app asks for, for about the given time. */
    @SuppressWarnings("unchecked")
    public void run(long millis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A do-while, so even run(0) makes one full pass.
        long end = System.currentTimeMillis() + millis;
        do {
            // Looper time moves 50 ms per pass, while the loop ends on wall time. With passes of
            // about 10 ms, run(500) can move the looper about 2.5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) // the system destroys what has finished
                if (c.get().isFinishing() && !c.get().isDestroyed()) c.close();
            Intent i;
            while ((i = app.getNextStartedService()) != null) {
                try {
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                    // startId is services.size() + 1, so each started service gets a different id.
                    services.add(Robolectric.buildService(cls, i).create().startCommand(0, services.size() + 1).get());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            while ((i = app.getNextStartedActivity()) != null) {
                if (i.getComponent() == null) { // a system screen (gallery, camera, crop): the test gives its answer
                    asked.add(i);
                    continue;
                }
                try {
                    // Launched with the app's own intent so its extras reach the new screen; an
                    // unknown class fails the test.
                    launch((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the run early without an error.
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The process ends: its activities go, so none of them (EventBus subscribers, say) outlives the test. */
    public void end() {
        for (ActivityController<? extends Activity> c : activities) if (!c.get().isDestroyed()) c.destroy();
    }

    /** How many screens of this class were opened. */
    public long count(Class<? extends Activity> screen) {
        return activities.stream().filter(c -> screen.isInstance(c.get())).count();
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        // Scans from the newest entry; returns null when every activity is finishing or destroyed.
        for (int k = activities.size() - 1; k >= 0; k--) {
            Activity a = activities.get(k).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    public static String describe(Activity a) {
        StringBuilder out = new StringBuilder("== " + a.getClass().getSimpleName() + "\n");
        texts(a.getWindow().getDecorView(), out);
        return out.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        // Hidden subtrees are skipped whole. Each text that is not empty goes on its own line with
        // two leading spaces, for example "  数胎动\n  2\n".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("  ").append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) texts(((ViewGroup) v).getChildAt(k), out);
    }
}
