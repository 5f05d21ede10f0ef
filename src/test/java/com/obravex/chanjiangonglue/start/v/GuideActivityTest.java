/*
 * Walks a first start through the three-page guide. With no ad to show, StartActivity opens the
 * guide, the dots follow the page, and the last page's next button leads to MainActivity. The
 * stored isGuide flag then keeps a later start from showing the guide again.
 */
package com.obravex.chanjiangonglue.start.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.obravex.chanjiangonglue.AppTest;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.util.SpUtils;

import org.junit.Test;

public class GuideActivityTest extends AppTest {
    @Test
    public void pagesThroughTheGuideToTheTabs() {
        server.backend.seed.add("ads", new JsonArray());
        host.launch(StartActivity.class, null);
        GuideActivity guide = runUntilTop(GuideActivity.class);
        assertTrue((Boolean) SpUtils.get("isGuide", false));
        LinearLayout dots = guide.findViewById(R.id.ll_point_group);
        assertEquals(3, dots.getChildCount());
        // The enabled dot marks the current page, here the first.
        assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(1).isEnabled());
        guide.vp_guide.setCurrentItem(1, false); // swipes
        guide.vp_guide.setCurrentItem(2, false);
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled() || dots.getChildAt(1).isEnabled());
        // The next button lives in the view of the third page's fragment.
        click(guide.fragments.get(2).getView().findViewById(R.id.iv_next));
        host.run(300);
        assertTrue(guide.isFinishing());
        runUntilTop(MainActivity.class);

        host.launch(StartActivity.class, null); // the guide was seen: no guide on the next start
        runUntilTop(MainActivity.class);
        // There is still only one GuideActivity, because the second start went straight to
        // MainActivity.
        assertEquals(1, host.count(GuideActivity.class));
    }
}
