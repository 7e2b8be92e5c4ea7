package com.bratetia.library.license;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int license_stamp_bg = 2131165527;

        private drawable() {
        }
    }

    public static final class id {
        public static final int tv_license_state;

        static {
            tv_license_state = 2131231654;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int license_view_state;

        static {
            license_view_state = 2131427430;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int license_unauthorized_format;

        static {
            license_unauthorized_format = 2131755386;
        }

        private string() {
        }
    }
}
