package com.bratetia.library.oauth.alinumber;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int authsdk_activity_dialog = 2131821619;

        private style() {
        }
    }
}
