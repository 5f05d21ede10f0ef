/*
 * A generic wrapper whose private fields have only getters, so values arrive only through
 * reflective parsing; data stays null when it is absent.
 */
package com.obravex.chanjiangonglue.model;

/** The {code, data} envelope of the ad server (code 200 = ok). */
public class BaseBean<T> {
    private int code;
    private T data;

    public int getCode() { return code; }

    public T getData() { return data; }
}
