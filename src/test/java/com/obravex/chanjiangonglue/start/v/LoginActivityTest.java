package com.obravex.chanjiangonglue.start.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

public class LoginActivityTest extends AppTest {
    @Test
    public void signsInWithTheSmsCode() {
        signInWithDueDate("13800138000", 100);
        assertTrue(SpUtils.contains("token"));
        assertTrue(((String) SpUtils.get("userJson", "")).contains("13800138000"));
        assertTrue(host.top() == null || !(host.top() instanceof LoginActivity));
    }
}
