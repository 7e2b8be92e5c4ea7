package com.bratetia.module.bridge;

public final class R {
    private R() {

    }

    public static final class id {
        private id() {

        }

        public static final int fl_web_view = 2131231094;
        public static final int nav_bar = 2131231345;
        public static final int tab_menu_view = 2131231544;
        public static final int view_pager = 2131231709;
    }

    public static final class layout {
        private layout() {

        }

        public static final int bridge_activity_home_page = 2131427365;
        public static final int bridge_fragment_webview = 2131427367;
    }

    public static final class string {
        private string() {

        }

        public static final int bridge_arrow = 2131755197;
        public static final int bridge_cancel = 2131755198;
        public static final int bridge_page_error_prompt_format = 2131755199;
        public static final int bridge_permission_location_format = 2131755200;
        public static final int bridge_permission_setting = 2131755201;
        public static final int bridge_permission_title_format = 2131755202;
        public static final int bridge_sure = 2131755203;
        public static final int bridge_web_jump_to_third_party_format = 2131755204;
    }
}
