// Stands in for Fragmentation's SupportActivity (me.yokeyword:fragmentation): shows screen fragments over its content, Back goes to the top one.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class SupportActivity extends AppCompatActivity {
    public void start(ISupportFragment to) {
        String tag = to.getClass().getName();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) to, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /** As start: no screen here reads a fragment result. */
    public void startForResult(ISupportFragment to, int requestCode) {
        start(to);
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(top instanceof ISupportFragment && ((ISupportFragment) top).onBackPressedSupport())) onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
