/*
 * Carries a parsed sign-in reply, the outcome and the signed-in user, and is read-only since it
 * offers getters and no setters.
 */
package com.obravex.chanjiangonglue.net.m;

import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.Result;

/** The answer to a sign-in. */
public class LoginUser {
    private Result result;
    private LoginUserModel user;

    public Result getResult() { return result; }

    public LoginUserModel getUser() { return user; }
}
