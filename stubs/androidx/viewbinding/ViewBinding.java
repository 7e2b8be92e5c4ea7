/*
 * Stand-in for androidx.viewbinding.ViewBinding (Android's view binding runtime, not served by the registry here):
 * the one member the generated bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
