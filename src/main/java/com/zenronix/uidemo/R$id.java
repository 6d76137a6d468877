package com.zenronix.uidemo;

/**
 * View ids use type byte 0x0D. FILL (2131558400) is entry 0 and STROKE is entry 1. They are listed
 * first because upper-case letters sort before lower-case ones in ASCII, but the listing order
 * says nothing about numbering: ImageView01, two lines down, is entry 168. findViewById returns
 * null when no view in the hierarchy carries the id, so using an id from another layout yields
 * null.
 */
public final class R$id {
    public static final int FILL = 2131558400;
    public static final int ImageView01 = 2131558568;
    public static final int ItemImage = 2131558685;
    public static final int LinearLayout01 = 2131558567;
    public static final int LinearLayout1 = 2131558482;
    public static final int STROKE = 2131558401;
    public static final int TextView02 = 2131558569;
    public static final int about = 2131558515;
    public static final int accepted = 2131558662;
    public static final int account_et = 2131558488;
    public static final int account_setting = 2131558514;
    /**
     * action_settings, at 2131558726, is entry 326 (0x146), the highest view id here.
     */
    public static final int action_settings = 2131558726;
    public static final int add_button = 2131558618;
    public static final int add_comment = 2131558451;
    public static final int add_member = 2131558526;
    public static final int add_page = 2131558667;
    public static final int advedit_iv = 2131558436;
    public static final int agree = 2131558507;
    public static final int agreement = 2131558508;
    public static final int album_iv = 2131558671;
    public static final int album_title = 2131558672;
    public static final int all_comment = 2131558448;
    public static final int all_datas = 2131558454;
    public static final int animation_fade_bn = 2131558604;
    public static final int animation_flip_left_bn = 2131558605;
    public static final int animation_flip_right_bn = 2131558606;
    public static final int animation_move_up_bn = 2131558602;
    public static final int animation_moved_left_bn = 2131558600;
    /**
     * animation_no_bn through animation_flip_right_bn are entries 199 to 206, in the order no,
     * moved_left, out_left, move_up, out_up_down, fade, flip_left, flip_right.
     */
    public static final int animation_no_bn = 2131558599;
    public static final int animation_no_iv = 2131558622;
    public static final int animation_no_tr = 2131558621;
    public static final int animation_out_left_bn = 2131558601;
    public static final int animation_out_up_down_bn = 2131558603;
    public static final int animation_tl = 2131558620;
    public static final int app_grade = 2131558409;
    public static final int app_icon = 2131558537;
    public static final int app_name = 2131558542;
    public static final int apps = 2131558495;
    public static final int avatar = 2131558468;
    public static final int avatar_icon = 2131558548;
    /**
     * back is entry 3 here. back_bn (entry 170) and back_page_bn (entry 58) are separate ids.
     */
    public static final int back = 2131558403;
    public static final int back_bn = 2131558570;
    public static final int back_edit = 2131558521;
    public static final int back_home = 2131558674;
    public static final int back_page_bn = 2131558458;
    public static final int bar_ll = 2131558457;
    public static final int bbs = 2131558408;
    public static final int bind_checked = 2131558666;
    public static final int bind_icon = 2131558664;
    public static final int bind_title = 2131558665;
    public static final int bottomHSV = 2131558598;
    public static final int bottom_bar = 2131558524;
    public static final int btn_cancel = 2131558544;
    public static final int btn_del = 2131558547;
    public static final int btn_left = 2131558656;
    public static final int btn_nagetive = 2131558533;
    public static final int btn_positive = 2131558535;
    public static final int btn_right = 2131558658;
    public static final int btn_sel_photo = 2131558546;
    public static final int btn_take_photo = 2131558545;
    public static final int button_container = 2131558543;
    public static final int camera_ib = 2131558669;
    public static final int cancel_bn = 2131558580;
    public static final int cancel_chose = 2131558612;
    public static final int cancel_search = 2131558587;
    public static final int change_avatar = 2131558529;
    public static final int change_job = 2131558531;
    public static final int change_pwd = 2131558420;
    public static final int comment = 2131558525;
    public static final int comment_children = 2131558553;
    public static final int comment_content = 2131558424;
    public static final int comment_hint = 2131558681;
    public static final int comment_number = 2131558450;
    public static final int comment_size = 2131558425;
    public static final int comment_title = 2131558449;
    public static final int company = 2131558470;
    public static final int config_buttom = 2131558615;
    public static final int contact = 2131558473;
    public static final int contact_list = 2131558471;
    public static final int contact_title = 2131558472;
    public static final int contact_type = 2131558557;
    public static final int container = 2131558702;
    public static final int contraction_direction = 2131558649;
    public static final int contraction_info = 2131558650;
    public static final int contraction_iv = 2131558647;
    public static final int contraction_tr = 2131558646;
    public static final int contraction_tv = 2131558648;
    public static final int copy_ll = 2131558695;
    public static final int create_time = 2131558550;
    public static final int created_datas = 2131558485;
    public static final int current_comment = 2131558447;
    public static final int current_datas = 2131558453;
    public static final int del = 2131558552;
    public static final int del_bn = 2131558676;
    public static final int del_icon = 2131558701;
    public static final int delete = 2131558613;
    public static final int delete_bn = 2131558692;
    public static final int delete_completed = 2131558663;
    public static final int delete_ll = 2131558693;
    public static final int divider = 2131558478;
    /**
     * divider1, divider2 and divider_1 are three separate ids, entries 41, 44 and 134, and divider
     * itself is entry 78. Similar names cannot be swapped for one another in findViewById.
     */
    public static final int divider1 = 2131558441;
    public static final int divider2 = 2131558444;
    public static final int divider_1 = 2131558534;
    public static final int download = 2131558661;
    public static final int download_state = 2131558539;
    public static final int edit_fl = 2131558455;
    public static final int email = 2131558566;
    public static final int email_bind = 2131558413;
    public static final int email_bind_title = 2131558414;
    public static final int email_content = 2131558415;
    public static final int empty_page = 2131558683;
    public static final int event_container = 2131558519;
    public static final int event_gv = 2131558560;
    public static final int event_iv = 2131558561;
    public static final int event_tv = 2131558562;
    public static final int fade_iv = 2131558639;
    public static final int fade_tr = 2131558638;
    public static final int fade_tv = 2131558640;
    public static final int feedback = 2131558406;
    public static final int finish = 2131558437;
    public static final int finish_bn = 2131558678;
    public static final int flip_direction = 2131558644;
    public static final int flip_info = 2131558645;
    public static final int flip_iv = 2131558642;
    public static final int flip_tr = 2131558641;
    public static final int flip_tv = 2131558643;
    public static final int forget_password_bn = 2131558494;
    public static final int go_advanced_ib = 2131558463;
    public static final int go_demo_bn = 2131558459;
    public static final int go_grade = 2131558616;
    public static final int grade = 2131558516;
    public static final int guid_viewpager = 2131558483;
    public static final int gv_fl = 2131558680;
    public static final int head = 2131558579;
    public static final int head1 = 2131558673;
    public static final int head2 = 2131558675;
    public static final int head_line = 2131558583;
    public static final int home_button = 2131558617;
    public static final int icon = 2131558564;
    public static final int icon_container = 2131558536;
    public static final int icon_flag = 2131558608;
    public static final int image = 2131558576;
    public static final int imageButton1 = 2131558502;
    /**
     * imageView1 (entry 86) and ImageView01 (entry 168) differ only in case and digits, yet they
     * name different views.
     */
    public static final int imageView1 = 2131558486;
    public static final int imageView2 = 2131558489;
    public static final int imageView3 = 2131558696;
    public static final int imageView4 = 2131558699;
    public static final int image_container = 2131558684;
    public static final int image_switcher = 2131558520;
    public static final int import_photo_bn = 2131558571;
    public static final int import_photo_gv = 2131558574;
    public static final int index_layout = 2131558597;
    public static final int index_tv = 2131558563;
    public static final int info_ll = 2131558698;
    public static final int invite = 2131558708;
    public static final int invite_state = 2131558559;
    public static final int invite_title = 2131558709;
    public static final int islocked = 2131558686;
    public static final int isselected = 2131558577;
    public static final int job = 2131558506;
    /**
     * keey_time_sb and keey_time_tv are entries 251 and 252, placed between the contraction_ and
     * sound_effect_ blocks.
     */
    public static final int keey_time_sb = 2131558651;
    public static final int keey_time_tv = 2131558652;
    public static final int list_container = 2131558452;
    public static final int list_fl = 2131558594;
    public static final int local_members_list = 2131558707;
    public static final int login_bn = 2131558492;
    public static final int logout = 2131558421;
    /**
     * This main (2131558402) is a view id. R$layout.main and R$menu.main carry other numbers, so
     * setContentView needs the layout value and findViewById needs this one.
     */
    public static final int main = 2131558402;
    public static final int masking2_rl = 2131558456;
    public static final int masking_rl = 2131558467;
    public static final int more_bn = 2131558607;
    public static final int more_ib = 2131558582;
    /**
     * The move_in_ ids run from 2131558623 to 2131558627 in the order tr, iv, tv, direction, info.
     * The move_out_, push_move_, flip_ and contraction_ blocks follow the same order, so numeric
     * order here does not match name order.
     */
    public static final int move_in_direction = 2131558626;
    public static final int move_in_info = 2131558627;
    public static final int move_in_iv = 2131558624;
    public static final int move_in_tr = 2131558623;
    public static final int move_in_tv = 2131558625;
    public static final int move_out_direction = 2131558631;
    public static final int move_out_info = 2131558632;
    public static final int move_out_iv = 2131558629;
    public static final int move_out_tr = 2131558628;
    public static final int move_out_tv = 2131558630;
    public static final int new_pwd = 2131558443;
    public static final int new_pwd_confirm = 2131558440;
    public static final int new_pwd_confirm_title = 2131558445;
    public static final int new_pwd_title = 2131558442;
    public static final int new_share = 2131558541;
    public static final int next = 2131558505;
    public static final int next_bn = 2131558461;
    public static final int nickname = 2131558469;
    public static final int nickname_title = 2131558530;
    public static final int non_links = 2131558527;
    public static final int none_login = 2131558510;
    public static final int none_login_container = 2131558509;
    public static final int note = 2131558481;
    public static final int notice_datas = 2131558496;
    public static final int notice_from = 2131558659;
    public static final int notice_tip = 2131558660;
    public static final int old_pwd = 2131558439;
    public static final int old_pwd_title = 2131558438;
    public static final int other_bind = 2131558419;
    public static final int owner_title = 2131558565;
    public static final int page_fl = 2131558434;
    public static final int page_gv = 2131558593;
    public static final int page_is = 2131558435;
    public static final int page_iv = 2131558688;
    public static final int page_lv = 2131558595;
    public static final int page_name = 2131558551;
    public static final int page_next = 2131558523;
    public static final int page_number_container = 2131558614;
    public static final int page_pre = 2131558522;
    public static final int page_scrollView = 2131558518;
    public static final int page_sv = 2131558433;
    public static final int page_title = 2131558689;
    public static final int password = 2131558477;
    public static final int password_confirm = 2131558480;
    public static final int password_confirm_title = 2131558479;
    public static final int password_et = 2131558491;
    public static final int password_title = 2131558476;
    public static final int paste_bn = 2131558668;
    public static final int phone_bind = 2131558416;
    public static final int phone_bind_title = 2131558417;
    public static final int phone_content = 2131558418;
    public static final int photo_album_lv = 2131558670;
    public static final int photo_album_name_tv = 2131558572;
    public static final int photo_name = 2131558687;
    public static final int popup_container = 2131558679;
    public static final int previous_bn = 2131558460;
    public static final int process = 2131558540;
    public static final int project_describe_et = 2131558503;
    public static final int project_icon_iv = 2131558498;
    public static final int project_name_et = 2131558499;
    public static final int project_open_cb = 2131558504;
    public static final int project_page_ll = 2131558578;
    public static final int project_type_ll = 2131558500;
    public static final int project_type_tv = 2131558501;
    public static final int push_move_direction = 2131558636;
    public static final int push_move_info = 2131558637;
    public static final int push_move_iv = 2131558634;
    public static final int push_move_tr = 2131558633;
    public static final int push_move_tv = 2131558635;
    public static final int qq_group = 2131558407;
    public static final int ratingBar1 = 2131558410;
    public static final int recover_ib = 2131558465;
    public static final int register_bn = 2131558493;
    public static final int release = 2131558423;
    public static final int replace_bn = 2131558691;
    public static final int reply = 2131558554;
    public static final int reply_bar = 2131558555;
    public static final int restore = 2131558710;
    public static final int revert_ib = 2131558466;
    public static final int scrollView1 = 2131558497;
    public static final int search = 2131558704;
    public static final int search1_ll = 2131558585;
    public static final int search2_ll = 2131558588;
    public static final int search_bn = 2131558589;
    public static final int search_container = 2131558703;
    public static final int search_et = 2131558586;
    public static final int search_rl = 2131558584;
    public static final int sel_check = 2131558538;
    public static final int select_bn = 2131558573;
    public static final int select_num_tv = 2131558575;
    public static final int send_again = 2131558475;
    public static final int send_comment = 2131558556;
    public static final int server_members_container = 2131558705;
    public static final int server_members_list = 2131558706;
    public static final int set_home_bn = 2131558690;
    public static final int share = 2131558610;
    public static final int share_ll = 2131558694;
    public static final int share_members_list = 2131558517;
    public static final int show_event_ib = 2131558464;
    public static final int sound_effect_iv = 2131558654;
    public static final int sound_effect_tr = 2131558653;
    public static final int sound_effect_tv = 2131558655;
    public static final int start = 2131558484;
    public static final int start_show = 2131558682;
    /**
     * The syn_ view ids are 2131558428 to 2131558432, in the order wechat, qqweibo, qzone, weibo,
     * douban. The drawables with the same names live in R$drawable under unrelated numbers.
     */
    public static final int syn_douban = 2131558432;
    public static final int syn_qqweibo = 2131558429;
    public static final int syn_qzone = 2131558430;
    public static final int syn_wechat = 2131558428;
    public static final int syn_weibo = 2131558431;
    public static final int sync_container = 2131558427;
    public static final int sync_title = 2131558426;
    public static final int tap_bar = 2131558446;
    public static final int textView1 = 2131558487;
    public static final int textView2 = 2131558490;
    public static final int textView3 = 2131558697;
    public static final int textView4 = 2131558700;
    public static final int tip = 2131558619;
    public static final int tips = 2131558532;
    public static final int tips_viewpager = 2131558528;
    /**
     * title (entry 4), title_tv (entry 181) and tv_title (entry 257) are three different views.
     */
    public static final int title = 2131558404;
    public static final int title_bar = 2131558422;
    public static final int title_tv = 2131558581;
    public static final int tool_ll = 2131558462;
    public static final int top_chose_item = 2131558611;
    public static final int top_normal = 2131558609;
    public static final int tv = 2131558596;
    public static final int tv_title = 2131558657;
    public static final int tv_title2 = 2131558677;
    /**
     * The umeng_fb_ ids form one block, entries 311 to 325, with action_settings directly after at
     * 326.
     */
    public static final int umeng_fb_back = 2131558712;
    public static final int umeng_fb_contact_header = 2131558711;
    public static final int umeng_fb_contact_info = 2131558714;
    public static final int umeng_fb_contact_update_at = 2131558715;
    public static final int umeng_fb_conversation_contact_entry = 2131558717;
    public static final int umeng_fb_conversation_header = 2131558716;
    public static final int umeng_fb_conversation_list_wrapper = 2131558718;
    public static final int umeng_fb_conversation_umeng_logo = 2131558723;
    public static final int umeng_fb_list_reply_header = 2131558724;
    public static final int umeng_fb_reply_content = 2131558722;
    public static final int umeng_fb_reply_content_wrapper = 2131558720;
    public static final int umeng_fb_reply_date = 2131558725;
    public static final int umeng_fb_reply_list = 2131558719;
    public static final int umeng_fb_save = 2131558713;
    public static final int umeng_fb_send = 2131558721;
    public static final int user_info = 2131558512;
    public static final int user_info_container = 2131558511;
    public static final int username = 2131558549;
    public static final int verification_code = 2131558474;
    public static final int version = 2131558405;
    public static final int view_way_iv = 2131558592;
    public static final int view_way_ll = 2131558590;
    public static final int view_way_tv = 2131558591;
    public static final int wait = 2131558558;
    public static final int web_site = 2131558412;
    public static final int welcome = 2131558411;
    public static final int wifi = 2131558513;
}
