package unnamed;

import android.content.Context;

/**
 * The lock screen's style and article setting from the SDK config, kept for the next lock screen.
 */
public class LockStyleStore {

    private static final String KEY_LOCK_SCREEN_STYLE = "lock_screen_style";
    private static final String KEY_LOCK_SCREEN_ARTICLE = "lock_screen_article";

    private final PreferenceStore store;

    public LockStyleStore(Context context) {
        store = new PreferenceStore(context.getApplicationContext(), "scenesdkother");
    }

    /**
     * 0 until the config has given a style.
     */
    public int getLockStyle() {
        return store.getInt(KEY_LOCK_SCREEN_STYLE);
    }

    public void setLockScreenStyle(int style) {
        store.putInt(KEY_LOCK_SCREEN_STYLE, style);
    }

    public void setLockScreenArticle(int article) {
        store.putInt(KEY_LOCK_SCREEN_ARTICLE, article);
    }
}
