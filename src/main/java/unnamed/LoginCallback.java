package unnamed;

/**
 * Result of a login through the account module.
 */
public interface LoginCallback {

    void success(UserInfo userInfo);

    void error(String errorMsg);
}
