package com.zenronix.uidemo;

/**
 * String ids use type byte 0x0A and run without gaps in name order, from entry 0 to 238.
 * DemoActivity is 0x7F0A0000 and youdao, at 2131362030, is 0x7F0A00EE.
 */
public final class R$string {
    public static final int DemoActivity = 2131361792;
    public static final int GuidActivity = 2131361793;
    public static final int MainActivity = 2131361794;
    /**
     * about is entry 3. DemoActivity, GuidActivity and MainActivity come first because upper-case
     * letters sort before lower-case ones.
     */
    public static final int about = 2131361795;
    public static final int accept_title = 2131361796;
    public static final int account_hint = 2131361797;
    public static final int account_setting = 2131361798;
    public static final int account_setting_title = 2131361799;
    public static final int account_tv = 2131361800;
    public static final int action_settings = 2131361801;
    public static final int add = 2131361802;
    public static final int add_comment_title = 2131361803;
    public static final int add_page = 2131361804;
    public static final int add_page_tip = 2131361805;
    public static final int agree_title = 2131361806;
    public static final int agreement_title = 2131361807;
    public static final int all_comment_title = 2131361808;
    public static final int animation_fade = 2131361809;
    public static final int animation_flip_left = 2131361810;
    public static final int animation_flip_right = 2131361811;
    public static final int animation_move_up = 2131361812;
    public static final int animation_moved_left = 2131361813;
    public static final int animation_no = 2131361814;
    public static final int animation_out_left = 2131361815;
    public static final int animation_out_up_down = 2131361816;
    public static final int app_grade_title = 2131361817;
    /**
     * app_name is entry 26.
     */
    public static final int app_name = 2131361818;
    public static final int avatarr_title = 2131361819;
    public static final int back = 2131361820;
    public static final int back_page = 2131361821;
    public static final int bbs_title = 2131361822;
    public static final int bluetooth = 2131361823;
    public static final int cancel = 2131361824;
    public static final int change_pwd_title = 2131361825;
    public static final int chose_item = 2131361826;
    public static final int chose_job = 2131361827;
    public static final int chose_title = 2131361828;
    public static final int comment_add_hint = 2131361829;
    public static final int comment_add_title = 2131361830;
    public static final int comment_release_title = 2131361831;
    public static final int comment_title = 2131361832;
    public static final int config = 2131361833;
    public static final int contact_hint = 2131361834;
    public static final int contraction = 2131361835;
    public static final int current_comment_title = 2131361836;
    /**
     * delete, at 2131361837, is valid only as a string id. R$id.delete and R$drawable.delete share
     * the name but carry other numbers.
     */
    public static final int delete = 2131361837;
    public static final int delete_completed = 2131361838;
    public static final int delete_completed_tip = 2131361839;
    public static final int douban = 2131361840;
    public static final int down_to_up = 2131361841;
    public static final int download_tip = 2131361842;
    public static final int dropbox = 2131361843;
    public static final int email = 2131361844;
    public static final int email_bind_title = 2131361845;
    public static final int email_number_title = 2131361846;
    public static final int evernote = 2131361847;
    public static final int exit_title = 2131361848;
    public static final int facebook = 2131361849;
    public static final int fade = 2131361850;
    public static final int feedback_title = 2131361851;
    public static final int find_pwd = 2131361852;
    public static final int finish = 2131361853;
    public static final int flickr = 2131361854;
    public static final int flip = 2131361855;
    public static final int forget_password_bn = 2131361856;
    public static final int foursquare = 2131361857;
    public static final int go_grade_title = 2131361858;
    public static final int go_login_title = 2131361859;
    /**
     * Names ending in _client_inavailable are separate entries from the plain names.
     * google_plus_client_inavailable is entry 68 and googleplus is entry 69, because '_' sorts
     * before 'p'.
     */
    public static final int google_plus_client_inavailable = 2131361860;
    public static final int googleplus = 2131361861;
    public static final int home = 2131361862;
    public static final int i_accepted = 2131361863;
    public static final int i_created = 2131361864;
    public static final int import_photo = 2131361865;
    public static final int instagram = 2131361866;
    public static final int instagram_client_inavailable = 2131361867;
    public static final int invite_tip = 2131361868;
    public static final int invite_title = 2131361869;
    public static final int job_title = 2131361870;
    public static final int kaixin = 2131361871;
    public static final int kakaostory = 2131361872;
    public static final int kakaostory_client_inavailable = 2131361873;
    public static final int kakaotalk = 2131361874;
    public static final int kakaotalk_client_inavailable = 2131361875;
    public static final int keep_time = 2131361876;
    public static final int left_to_right = 2131361877;
    public static final int line = 2131361878;
    public static final int line_client_inavailable = 2131361879;
    public static final int linkedin = 2131361880;
    public static final int list_friends = 2131361881;
    public static final int login_bn = 2131361882;
    public static final int login_title = 2131361883;
    public static final int members_search_hint = 2131361884;
    public static final int menu_copy = 2131361885;
    public static final int menu_del = 2131361886;
    public static final int menu_delete = 2131361887;
    public static final int menu_home = 2131361888;
    public static final int menu_info = 2131361889;
    public static final int menu_paste = 2131361890;
    public static final int menu_replace = 2131361891;
    public static final int menu_share = 2131361892;
    public static final int mingdao = 2131361893;
    public static final int mingdao_share_content = 2131361894;
    public static final int mod = 2131361895;
    public static final int more = 2131361896;
    public static final int move_in = 2131361897;
    public static final int move_out = 2131361898;
    public static final int multi_share = 2131361899;
    public static final int my_home = 2131361900;
    public static final int neteasemicroblog = 2131361901;
    public static final int new_pwd_confirm_title = 2131361902;
    public static final int new_pwd_title = 2131361903;
    public static final int next = 2131361904;
    public static final int nickname_hint = 2131361905;
    public static final int nickname_title = 2131361906;
    public static final int no = 2131361907;
    public static final int not_null = 2131361908;
    public static final int notice_center_title = 2131361909;
    public static final int notice_tip_title = 2131361910;
    public static final int old_pwd_title = 2131361911;
    public static final int other_bind_title = 2131361912;
    public static final int owner_title = 2131361913;
    public static final int page_not_found = 2131361914;
    public static final int password_confirm_title = 2131361915;
    public static final int password_tv = 2131361916;
    public static final int phone_bind_title = 2131361917;
    public static final int phone_number_title = 2131361918;
    public static final int photo_album = 2131361919;
    public static final int pinterest = 2131361920;
    public static final int pinterest_client_inavailable = 2131361921;
    public static final int pocket = 2131361922;
    public static final int post_title = 2131361923;
    public static final int previous_view = 2131361924;
    public static final int project_describe = 2131361925;
    public static final int project_info = 2131361926;
    public static final int project_name = 2131361927;
    public static final int project_open = 2131361928;
    public static final int project_type = 2131361929;
    public static final int project_type_default = 2131361930;
    public static final int pull_to_refresh = 2131361931;
    public static final int push_move = 2131361932;
    public static final int qq = 2131361933;
    public static final int qq_client_inavailable = 2131361934;
    public static final int qq_group_title = 2131361935;
    public static final int qzone = 2131361936;
    public static final int refreshing = 2131361937;
    public static final int register_bn = 2131361938;
    public static final int register_tip = 2131361939;
    public static final int register_tip_2 = 2131361940;
    public static final int register_title = 2131361941;
    public static final int release_to_refresh = 2131361942;
    public static final int remove_member_title = 2131361943;
    public static final int remove_member_title_tip = 2131361944;
    public static final int remove_title = 2131361945;
    public static final int renren = 2131361946;
    public static final int rephotograph = 2131361947;
    public static final int restore = 2131361948;
    public static final int right_to_left = 2131361949;
    public static final int search = 2131361950;
    public static final int sel_photo_title = 2131361951;
    public static final int select_all = 2131361952;
    public static final int select_one_plat_at_least = 2131361953;
    public static final int select_photo_album = 2131361954;
    public static final int select_photo_num = 2131361955;
    public static final int send_again_title = 2131361956;
    public static final int send_comment_title = 2131361957;
    public static final int shake2share = 2131361958;
    public static final int share = 2131361959;
    public static final int share_canceled = 2131361960;
    public static final int share_completed = 2131361961;
    public static final int share_failed = 2131361962;
    public static final int share_member_title = 2131361963;
    public static final int share_to = 2131361964;
    public static final int share_to_mingdao = 2131361965;
    public static final int share_to_qq = 2131361966;
    public static final int share_to_qzone = 2131361967;
    public static final int share_to_qzone_default = 2131361968;
    public static final int sharing = 2131361969;
    public static final int shortmessage = 2131361970;
    public static final int sinaweibo = 2131361971;
    public static final int sohumicroblog = 2131361972;
    public static final int sohusuishenkan = 2131361973;
    public static final int sound_bullet = 2131361974;
    public static final int sound_delete = 2131361975;
    public static final int sound_effect = 2131361976;
    /**
     * sound_photoShutter is entry 185. The sound file beside it in R$raw is named
     * sound_photo_shutter, and no string exists for sound_received_message.
     */
    public static final int sound_photoShutter = 2131361977;
    public static final int sound_received = 2131361978;
    public static final int sound_sent = 2131361979;
    public static final int sound_unlock = 2131361980;
    public static final int sync_title = 2131361981;
    public static final int take_photo_title = 2131361982;
    public static final int tencentweibo = 2131361983;
    /**
     * The title_activity_ strings are entries 192 to 196.
     */
    public static final int title_activity_advanced_edit = 2131361984;
    public static final int title_activity_common_edit = 2131361985;
    public static final int title_activity_crop_view = 2131361986;
    public static final int title_activity_link_page = 2131361987;
    public static final int title_activity_more_animation = 2131361988;
    public static final int top_left_corner = 2131361989;
    public static final int trash_title = 2131361990;
    public static final int tumblr = 2131361991;
    public static final int twitter = 2131361992;
    public static final int umeng_fb_back = 2131361993;
    public static final int umeng_fb_contact_info = 2131361994;
    public static final int umeng_fb_contact_info_hint = 2131361995;
    public static final int umeng_fb_contact_title = 2131361996;
    public static final int umeng_fb_contact_update_at = 2131361997;
    /**
     * The umeng_fb_ strings run from entry 201 to 214 in name order.
     */
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131361998;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131361999;
    public static final int umeng_fb_notification_ticker_text = 2131362000;
    public static final int umeng_fb_powered_by = 2131362001;
    public static final int umeng_fb_reply_content_default = 2131362002;
    public static final int umeng_fb_reply_content_hint = 2131362003;
    public static final int umeng_fb_reply_date_default = 2131362004;
    public static final int umeng_fb_send = 2131362005;
    public static final int umeng_fb_title = 2131362006;
    public static final int unselect = 2131362007;
    public static final int up_to_down = 2131362008;
    public static final int use_login_button = 2131362009;
    public static final int use_photo = 2131362010;
    public static final int user_comment_title = 2131362011;
    public static final int user_info_title = 2131362012;
    public static final int verification_code_hint = 2131362013;
    public static final int view_way = 2131362014;
    public static final int vkontakte = 2131362015;
    public static final int wait_title = 2131362016;
    public static final int web_site = 2131362017;
    public static final int website = 2131362018;
    public static final int wechat = 2131362019;
    public static final int wechat_client_inavailable = 2131362020;
    public static final int wechatfavorite = 2131362021;
    public static final int wechatmoments = 2131362022;
    public static final int weibo_oauth_regiseter = 2131362023;
    public static final int weibo_upload_content = 2131362024;
    public static final int welcome_title = 2131362025;
    public static final int whatsapp = 2131362026;
    public static final int yixin = 2131362027;
    public static final int yixin_client_inavailable = 2131362028;
    public static final int yixinmoments = 2131362029;
    public static final int youdao = 2131362030;
}
