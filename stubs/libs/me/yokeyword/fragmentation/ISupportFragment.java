// Stands in for Fragmentation's ISupportFragment (me.yokeyword:fragmentation): a screen fragment of a SupportActivity.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    boolean onBackPressedSupport();
}
