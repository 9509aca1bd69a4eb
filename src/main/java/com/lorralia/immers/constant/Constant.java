package com.lorralia.immers.constant;

/**
 * Keys, topics and command numbers shared by the screens. Each key equals its own name, since other screens
 * and the frame's QR code use the same words as literals.
 */
public class Constant {

    /** Language used until the user picks one: CN, TC, EN, JA or KR. */
    public static final String LocalLanguage = "EN";

    public static final String account = "account";
    public static final String appType = "appType";
    public static final String bindWx = "bindWx";
    public static final String capabilities = "capabilities";
    public static final String checkToken = "checkToken";
    public static final String code = "code";
    public static final String content = "content";
    public static final String deviceId = "deviceId";
    public static final String deviceName = "deviceName";
    public static final String email = "email";
    public static final String fileType = "fileType";
    public static final String first = "first";
    public static final String framePhotoId = "framePhotoId";
    public static final String framePhotoIdList = "framePhotoIdList";
    public static final String framePhotoName = "framePhotoName";
    public static final String headImg = "headImg";
    public static final String holoVersion = "holoVersion";
    public static final String isAgreePrivacy = "isAgreePrivacy";
    public static final String language = "language";
    public static final String level = "level";
    public static final String loginKey = "loginKey";
    public static final String msgId = "msgId";
    public static final String newPassword = "newPassword";
    public static final String oldPassword = "oldPassword";
    public static final String pageSize = "pageSize";
    public static final String password = "password";
    public static final String petId = "petId";
    public static final String phone = "phone";
    public static final String sex = "sex";
    public static final String startPage = "startPage";
    public static final String surplusCapacity = "surplusCapacity";
    public static final String systemType = "systemType";
    public static final String thirdId = "thirdId";
    public static final String thirdPartyId = "thirdPartyId";
    public static final String token = "token";
    public static final String totalCapacity = "totalCapacity";
    public static final String type = "type";
    public static final String uid = "uid";
    public static final String userId = "userId";
    public static final String userImage = "userImage";
    public static final String userName = "userName";
    public static final String userSex = "userSex";
    public static final String wc = "wc";
    public static final String wxId = "wxId";
    public static final String wxName = "wxName";
    public static final String BSSID = "BSSID";
    public static final String SSID = "SSID";

    /** MQTT topics are TOPIC + frame id + control, deviceMsg or convertStatus. */
    public static final String TOPIC = "immers/";
    public static final String control = "/control";
    public static final String deviceMsg = "/deviceMsg";
    public static final String convertStatus = "/convertStatus";

    /** The broker that carries the frames' topics (a setting: this machine). */
    public static String MQTT_BROKER = "tcp://localhost:1883";
    /** Where the frame listens for Wi-Fi set-up over UDP while the phone is on its hotspot (a setting: this machine). */
    public static String UDP_HOST = "127.0.0.1";
    public static int UDP_PORT = 9000;
    /** WeChat app id (a setting). */
    public static String WX_APP_ID = "wx0000000000000000";

    /** Commands sent to a frame on its control topic, and the cmd of its replies. */
    public static final int CODE_GET_DEVICE_INFO = 1;
    public static final int CODE_BIND = 2;
    public static final int CODE_UNBIND = 3;
    public static final int CODE_UNBIND_UNCLEAN = 4;
    public static final int CODE_SHUTDOWN = 5;
    public static final int CODE_UP = 6;
    public static final int CODE_DOWN = 7;
    public static final int CODE_PRE = 8;
    public static final int CODE_NEXT = 9;
    public static final int CODE_PLAY = 10;
    public static final int CODE_PAUSE = 11;
    public static final int CODE_STOP = 12;
    public static final int CODE_INTO_PLAY = 13;
    public static final int CODE_PLAYMODEL = 14;
    public static final int CODE_PLAYTYPE = 15;
    public static final int CODE_PLAYTIME = 16;
    public static final int CODE_SET_WIFI = 17;
    public static final int CODE_RESET_WIFI_SUCCESS = 18;
    public static final int CODE_GET_FILE = 19;
    public static final int CODE_GET_COVER = 20;
    public static final int CODE_DELETE_FILE = 21;
    public static final int CODE_ADD_PLAYLIST = 22;
    public static final int CODE_DELETE_PLAYLIST = 23;
    public static final int CODE_SORT_PLAYLIST = 24;
    public static final int CODE_DOWNNUM = 25;
    public static final int CODE_DOWN_DELETE = 26;
    public static final int CODE_GET_PET_DOWNLIST = 27;
    public static final int CODE_START_PLAY_PET = 28;
    public static final int CODE_PET_PLAY = 29;
    public static final int CODE_PLAY_END = 30;

    /** Messages a frame sends on its own: presence, state changes and progress. */
    public static final int CODE_ONLINE = 101;
    public static final int CODE_OFFLINE = 102;
    public static final int CODE_PLAY_STATUS = 103;
    public static final int CODE_STORAGE = 104;
    public static final int CODE_PLAY_LIST = 105;
    public static final int CODE_DOWN_STATUS = 106;
    public static final int CODE_PET_DOWN = 107;
    public static final int CODE_WIFI_LIST = 108;
    public static final int CODE_CONVERT_STATUS = 109;
    public static final int CODE_CONVERT_PROGRESS = 110;

    /** Steps reported by an FTP upload. */
    public static final int FTP_UPLOADSUCESS = 1;
    public static final int FTP_UPLOADFAIL = 2;
}
