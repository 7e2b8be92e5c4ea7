/*
 * Stand-in for com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback (Tencent SOTER, not served): the
 * states of one biometric authentication.
 */
package com.tencent.soter.wrapper.wrap_biometric;

public abstract class SoterBiometricStateCallback {
    public abstract void onStartAuthentication();

    public abstract void onAuthenticationHelp(int helpCode, CharSequence helpString);

    public abstract void onAuthenticationSucceed();

    public abstract void onAuthenticationFailed();

    public abstract void onAuthenticationCancelled();

    public abstract void onAuthenticationError(int errorCode, CharSequence errorString);
}
