// Stands in for the data-binding runtime's DataBindingUtil (androidx.databinding): inflates a plain layout into a binding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class DataBindingUtil {
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // The library returns the layout's generated subclass, not this base class.
        return (T) new ViewDataBinding(inflater.inflate(layoutId, parent, attachToParent));
    }
}
