package unnamed;

/**
 * The app's handler of the WeChat logins that the SDK's web pages start.
 */
public interface WxLoginCallback {
}
