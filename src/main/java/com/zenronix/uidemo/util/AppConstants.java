/*
 * Holds the app's shared string, colour and resource constants in static fields that other classes
 * read directly. The action strings are paths relative to SERVER_URL. HttpHelper appends one to a
 * copy of SERVER_URL taken when that helper is built, so reassigning SERVER_URL later reaches only
 * helpers created afterwards. SHOW_HEAD_ACTION and HOME_PICTURE_ACTION end in an open query
 * parameter, so the caller appends the value. Most fields are public static but not final, so any
 * class can reassign them at runtime. SD_CARD_ROOT and THEME_COLOR are computed once at class
 * initialisation, and SD_CARD_ROOT ends in a slash so a relative name can follow it directly.
 */
package com.zenronix.uidemo.util;

import android.graphics.Color;
import android.os.Environment;

import com.zenronix.uidemo.R;

/**
 * 常量
 */
public final class AppConstants {
	
	/**
	 * 服务器地址
	 */
	public static String SERVER_URL = "https://api.sample.example:8888/UIDemo/";
	
	/**
	 * 用户登录Action
	 */
	public static String LOGIN_ACTION = "userController/login.action";
	
	/**
	 * 注册验证Action
	 */
	public static String REGISTER_VERIFY_ACTION = "userController/registerVerification.action";
	
	/**
	 * 注册Action
	 */
	public static String REGISTER_ACTION = "userController/register.action";
	
	/**
	 * 忘记密码
	 */
	public static String FORGET_PASSWORD_ACTION = "userController/forgetPasswords.action";
	
	/**
	 * 重置密码
	 */
	public static String RESET_PASSWORD_ACTION = "userController/resetPasswords.action";
	
	/**
	 * 更新用户昵称、简介、主页图片
	 */
	public static String UPDATE_USER_ACTION = "userController/updateUser.action";
	
	/**
	 * 显示头像
	 */
	public static String SHOW_HEAD_ACTION = "fileController/showHead.action?user_id=";
	
	/**
	 * 显示主页背景图片
	 */
	public static String HOME_PICTURE_ACTION = "fileController/getHomePicture.action?home_picture=";
	
	/**
	 * 帐号绑定或者修改
	 */
	public static String BIND_ACCOUNT_ACTION = "userController/bindAccount.action";
	
	/**
	 * 修改密码
	 */
	public static String UPDATE_PASSWORD_ACTION = "userController/updatePasswords.action";
	
	/**
	 * 退出
	 */
	public static String LOGOUT_ACTION = "userController/logout.action";
	
	/**
	 * 查询原型信息Action
	 */
	public static String QUERY_PROTOTYPE_ACTION = "prototypeController/queryPrototypeInfo.action";
	
	/**
	 * 从服务器下载原型数据Action
	 */
	public static String DOWNLOAD_ACTION = "fileController/download.action";
	
	/**
	 * 删除原型Action
	 */
	public static String DELETE_PROTOTYPE_ACTION = "prototypeController/deletePrototype.action";
	
	/**
	 * 签出校验Action
	 */
	public static String CHECK_PROTOTYPE_ACTION = "prototypeController/check.action";
	
	/**
	 * 上传文件Action
	 */
	public static String UPLOAD_ACTION = "fileController/upload.action";
	
	/**
	 * 更新头像Action
	 */
	public static String UPDATE_PORTRAIT_ACTION = "userController/updatePortrait.action";
	
	/**
	 * 评论及讨论Action
	 */
	public static String RELEASE_COMMENT_ACTION = "commentController/release.action";
	
	/**
	 * 查询评论Action
	 */
	public static String QUERY_COMMENT_ACTION = "commentController/queryComment.action";
	
	/**
	 * 查询新评论Action
	 */
	public static String QUERY_NEW_COMMENT_ACTION = "commentController/queryNewComment.action";
	
	/**
	 * 删除评论Action
	 */
	public static String DELETE_COMMENT_ACTION = "commentController/deleteComment.action";
	
	/**
	 * 查询消息Action
	 */
	public static String GET_MESSAGES_ACTION = "messageController/getMessages.action";
	
	/**
	 * 登录完成
	 */
	public static String LOGIN_FINISH_ACTION = "login_finish";
	
	/**
	 * 网络异常提示信息
	 */
	public static String NETWORK_ERROR_MSG = "网络异常！";
	
	/**
	 * 帐号不能为空的提示信息
	 */
	public static String ACCOUNT_EMPTY_MSG = "账号不能为空！";
	
	/**
	 * 帐号不是有效的邮箱地址、手机号码的提示信息
	 */
	public static String ACCOUNT_INVALID_MSG = "账号不是有效的邮箱地址、手机号码！";
	
	/**
	 * 密码不能为空的提示信息
	 */
	public static String PASSWORD_EMPTY_MSG = "密码不能为空！";
	
	/**
	 * 项目名称不能为空的提示信息
	 */
	public static String PROJECT_NAME_EMPTY_MSG = "项目名称不能为空！";
	
	/**
	 * 项目名称已经存在的提示信息
	 */
	public static String PROJECT_NAME_EXISTS_MSG = "项目名称已经存在，请重新输入！";
	
	/**
	 * 删除页面的确认提示信息
	 */
	public static String DELETE_PAGE_CONFIRM_MSG = "您确定要删除选择的页面？";
	
	/**
	 * 首页设置成功提示信息
	 */
	public static String HOME_SET_SUCCESS_MSG = "首页设置成功！";
	
	/**
	 * 未登录提示信息
	 */
	public static String NOT_LOGGED_IN_MSG = "您还没有登录！";
	
	/**
	 * 存储卡根目录
	 */
	public static final String SD_CARD_ROOT = Environment.getExternalStorageDirectory() + "/";
	
	/**
	 * 主题颜色
	 */
	public static final int THEME_COLOR = Color.parseColor("#FF5800");

	/**
	 * Slot 0 holds 0 rather than a drawable ID, so the icons start at index 1. This array and
	 * GESTURE_NAMES (twelve names, indexes 0 to 11) are read by position, so inserting or
	 * reordering an entry changes what every later index refers to.
	 */
	public static final int[] ICON_RES_IDS = { 0, R.drawable.ico_bind_account,
			R.drawable.ico_modify_password, R.drawable.ico_attachment,
			R.drawable.ico_copy, R.drawable.ico_checkout, R.drawable.ico_save };
	
	/**
	 * 手势名称
	 */
	public static final String[] GESTURE_NAMES = { "点击", "向右滑动", "向左滑动", "下拉",
			"上拉", "双击", "左边缘滑动", "右边缘滑动", "摇晃", "横屏旋转", "竖屏旋转", "自动加载" };

}
