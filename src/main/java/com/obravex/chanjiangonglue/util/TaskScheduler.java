/*
 * Runs delayed callbacks on the Android main thread and cancels them as a group.
 */
package com.obravex.chanjiangonglue.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/** Runs tasks on the main thread after a delay; cancel() drops those not yet run. */
public class TaskScheduler {
    private final CompositeDisposable tasks = new CompositeDisposable();

    public void schedule(long delayMs, Consumer<Long> task) {
        // The timer emits once, the value 0, after the delay, and the task receives that value.
        // Each subscription stays in the set until cancel().
        tasks.add(Observable.timer(delayMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(task));
    }

    public void cancel() {
        // clear() disposes every task but leaves the set usable, so schedule() works again after
        // cancel().
        tasks.clear();
    }
}
