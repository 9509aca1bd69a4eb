package com.lorralia.immers.constant;

/**
 * Addresses of the cloud. Every one is built on BASE_URL, the one setting that says where the cloud is.
 */
public class ConstantUrl {

    /** The cloud (a setting: this machine). */
    public static String BASE_URL = "http://localhost:8080/";
    /** Aliyun OSS endpoint for avatars (a setting: this machine). */
    public static String OSS_ENDPOINT = "http://localhost:8081";
    /** Where a WeChat sign-in code is exchanged for the user (a setting: this machine). */
    public static String WX_USER_URL = BASE_URL + "sns/userinfo";

    /**
     * There is one agreement page per language code in Constant.LocalLanguage's set (CN, TC, EN,
     * JA, KR). The CN page has no suffix, so the default EN maps to AGREEMENT_URL_EN, not to
     * AGREEMENT_URL.
     */
    public static final String AGREEMENT_URL = BASE_URL + "page/agreement/CN.html";
    public static final String AGREEMENT_URL_EN = BASE_URL + "page/agreement/EN.html";
    public static final String AGREEMENT_URL_JA = BASE_URL + "page/agreement/JA.html";
    public static final String AGREEMENT_URL_KR = BASE_URL + "page/agreement/KR.html";
    public static final String AGREEMENT_URL_TC = BASE_URL + "page/agreement/TC.html";
    /**
     * The privacy pages follow the same per-language pattern as the agreement pages. A language
     * added to one set needs its page in the other set too.
     */
    public static final String PRIVACY_URL = BASE_URL + "page/privacy/CN.html";
    public static final String PRIVACY_URL_EN = BASE_URL + "page/privacy/EN.html";
    public static final String PRIVACY_URL_JA = BASE_URL + "page/privacy/JA.html";
    public static final String PRIVACY_URL_KR = BASE_URL + "page/privacy/KR.html";
    public static final String PRIVACY_URL_TC = BASE_URL + "page/privacy/TC.html";
    /**
     * QR_URL is the bare share path, with nothing appended here.
     */
    public static final String QR_URL = BASE_URL + "share";

    /**
     * Each endpoint below is BASE_URL plus "api/" plus a route name, kept exactly as written, case
     * included. The Java name can be renamed freely, but changing the string changes the path
     * every request uses.
     */
    public static final String APPLYJIONFRAMEPHOTO_URL = BASE_URL + "api/APPLYJIONFRAMEPHOTO";
    public static final String DELETEDOWNTASK_URL = BASE_URL + "api/DELETEDOWNTASK";
    public static final String DELETEFRAMEPHOTOMEMBER_URL = BASE_URL + "api/DELETEFRAMEPHOTOMEMBER";
    public static final String EXITFRAMEPHOTOMEMBER_URL = BASE_URL + "api/EXITFRAMEPHOTOMEMBER";
    public static final String GETFRAMEPHOTOMEMBERMANAGEINFO_URL = BASE_URL + "api/GETFRAMEPHOTOMEMBERMANAGEINFO";
    public static final String GETINVITELIST_URL = BASE_URL + "api/GETINVITELIST";
    public static final String GETMEMBERAPPLYINFO_URL = BASE_URL + "api/GETMEMBERAPPLYINFO";
    public static final String GETMEMBERAPPLYLIST_URL = BASE_URL + "api/GETMEMBERAPPLYLIST";
    public static final String GETMEMBERAPPLYNUM_URL = BASE_URL + "api/GETMEMBERAPPLYNUM";
    public static final String GETMEMBERINVITESNUM_URL = BASE_URL + "api/GETMEMBERINVITESNUM";
    public static final String GETTRANSFERMEMBERLIST_URL = BASE_URL + "api/GETTRANSFERMEMBERLIST";
    public static final String MEMBERAPPLY_URL = BASE_URL + "api/MEMBERAPPLY";
    public static final String MEMBERINVITEHANDLER_URL = BASE_URL + "api/MEMBERINVITEHANDLER";
    public static final String MEMBERINVITEJIONFRAMEPHOTO_URL = BASE_URL + "api/MEMBERINVITEJIONFRAMEPHOTO";
    public static final String NEWV3UPLOADAPI_URL = BASE_URL + "api/NEWV3UPLOADAPI";
    public static final String TRANSFERDEVICE_URL = BASE_URL + "api/TRANSFERDEVICE";
    public static final String abandonMentPet_URL = BASE_URL + "api/abandonMentPet";
    public static final String addFeedBack_URL = BASE_URL + "api/addFeedBack";
    public static final String addUserDevice_URL = BASE_URL + "api/addUserDevice";
    public static final String bindThirdParty_URL = BASE_URL + "api/bindThirdParty";
    public static final String checkAccount_URL = BASE_URL + "api/checkAccount";
    public static final String checkUser_URL = BASE_URL + "api/checkUser";
    public static final String checkVersion_URL = BASE_URL + "api/checkVersion";
    public static final String closeAccount_URL = BASE_URL + "api/closeAccount";
    public static final String delUserDevice_URL = BASE_URL + "api/delUserDevice";
    public static final String downloadPet_URL = BASE_URL + "api/downloadPet";
    public static final String downloadResource_URL = BASE_URL + "api/downloadResource";
    public static final String getAllPet_URL = BASE_URL + "api/getAllPet";
    public static final String getDeviceInfo_URL = BASE_URL + "api/getDeviceInfo";
    public static final String getDownNums_URL = BASE_URL + "api/getDownNums";
    public static final String getFramePhoto_URL = BASE_URL + "api/getFramePhoto";
    public static final String getImageResource_URL = BASE_URL + "api/getImageResource";
    public static final String getPetInfo_URL = BASE_URL + "api/getPetInfo";
    public static final String getUserInfo_URL = BASE_URL + "api/getUserInfo";
    public static final String getgetDownImage_URL = BASE_URL + "api/getgetDownImage";
    public static final String login_URL = BASE_URL + "api/login";
    public static final String logout_URL = BASE_URL + "api/logout";
    public static final String newUploadImg_URL = BASE_URL + "api/newUploadImg";
    public static final String online_URL = BASE_URL + "api/online";
    public static final String reDownload_URL = BASE_URL + "api/reDownload";
    public static final String register_URL = BASE_URL + "api/register";
    public static final String sendCode_URL = BASE_URL + "api/sendCode";
    public static final String thirdPartyLogin_URL = BASE_URL + "api/thirdPartyLogin";
    public static final String token_URL = BASE_URL + "api/token";
    public static final String unpinless_URL = BASE_URL + "api/unpinless";
    public static final String updateDeviceName_URL = BASE_URL + "api/updateDeviceName";
    public static final String updateFramePhotoMember_URL = BASE_URL + "api/updateFramePhotoMember";
    public static final String updatePassword_URL = BASE_URL + "api/updatePassword";
    public static final String updateUserInfo_URL = BASE_URL + "api/updateUserInfo";
    public static final String userDeviceList_URL = BASE_URL + "api/userDeviceList";
    public static final String validCode_URL = BASE_URL + "api/validCode";
    public static final String validPassword_URL = BASE_URL + "api/validPassword";
    /**
     * This is separate from WX_USER_URL, which sits under "sns/" rather than "api/" and is not
     * final.
     */
    public static final String wechatLogin_URL = BASE_URL + "api/wechatLogin";
    /** Sets a new password after a code check (SetPasswordActivity). */
    public static final String resetPassword_URL = BASE_URL + "api/resetPassword";
}
