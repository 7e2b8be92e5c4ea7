/*
 * Holds the keys for passing a biometric error code and message as extras, both as static
 * constants and through getters on the single INSTANCE.
 */
package com.bratetia.library.biometric.system;

public final class DGBiometricConstants {
    public static final com.bratetia.library.biometric.system.DGBiometricConstants INSTANCE = new DGBiometricConstants();
    /**
     * Extra keys for the error code and message.
     */
    public static final java.lang.String EXTRA_ERROR_CODE = "ext_error_code";
    public static final java.lang.String EXTRA_ERROR_MSG = "ext_error_msg";
    
    private DGBiometricConstants() {
        super();
    }
    
    /**
     * The getters return the same static constants, for callers that reach them through INSTANCE.
     */
    public final java.lang.String getEXTRA_ERROR_CODE() {
        return EXTRA_ERROR_CODE;
    }
    
    public final java.lang.String getEXTRA_ERROR_MSG() {
        return EXTRA_ERROR_MSG;
    }
}
