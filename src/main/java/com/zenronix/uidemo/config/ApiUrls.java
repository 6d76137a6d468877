/*
 * Holds the server base address and the relative endpoint paths for user accounts, files,
 * prototypes, comments and messages. A request address is built by joining baseUrl with one of
 * these paths. Every field is public, static and not final, so any code can reassign an address
 * while the app runs.
 */
package com.zenronix.uidemo.config;

public final class ApiUrls {
    /**
     * Ends with a slash, and no relative path below starts with one, so plain concatenation gives
     * exactly one separator. For example, baseUrl + loginUrl ends in
     * /UIDemo/userController/login.action.
     */
    public static String baseUrl = "https://server.example:8888/UIDemo/";
    public static String loginUrl = "userController/login.action";
    public static String registerVerificationUrl = "userController/registerVerification.action";
    public static String registerUrl = "userController/register.action";
    public static String forgetPasswordsUrl = "userController/forgetPasswords.action";
    public static String resetPasswordsUrl = "userController/resetPasswords.action";
    public static String updateUserUrl = "userController/updateUser.action";
    /**
     * Ends in an open query parameter, so the user id is appended directly after the equals sign.
     * homePictureUrl works the same way with the picture name.
     */
    public static String showHeadUrl = "fileController/showHead.action?user_id=";
    public static String homePictureUrl = "fileController/getHomePicture.action?home_picture=";
    public static String bindAccountUrl = "userController/bindAccount.action";
    public static String updatePasswordsUrl = "userController/updatePasswords.action";
    public static String logoutUrl = "userController/logout.action";
    public static String queryPrototypeInfoUrl = "prototypeController/queryPrototypeInfo.action";
    /**
     * Download, upload and the action paths around it carry no query string, so any parameters
     * they need are passed some other way than appending to the address.
     */
    public static String downloadUrl = "fileController/download.action";
    public static String deletePrototypeUrl = "prototypeController/deletePrototype.action";
    public static String checkPrototypeUrl = "prototypeController/check.action";
    public static String uploadUrl = "fileController/upload.action";
    public static String updatePortraitUrl = "userController/updatePortrait.action";
    public static String releaseCommentUrl = "commentController/release.action";
    public static String queryCommentUrl = "commentController/queryComment.action";
    public static String queryNewCommentUrl = "commentController/queryNewComment.action";
    public static String deleteCommentUrl = "commentController/deleteComment.action";
    public static String getMessagesUrl = "messageController/getMessages.action";

}
