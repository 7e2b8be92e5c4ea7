/*
 * Marker interface with no members, restricted to library use.
 */
package camera.quirks;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface CameraQuirk {
}
