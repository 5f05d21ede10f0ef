// Stands in for the data-binding runtime's ViewDataBinding (androidx.databinding): holds the inflated root view.
package androidx.databinding;

import android.view.View;

/**
 * Concrete here; the library's ViewDataBinding is abstract.
 */
public class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
