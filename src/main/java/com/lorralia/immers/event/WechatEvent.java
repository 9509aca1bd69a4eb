/*
 * Immutable user profile from an authorization; all four values are fixed at construction and
 * exposed only through getters.
 */
package com.lorralia.immers.event;

/*
   微信授权后的用户信息
* */
public class WechatEvent {
    private String openid;
    private String nickname;
    /**
     * Stored as the int given to the constructor, with no mapping to a label here.
     */
    private int sex;
    private String headimgurl;

    public WechatEvent(String openid, String nickname, int sex, String headimgurl) {
        this.openid = openid;
        this.nickname = nickname;
        this.sex = sex;
        this.headimgurl = headimgurl;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
