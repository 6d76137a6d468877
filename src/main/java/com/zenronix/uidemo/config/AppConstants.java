/*
 * Collects app-wide values fixed at class load: a broadcast action name, Chinese user-facing
 * messages, the external storage root, an accent colour, sound resources and gesture labels. The
 * sound and gesture tables are looked up by numeric index, so their order is part of the contract
 * with any stored index.
 */
package com.zenronix.uidemo.config;

import android.graphics.Color;
import android.os.Environment;

import com.zenronix.uidemo.R;

public final class AppConstants {
    /**
     * Action string for the broadcast sent when login finishes; senders and receivers must use
     * this same value.
     */
    public static String loginFinishAction = "login_finish";
    /**
     * Broadcast action sent when a page becomes the project cover.
     */
    public static String COVER_CHANGED = "cover_changed";
    /**
     * Chinese messages shown to the user for network errors, empty or invalid accounts, empty
     * passwords, project-name problems, page-deletion confirmation, home-page success and not
     * being logged in.
     */
    public static String networkErrorMessage = "网络异常！";
    public static String accountEmptyMessage = "账号不能为空！";
    public static String invalidAccountMessage = "账号不是有效的邮箱地址、手机号码！";
    public static String passwordEmptyMessage = "密码不能为空！";
    public static String projectNameEmptyMessage = "项目名称不能为空！";
    public static String projectNameExistsMessage = "项目名称已经存在，请重新输入！";
    public static String deletePageConfirmMessage = "您确定要删除选择的页面？";
    public static String setHomeSuccessMessage = "首页设置成功！";
    public static String notLoggedInMessage = "您还没有登录！";
    /**
     * Computed once when the class loads and ends with a slash, so file names can be appended
     * directly.
     */
    public static final String externalStoragePath = Environment
			.getExternalStorageDirectory() + "/";
    /**
     * Parsed once from an opaque RGB hex string, giving a full-alpha ARGB int.
     */
    public static final int accentColor = Color.parseColor("#FF5800");
    /**
     * Sound resources, index-matched to R.array.sound_effects (0, 无, plays none): indices 0 to 6
     * can be looked up here.
     */
    public static final int[] soundIds = new int[] { 0,
			R.raw.sound_unlock,
			R.raw.sound_sent,
			R.raw.sound_received,
			R.raw.sound_photo_shutter,
			R.raw.sound_bullet,
			R.raw.sound_delete};
    /**
     * Twelve labels at indices 0 to 11, starting with tap; inserting or reordering entries shifts
     * the meaning of any index already stored.
     */
    public static final String[] gestureNames = new String[] { "点击",
			"向右滑动", "向左滑动", "下拉", "上拉", "双击", "左边缘滑动", "右边缘滑动", "摇晃", "横屏旋转", "竖屏旋转",
			"自动加载" };

}
