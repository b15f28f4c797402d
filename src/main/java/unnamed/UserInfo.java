package unnamed;

/**
 * The logged-in user as the account module keeps it: the app server's access token, the WeChat
 * nickname and avatar, and the user's coins.
 */
public class UserInfo {

    public String accessToken;

    public String nickName;

    public String avatarUrl;

    public int coin;
}
