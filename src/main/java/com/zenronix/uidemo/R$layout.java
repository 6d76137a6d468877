package com.zenronix.uidemo;

/**
 * Layout ids use type byte 0x03 and are numbered in name order with no gaps. activity_about is
 * 0x7F030000 and umeng_fb_new_reply_alert_dialog, at 2130903116, is entry 76, so there are 77
 * layouts.
 */
public final class R$layout {
    public static final int activity_about = 2130903040;
    public static final int activity_account_info = 2130903041;
    public static final int activity_add_comment = 2130903042;
    public static final int activity_advanced_edit = 2130903043;
    public static final int activity_change_pwd = 2130903044;
    public static final int activity_comment = 2130903045;
    public static final int activity_common_edit = 2130903046;
    public static final int activity_contact_chose = 2130903047;
    public static final int activity_find_pwd = 2130903048;
    public static final int activity_guid = 2130903049;
    public static final int activity_home = 2130903050;
    public static final int activity_login = 2130903051;
    public static final int activity_more_apps = 2130903052;
    public static final int activity_notice = 2130903053;
    public static final int activity_project_info = 2130903054;
    public static final int activity_register1 = 2130903055;
    public static final int activity_register2 = 2130903056;
    public static final int activity_settings = 2130903057;
    public static final int activity_share_members = 2130903058;
    public static final int activity_show = 2130903059;
    public static final int activity_splash = 2130903060;
    public static final int activity_tips = 2130903061;
    public static final int activity_trash = 2130903062;
    public static final int activity_user_info = 2130903063;
    public static final int alert_dialog = 2130903064;
    public static final int app_item = 2130903065;
    /**
     * buttom_dialog and its three _del variants are entries 26 to 29.
     */
    public static final int buttom_dialog = 2130903066;
    public static final int buttom_dialog_del = 2130903067;
    public static final int buttom_dialog_del_comment = 2130903068;
    public static final int buttom_dialog_del_share_member = 2130903069;
    /**
     * comment, comment_child, comment_item and comment_replybar are entries 30 to 33. A layout id
     * inflates a whole file, unlike the R$id values with similar names.
     */
    public static final int comment = 2130903070;
    public static final int comment_child = 2130903071;
    public static final int comment_item = 2130903072;
    public static final int comment_replybar = 2130903073;
    public static final int contact_item = 2130903074;
    public static final int email_phone_bind = 2130903075;
    public static final int event_dialog = 2130903076;
    public static final int event_grid_item = 2130903077;
    public static final int following_item = 2130903078;
    public static final int grid_row = 2130903079;
    public static final int home_prototype_item = 2130903080;
    public static final int import_photo = 2130903081;
    public static final int import_photo_item = 2130903082;
    public static final int link_page = 2130903083;
    public static final int local_members_item = 2130903084;
    /**
     * main (2130903085, entry 45) is a layout for setContentView or inflate. R$id.main and
     * R$menu.main share the name but not the number.
     */
    public static final int main = 2130903085;
    public static final int members_stranger_item = 2130903086;
    public static final int more_animation = 2130903087;
    public static final int navigation_bar = 2130903088;
    public static final int notice_prototype_item = 2130903089;
    public static final int other_bind = 2130903090;
    public static final int other_bind_row = 2130903091;
    public static final int page_grid_empty = 2130903092;
    public static final int page_not_found = 2130903093;
    public static final int paste_menu = 2130903094;
    public static final int photo_album = 2130903095;
    public static final int photo_album_item = 2130903096;
    public static final int project_page = 2130903097;
    public static final int project_page_grid_item = 2130903098;
    public static final int project_page_list_item = 2130903099;
    public static final int project_page_menu = 2130903100;
    public static final int project_page_more_menu = 2130903101;
    public static final int screenshot_grid_item = 2130903102;
    public static final int screenshot_menu = 2130903103;
    public static final int search_module = 2130903104;
    public static final int settings = 2130903105;
    public static final int share_members_add = 2130903106;
    public static final int share_members_item = 2130903107;
    public static final int share_members_item_head = 2130903108;
    public static final int show = 2130903109;
    public static final int trash = 2130903110;
    public static final int trash_prototype_item = 2130903111;
    public static final int umeng_fb_activity_contact = 2130903112;
    public static final int umeng_fb_activity_conversation = 2130903113;
    public static final int umeng_fb_list_header = 2130903114;
    public static final int umeng_fb_list_item = 2130903115;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903116;
}
