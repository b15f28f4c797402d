package com.obraren.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares what a web page asks for (a link, a text or a picture) to WeChat or QQ through Umeng.
 * Set up with updateContext (the page's activity), the share type and content, then share; the
 * listener gets Umeng's result. The content is JSON: {"title", "content", "webUrl", "iconUrl"}.
 */
public class ShareManager {

    /**
     * Share types as the pages give them.
     */
    public static final int SHARE_TYPE_WEIXIN = 1;
    public static final int SHARE_TYPE_WEIXIN_CIRCLE = 2;
    public static final int SHARE_TYPE_QQ = 3;
    public static final int SHARE_TYPE_QZONE = 4;

    private static final ShareManager INSTANCE = new ShareManager();

    private Context mContext;
    private JSONObject mShareContent = new JSONObject();
    private int mShareType;
    private String mSourceTitle;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareManager updateContext(Context context) {
        mContext = context;
        return this;
    }

    /**
     * Lets go of the page's activity when the page ends.
     */
    public void releaseContext() {
        mContext = null;
    }

    public ShareManager setShareContent(String json) {
        try {
            mShareContent = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            mShareContent = new JSONObject();
        }
        return this;
    }

    public ShareManager setShareType(int shareType) {
        mShareType = shareType;
        return this;
    }

    /**
     * The title of the page that shares, used when the content has no title.
     */
    public ShareManager setSourceTitle(String sourceTitle) {
        mSourceTitle = sourceTitle;
        return this;
    }

    /**
     * Shares the content's link (webUrl) with its title, text and icon.
     */
    public void share(UMShareListener listener) {
        UMWeb web = new UMWeb(mShareContent.optString("webUrl"));
        web.setTitle(getTitle());
        web.setDescription(mShareContent.optString("content"));
        String iconUrl = mShareContent.optString("iconUrl");
        if (!TextUtils.isEmpty(iconUrl)) {
            web.setThumb(new UMImage(mContext, iconUrl));
        }
        newShareAction(listener).withMedia(web).share();
    }

    /**
     * Shares the content's text.
     */
    public void shareText(UMShareListener listener) {
        newShareAction(listener).withText(mShareContent.optString("content")).share();
    }

    /**
     * Shares a picture, with thumb (or null) as its thumbnail.
     */
    public void sharePic(Bitmap bitmap, Bitmap thumb, UMShareListener listener) {
        UMImage image = new UMImage(mContext, bitmap);
        if (thumb != null) {
            image.setThumb(new UMImage(mContext, thumb));
        }
        newShareAction(listener).withMedia(image).share();
    }

    private String getTitle() {
        String title = mShareContent.optString("title");
        return TextUtils.isEmpty(title) ? mSourceTitle : title;
    }

    private ShareAction newShareAction(UMShareListener listener) {
        return new ShareAction((Activity) mContext).setPlatform(getPlatform()).setCallback(listener);
    }

    private SHARE_MEDIA getPlatform() {
        switch (mShareType) {
            case SHARE_TYPE_WEIXIN_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case SHARE_TYPE_QQ:
                return SHARE_MEDIA.QQ;
            case SHARE_TYPE_QZONE:
                return SHARE_MEDIA.QZONE;
            case SHARE_TYPE_WEIXIN:
            default:
                return SHARE_MEDIA.WEIXIN;
        }
    }
}
