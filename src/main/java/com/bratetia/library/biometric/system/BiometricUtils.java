/*
 * Answers two fingerprint questions through FingerprintManagerCompat: whether a sensor exists and
 * whether fingerprints are enrolled. Both helpers are static and build a compat manager from the
 * given context on each call.
 */
package com.bratetia.library.biometric.system;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public final class BiometricUtils {
    public static final com.bratetia.library.biometric.system.BiometricUtils INSTANCE = new BiometricUtils();
    
    private BiometricUtils() {
        super();
    }
    
    public static boolean isSupportFingerprint(Context context) {
        return FingerprintManagerCompat.from(context).isHardwareDetected();
    }
    
    /**
     * Detected hardware does not imply enrolled prints, so callers check this separately.
     */
    public static boolean hasEnrolledFingerprints(Context context) {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }
}
