/*
 * Two static helpers pass the tag "draw_video" to a library object obtained for a Context, one to
 * add the tag and one to remove it.
 */
package unnamed;

import android.content.Context;

import com.obraren.base.utils.AppContextHolder;

public final class DrawVideoTagUtil {

    /**
     * 添加沉浸式短视频 tag
     */
    public static void addDrawVideoTag(Context context) {
        // A null context is replaced by the one AppContextHolder holds.
        if (context == null) {
            context = AppContextHolder.get().getContext();
        }
        com.bytedance.sdk.dp.proguard.aq.s.a(context).a((Object) "draw_video");
    }

    /**
     * 移除沉浸式短视频 tag
     */
    public static void removeDrawVideoTag(Context context) {
        if (context == null) {
            context = AppContextHolder.get().getContext();
        }
        com.bytedance.sdk.dp.proguard.aq.s.a(context).b("draw_video");
    }
}
