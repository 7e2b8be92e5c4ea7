package com.bratetia.function.dialog;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int toast_icon_notify_done = 2131165720;
        public static final int toast_icon_notify_error = 2131165721;
        public static final int toast_icon_notify_info = 2131165722;
        public static final int toast_shape_bg = 2131165723;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_toast = 2131231223;
        public static final int tv_toast = 2131231674;

        private id() {
        }
    }

    public static final class layout {
        public static final int toast_view = 2131427546;

        private layout() {
        }
    }
}
