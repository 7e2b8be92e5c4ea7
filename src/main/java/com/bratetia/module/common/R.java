package com.bratetia.module.common;

/**
 * <pre>
 *  @desc   : 本地资源类
 * </pre>
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int common_upgrade_dialog_desc = 2131034216;
        public static final int common_upgrade_dialog_title = 2131034217;
        public static final int common_upgrade_update_cancel = 2131034218;

        private color() {
        }
    }

    public static final class drawable {
        public static final int upgrade_update_btn = 2131165748;
        public static final int upgrade_update_dialog_bg = 2131165749;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bt_cancel = 2131230875;
        public static final int bt_update = 2131230876;
        public static final int iv_icon = 2131231205;
        public static final int ll_container = 2131231256;
        public static final int sv_content = 2131231542;
        public static final int tv_content = 2131231635;
        public static final int tv_title = 2131231672;

        private id() {
        }
    }

    public static final class layout {
        public static final int upgrade_fragment_dialog_update = 2131427557;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_permission_cancel = 2131755234;
        public static final int common_permission_location_format = 2131755235;
        public static final int common_permission_setting = 2131755236;
        public static final int common_permission_title_format = 2131755237;
        public static final int common_upgrade_update_cancel = 2131755239;
        public static final int common_upgrade_update_now = 2131755240;

        private string() {
        }
    }

    public static final class xml {
        public static final int common_bridge_file_paths = 2131951617;
        public static final int common_network_security_config = 2131951618;

        private xml() {
        }
    }
}
