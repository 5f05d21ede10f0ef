/*
 * Supplies RxJava schedulers for computation, I/O and UI work, plus a transformer for
 * Observable.compose that keeps the element type; none of the four may return null.
 */
package com.obravex.chanjiangonglue.model;

import androidx.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

    @NonNull
    <T> ObservableTransformer<T, T> applySchedulers();
}
