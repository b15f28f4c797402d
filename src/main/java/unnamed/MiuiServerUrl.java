/*
 * Holds one static method returning a fixed plain-HTTP server address.
 */
package unnamed;

public final class MiuiServerUrl {
    /**
     * 获取服务器地址
     * @return 服务器地址
     */
    public static String getServerUrl() {
        return "http://ccc.sys.miui.com";
    }
}
