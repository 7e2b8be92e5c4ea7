package com.bratetia.library.scan;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int scan_bg_setting = 2131165682;
        public static final int scan_icon_album_24 = 2131165683;
        public static final int scan_icon_close_24 = 2131165684;
    }

    public static final class id {
        private id() {
        }

        public static final int iv_album = 2131231191;
        public static final int iv_close = 2131231192;
        public static final int iv_flash_light = 2131231204;
        public static final int iv_scan_animation = 2131231220;
        public static final int ll_camera_permission = 2131231255;
        public static final int ll_flash_light = 2131231259;
        public static final int rim = 2131231447;
        public static final int rl_title_bar = 2131231452;
        public static final int tv_flash_light = 2131231646;
        public static final int tv_scan_tip = 2131231663;
        public static final int tv_setting = 2131231666;
        public static final int tv_setting_tip = 2131231667;
    }

    public static final class layout {
        private layout() {
        }

        public static final int scan_activity_scan_kit = 2131427518;
    }

    public static final class string {
        private string() {
        }

        public static final int content_description_album = 2131755251;
        public static final int content_description_close = 2131755252;
        public static final int content_description_flash_off = 2131755253;
        public static final int content_description_flash_on = 2131755254;
        public static final int content_description_scan = 2131755255;
        public static final int qr_code_verify_fail = 2131755855;
        public static final int scan_camera_denied = 2131755866;
        public static final int scan_open_setting = 2131755867;
        public static final int scan_open_setting_error = 2131755868;
        public static final int scan_scan_tip = 2131755869;
    }
}
