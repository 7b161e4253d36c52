package com.ralberel.variousbook.common;

public final class R {

    private R() {
    }

    public static final class anim {

        public static final int common_anim_translate_alpha_bottom_in = 0x7f01001b;

        public static final int common_anim_translate_alpha_bottom_out = 0x7f01001c;

        public static final int common_anim_translate_bottom_in = 0x7f01001d;

        public static final int common_anim_translate_bottom_out = 0x7f01001e;

        public static final int common_anim_translate_right_in = 0x7f01001f;

        public static final int common_anim_translate_right_out = 0x7f010020;

        public static final int common_anim_translate_top_in = 0x7f010021;

        public static final int common_anim_translate_top_out = 0x7f010022;

        public static final int common_dialog_anim_scale_in = 0x7f010025;

        public static final int common_dialog_anim_scale_out = 0x7f010026;

        private anim() {
        }
    }

    public static final class color {

        public static final int black = 0x7f06004d;

        public static final int colorAccent = 0x7f06005c;

        public static final int common_defaultBgColor = 0x7f060066;

        public static final int common_defaultTextColor = 0x7f060067;

        public static final int common_hintTextColor = 0x7f06006b;

        public static final int common_navigationBarColor = 0x7f06006c;

        public static final int common_subTextColor = 0x7f06006d;

        public static final int common_titleBarColor = 0x7f06006e;

        public static final int common_weakTextColor = 0x7f06006f;

        public static final int transparent = 0x7f060180;

        public static final int white = 0x7f060188;

        private color() {
        }
    }

    public static final class drawable {

        public static final int common_bg_dialog_03030 = 0x7f080219;

        public static final int common_bg_tv_agree = 0x7f08021b;

        public static final int common_btn_bg = 0x7f08021c;

        public static final int common_btn_bg_30dp_enable_false = 0x7f08021d;

        public static final int common_btn_bg_30dp_enable_true = 0x7f08021e;

        public static final int common_edit_sb_progress = 0x7f08021f;

        public static final int common_edit_sb_thumb = 0x7f080220;

        public static final int common_icon_close = 0x7f080222;

        public static final int common_icon_person = 0x7f080223;

        public static final int common_icon_right = 0x7f080224;

        public static final int common_shape_dialog_common = 0x7f08022e;

        public static final int common_shape_dialog_trans = 0x7f08022f;

        public static final int common_tab_indicator_rect = 0x7f080231;

        public static final int common_title_bar_back_icon = 0x7f080232;

        public static final int common_title_bar_dividing_line_bg = 0x7f080233;

        public static final int common_video_control_bg = 0x7f080234;

        public static final int common_video_player_pause_icon = 0x7f080235;

        public static final int common_video_player_start_icon = 0x7f080236;

        public static final int common_white_all_10dp_conner = 0x7f080237;

        public static final int common_window_splash_bg = 0x7f080238;

        private drawable() {
        }
    }

    public static final class id {

        public static final int header_button_left = 0x7f0a0226;

        public static final int header_button_right = 0x7f0a0227;

        public static final int header_button_right_img = 0x7f0a0228;

        public static final int header_text = 0x7f0a0229;

        public static final int ivStatusViewLoadErrorImg = 0x7f0a0283;

        public static final int line = 0x7f0a0320;

        public static final int title_rl = 0x7f0a05b0;

        public static final int tvCancel = 0x7f0a05d2;

        public static final int tvConfirm = 0x7f0a05d5;

        public static final int tvMsg = 0x7f0a05e9;

        public static final int tvStatusViewLoadErrorHint = 0x7f0a05f8;

        public static final int tvStatusViewRetryRefresh = 0x7f0a05f9;

        public static final int tvTitle = 0x7f0a05fd;

        public static final int tv_agree = 0x7f0a0608;

        public static final int tv_desc = 0x7f0a0639;

        public static final int tv_disagree = 0x7f0a0644;

        public static final int tv_end = 0x7f0a064f;

        public static final int tv_ok = 0x7f0a0679;

        public static final int tv_title = 0x7f0a06a7;

        public static final int v_header = 0x7f0a06d0;

        public static final int vertical_line = 0x7f0a06d7;

        private id() {
        }
    }

    public static final class layout {

        public static final int common_default_empty_view = 0x7f0c00de;

        public static final int common_default_load_error_view = 0x7f0c00df;

        public static final int common_dialog_alert_text = 0x7f0c00e0;

        public static final int common_dialog_double = 0x7f0c00e1;

        public static final int common_dialog_pro = 0x7f0c00e2;

        public static final int common_layout_titlebar = 0x7f0c00e6;

        public static final int common_video_player_controller_view = 0x7f0c00e7;

        private layout() {
        }
    }

    public static final class mipmap {

        public static final int common_logo = 0x7f0e0112;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int AppName = 0x7f110000;

        public static final int common_agree = 0x7f11018b;

        public static final int common_and = 0x7f11018c;

        public static final int common_approved = 0x7f11018d;

        public static final int common_cancel = 0x7f11018e;

        public static final int common_click_agree = 0x7f11018f;

        public static final int common_confirm = 0x7f110190;

        public static final int common_disagree = 0x7f110191;

        public static final int common_load_failed = 0x7f110192;

        public static final int common_net_data_error = 0x7f110193;

        public static final int common_net_disconnect = 0x7f110194;

        public static final int common_net_server_error = 0x7f110195;

        public static final int common_net_time_out = 0x7f110196;

        public static final int common_permission_retry = 0x7f110197;

        public static final int common_permission_title = 0x7f110198;

        public static final int common_pp = 0x7f110199;

        public static final int common_read_media_permission = 0x7f11019a;

        public static final int common_retry = 0x7f11019b;

        public static final int common_share = 0x7f11019c;

        public static final int common_uninstall_douyin = 0x7f11019d;

        public static final int common_uninstall_qq = 0x7f11019e;

        public static final int common_uninstall_wechat = 0x7f11019f;

        public static final int common_user = 0x7f1101a0;

        public static final int common_welcome = 0x7f1101a1;

        private string() {
        }
    }

    public static final class style {

        public static final int MSActivityStyle = 0x7f120112;

        public static final int MSActivityStyle_Fullscreen = 0x7f120113;

        public static final int MSActivityStyle_Fullscreen_Translucent = 0x7f120114;

        public static final int MSActivityStyle_Splash = 0x7f120115;

        public static final int MSActivityStyle_Translucent = 0x7f120116;

        public static final int MSDialogStyle = 0x7f120117;

        public static final int MSDialogStyle_bottomSheet = 0x7f120118;

        public static final int common_edit_sb_style = 0x7f12032f;

        public static final int edit_tablayout_common = 0x7f120331;

        public static final int edit_tablayout_text_appearance = 0x7f120332;

        private style() {
        }
    }

    public static final class xml {

        public static final int file_paths = 0x7f140002;

        public static final int file_paths_public = 0x7f140003;

        public static final int network_security_config = 0x7f140004;

        private xml() {
        }
    }
}
