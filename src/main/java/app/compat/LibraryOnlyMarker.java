/*
 * Empty marker interface whose use is restricted to the declaring library.
 */
package app.compat;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LibraryOnlyMarker {
}
