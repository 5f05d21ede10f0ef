package com.obravex.chanjiangonglue.model;

import android.support.annotation.NonNull;

import io.reactivex.q;
import io.reactivex.s;

public interface BaseSchedulerProvider {

    @NonNull
    s computation();

    @NonNull
    s io();

    @NonNull
    s ui();

    @NonNull
    <T> q<T, T> applySchedulers();
}
