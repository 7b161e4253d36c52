package com.ralberel.variousbook.edit;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int edit_theme_color = 0x7f0600bc;
        public static final int edit_white_74 = 0x7f0600c8;
        public static final int edit_white_68 = 0x7f0600c7;
        public static final int edit_white_60 = 0x7f0600c6;
        public static final int edit_white_53 = 0x7f0600c5;
        public static final int edit_white_50 = 0x7f0600c4;
        public static final int edit_white_49 = 0x7f0600c3;
        public static final int edit_white_38 = 0x7f0600c1;
        public static final int edit_white_20 = 0x7f0600c0;
        public static final int edit_white_12 = 0x7f0600bf;
        public static final int edit_white_10 = 0x7f0600be;
        public static final int edit_white_05 = 0x7f0600bd;
        public static final int edit_white_4 = 0x7f0600c2;
        public static final int edit_white_80 = 0x7f0600c9;
        public static final int edit_black_59 = 0x7f0600bb;
        public static final int edit_black_50 = 0x7f0600ba;
        public static final int edit_black_46 = 0x7f0600b9;
        public static final int edit_black_40 = 0x7f0600b8;
        public static final int edit_black_25 = 0x7f0600b7;
        public static final int edit_black_20 = 0x7f0600b6;
        public static final int edit_activity_bg = 0x7f0600b5;

        private color() {
        }
    }

    public static final class drawable {
        public static final int edit_enter_ani_new = 0x7f08034b;
        public static final int edit_enter_ani3 = 0x7f08034a;
        public static final int edit_enter_ani2 = 0x7f080349;
        public static final int edit_enter_ani = 0x7f080348;
        public static final int edit_cycle_wav_2 = 0x7f080344;
        public static final int edit_cycle_wav = 0x7f080343;
        public static final int edit_cycle_roll = 0x7f08033f;
        public static final int edit_cycle_circle = 0x7f080339;
        public static final int edit_compound_error = 0x7f080338;
        public static final int edit_compound_bg = 0x7f080337;
        public static final int edit_circle_progress_ok = 0x7f080335;
        public static final int edit_bg_music_video = 0x7f080334;
        public static final int edit_arrow_right = 0x7f080333;
        public static final int edit_arrow_no_pic = 0x7f080332;
        public static final int edit_arrow_left = 0x7f080331;
        public static final int edit_cycle_reverse = 0x7f08033e;
        public static final int edit_cycle_jumping = 0x7f08033d;
        public static final int edit_cycle_heartbeat = 0x7f08033c;
        public static final int edit_cycle_scaling = 0x7f080340;
        public static final int edit_cycle_x_turn = 0x7f080345;
        public static final int edit_cycle_y_turn = 0x7f080346;
        public static final int edit_cycle_swing = 0x7f080341;
        public static final int edit_cycle_veering = 0x7f080342;
        public static final int edit_cycle_flashing = 0x7f08033a;
        public static final int edit_cycle_frequency_moving = 0x7f08033b;
        public static final int edit_compose_ani_logo = 0x7f080336;

        public static final int edit_enter_fade_out = 0x7f08034e;
        public static final int edit_enter_bottom_out = 0x7f08034d;
        public static final int edit_enter_top_out = 0x7f080358;
        public static final int edit_enter_right_out = 0x7f080353;
        public static final int edit_enter_left_out = 0x7f080350;
        public static final int edit_enter_bottom_gradient = 0x7f08034c;
        public static final int edit_enter_top_gradient = 0x7f080357;
        public static final int edit_enter_narrow = 0x7f080351;
        public static final int edit_enter_amplification = 0x7f080347;
        public static final int edit_enter_rotate_fly = 0x7f080354;
        public static final int edit_enter_rotate_up = 0x7f080355;
        public static final int edit_enter_left_gradient = 0x7f08034f;
        public static final int edit_enter_right_gradient = 0x7f080352;
        public static final int edit_enter_swing_tail_2 = 0x7f080356;
        public static final int edit_func_add_mask = 0x7f080359;
        public static final int edit_func_add_material = 0x7f08035a;
        public static final int edit_func_add_pic = 0x7f08035b;
        public static final int edit_func_add_text = 0x7f08035c;
        public static final int edit_func_add_video = 0x7f08035d;
        public static final int edit_func_background = 0x7f08035e;
        public static final int edit_func_delete = 0x7f08035f;
        public static final int edit_func_enter_animate = 0x7f080360;
        public static final int edit_func_move_animate = 0x7f080361;
        public static final int edit_func_pic_crop = 0x7f080362;
        public static final int edit_func_replace_text = 0x7f080363;
        public static final int edit_func_save_template = 0x7f080364;
        public static final int edit_func_text_animate = 0x7f080365;
        public static final int edit_func_theme_template = 0x7f080366;
        public static final int edit_material_online = 0x7f080367;
        public static final int edit_material_pic = 0x7f080368;
        public static final int edit_material_video = 0x7f080369;
        public static final int edit_move_ani_none = 0x7f08036a;
        public static final int edit_music_logo = 0x7f08036b;
        public static final int edit_tab_back_1 = 0x7f08036c;
        public static final int edit_tab_back_2 = 0x7f08036d;
        public static final int edit_theme_delete = 0x7f08036e;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int edit_act_book_background = 0x7f0d00fd;
        public static final int edit_act_main = 0x7f0d00fe;
        public static final int edit_dlg_compose = 0x7f0d00ff;
        public static final int edit_dlg_compound = 0x7f0d0100;
        public static final int edit_dlg_enter_ani = 0x7f0d0101;
        public static final int edit_dlg_move_ani = 0x7f0d0102;
        public static final int edit_dlg_save_theme = 0x7f0d0103;
        public static final int edit_dlg_select_bg_material = 0x7f0d0104;
        public static final int edit_dlg_select_mask = 0x7f0d0105;
        public static final int edit_dlg_text_ani = 0x7f0d0106;
        public static final int edit_dlg_theme = 0x7f0d0107;
        public static final int edit_item_bg_material = 0x7f0d0108;
        public static final int edit_item_enter_ani = 0x7f0d0109;
        public static final int edit_item_func = 0x7f0d010a;
        public static final int edit_item_mask_shape = 0x7f0d010b;
        public static final int edit_item_text_time_set = 0x7f0d010d;
        public static final int edit_item_text_time = 0x7f0d010c;
        public static final int edit_item_theme = 0x7f0d010e;
        public static final int edit_layout_pull_rv = 0x7f0d010f;
        public static final int edit_layout_recycler_view = 0x7f0d0110;
        public static final int edit_pop_text_ani_type = 0x7f0d0111;
        public static final int edit_view_btm_func = 0x7f0d0112;

        private layout() {
        }
    }

    public static final class id {
        public static final int tabLayout = 0x7f0a0579;
        public static final int container = 0x7f0a011e;
        public static final int view_pager = 0x7f0a06ed;
        public static final int tv_1 = 0x7f0a0603;
        public static final int seekBar = 0x7f0a0515;
        public static final int time_list = 0x7f0a05aa;
        public static final int timeView = 0x7f0a05a9;
        public static final int toolbar = 0x7f0a05b8;
        public static final int recyclerView = 0x7f0a0477;
        public static final int layoutCenter = 0x7f0a0301;
        public static final int group_enter_speed = 0x7f0a0220;
        public static final int layout_cycle_ani = 0x7f0a030b;
        public static final int layout_enter_ani = 0x7f0a030d;
        public static final int et_content = 0x7f0a018c;
        public static final int spacer = 0x7f0a0543;
        public static final int rulerView = 0x7f0a04bc;
        public static final int tv_start = 0x7f0a069b;
        public static final int tv_end = 0x7f0a064f;
        public static final int text_sticker_view = 0x7f0a059c;
        public static final int tv_cancel = 0x7f0a0612;
        public static final int tv_clear = 0x7f0a0619;
        public static final int tv_compose = 0x7f0a061e;
        public static final int tv_confirm = 0x7f0a0622;
        public static final int rg_type = 0x7f0a048a;
        public static final int rb_order = 0x7f0a0465;
        public static final int rb_same_time = 0x7f0a046c;
        public static final int rb_empty = 0x7f0a0461;
        public static final int rb_free = 0x7f0a0463;
        public static final int tv_name = 0x7f0a0676;
        public static final int ivBack = 0x7f0a026c;
        public static final int tv_progress = 0x7f0a0689;
        public static final int tv_title = 0x7f0a06a7;
        public static final int photo_view_bg = 0x7f0a041f;
        public static final int rv_func = 0x7f0a04c9;
        public static final int rb_word = 0x7f0a0473;
        public static final int rb_line = 0x7f0a0464;
        public static final int fl_bg_transparency = 0x7f0a01fe;
        public static final int layout_1 = 0x7f0a0302;
        public static final int layout_btm_func = 0x7f0a0306;
        public static final int fl_preview = 0x7f0a0209;
        public static final int tv_seek_desc = 0x7f0a0692;
        public static final int tv_tip = 0x7f0a06a6;
        public static final int iv_online = 0x7f0a02cd;
        public static final int iv_pic = 0x7f0a02d2;
        public static final int iv_empty = 0x7f0a02a8;
        public static final int iv_video = 0x7f0a02ec;
        public static final int tv_select_music = 0x7f0a0693;
        public static final int tv_desc_1 = 0x7f0a063a;
        public static final int iv_icon = 0x7f0a02b3;
        public static final int title = 0x7f0a05ac;
        public static final int iv_delete = 0x7f0a02a1;
        public static final int iv_close_func = 0x7f0a0296;
        public static final int cpv_progress = 0x7f0a012f;
        public static final int iv_ok = 0x7f0a02cc;
        public static final int iv_logo = 0x7f0a02c0;
        public static final int iv_error = 0x7f0a02a9;
        public static final int smartRefreshLayout = 0x7f0a053b;
        public static final int titlebar = 0x7f0a05b2;
        public static final int txt2 = 0x7f0a06ba;

        private id() {
        }
    }

    public static final class string {
        public static final int edit_theme_input_tip = 0x7f1201af;
        public static final int edit_theme_save_title = 0x7f1201b0;
        public static final int edit_cancel = 0x7f1201ad;
        public static final int edit_confirm = 0x7f1201ae;

        private string() {
        }
    }
}
