package com.zenronix.uidemo;

/**
 * Drawable ids use type byte 0x02 under package 0x7F. account, at 2130837504, is 0x7F020000, entry
 * 0. Entries 0 to 280 follow name order up to white_point; the 16-bit entry field leaves room for
 * 65536 per type.
 */
public final class R$drawable {
    public static final int account = 2130837504;
    public static final int add = 2130837505;
    public static final int add_page_bg = 2130837506;
    public static final int addfollower = 2130837507;
    public static final int addgesture = 2130837508;
    public static final int addicon = 2130837509;
    public static final int addmember = 2130837510;
    public static final int addpage = 2130837511;
    public static final int advanced_press = 2130837512;
    public static final int advancedediting = 2130837513;
    public static final int advedit = 2130837514;
    public static final int animation_fade = 2130837515;
    public static final int animation_fade_sel = 2130837516;
    public static final int animation_flip_left = 2130837517;
    public static final int animation_flip_left_sel = 2130837518;
    public static final int animation_flip_right = 2130837519;
    public static final int animation_flip_right_sel = 2130837520;
    public static final int animation_move_up = 2130837521;
    public static final int animation_move_up_sel = 2130837522;
    public static final int animation_moved_left = 2130837523;
    public static final int animation_moved_left_sel = 2130837524;
    public static final int animation_no = 2130837525;
    public static final int animation_no_sel = 2130837526;
    public static final int animation_out_left = 2130837527;
    public static final int animation_out_left_sel = 2130837528;
    public static final int animation_out_up_down = 2130837529;
    public static final int animation_out_up_down_sel = 2130837530;
    public static final int app = 2130837531;
    public static final int app_44 = 2130837532;
    public static final int app_foreground = 2130837533;
    public static final int app_icon0 = 2130837534;
    public static final int app_press = 2130837535;
    public static final int arrows = 2130837536;
    public static final int arrows_down = 2130837537;
    public static final int arrows_inside = 2130837538;
    public static final int arrows_left = 2130837539;
    public static final int arrows_leftdown = 2130837540;
    public static final int arrows_leftup = 2130837541;
    public static final int arrows_outside = 2130837542;
    public static final int arrows_right = 2130837543;
    public static final int arrows_rightdown = 2130837544;
    public static final int arrows_rightup = 2130837545;
    public static final int arrows_up = 2130837546;
    public static final int auth_follow_cb_chd = 2130837547;
    public static final int auth_follow_cb_unc = 2130837548;
    public static final int auth_title_back = 2130837549;
    public static final int avatar = 2130837550;
    /**
     * back also names an id in R$id (2131558403) and a string in R$string. Each class holds its
     * own number, so this value matches no view id declared in R$id.
     */
    public static final int back = 2130837551;
    public static final int back_white = 2130837552;
    public static final int bar_bg = 2130837553;
    public static final int bg_bottom_btn = 2130837554;
    public static final int bg_bottom_btn_bottom = 2130837555;
    public static final int bg_bottom_btn_normal = 2130837556;
    public static final int bg_bottom_btn_normal_bottom = 2130837557;
    public static final int bg_bottom_btn_normal_top = 2130837558;
    public static final int bg_bottom_btn_press = 2130837559;
    public static final int bg_bottom_btn_press_bottom = 2130837560;
    public static final int bg_bottom_btn_press_top = 2130837561;
    public static final int bg_bottom_btn_top = 2130837562;
    public static final int bg_buttom = 2130837563;
    public static final int bg_cell1 = 2130837564;
    public static final int bg_cell2 = 2130837565;
    public static final int bg_cell3 = 2130837566;
    public static final int bg_comment = 2130837567;
    public static final int bg_corner = 2130837568;
    public static final int bg_myprofile = 2130837569;
    public static final int bg_nav = 2130837570;
    /**
     * bg_transparency sits out of name order at 2130837785, entry 281, after white_point. Entries
     * 281 to 285 belong to this name and four others further down.
     */
    public static final int bg_transparency = 2130837785;
    public static final int black_bg = 2130837571;
    public static final int border_gray = 2130837572;
    public static final int border_red = 2130837573;
    public static final int border_tab = 2130837574;
    public static final int btn_back_nor = 2130837575;
    public static final int btn_cancel_back = 2130837576;
    public static final int bubble = 2130837577;
    public static final int camera = 2130837578;
    public static final int camera_avatar = 2130837579;
    public static final int cell_animation_contraction = 2130837580;
    public static final int cell_animation_fade = 2130837581;
    public static final int cell_animation_flip = 2130837582;
    public static final int cell_animation_moved = 2130837583;
    public static final int cell_animation_no = 2130837584;
    public static final int cell_animation_out = 2130837585;
    public static final int cell_animation_over = 2130837586;
    public static final int checkswitch_bottom = 2130837587;
    public static final int checkswitch_btn_pressed = 2130837588;
    public static final int checkswitch_btn_unpressed = 2130837589;
    public static final int checkswitch_frame = 2130837590;
    public static final int checkswitch_mask = 2130837591;
    public static final int choose = 2130837592;
    public static final int clear = 2130837593;
    public static final int coffee = 2130837594;
    public static final int colleague = 2130837595;
    /**
     * comment also names an id, a layout and a string, each with its own number. 2130837596 is
     * only meaningful where a drawable is expected.
     */
    public static final int comment = 2130837596;
    public static final int container_bg = 2130837597;
    public static final int copy = 2130837598;
    public static final int current = 2130837599;
    public static final int default_splash = 2130837600;
    public static final int delete = 2130837601;
    public static final int done = 2130837602;
    public static final int download = 2130837603;
    public static final int edit = 2130837604;
    public static final int edittext_back = 2130837605;
    public static final int error_404 = 2130837606;
    public static final int following = 2130837607;
    public static final int gesture_automatic = 2130837608;
    public static final int gesture_automatic_state = 2130837609;
    public static final int gesture_click = 2130837610;
    public static final int gesture_click_state = 2130837611;
    public static final int gesture_clickdouble = 2130837612;
    public static final int gesture_clickdouble_state = 2130837613;
    public static final int gesture_edgeslideleft = 2130837614;
    public static final int gesture_edgeslideleft_state = 2130837615;
    public static final int gesture_edgeslideright = 2130837616;
    public static final int gesture_edgeslideright_state = 2130837617;
    public static final int gesture_rotationcross = 2130837618;
    public static final int gesture_rotationcross_state = 2130837619;
    public static final int gesture_rotationvertical = 2130837620;
    public static final int gesture_rotationvertical_state = 2130837621;
    public static final int gesture_shaking = 2130837622;
    public static final int gesture_shaking_state = 2130837623;
    public static final int gesture_slidedown = 2130837624;
    public static final int gesture_slidedown_state = 2130837625;
    public static final int gesture_slideleft = 2130837626;
    public static final int gesture_slideleft_state = 2130837627;
    public static final int gesture_slideright = 2130837628;
    public static final int gesture_slideright_state = 2130837629;
    public static final int gesture_slideup = 2130837630;
    public static final int gesture_slideup_state = 2130837631;
    /**
     * gray_point is entry 128 and white_point is entry 280, so names that pair up do not get
     * adjacent ids.
     */
    public static final int gray_point = 2130837632;
    public static final int grid = 2130837633;
    public static final int help1 = 2130837634;
    public static final int help2 = 2130837635;
    public static final int help3 = 2130837636;
    public static final int help4 = 2130837637;
    public static final int help5 = 2130837638;
    public static final int history = 2130837639;
    public static final int ic_launcher = 2130837640;
    public static final int icon_download = 2130837641;
    public static final int icon_forum = 2130837642;
    public static final int icon_notification = 2130837643;
    public static final int icon_point_nor = 2130837644;
    public static final int icon_point_sel = 2130837645;
    public static final int icon_prompted = 2130837646;
    public static final int icon_tips = 2130837647;
    public static final int img_cancel = 2130837648;
    public static final int info = 2130837649;
    public static final int invite = 2130837650;
    public static final int invitefriend2 = 2130837651;
    public static final int invitefriends = 2130837652;
    public static final int item2_bg = 2130837653;
    public static final int item_bg = 2130837654;
    /**
     * item_bg_nomarl and item_bg_pressed are entries 282 and 283, not neighbours of item_bg at
     * entry 150.
     */
    public static final int item_bg_nomarl = 2130837786;
    public static final int item_bg_pressed = 2130837787;
    public static final int item_download_state = 2130837655;
    public static final int like = 2130837656;
    public static final int linkerror = 2130837657;
    public static final int linkprevious = 2130837658;
    public static final int list = 2130837659;
    public static final int logo_douban = 2130837660;
    public static final int logo_qzone = 2130837661;
    public static final int logo_sinaweibo = 2130837662;
    public static final int logo_tencentweibo = 2130837663;
    public static final int maintab_bg = 2130837664;
    public static final int member = 2130837665;
    public static final int menu_arrows = 2130837666;
    public static final int menu_bg = 2130837667;
    public static final int more = 2130837668;
    public static final int more1 = 2130837669;
    public static final int more1_sel = 2130837670;
    public static final int moreapp = 2130837671;
    public static final int mute = 2130837672;
    public static final int new_project = 2130837673;
    public static final int next = 2130837674;
    public static final int password = 2130837675;
    public static final int pen = 2130837676;
    public static final int pin = 2130837677;
    public static final int play = 2130837678;
    public static final int play2 = 2130837679;
    public static final int playthis = 2130837680;
    public static final int point = 2130837681;
    public static final int press1 = 2130837682;
    public static final int press2 = 2130837683;
    public static final int press3 = 2130837684;
    public static final int press4 = 2130837685;
    public static final int press5 = 2130837686;
    public static final int previous = 2130837687;
    public static final int previous2 = 2130837688;
    public static final int recovery = 2130837689;
    public static final int rectangle_green = 2130837690;
    public static final int rectangle_green_sel = 2130837691;
    public static final int rectangle_red = 2130837692;
    public static final int rectangle_red_sel = 2130837693;
    public static final int reply = 2130837694;
    public static final int restore = 2130837695;
    /**
     * screenshot_fg_pressed is entry 284, while screenshot_forgroud on the next line is entry 192.
     */
    public static final int screenshot_fg_pressed = 2130837788;
    public static final int screenshot_forgroud = 2130837696;
    public static final int search = 2130837697;
    public static final int select = 2130837698;
    public static final int setting = 2130837699;
    public static final int share = 2130837700;
    public static final int share_vp_back = 2130837701;
    public static final int social_douban = 2130837702;
    public static final int social_qq = 2130837703;
    public static final int social_qqweibo = 2130837704;
    public static final int social_qzone = 2130837705;
    public static final int social_wechat = 2130837706;
    public static final int social_weibo = 2130837707;
    public static final int sound = 2130837708;
    /**
     * ssdk_auth_title_back (entry 205) and auth_title_back (entry 45) are separate drawables
     * despite the shared suffix. The ssdk_ names run from entry 205 to 211.
     */
    public static final int ssdk_auth_title_back = 2130837709;
    public static final int ssdk_back_arr = 2130837710;
    public static final int ssdk_logo = 2130837711;
    public static final int ssdk_oks_ptr_ptr = 2130837712;
    public static final int ssdk_oks_shake_to_share_back = 2130837713;
    public static final int ssdk_oks_yaoyiyao = 2130837714;
    public static final int ssdk_title_div = 2130837715;
    public static final int star = 2130837716;
    public static final int syn_douban = 2130837717;
    public static final int syn_douban_cancel = 2130837718;
    public static final int syn_douban_level = 2130837719;
    public static final int syn_qqweibo = 2130837720;
    public static final int syn_qqweibo_cancel = 2130837721;
    public static final int syn_qqweibo_level = 2130837722;
    public static final int syn_qzone = 2130837723;
    public static final int syn_qzone_cancel = 2130837724;
    public static final int syn_qzone_level = 2130837725;
    public static final int syn_wechat = 2130837726;
    public static final int syn_wechat_cancel = 2130837727;
    public static final int syn_wechat_level = 2130837728;
    public static final int syn_weibo = 2130837729;
    public static final int syn_weibo_cancel = 2130837730;
    public static final int syn_weibo_level = 2130837731;
    public static final int tab_group_normal = 2130837732;
    public static final int tab_item_left = 2130837733;
    public static final int tab_item_middle = 2130837734;
    public static final int tab_item_normal_left = 2130837735;
    public static final int tab_item_normal_middle = 2130837736;
    public static final int tab_item_normal_right = 2130837737;
    public static final int tab_item_pressed_left = 2130837738;
    public static final int tab_item_pressed_middle = 2130837739;
    public static final int tab_item_pressed_right = 2130837740;
    public static final int tab_item_right = 2130837741;
    public static final int tips1 = 2130837742;
    public static final int tips2 = 2130837743;
    public static final int tips3 = 2130837744;
    public static final int title_back = 2130837745;
    public static final int title_shadow = 2130837746;
    /**
     * transparent, at 2130837789, is entry 285 and the highest drawable id. trash on the next line
     * is entry 243.
     */
    public static final int transparent = 2130837789;
    public static final int trash = 2130837747;
    public static final int trash2 = 2130837748;
    public static final int trash3 = 2130837749;
    public static final int trash_yellow = 2130837750;
    public static final int trick = 2130837751;
    /**
     * The umeng_fb_ drawables run from entry 248 to 278 in name order, with upload following at
     * 279.
     */
    public static final int umeng_fb_arrow_right = 2130837752;
    public static final int umeng_fb_back_normal = 2130837753;
    public static final int umeng_fb_back_selected = 2130837754;
    public static final int umeng_fb_back_selector = 2130837755;
    public static final int umeng_fb_bar_bg = 2130837756;
    public static final int umeng_fb_btn_bg_selector = 2130837757;
    public static final int umeng_fb_conversation_bg = 2130837758;
    public static final int umeng_fb_gradient_green = 2130837759;
    public static final int umeng_fb_gradient_orange = 2130837760;
    public static final int umeng_fb_gray_frame = 2130837761;
    public static final int umeng_fb_list_item = 2130837762;
    public static final int umeng_fb_list_item_pressed = 2130837763;
    public static final int umeng_fb_list_item_selector = 2130837764;
    public static final int umeng_fb_logo = 2130837765;
    public static final int umeng_fb_point_new = 2130837766;
    public static final int umeng_fb_point_normal = 2130837767;
    public static final int umeng_fb_reply_left_bg = 2130837768;
    public static final int umeng_fb_reply_right_bg = 2130837769;
    public static final int umeng_fb_see_list_normal = 2130837770;
    public static final int umeng_fb_see_list_pressed = 2130837771;
    public static final int umeng_fb_see_list_selector = 2130837772;
    public static final int umeng_fb_statusbar_icon = 2130837773;
    public static final int umeng_fb_submit_selector = 2130837774;
    public static final int umeng_fb_tick_normal = 2130837775;
    public static final int umeng_fb_tick_selected = 2130837776;
    public static final int umeng_fb_tick_selector = 2130837777;
    public static final int umeng_fb_top_banner = 2130837778;
    public static final int umeng_fb_user_bubble = 2130837779;
    public static final int umeng_fb_write_normal = 2130837780;
    public static final int umeng_fb_write_pressed = 2130837781;
    public static final int umeng_fb_write_selector = 2130837782;
    public static final int upload = 2130837783;
    /**
     * white_point ends the name-ordered run at entry 280. Every value must stay unique and match
     * the packaged resource table, so another field set to anything from 281 to 285 would alias
     * one of the five later names.
     */
    public static final int white_point = 2130837784;
}
