package com.ralberel.variousbook.account;

public final class R {
  private R() {
  }

  public static final class drawable {

    public static final int account_bg_login_qq = 2131230805;

    public static final int account_bg_login_wechat = 2131230806;

    public static final int account_bg_novip = 2131230807;

    public static final int account_bg_tv_cancel = 2131230808;

    public static final int account_bg_vip = 2131230809;

    public static final int account_bg_vip_item_select = 2131230810;

    public static final int account_bg_vip_item_unselect = 2131230811;

    public static final int account_func_ai_generate = 2131230812;

    public static final int account_func_anim_video = 2131230813;

    public static final int account_func_book = 2131230814;

    public static final int account_func_cut_everything = 2131230815;

    public static final int account_func_extract_text = 2131230816;

    public static final int account_func_material_square = 2131230817;

    public static final int account_func_other = 2131230818;

    public static final int account_func_smart_write = 2131230819;

    public static final int account_func_speech_compose = 2131230820;

    public static final int account_ic_vip = 2131230821;

    public static final int account_icon = 2131230822;

    public static final int account_icon_about = 2131230823;

    public static final int account_icon_alipay = 2131230824;

    public static final int account_icon_close_black = 2131230825;

    public static final int account_icon_copy = 2131230826;

    public static final int account_icon_draft = 2131230827;

    public static final int account_icon_item_tip = 2131230828;

    public static final int account_icon_kefu = 2131230829;

    public static final int account_icon_left = 2131230830;

    public static final int account_icon_login_qq = 2131230831;

    public static final int account_icon_login_wechat = 2131230832;

    public static final int account_icon_novip = 2131230833;

    public static final int account_icon_pay_success = 2131230834;

    public static final int account_icon_person = 2131230835;

    public static final int account_icon_pp = 2131230836;

    public static final int account_icon_push = 2131230837;

    public static final int account_icon_radio_checked = 2131230838;

    public static final int account_icon_radio_unchecked = 2131230839;

    public static final int account_icon_vip = 2131230840;

    public static final int account_icon_vip_center = 2131230841;

    public static final int account_icon_wechatpay = 2131230842;

    public static final int account_login_add = 2131230843;

    public static final int account_login_ic_suggestion_selected = 2131230844;

    public static final int account_login_ic_suggestion_unselect = 2131230845;

    public static final int account_login_selector_suggestion_state = 2131230846;

    private drawable() {
    }
  }

  public static final class layout {

    public static final int account_activity_about = 2131558428;

    public static final int account_activity_del_account = 2131558429;

    public static final int account_activity_email_login = 2131558430;

    public static final int account_activity_login = 2131558431;

    public static final int account_activity_setting = 2131558432;

    public static final int account_activity_vip = 2131558433;

    public static final int account_dialog_pay_success = 2131558434;

    public static final int account_item_func_img = 2131558435;

    public static final int account_item_vip = 2131558436;

    public static final int account_layout_open_third = 2131558437;

    private layout() {
    }
  }

  public static final class style {

    public static final int account_dialog = 2131952419;

    public static final int account_et = 2131952420;

    private style() {
    }
  }

  public static final class string {

    public static final int account_and = 2131886108;

    public static final int account_email_error = 2131886109;

    public static final int account_email_not_null = 2131886110;

    public static final int account_has_read = 2131886111;

    public static final int account_password_6 = 2131886112;

    public static final int account_password_not_null = 2131886113;

    public static final int account_please_read = 2131886114;

    public static final int account_pp = 2131886115;

    public static final int account_user = 2131886116;

    private string() {
    }
  }

  public static final class id {

    public static final int btn_cancel = 2131361955;

    public static final int btn_confirm = 2131361956;

    public static final int cb_already_reading = 2131361987;

    public static final int clAbout = 2131362028;

    public static final int clAliPay = 2131362029;

    public static final int clDelete = 2131362031;

    public static final int clDraft = 2131362032;

    public static final int clKeFu = 2131362033;

    public static final int clLogin = 2131362034;

    public static final int clPay = 2131362036;

    public static final int clPerson = 2131362037;

    public static final int clPersonCenter = 2131362038;

    public static final int clPp = 2131362039;

    public static final int clProtect = 2131362040;

    public static final int clThird = 2131362043;

    public static final int clUnlogin = 2131362044;

    public static final int clUpdate = 2131362045;

    public static final int clUser = 2131362047;

    public static final int clWeChatPay = 2131362048;

    public static final int et_email = 2131362190;

    public static final int et_password = 2131362193;

    public static final int header_text = 2131362345;

    public static final int ivAbout = 2131362409;

    public static final int ivAvatar = 2131362411;

    public static final int ivBack = 2131362412;

    public static final int ivClose = 2131362415;

    public static final int ivCopy = 2131362416;

    public static final int ivDraft = 2131362419;

    public static final int ivIcon = 2131362422;

    public static final int ivKF = 2131362423;

    public static final int ivPP = 2131362426;

    public static final int ivPersonCenter = 2131362428;

    public static final int ivPush = 2131362430;

    public static final int ivRight = 2131362432;

    public static final int ivRightAbout = 2131362433;

    public static final int ivVip = 2131362436;

    public static final int iv_close = 2131362452;

    public static final int iv_logo = 2131362496;

    public static final int layout_center_vip = 2131362568;

    public static final int ll_attention = 2131362611;

    public static final int ll_login = 2131362642;

    public static final int rl_login_qq = 2131362975;

    public static final int rl_login_wechat = 2131362976;

    public static final int rvFunc = 2131363008;

    public static final int rv_vip = 2131363035;

    public static final int switch_push = 2131363191;

    public static final int title_rl = 2131363248;

    public static final int tvDesc = 2131363291;

    public static final int tvHi = 2131363292;

    public static final int tvKnow = 2131363296;

    public static final int tvLogin = 2131363299;

    public static final int tvLogout = 2131363300;

    public static final int tvName = 2131363308;

    public static final int tvPay = 2131363310;

    public static final int tvPayDesc = 2131363311;

    public static final int tvPaySuccess = 2131363312;

    public static final int tvPrice = 2131363313;

    public static final int tvTitle = 2131363325;

    public static final int tvUnloginName = 2131363326;

    public static final int tvUserId = 2131363329;

    public static final int tv_attention = 2131363340;

    public static final int tv_cancel = 2131363346;

    public static final int tv_confirm = 2131363362;

    public static final int tv_email = 2131363403;

    public static final int tv_title = 2131363495;

    public static final int vStatusBar = 2131363535;

    private id() {
    }
  }
}
