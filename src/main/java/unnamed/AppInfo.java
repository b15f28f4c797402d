/*
 * Plain holder for an app's package name, app name and version name. Only the three-argument
 * constructor sets them; the no-argument one leaves all three null, and no setters exist.
 */
package unnamed;

public class AppInfo {
    private String packageName;
    private String appName;
    private String versionName;

    public AppInfo() {
    }

    public AppInfo(String packageName, String appName, String versionName) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionName = versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

}
