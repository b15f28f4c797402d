/*
 * Launches or shares a WeChat mini program through the WeChat Open SDK, using the app id from
 * SceneAdSdk. Launching builds a request and sends it at once. Sharing first loads the thumbnail
 * asynchronously. Only when that load succeeds does it build a card message on a worker thread and
 * send it to a chat session.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class MiniProgramLauncher {

    /**
     * 启动小程序
     *
     * @param context     context
     * @param miniProgram 小程序原始id
     * @param path        启动路径
     * @param isRelease   - true表示正式版 false表示体验版
     */
    public static void launchMiniProgram(Context context, String miniProgram, String path, boolean isRelease) {
        // No request is made for a null or empty id.
        if (TextUtils.isEmpty(miniProgram)) {
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, SceneAdSdk.getWxAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = miniProgram;
        // Without a path, the request keeps its default path field.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }

        // For example, isRelease false gives type 2 and true gives 0.
        req.miniprogramType = isRelease ? 0 : 2;

        api.sendReq(req);
    }

    /**
     * 分享小程序卡片
     *
     * @param context     context
     * @param miniProgram 小程序原始id
     * @param path        启动路径
     * @param imageUrl    缩略图的网络url
     * @param title       小程序标题
     * @param isRelease   - true表示正式版 false表示体验版
     */
    public static void shareMiniProgram(final Context context, final String miniProgram, final String path, String imageUrl, final String title, final boolean isRelease) {
        if (TextUtils.isEmpty(miniProgram)) {
            return;
        }

        // The parameters the listener captures are final; imageUrl is only read here. If the image
        // fails to load, the empty callbacks inherited from SimpleImageLoadingListener run and
        // nothing is shared.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, ImageLoaderInitializer.getDefaultOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                // Building the request and calling sendReq are handed to
                // ThreadUtils.runInGlobalWorkThread instead of running inside the load callback.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, SceneAdSdk.getWxAppId());

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    // A fixed webpageUrl that does not depend on any argument.
                    miniProgramObj.webpageUrl = "http://www.qq.com";
                    miniProgramObj.miniprogramType = isRelease ? 0 : 2;
                    miniProgramObj.userName = miniProgram;     // 小程序原始id
                    miniProgramObj.path = path;            //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;                    // 小程序消息title
                    msg.setThumbImage(loadedImage);  // 小程序消息thumb

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.message = msg;

                    // Targets the chat-session scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    api.sendReq(req);
                });
            }
        });
    }
}
