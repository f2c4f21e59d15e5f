// Stand-in for the cn.pelrito.ytcore sign-in SDK, which can't be had here: the signed-in account.
package cn.pelrito.ytcore.login;

public class AuthUserInfo {
    private final String nickName;
    private final String openId;
    private final String imageUrl;

    /** One account, answered as the QQ account (openId) or the Weibo one (uid). */
    public AuthUserInfo(String nickName, String openId, String imageUrl) {
        this.nickName = nickName;
        this.openId = openId;
        this.imageUrl = imageUrl;
    }

    public String getQqNickName() { return nickName; }
    public String getQqOpenid() { return openId; }
    public String getQqImageUrl() { return imageUrl; }
    /**
     * Always empty here; the SDK gives the account's gender.
     */
    public String getQqGender() { return ""; }
    public String getSinaScreenname() { return nickName; }
    public String getSinaName() { return nickName; }
    public String getSinaUid() { return openId; }
    public String getSinaProfileImageUrl() { return imageUrl; }
    public String getSinaGender() { return ""; }
}
