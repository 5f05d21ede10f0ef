/*
 * The status object embedded in most answers; success defaults to false when it is missing, and
 * the fields can be read directly or through the getters.
 */
package com.obravex.chanjiangonglue.model;

import java.io.Serializable;

/** The {success, resultMsg} envelope of the server's answers. */
public class Result implements Serializable {
    public boolean success;
    public String resultMsg;

    public boolean isSuccess() { return success; }

    public String getResultMsg() { return resultMsg; }

    @Override
    public String toString() { return "Result{success=" + success + ", resultMsg='" + resultMsg + "'}"; }
}
