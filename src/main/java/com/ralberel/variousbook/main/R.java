package com.ralberel.variousbook.main;

@SuppressWarnings("all")
public final class R {

    private R() {}

    public static final class id {
        public static final int cb_check_all;
        public static final int cb_edit = 2131361992;
        public static final int clCopy;
        public static final int clDelete;
        public static final int clDraft = 2131362032;
        public static final int clRename;
        public static final int clSave;
        public static final int cl_top;
        public static final int cv_img_content;
        public static final int et_content;
        public static final int et_input;
        public static final int item_material_desc;
        public static final int item_material_square_avatar;
        public static final int item_material_square_img;
        public static final int ivAiNumPerson;
        public static final int ivBack;
        public static final int ivBook;
        public static final int ivCopy;
        public static final int ivCreate;
        public static final int ivDelete;
        public static final int ivMore;
        public static final int ivPerson;
        public static final int ivPre;
        public static final int ivRename;
        public static final int ivSave;
        public static final int iv_cover;
        public static final int iv_logo;
        public static final int iv_play;
        public static final int iv_search;
        public static final int layout_ai_text;
        public static final int layout_content;
        public static final int layout_cut_everything;
        public static final int layout_extract_text;
        public static final int layout_item;
        public static final int layout_play;
        public static final int llMore;
        public static final int llQq;
        public static final int llSaveDesc;
        public static final int llShare;
        public static final int llWechat;
        public static final int llWechatMoment;
        public static final int ll_bottom;
        public static final int ll_check_all = 2131362620;
        public static final int nsv;
        public static final int player;
        public static final int recyclerView;
        public static final int rlTitle;
        public static final int rvDraft;
        public static final int rvHot;
        public static final int rvHotTools;
        public static final int seekBar;
        public static final int smartRefreshLayout = 2131363131;
        public static final int tabSubLayout;
        public static final int tabTagLayout;
        public static final int title_rl;
        public static final int tvBackFirst;
        public static final int tvCancel = 2131363282;
        public static final int tvContent = 2131363286;
        public static final int tvCopy;
        public static final int tvCreateTime;
        public static final int tvDelete;
        public static final int tvLeftBtn = 2131363297;
        public static final int tvMake;
        public static final int tvManager = 2131363302;
        public static final int tvModuleLabel;
        public static final int tvName;
        public static final int tvRename;
        public static final int tvSave;
        public static final int tvSaveAudio;
        public static final int tvSaveVideo;
        public static final int tvSearch;
        public static final int tvTime;
        public static final int tvTitle;
        public static final int tv_cancel;
        public static final int tv_confirm;
        public static final int tv_right_btn = 2131363470;
        public static final int tv_time_end;
        public static final int tv_time_start;
        public static final int tv_title;
        public static final int vStatusBar;
        public static final int view_pager;

        static {
            cb_check_all = 2131361988;
            clCopy = 2131362030;
            clDelete = 2131362031;
            clRename = 2131362041;
            clSave = 2131362042;
            cl_top = 2131362054;
            cv_img_content = 2131362115;
            et_content = 2131362188;
            et_input = 2131362191;
            item_material_desc = 2131362402;
            item_material_square_avatar = 2131362403;
            item_material_square_img = 2131362404;
            ivAiNumPerson = 2131362410;
            ivBack = 2131362412;
            ivBook = 2131362414;
            ivCopy = 2131362416;
            ivCreate = 2131362417;
            ivDelete = 2131362418;
            ivMore = 2131362424;
            ivPerson = 2131362427;
            ivPre = 2131362429;
            ivRename = 2131362431;
            ivSave = 2131362434;
            iv_cover = 2131362459;
            iv_logo = 2131362496;
            iv_play = 2131362515;
            iv_search = 2131362525;
            layout_ai_text = 2131362563;
            layout_content = 2131362569;
            layout_cut_everything = 2131362570;
            layout_extract_text = 2131362574;
            layout_item = 2131362575;
            layout_play = 2131362580;
            llMore = 2131362602;
            llQq = 2131362603;
            llSaveDesc = 2131362604;
            llShare = 2131362605;
            llWechat = 2131362606;
            llWechatMoment = 2131362607;
            ll_bottom = 2131362615;
            nsv = 2131362804;
            player = 2131362860;
            recyclerView = 2131362935;
            rlTitle = 2131362965;
            rvDraft = 2131363007;
            rvHot = 2131363009;
            rvHotTools = 2131363010;
            seekBar = 2131363093;
            tabSubLayout = 2131363195;
            tabTagLayout = 2131363196;
            title_rl = 2131363248;
            tvBackFirst = 2131363281;
            tvCopy = 2131363287;
            tvCreateTime = 2131363289;
            tvDelete = 2131363290;
            tvMake = 2131363301;
            tvModuleLabel = 2131363304;
            tvName = 2131363308;
            tvRename = 2131363315;
            tvSave = 2131363316;
            tvSaveAudio = 2131363317;
            tvSaveVideo = 2131363318;
            tvSearch = 2131363319;
            tvTime = 2131363323;
            tvTitle = 2131363325;
            tv_cancel = 2131363346;
            tv_confirm = 2131363362;
            tv_time_end = 2131363491;
            tv_time_start = 2131363492;
            tv_title = 2131363495;
            vStatusBar = 2131363535;
            view_pager = 2131363565;
        }

        private id() {}
    }


    public static final class layout {
        public static final int main_activity_draft;
        public static final int main_activity_hot;
        public static final int main_activity_main;
        public static final int main_activity_save;
        public static final int main_activity_save_voice;
        public static final int main_activity_splash;
        public static final int main_dialog_confirm;
        public static final int main_dialog_draft_action;
        public static final int main_dialog_rename;
        public static final int main_item_draft;
        public static final int main_item_hot;
        public static final int main_item_hot_tool;
        public static final int main_layout_pull_rv;
        public static final int main_ms_act_detail;
        public static final int main_ms_act_enter;
        public static final int main_ms_act_search;
        public static final int main_ms_item_recycler_material_square;

        static {
            main_activity_draft = 2131558700;
            main_activity_hot = 2131558701;
            main_activity_main = 2131558702;
            main_activity_save = 2131558703;
            main_activity_save_voice = 2131558704;
            main_activity_splash = 2131558705;
            main_dialog_confirm = 2131558706;
            main_dialog_draft_action = 2131558707;
            main_dialog_rename = 2131558708;
            main_item_draft = 2131558709;
            main_item_hot = 2131558710;
            main_item_hot_tool = 2131558711;
            main_layout_pull_rv = 2131558712;
            main_ms_act_detail = 2131558713;
            main_ms_act_enter = 2131558714;
            main_ms_act_search = 2131558715;
            main_ms_item_recycler_material_square = 2131558716;
        }

        private layout() {}
    }

    public static final class drawable {
        public static final int main_cb_bk = 2131232259;
        public static final int main_func_ai_text = 2131232260;
        public static final int main_func_cut_everything = 2131232261;
        public static final int main_func_extract_text = 2131232262;
        public static final int main_func_more = 2131232263;
        public static final int main_func_person_sound = 2131232264;
        public static final int main_ic_check = 2131232265;
        public static final int main_ic_uncheck_border = 2131232266;
        public static final int main_icon_copy = 2131232267;
        public static final int main_icon_delete = 2131232268;
        public static final int main_icon_more = 2131232269;
        public static final int main_icon_person = 2131232270;
        public static final int main_icon_rename = 2131232271;
        public static final int main_icon_save = 2131232272;
        public static final int main_icon_share_more = 2131232273;
        public static final int main_icon_share_qq = 2131232274;
        public static final int main_icon_share_tiktok = 2131232275;
        public static final int main_icon_share_wechat = 2131232276;
        public static final int main_icon_share_wechat_moment = 2131232277;
        public static final int main_icon_top = 2131232278;
        public static final int main_page_icon_book = 2131232279;
        public static final int main_page_icon_create = 2131232280;
        public static final int main_page_icon_draft = 2131232281;
        public static final int main_page_icon_num_person = 2131232282;
        public static final int main_search_gray = 2131232283;
        public static final int main_vc_round_bg = 2131232284;

        private drawable() {}
    }

    public static final class string {
        public static final int main_allow_save_permission;
        public static final int main_save_failed;
        public static final int main_save_permission;
        public static final int main_save_success;

        static {
            main_allow_save_permission = 2131886583;
            main_save_failed = 2131886584;
            main_save_permission = 2131886585;
            main_save_success = 2131886586;
        }

        private string() {}
    }

}
