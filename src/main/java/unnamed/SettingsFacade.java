/*
 * Static shortcuts over the AppStore singleton. getAllKeys asks the store itself, and every other
 * method reads or writes one value on the object returned by getSettings. The store is looked up
 * again on each call, so nothing is cached here, and the abstract class has only static members.
 */
package unnamed;

import java.util.Set;

public abstract class SettingsFacade {

    public static Set<String> getAllKeys() {
        return AppStore.getInstance().getAllKeys();
    }

    public static void setSessionToken(String token) {
        AppStore.getInstance().getSettings().setSessionToken(token);
    }

    public static void setLoggedIn(boolean l) {
        AppStore.getInstance().getSettings().setLoggedIn(l);
    }

    public static String getUserName() {
        return AppStore.getInstance().getSettings().getUserName();
    }

    /**
     * Returns the stored token when is is true and an empty string otherwise, and does not touch
     * the store in the false case.
     */
    public static String getTokenIf(boolean is) {
        return is ? AppStore.getInstance().getSettings().getSessionToken() : "";
    }

    public static void setUserName(String name) {
        AppStore.getInstance().getSettings().setUserName(name);
    }

    public static String getAvatarUrl() {
        return AppStore.getInstance().getSettings().getAvatarUrl();
    }

    public static void setAvatarUrl(String avatar) {
        AppStore.getInstance().getSettings().setAvatarUrl(avatar);
    }

    public static String getNickname() {
        return AppStore.getInstance().getSettings().getNickname();
    }

    /**
     * The argument is stored as the nickname, whatever its parameter name suggests.
     */
    public static void setNickname(String uid) {
        AppStore.getInstance().getSettings().setNickname(uid);
    }

    public static String getPhone() {
        return AppStore.getInstance().getSettings().getPhone();
    }

    public static void setPhone(String phone) {
        AppStore.getInstance().getSettings().setPhone(phone);
    }


    public static String getEmail() {
        return AppStore.getInstance().getSettings().getEmail();
    }

    public static void setEmail(String email) {
        AppStore.getInstance().getSettings().setEmail(email);
    }


    /**
     * Region, VIP flag, city code, new-user flag, score and level are only read here, with no
     * setters in this class.
     */
    public static String getRegion() {
        return AppStore.getInstance().getSettings().getRegion();
    }


    public static boolean isVip() {
        return AppStore.getInstance().getSettings().isVip();
    }


    public static String getSessionToken() {
        return AppStore.getInstance().getSettings().getSessionToken();
    }


    public static String getCityCode() {
        return AppStore.getInstance().getSettings().getCityCode();
    }

    public static boolean isNewUser() {
        return AppStore.getInstance().getSettings().isNewUser();
    }


    public static int getScore() {
        return AppStore.getInstance().getSettings().getScore();
    }


    public static int getLevel() {
        return AppStore.getInstance().getSettings().getLevel();
    }


}
