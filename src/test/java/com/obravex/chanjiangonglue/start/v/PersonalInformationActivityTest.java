/*
 * Completes the profile after a first sign-in for a number with no due date. The profile screen
 * opens before any token is stored, and a tap on the portrait offers an album popup. Saving a
 * name, an age and a due date picked 100 days ahead writes them to the server's pregnantwomen
 * record, stores the token and profile, and opens MainActivity.
 */
package com.obravex.chanjiangonglue.start.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

import java.util.Calendar;

public class PersonalInformationActivityTest extends AppTest {
    /** A first sign-in has no due date: the profile screen opens; name, age, picked due date are saved, then the main screen. */
    @Test
    public void completesTheProfileAfterTheFirstSignIn() {
        signIn("13900139000");
        PersonalInformationActivity info = (PersonalInformationActivity) host.top();
        // No token yet: it is stored once the profile is saved, as the final checks show.
        assertFalse(SpUtils.contains("token"));
        click(info, R.id.iv_portrait);
        assertTrue(popup().getContentView().findViewById(R.id.tv_album) != null);
        popup().dismiss();
        type(info, R.id.et_name, "李娜");
        type(info, R.id.et_age, "28");
        Calendar due = pickDate(info, R.id.et_predict_date, 100);
        String date = text(info, R.id.et_predict_date);
        assertEquals(DateUtils2.formatDate(String.valueOf(due.getTimeInMillis())), date);
        click(info, R.id.tv_save);
        host.run(1000);
        synchronized (server.backend) {
            JsonObject pw = server.backend.users.get(0).getAsJsonObject("pregnantwomen");
            assertEquals("李娜", pw.get("realName").getAsString());
            assertEquals(28, pw.get("age").getAsInt());
            assertEquals("13900139000", pw.get("motherPhone").getAsString());
            // Compared with the parsed field text rather than the picked Calendar, so the check
            // holds at whatever precision the shown date keeps.
            assertEquals(DateUtils2.parseDate(date), pw.get("birthTime").getAsLong());
        }
        assertTrue(SpUtils.contains("token") && SpUtils.contains("pregnantwomenJson"));
        assertTrue(host.top() instanceof MainActivity);
    }
}
