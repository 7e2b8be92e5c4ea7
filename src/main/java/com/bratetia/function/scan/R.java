package com.bratetia.function.scan;

public final class R {
    private R() {

    }

    public static final class string {

        public static final int qr_code_verify_fail = 2131755855;

        private string() {

        }
    }
}
