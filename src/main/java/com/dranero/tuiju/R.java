package com.dranero.tuiju;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static int backColor = 2130903111;

    public static int c_hint = 2130903211;

    public static int c_leftText = 2130903212;

    public static int c_number = 2130903213;

    public static int c_rightText = 2130903214;

    public static int leftTitle = 2130903755;

    public static int rightText = 2130903996;

    public static int tab_select = 2130904196;

    public static int tab_title = 2130904197;

    public static int title = 2130904293;

    public static int type = 2130904343;
  }

  public static final class color {
    private color() {}

    public static int black = 2131034145;

    public static int border_text = 2131034146;

    public static int border_title = 2131034147;

    public static int c_3 = 2131034156;

    public static int c_6 = 2131034157;

    public static int c_65 = 2131034158;

    public static int c_e9 = 2131034159;

    public static int dkplayer_theme_color = 2131034206;

    public static int dkplayer_theme_color_translucent = 2131034207;

    public static int f4 = 2131034210;

    public static int green = 2131034213;

    public static int main_gray = 2131034642;

    public static int pink = 2131034856;

    public static int privacy = 2131034865;

    public static int purple_200 = 2131034866;

    public static int purple_500 = 2131034867;

    public static int purple_700 = 2131034868;

    public static int red = 2131034869;

    public static int teal_200 = 2131034882;

    public static int teal_700 = 2131034883;

    public static int transparent = 2131034886;

    public static int white = 2131034912;
  }

  public static final class dimen {
    private dimen() {}

    public static int dkplayer_controller_seekbar_max_size = 2131099792;

    public static int dkplayer_controller_seekbar_size_n = 2131099793;

    public static int dkplayer_controller_seekbar_size_s = 2131099794;

    public static int dkplayer_play_btn_size = 2131099795;

    public static int setting_item_height = 2131100439;

    public static int setting_item_padding_left = 2131100440;

    public static int setting_item_padding_right = 2131100441;
  }

  public static final class drawable {
    private drawable() {}

    public static int avatar_bg = 2131165303;

    public static int btn_bg = 2131165306;

    public static int btn_bg_gray = 2131165307;

    public static int btn_small_white = 2131165316;

    public static int custom_checkbox = 2131165317;

    public static int custom_progress_bar = 2131165318;

    public static int dialog_orange_bg = 2131165324;

    public static int dialog_task_tips = 2131165325;

    public static int dkplayer_layer_progress_bar = 2131165326;

    public static int dkplayer_seekbar_thumb = 2131165327;

    public static int dkplayer_seekbar_thumb_normal = 2131165328;

    public static int dkplayer_seekbar_thumb_pressed = 2131165329;

    public static int dkplayer_selector_play_button = 2131165330;

    public static int dkplayer_shape_play_bg = 2131165331;

    public static int fresh_bg = 2131165332;

    public static int main_tab_college = 2131165357;

    public static int main_tab_data = 2131165358;

    public static int main_tab_home = 2131165359;

    public static int main_tab_like = 2131165360;

    public static int main_tab_mine = 2131165361;

    public static int new_task_circle_1 = 2131165410;

    public static int new_task_circle_2 = 2131165411;

    public static int new_task_circle_3 = 2131165412;

    public static int new_task_item_right_blue = 2131165413;

    public static int new_task_item_right_gray = 2131165414;

    public static int new_task_item_right_green = 2131165415;

    public static int new_task_line_1 = 2131165416;

    public static int new_task_line_2 = 2131165417;

    public static int new_task_line_3 = 2131165418;

    public static int new_task_money_progress = 2131165419;

    public static int new_task_month_last = 2131165420;

    public static int new_task_month_now = 2131165421;

    public static int new_task_progress_bg = 2131165422;

    public static int progress_bar_loading = 2131165435;

    public static int search_bg = 2131165436;

    public static int select_cash_btn = 2131165437;

    public static int select_cash_btn_txt = 2131165438;

    public static int sp_12_ef = 2131165439;

    public static int sp_btn_green = 2131165440;

    public static int sp_detail_btn = 2131165441;

    public static int sp_ffebee = 2131165442;

    public static int sp_fresh_btn = 2131165443;

    public static int sp_img_pre = 2131165444;

    public static int sp_login = 2131165445;

    public static int sp_login_edit = 2131165446;

    public static int sp_mine_bg1 = 2131165447;

    public static int sp_mine_bg2 = 2131165448;

    public static int sp_mine_top = 2131165449;

    public static int sp_normal_bg = 2131165450;

    public static int sp_notify_time = 2131165451;

    public static int sp_order_top = 2131165452;

    public static int sp_red_circle = 2131165453;

    public static int sp_register_edit = 2131165454;

    public static int sp_round_corner12_black = 2131165455;

    public static int sp_round_corner12_f = 2131165456;

    public static int sp_round_corner2_black = 2131165457;

    public static int sp_round_corner3_red = 2131165458;

    public static int sp_round_corner4_black = 2131165459;

    public static int sp_round_corner4_f = 2131165460;

    public static int sp_round_corner4_f0 = 2131165461;

    public static int sp_round_corner4_red = 2131165462;

    public static int sp_round_corner4_sph = 2131165463;

    public static int sp_round_corner8_3f = 2131165464;

    public static int sp_round_corner8_black = 2131165465;

    public static int sp_round_corner8_e0 = 2131165466;

    public static int sp_round_corner8_e2 = 2131165467;

    public static int sp_round_corner8_f = 2131165468;

    public static int sp_round_corner8_f4 = 2131165469;

    public static int sp_round_fbf1 = 2131165470;

    public static int sp_search_bg = 2131165471;

    public static int sp_shouyi_top = 2131165472;

    public static int sp_smalla_white = 2131165473;

    public static int sp_sph_btn = 2131165474;

    public static int sp_stroke_green = 2131165475;

    public static int sp_stroke_red = 2131165476;

    public static int sp_tab_btm = 2131165477;

    public static int sp_tab_point = 2131165478;

    public static int sp_team_search = 2131165479;

    public static int sp_theater_select = 2131165480;

    public static int sp_top_12_f = 2131165481;

    public static int sp_top_16_f = 2131165482;

    public static int sp_topcorner12_eb = 2131165483;

    public static int task_bg = 2131165484;

    public static int task_btn_gray = 2131165485;

    public static int task_btn_green = 2131165486;

    public static int task_btn_pink = 2131165487;

    public static int task_btn_yellow = 2131165488;

    public static int task_item_progress_bar = 2131165489;

    public static int task_rule_bg = 2131165490;

    public static int team_btn_invite = 2131165491;
  }

  public static final class id {
    private id() {}

    public static int banner = 2131230812;

    public static int banner_image = 2131230813;

    public static int bomRecycler = 2131230820;

    public static int btn = 2131230826;

    public static int btnTest = 2131230827;

    public static int btn_all = 2131230828;

    public static int btn_bind = 2131230829;

    public static int btn_bindWx = 2131230830;

    public static int btn_cash = 2131230831;

    public static int btn_cash_log = 2131230832;

    public static int btn_clear = 2131230833;

    public static int btn_close = 2131230834;

    public static int btn_code = 2131230835;

    public static int btn_confim = 2131230836;

    public static int btn_copy = 2131230837;

    public static int btn_copy_1 = 2131230838;

    public static int btn_copy_2 = 2131230839;

    public static int btn_copy_link = 2131230840;

    public static int btn_copy_planId = 2131230841;

    public static int btn_copy_sph = 2131230842;

    public static int btn_copy_videoId = 2131230843;

    public static int btn_date = 2131230844;

    public static int btn_dy = 2131230845;

    public static int btn_edit = 2131230846;

    public static int btn_guide = 2131230847;

    public static int btn_invite = 2131230848;

    public static int btn_invite_tip = 2131230849;

    public static int btn_ks = 2131230850;

    public static int btn_left = 2131230851;

    public static int btn_link = 2131230852;

    public static int btn_login = 2131230853;

    public static int btn_logout = 2131230854;

    public static int btn_month_recharge_last = 2131230855;

    public static int btn_month_recharge_now = 2131230856;

    public static int btn_month_video_last = 2131230857;

    public static int btn_month_video_now = 2131230858;

    public static int btn_more = 2131230859;

    public static int btn_more2 = 2131230860;

    public static int btn_open_link = 2131230861;

    public static int btn_open_yone = 2131230862;

    public static int btn_push = 2131230863;

    public static int btn_reback = 2131230864;

    public static int btn_recharge_tip = 2131230865;

    public static int btn_register = 2131230866;

    public static int btn_right = 2131230867;

    public static int btn_rule = 2131230868;

    public static int btn_save = 2131230869;

    public static int btn_save_pic = 2131230870;

    public static int btn_save_thumb = 2131230871;

    public static int btn_search = 2131230872;

    public static int btn_setting = 2131230873;

    public static int btn_share = 2131230874;

    public static int btn_share_wx = 2131230875;

    public static int btn_share_zone = 2131230876;

    public static int btn_sph = 2131230877;

    public static int btn_state = 2131230878;

    public static int btn_tab = 2131230879;

    public static int btn_task = 2131230880;

    public static int btn_time = 2131230881;

    public static int btn_token = 2131230882;

    public static int btn_video_tip = 2131230883;

    public static int btn_wx = 2131230884;

    public static int btn_wx_login = 2131230885;

    public static int checkBox = 2131230900;

    public static int common_webview = 2131230913;

    public static int date_recycler = 2131230934;

    public static int desc = 2131230941;

    public static int ed_code = 2131230971;

    public static int ed_id = 2131230972;

    public static int ed_phone = 2131230973;

    public static int ed_relName = 2131230974;

    public static int ed_zfb = 2131230975;

    public static int edit = 2131230977;

    public static int editText = 2131230978;

    public static int edit_code = 2131230979;

    public static int edit_dy = 2131230980;

    public static int edit_inviteCode = 2131230981;

    public static int edit_password = 2131230982;

    public static int edit_password2 = 2131230983;

    public static int edit_phone = 2131230984;

    public static int edit_search = 2131230986;

    public static int edit_token = 2131230987;

    public static int emptyView = 2131230990;

    public static int fl_container = 2131231009;

    public static int iv_1 = 2131231056;

    public static int iv_2 = 2131231057;

    public static int iv_3 = 2131231058;

    public static int iv_appIcon = 2131231059;

    public static int iv_arrow = 2131231060;

    public static int iv_avatar = 2131231061;

    public static int iv_avatar_my = 2131231062;

    public static int iv_back = 2131231063;

    public static int iv_clear = 2131231064;

    public static int iv_close = 2131231065;

    public static int iv_color_bg = 2131231066;

    public static int iv_edit_clear = 2131231067;

    public static int iv_hot = 2131231068;

    public static int iv_icon = 2131231069;

    public static int iv_icon_search = 2131231070;

    public static int iv_image = 2131231071;

    public static int iv_img = 2131231072;

    public static int iv_jiantou1 = 2131231073;

    public static int iv_jrsx = 2131231074;

    public static int iv_launcher = 2131231075;

    public static int iv_levelIcon = 2131231076;

    public static int iv_level_icon = 2131231077;

    public static int iv_logo = 2131231078;

    public static int iv_news = 2131231079;

    public static int iv_parentLevelIcon = 2131231080;

    public static int iv_pic = 2131231081;

    public static int iv_qrCode = 2131231082;

    public static int iv_right1 = 2131231083;

    public static int iv_right2 = 2131231084;

    public static int iv_right5 = 2131231085;

    public static int iv_showPassword = 2131231086;

    public static int iv_single_img = 2131231087;

    public static int iv_tab = 2131231088;

    public static int iv_text = 2131231089;

    public static int iv_theater = 2131231090;

    public static int iv_thumb = 2131231091;

    public static int iv_title1 = 2131231092;

    public static int iv_top = 2131231093;

    public static int iv_up = 2131231094;

    public static int iv_yone_logo = 2131231095;

    public static int ll_advisor = 2131231111;

    public static int ll_app_name = 2131231112;

    public static int ll_background = 2131231113;

    public static int ll_cash = 2131231114;

    public static int ll_content = 2131231115;

    public static int ll_data = 2131231116;

    public static int ll_day = 2131231117;

    public static int ll_invite = 2131231118;

    public static int ll_inviteCode = 2131231119;

    public static int ll_left = 2131231120;

    public static int ll_link_title = 2131231121;

    public static int ll_month = 2131231122;

    public static int ll_notify = 2131231123;

    public static int ll_privacy = 2131231124;

    public static int ll_right = 2131231125;

    public static int ll_seek_bar_root = 2131231126;

    public static int ll_sph_title = 2131231127;

    public static int ll_spinner = 2131231128;

    public static int ll_title = 2131231129;

    public static int ll_title1 = 2131231130;

    public static int ll_title2 = 2131231131;

    public static int ll_title3 = 2131231132;

    public static int ll_title4 = 2131231133;

    public static int ll_title_yone = 2131231134;

    public static int ll_top = 2131231135;

    public static int ll_week = 2131231136;

    public static int login = 2131231137;

    public static int m_title = 2131231139;

    public static int main_tab_icon = 2131231140;

    public static int main_tab_title = 2131231141;

    public static int new_task_top = 2131231217;

    public static int notify_viewPager = 2131231226;

    public static int order_state_recycler = 2131231244;

    public static int order_title_recycler = 2131231245;

    public static int photoView = 2131231260;

    public static int pic_recycler = 2131231261;

    public static int play_btn = 2131231263;

    public static int progress = 2131231268;

    public static int progress_bar = 2131231269;

    public static int progress_shadow = 2131231273;

    public static int psb_progress = 2131231274;

    public static int recommendRecycler = 2131231277;

    public static int recycler = 2131231279;

    public static int recyclerView = 2131231280;

    public static int recycler_charge = 2131231281;

    public static int recycler_invite = 2131231282;

    public static int recycler_recharge = 2131231283;

    public static int recycler_tag = 2131231284;

    public static int recycler_video = 2131231285;

    public static int refreshLayout = 2131231286;

    public static int register = 2131231287;

    public static int rl_about = 2131231294;

    public static int rl_agreement = 2131231295;

    public static int rl_avatar = 2131231296;

    public static int rl_b_t = 2131231297;

    public static int rl_bg = 2131231298;

    public static int rl_bottom = 2131231299;

    public static int rl_center1 = 2131231300;

    public static int rl_center2 = 2131231301;

    public static int rl_content = 2131231302;

    public static int rl_content2 = 2131231303;

    public static int rl_desc = 2131231304;

    public static int rl_line1 = 2131231305;

    public static int rl_line2 = 2131231306;

    public static int rl_line3 = 2131231307;

    public static int rl_nickname = 2131231308;

    public static int rl_parent = 2131231309;

    public static int rl_privacy = 2131231310;

    public static int rl_progress = 2131231311;

    public static int rl_root = 2131231312;

    public static int rl_search = 2131231313;

    public static int rl_tab = 2131231314;

    public static int rl_theater = 2131231315;

    public static int rl_title = 2131231316;

    public static int rl_top = 2131231317;

    public static int rl_update_btn = 2131231318;

    public static int rl_wechat = 2131231319;

    public static int rl_wx_bottom = 2131231320;

    public static int seekBar = 2131231348;

    public static int shareRecycler = 2131231352;

    public static int spinner_recycler = 2131231373;

    public static int spinner_view = 2131231374;

    public static int tabLayout = 2131231405;

    public static int tabRecycler = 2131231407;

    public static int tab_btm = 2131231408;

    public static int tab_dy = 2131231409;

    public static int tab_ks = 2131231410;

    public static int tab_plan = 2131231411;

    public static int tab_point = 2131231412;

    public static int tab_recycler = 2131231413;

    public static int tab_skit = 2131231414;

    public static int tab_sph = 2131231415;

    public static int task_recycler = 2131231429;

    public static int testBtn = 2131231430;

    public static int theaterRecycler = 2131231450;

    public static int title = 2131231452;

    public static int titleBarView = 2131231453;

    public static int title_left_btm = 2131231455;

    public static int title_left_top = 2131231456;

    public static int title_right_btm = 2131231457;

    public static int title_right_top = 2131231458;

    public static int tv_1 = 2131231474;

    public static int tv_2 = 2131231475;

    public static int tv_ad_c = 2131231476;

    public static int tv_appName = 2131231477;

    public static int tv_app_name = 2131231478;

    public static int tv_back = 2131231479;

    public static int tv_balance = 2131231480;

    public static int tv_bind_info = 2131231481;

    public static int tv_butie = 2131231482;

    public static int tv_content = 2131231483;

    public static int tv_count = 2131231484;

    public static int tv_dayAmount = 2131231485;

    public static int tv_dayDirect = 2131231486;

    public static int tv_dayIncome = 2131231487;

    public static int tv_dayNum = 2131231488;

    public static int tv_dayRecharge = 2131231489;

    public static int tv_day_ad_c = 2131231490;

    public static int tv_day_dy = 2131231491;

    public static int tv_day_order_c = 2131231492;

    public static int tv_day_recharge = 2131231493;

    public static int tv_day_refund = 2131231494;

    public static int tv_day_title = 2131231495;

    public static int tv_desc = 2131231496;

    public static int tv_diffRatio = 2131231497;

    public static int tv_directNum = 2131231498;

    public static int tv_dy = 2131231499;

    public static int tv_fenyong = 2131231500;

    public static int tv_groupNum = 2131231501;

    public static int tv_id = 2131231502;

    public static int tv_index = 2131231503;

    public static int tv_indirectNum = 2131231504;

    public static int tv_inviteCode = 2131231505;

    public static int tv_invite_code = 2131231506;

    public static int tv_invite_count = 2131231507;

    public static int tv_invite_text = 2131231508;

    public static int tv_lastMonthIncome = 2131231509;

    public static int tv_left = 2131231510;

    public static int tv_left_btm = 2131231511;

    public static int tv_left_title = 2131231512;

    public static int tv_left_top = 2131231513;

    public static int tv_level = 2131231514;

    public static int tv_levelName = 2131231515;

    public static int tv_link = 2131231516;

    public static int tv_link_title = 2131231517;

    public static int tv_login = 2131231518;

    public static int tv_monthDirect = 2131231519;

    public static int tv_monthIncome = 2131231520;

    public static int tv_monthNum = 2131231521;

    public static int tv_monthRecharge = 2131231522;

    public static int tv_name = 2131231523;

    public static int tv_nextLevelName = 2131231524;

    public static int tv_nickname = 2131231525;

    public static int tv_nickname_my = 2131231526;

    public static int tv_no = 2131231527;

    public static int tv_ok = 2131231528;

    public static int tv_order_c = 2131231529;

    public static int tv_ownAmount = 2131231530;

    public static int tv_parentLevelName = 2131231531;

    public static int tv_parentName = 2131231532;

    public static int tv_payAmount = 2131231533;

    public static int tv_payTime = 2131231534;

    public static int tv_phone1 = 2131231535;

    public static int tv_phone2 = 2131231536;

    public static int tv_plan = 2131231537;

    public static int tv_planAccount = 2131231538;

    public static int tv_planId = 2131231539;

    public static int tv_privacy = 2131231540;

    public static int tv_progress = 2131231541;

    public static int tv_publishTime = 2131231542;

    public static int tv_ratio = 2131231543;

    public static int tv_recharge = 2131231544;

    public static int tv_record = 2131231545;

    public static int tv_refund = 2131231546;

    public static int tv_regDate = 2131231547;

    public static int tv_register = 2131231548;

    public static int tv_reset = 2131231549;

    public static int tv_result = 2131231550;

    public static int tv_right_btm = 2131231551;

    public static int tv_right_top = 2131231552;

    public static int tv_rmb = 2131231553;

    public static int tv_sort_0 = 2131231554;

    public static int tv_sort_1 = 2131231555;

    public static int tv_sort_2 = 2131231556;

    public static int tv_sort_3 = 2131231557;

    public static int tv_sph_link = 2131231558;

    public static int tv_state = 2131231559;

    public static int tv_status = 2131231560;

    public static int tv_sub = 2131231561;

    public static int tv_subTitle = 2131231562;

    public static int tv_sub_text = 2131231563;

    public static int tv_tab = 2131231564;

    public static int tv_tag = 2131231565;

    public static int tv_team_count = 2131231566;

    public static int tv_team_text = 2131231567;

    public static int tv_text = 2131231568;

    public static int tv_theater = 2131231569;

    public static int tv_time = 2131231570;

    public static int tv_tip_1 = 2131231571;

    public static int tv_tip_2 = 2131231572;

    public static int tv_tip_3 = 2131231573;

    public static int tv_tip_4 = 2131231574;

    public static int tv_tip_5 = 2131231575;

    public static int tv_title = 2131231576;

    public static int tv_title1 = 2131231577;

    public static int tv_top = 2131231578;

    public static int tv_totalIncome = 2131231579;

    public static int tv_unread = 2131231580;

    public static int tv_unsettledAmount = 2131231581;

    public static int tv_update_hint = 2131231582;

    public static int tv_update_text = 2131231583;

    public static int tv_username = 2131231584;

    public static int tv_version = 2131231585;

    public static int tv_videoId = 2131231586;

    public static int tv_wechat = 2131231587;

    public static int tv_wechat_my = 2131231588;

    public static int tv_weekDirect = 2131231589;

    public static int tv_weekIncome = 2131231590;

    public static int tv_weekRecharge = 2131231591;

    public static int tv_withdrawalAmount = 2131231592;

    public static int tv_wxStatus = 2131231593;

    public static int tv_wx_link = 2131231594;

    public static int tv_wx_title = 2131231595;

    public static int tv_yield = 2131231596;

    public static int update_desc = 2131231618;

    public static int update_title = 2131231619;

    public static int videoPlayVideo = 2131231623;

    public static int videoView = 2131231624;

    public static int view = 2131231625;

    public static int viewPager = 2131231626;

    public static int view_ks = 2131231627;

    public static int view_line = 2131231628;

    public static int view_sph = 2131231631;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about = 2131427356;

    public static int activity_advisor_ed = 2131427357;

    public static int activity_advisor_un = 2131427358;

    public static int activity_cash = 2131427359;

    public static int activity_cash_info = 2131427360;

    public static int activity_cash_log = 2131427361;

    public static int activity_change_name = 2131427362;

    public static int activity_course = 2131427363;

    public static int activity_detail = 2131427364;

    public static int activity_detail_ks = 2131427365;

    public static int activity_detail_sph = 2131427366;

    public static int activity_edit_wechat = 2131427367;

    public static int activity_fresh = 2131427368;

    public static int activity_invite = 2131427369;

    public static int activity_login = 2131427370;

    public static int activity_main = 2131427371;

    public static int activity_new_task = 2131427372;

    public static int activity_notice = 2131427373;

    public static int activity_notify = 2131427374;

    public static int activity_notify_detail = 2131427375;

    public static int activity_order_back = 2131427376;

    public static int activity_pre_image = 2131427377;

    public static int activity_pre_video = 2131427378;

    public static int activity_privacy = 2131427379;

    public static int activity_register = 2131427380;

    public static int activity_reset = 2131427381;

    public static int activity_setting = 2131427382;

    public static int activity_splash = 2131427383;

    public static int activity_task = 2131427384;

    public static int activity_team = 2131427385;

    public static int activity_team_detail = 2131427386;

    public static int activity_test = 2131427387;

    public static int activity_vip = 2131427388;

    public static int activity_webview = 2131427389;

    public static int activity_yone_download = 2131427390;

    public static int dialog_agree = 2131427408;

    public static int dialog_image = 2131427416;

    public static int dialog_like_theater = 2131427417;

    public static int dialog_loading = 2131427418;

    public static int dialog_task_tips = 2131427419;

    public static int frag_college = 2131427420;

    public static int frag_fresh_item = 2131427421;

    public static int frag_home = 2131427422;

    public static int frag_like = 2131427423;

    public static int frag_mine = 2131427424;

    public static int frag_more = 2131427425;

    public static int frag_shouyi = 2131427426;

    public static int frag_shouyi_dy = 2131427427;

    public static int frag_shouyi_dy_copy = 2131427428;

    public static int frag_shouyi_ks = 2131427429;

    public static int frag_shouyi_ks_copy = 2131427430;

    public static int frag_skit = 2131427431;

    public static int frag_skit_item = 2131427432;

    public static int item_banner = 2131427433;

    public static int item_cash_log = 2131427434;

    public static int item_college_base = 2131427435;

    public static int item_college_grid = 2131427436;

    public static int item_college_img = 2131427437;

    public static int item_college_single_img = 2131427438;

    public static int item_college_video = 2131427439;

    public static int item_course = 2131427440;

    public static int item_data_date = 2131427441;

    public static int item_data_date_left = 2131427442;

    public static int item_data_date_title = 2131427443;

    public static int item_detail_commond = 2131427444;

    public static int item_detail_tag = 2131427445;

    public static int item_fresh = 2131427446;

    public static int item_fresh_list = 2131427447;

    public static int item_home_item = 2131427448;

    public static int item_home_list = 2131427449;

    public static int item_home_notify = 2131427450;

    public static int item_home_tab = 2131427451;

    public static int item_invite = 2131427452;

    public static int item_like_theater = 2131427453;

    public static int item_mine_tab = 2131427454;

    public static int item_new_task = 2131427455;

    public static int item_notice = 2131427456;

    public static int item_notify = 2131427457;

    public static int item_order_back = 2131427458;

    public static int item_order_back_spinner = 2131427459;

    public static int item_pre_imag = 2131427460;

    public static int item_shouyi_ks = 2131427461;

    public static int item_shouyi_order = 2131427462;

    public static int item_sph_pager = 2131427463;

    public static int item_tab_item = 2131427464;

    public static int item_task = 2131427465;

    public static int item_team = 2131427466;

    public static int item_vip_banner = 2131427467;

    public static int item_vip_tab = 2131427468;

    public static int item_vip_task = 2131427469;

    public static int main_tab_item = 2131427475;

    public static int update_confirm_dialog = 2131427544;

    public static int view_cash_edit = 2131427545;

    public static int view_edit = 2131427546;

    public static int view_empty = 2131427547;

    public static int view_invite_share = 2131427548;

    public static int view_title_bar = 2131427549;

    public static int view_video_play = 2131427550;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int advisor_benefit = 2131623936;

    public static int advisor_bg = 2131623937;

    public static int advisor_bg2 = 2131623938;

    public static int advisor_man = 2131623939;

    public static int advisor_text1 = 2131623940;

    public static int advisor_text2 = 2131623941;

    public static int advisor_text3 = 2131623942;

    public static int all_applet = 2131623943;

    public static int arrow_down = 2131623944;

    public static int arrow_down_black = 2131623945;

    public static int arrow_right_black = 2131623946;

    public static int arrow_right_small = 2131623947;

    public static int arrow_top = 2131623948;

    public static int back_black = 2131623949;

    public static int back_white = 2131623950;

    public static int cash_info_tips = 2131623951;

    public static int check_ed = 2131623952;

    public static int check_un = 2131623953;

    public static int default_header = 2131623954;

    public static int dialog_btm_close = 2131623955;

    public static int dialog_update_bg = 2131623957;

    public static int dkplayer_ic_action_pause = 2131623958;

    public static int dkplayer_ic_action_play_arrow = 2131623959;

    public static int empty = 2131623960;

    public static int eye_close = 2131623961;

    public static int eye_open = 2131623962;

    public static int fresh_bg2 = 2131623963;

    public static int fresh_text = 2131623964;

    public static int fzlj = 2131623965;

    public static int ic_close = 2131623966;

    public static int ic_close_black = 2131623967;

    public static int ic_gray_clear = 2131623968;

    public static int ic_launcher = 2131623969;

    public static int ic_logo = 2131623970;

    public static int icon_copy = 2131623971;

    public static int icon_dy = 2131623972;

    public static int icon_hot = 2131623973;

    public static int icon_ks = 2131623974;

    public static int icon_man = 2131623975;

    public static int icon_new = 2131623976;

    public static int icon_question_black = 2131623977;

    public static int icon_recommend = 2131623978;

    public static int icon_search = 2131623979;

    public static int icon_setting = 2131623980;

    public static int icon_setting_arrow = 2131623981;

    public static int icon_skit_all = 2131623982;

    public static int icon_skit_ks = 2131623983;

    public static int icon_skit_sph = 2131623984;

    public static int icon_sph = 2131623985;

    public static int icon_vip_promote = 2131623986;

    public static int icon_wechat_white = 2131623987;

    public static int icon_zfb = 2131623988;

    public static int invite_icon_save = 2131623989;

    public static int invite_icon_wx = 2131623990;

    public static int invite_icon_zoom = 2131623991;

    public static int jiantou_right = 2131623992;

    public static int laba = 2131623993;

    public static int main_tab_college_ed = 2131623994;

    public static int main_tab_college_un = 2131623995;

    public static int main_tab_data_ed = 2131623996;

    public static int main_tab_data_un = 2131623997;

    public static int main_tab_home_ed = 2131623998;

    public static int main_tab_home_un = 2131623999;

    public static int main_tab_like_ed = 2131624000;

    public static int main_tab_like_un = 2131624001;

    public static int main_tab_mine_ed = 2131624002;

    public static int main_tab_mine_un = 2131624003;

    public static int new_task_blue = 2131624004;

    public static int new_task_gray = 2131624005;

    public static int new_task_green = 2131624006;

    public static int new_task_invite = 2131624007;

    public static int new_task_money = 2131624008;

    public static int new_task_more = 2131624009;

    public static int new_task_question = 2131624010;

    public static int new_task_text_czjerw = 2131624011;

    public static int new_task_text_fsprw = 2131624012;

    public static int new_task_text_yqrsrw = 2131624013;

    public static int new_task_top = 2131624014;

    public static int new_task_video = 2131624015;

    public static int notice_icon = 2131624016;

    public static int play_btn_white = 2131624017;

    public static int rmb = 2131624018;

    public static int sph_bg1 = 2131624019;

    public static int sph_bg2 = 2131624020;

    public static int sph_page_1 = 2131624021;

    public static int sph_page_2 = 2131624022;

    public static int sph_page_3 = 2131624023;

    public static int task_icon = 2131624024;

    public static int task_img = 2131624025;

    public static int team_line = 2131624026;

    public static int tiktok = 2131624027;

    public static int tips = 2131624028;

    public static int update_pro_bg = 2131624029;

    public static int vip_bg = 2131624030;

    public static int vip_radius = 2131624031;

    public static int xuxian = 2131624032;

    public static int yone_logo = 2131624033;
  }

  public static final class string {
    private string() {}

    public static int advisor_matters = 2131755035;

    public static int advisor_wxchat_tips = 2131755036;

    public static int agree_content = 2131755037;

    public static int android_auto_update_download_progress = 2131755038;

    public static int android_auto_update_notify_ticker = 2131755039;

    public static int app_loading = 2131755041;

    public static int app_name = 2131755042;

    public static int font = 2131755059;

    public static int net_not_connected = 2131755163;

    public static int net_server_connected_error = 2131755164;

    public static int net_server_error = 2131755165;

    public static int net_unknown_error = 2131755166;

    public static int task_invite = 2131755196;

    public static int task_recharge = 2131755197;

    public static int task_rule = 2131755198;

    public static int task_video = 2131755199;

    public static int um_key = 2131755208;

    public static int wx_id = 2131755215;

    public static int wx_secret = 2131755216;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131820555;

    public static int CustomDialog = 2131820835;

    public static int FullScreenTheme = 2131820841;

    public static int Theme_Youpin = 2131821179;

    public static int mine_tips = 2131821673;

    public static int myTabLayout = 2131821674;

    public static int myTabLayout_Select = 2131821675;

    public static int myTabLayout_Select_red = 2131821676;

    public static int myTabLayout_black = 2131821677;

    public static int shouyi_money = 2131821678;

    public static int shouyi_text = 2131821679;

    public static int splash = 2131821680;

    public static int team_name = 2131821681;

    public static int team_title = 2131821682;

    public static int team_title_line = 2131821683;

    public static int team_value = 2131821684;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] CashEditView = new int[] {
      16843104,
      2130903211,
      2130903212,
      2130903213,
      2130903214};

    public static int CashEditView_android_maxLength = 0;

    public static int CashEditView_c_hint = 1;

    public static int CashEditView_c_leftText = 2;

    public static int CashEditView_c_number = 3;

    public static int CashEditView_c_rightText = 4;

    public static int[] EditView = new int[] {
      16843088,
      16843104,
      16843296,
      2130903996,
      2130904343};

    public static int EditView_android_hint = 0;

    public static int EditView_android_inputType = 2;

    public static int EditView_android_maxLength = 1;

    public static int EditView_rightText = 3;

    public static int EditView_type = 4;

    public static int[] TabItemView = new int[] {
      2130904196,
      2130904197};

    public static int TabItemView_tab_select = 0;

    public static int TabItemView_tab_title = 1;

    public static int[] TitleBarView = new int[] {
      2130903111,
      2130903755,
      2130904293};

    public static int TitleBarView_backColor = 0;

    public static int TitleBarView_leftTitle = 1;

    public static int TitleBarView_title = 2;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 2131951616;

    public static int bd_file_paths = 2131951617;

    public static int data_extraction_rules = 2131951618;

    public static int file_paths = 2131951619;

    public static int file_provider_paths = 2131951620;

    public static int gdt_file_path = 2131951621;

    public static int network_config = 2131951622;

    public static int network_security_config = 2131951623;

    public static int update_apk_paths = 2131951624;
  }
}
