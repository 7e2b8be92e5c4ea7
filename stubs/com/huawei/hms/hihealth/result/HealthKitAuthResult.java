// Stand-in for Huawei Health Kit (com.huawei.hms:health, Huawei's repository only): the answer of the authorisation page.
package com.huawei.hms.hihealth.result;

import com.huawei.hms.support.api.client.Status;

import java.util.Set;

public class HealthKitAuthResult {
    public static class AuthAccount {
        private final Set<String> scopes;

        public AuthAccount(Set<String> scopes) {
            this.scopes = scopes;
        }

        public Set<String> getAuthorizedScopes() {
            return scopes;
        }
    }

    private final Status status;
    private final AuthAccount authAccount;

    public HealthKitAuthResult(Status status, AuthAccount authAccount) {
        this.status = status;
        this.authAccount = authAccount;
    }

    public boolean isSuccess() {
        return status.getStatusCode() == 0;
    }

    public int getErrorCode() {
        return status.getStatusCode();
    }

    public Status getStatus() {
        return status;
    }

    public AuthAccount getAuthAccount() {
        return authAccount;
    }
}
