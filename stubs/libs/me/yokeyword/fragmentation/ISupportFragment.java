// Stands in for Fragmentation's ISupportFragment (me.yokeyword:fragmentation): a screen fragment of a SupportActivity.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {
    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
