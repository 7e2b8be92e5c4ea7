/*
 * Stand-in for the Aliyun phone-number auth SDK's custom view of the sign-in page (see PhoneNumberAuthHelper): holds
 * the view and its click hand-over.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.view.View;

public class AuthRegisterViewConfig {

    public interface CustomInterface {
        void onClick(Context context);
    }

    private View view;
    private int rootViewId;
    private CustomInterface customInterface;

    public static class Builder {
        private final AuthRegisterViewConfig config = new AuthRegisterViewConfig();

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            config.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            config.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return config;
        }
    }
}
