package camera.quirks;

import annotation.LibraryScope;

/**
 * Declares no methods; it serves only as a marker type.
 */
@LibraryScope(LibraryScope.Scope.LIBRARY)
public interface CameraQuirk {
}
