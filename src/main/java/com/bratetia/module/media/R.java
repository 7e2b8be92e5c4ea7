package com.bratetia.module.media;

public final class R {

    private R() {}

    public static final class color {

        private color() {}

        public static final int media_color_primary = 2131034756;
        public static final int media_doodle_control_default = 2131034757;
        public static final int media_doodle_control_disable = 2131034758;
        public static final int media_doodle_control_enable = 2131034759;
    }

    public static final class drawable {

        private drawable() {}

        public static final int media_doodle_control_shadow = 2131165554;
        public static final int media_doodle_ic_back_normal = 2131165555;
        public static final int media_doodle_ic_control_arrow = 2131165556;
        public static final int media_doodle_ic_control_back = 2131165557;
        public static final int media_doodle_ic_control_brush = 2131165558;
        public static final int media_doodle_ic_control_eraser = 2131165559;
        public static final int media_doodle_ic_control_forward = 2131165560;
        public static final int media_doodle_ic_control_hollow_circle = 2131165561;
        public static final int media_doodle_ic_control_hollow_rect = 2131165562;
        public static final int media_doodle_ic_control_text = 2131165563;
        public static final int media_doodle_ic_control_xianduan = 2131165564;
        public static final int media_doodle_paint_seekbar_thumb = 2131165565;
        public static final int media_doodle_shape_paint_color_black = 2131165566;
        public static final int media_doodle_shape_paint_color_blue = 2131165567;
        public static final int media_doodle_shape_paint_color_green = 2131165568;
        public static final int media_doodle_shape_paint_color_original = 2131165569;
        public static final int media_doodle_shape_paint_color_purple = 2131165570;
        public static final int media_doodle_shape_paint_color_red = 2131165571;
        public static final int media_doodle_shape_paint_color_white = 2131165572;
        public static final int media_doodle_shape_paint_color_yellow = 2131165573;
        public static final int media_doolde_bottom_control = 2131165574;
        public static final int media_doolde_ic_control_close = 2131165575;
        public static final int media_doolde_ic_control_done = 2131165576;
        public static final int media_doolde_paint_seekbar = 2131165577;
        public static final int media_ps_album_folder_selected = 2131165578;
        public static final int media_ps_cb_num_oval_normal = 2131165579;
        public static final int media_ps_cb_num_oval_selected = 2131165580;
        public static final int media_ps_cb_num_selector = 2131165581;
        public static final int media_ps_cb_original_select_normal = 2131165582;
        public static final int media_ps_cb_original_select_selected = 2131165583;
        public static final int media_ps_cb_original_select_seletor = 2131165584;
        public static final int media_ps_cb_preview_select_normal = 2131165585;
        public static final int media_ps_cb_preview_select_selected = 2131165586;
        public static final int media_ps_cb_preview_select_selector = 2131165587;
        public static final int media_ps_image_placeholder = 2131165588;
        public static final int media_ps_permission_desc_bg = 2131165589;
        public static final int media_ps_preview_gallery_frame = 2131165590;
        public static final int media_ps_select_complete_bg = 2131165591;
        public static final int media_ps_select_complete_normal_bg = 2131165592;
    }

    public static final class id {

        private id() {}

        public static final int doodle_selectable_edit = 2131231041;
        public static final int doodle_text_cancel_btn = 2131231042;
        public static final int doodle_text_enter_btn = 2131231043;
        public static final int fl_doodle = 2131231088;
        public static final int iv_close = 2131231192;
        public static final int iv_control_arrow = 2131231193;
        public static final int iv_control_back = 2131231194;
        public static final int iv_control_brush = 2131231195;
        public static final int iv_control_eraser = 2131231196;
        public static final int iv_control_forward = 2131231197;
        public static final int iv_control_hollow_circle = 2131231198;
        public static final int iv_control_hollow_rect = 2131231199;
        public static final int iv_control_text = 2131231200;
        public static final int iv_control_xianduan = 2131231201;
        public static final int iv_done = 2131231202;
        public static final int ll_control = 2131231258;
        public static final int ll_paint_color = 2131231264;
        public static final int ll_paint_size = 2131231265;
        public static final int ll_top_control = 2131231269;
        public static final int rl_button_control = 2131231449;
        public static final int sb_paint_size = 2131231465;
        public static final int tv_close = 2131231634;
        public static final int tv_done = 2131231640;
        public static final int v_color_disable = 2131231699;
    }

    public static final class layout {

        private layout() {}

        public static final int media_doodle_activity_image_edit = 2131427449;
        public static final int media_doodle_dialog_doodle_create_text = 2131427450;
    }

    public static final class string {

        private string() {}

        public static final int media_doodle_cancel = 2131755453;
        public static final int media_doodle_enter = 2131755454;
        public static final int media_doodle_text_hint = 2131755455;
        public static final int media_send_num = 2131755456;
    }

    public static final class style {

        private style() {}

        public static final int media_doodle_control_style = 2131821639;
        public static final int media_doodle_paint_color_style = 2131821640;
    }

    public static final class xml {

        private xml() {}

        public static final int dg_media_file_paths = 2131951619;
    }
}
