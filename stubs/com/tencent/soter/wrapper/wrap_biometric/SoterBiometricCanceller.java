/*
 * Stand-in for com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller (Tencent SOTER, not served): cancels a
 * running authentication through its CancellationSignal.
 */
package com.tencent.soter.wrapper.wrap_biometric;

import android.os.CancellationSignal;

public class SoterBiometricCanceller {
    private final CancellationSignal signalObj = new CancellationSignal();

    public CancellationSignal getSignalObj() {
        return signalObj;
    }

    public boolean asyncCancelBiometricAuthentication() {
        if (!signalObj.isCanceled()) {
            signalObj.cancel();
        }
        return true;
    }
}
