/*
 * The status plus the token string; both are null when absent.
 */
package com.obravex.chanjiangonglue.model;

/** An upload token for the file store. */
public class GetToken {
    private Result result;
    private String upToken;

    public Result getResult() { return result; }

    public String getUpToken() { return upToken; }
}
