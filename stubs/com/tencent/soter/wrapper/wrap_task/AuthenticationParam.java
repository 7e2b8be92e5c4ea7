/*
 * Stand-in for com.tencent.soter.wrapper.wrap_task.AuthenticationParam (Tencent SOTER, not served): what one
 * authorize-and-sign request carries.
 */
package com.tencent.soter.wrapper.wrap_task;

import android.content.Context;

import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback;

public class AuthenticationParam {
    private int scene;
    private String challenge;
    private Context context;
    private int biometricType;
    private SoterBiometricCanceller canceller;
    private SoterBiometricStateCallback stateCallback;

    public static class AuthenticationParamBuilder {
        private final AuthenticationParam param = new AuthenticationParam();

        public AuthenticationParamBuilder setScene(int scene) {
            param.scene = scene;
            return this;
        }

        public AuthenticationParamBuilder setPrefilledChallenge(String challenge) {
            param.challenge = challenge;
            return this;
        }

        public AuthenticationParamBuilder setContext(Context context) {
            param.context = context;
            return this;
        }

        public AuthenticationParamBuilder setBiometricType(int biometricType) {
            param.biometricType = biometricType;
            return this;
        }

        public AuthenticationParamBuilder setSoterBiometricCanceller(SoterBiometricCanceller canceller) {
            param.canceller = canceller;
            return this;
        }

        public AuthenticationParamBuilder setSoterBiometricStateCallback(SoterBiometricStateCallback callback) {
            param.stateCallback = callback;
            return this;
        }

        public AuthenticationParam build() {
            return param;
        }
    }
}
