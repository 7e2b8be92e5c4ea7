package com.bratetia.library.share;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int share_action_name = 2131034919;
        public static final int share_cancel = 2131034920;
        public static final int share_dialog_bg = 2131034921;
        public static final int share_divider = 2131034922;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int share_icon_action_copy = 2131165704;
        public static final int share_icon_action_other = 2131165705;
        public static final int share_icon_action_refresh = 2131165706;
        public static final int share_icon_action_save = 2131165707;
        public static final int share_icon_action_share = 2131165708;
        public static final int share_icon_action_share_dingtalk = 2131165709;
        public static final int share_icon_action_share_qq = 2131165710;
        public static final int share_icon_action_share_qzone = 2131165711;
        public static final int share_icon_action_share_wechat_favities = 2131165712;
        public static final int share_icon_action_share_wechat_moment = 2131165713;
        public static final int share_icon_action_share_wechat_session = 2131165714;
        public static final int share_icon_action_share_workweixin = 2131165715;
        public static final int share_shape_dialog_bg = 2131165716;
    }

    public static final class id {
        private id() {
        }

        public static final int fl_share_view = 2131231091;
        public static final int iv_icon = 2131231205;
        public static final int rv_share_action = 2131231460;
        public static final int rv_share_platform = 2131231461;
        public static final int tv_cancel_share = 2131231633;
        public static final int tv_name = 2131231659;
        public static final int v_action_line = 2131231698;
    }

    public static final class layout {
        private layout() {
        }

        public static final int share_layout_dialog = 2131427527;
        public static final int share_layout_item_menu = 2131427528;
        public static final int share_layout_menu = 2131427529;
    }

    public static final class string {
        private string() {
        }

        public static final int share_cancel = 2131755892;
    }

    public static final class xml {
        private xml() {
        }

        public static final int share_file_paths = 2131951621;
    }
}
