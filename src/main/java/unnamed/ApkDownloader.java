package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

/**
 * Downloads a file a web page offers (usually an app's installer) with the system's download
 * manager, into the public Download folder, with a notification the user can pause it from and
 * open the file from when it is done.
 */
public class ApkDownloader {

    private static volatile ApkDownloader instance;

    private final Context mContext;

    private ApkDownloader(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloader.class) {
                if (instance == null) {
                    instance = new ApkDownloader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the download of url as fileName (from the address when empty).
     *
     * @param mimeType the file's type, or null to tell it from the name
     * @param wifiOnly whether to wait for Wi-Fi
     * @return the download's id in the system's download manager
     */
    public long startDowaload(String fileName, String url, String mimeType, boolean wifiOnly) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = URLUtil.guessFileName(url, null, mimeType);
        }
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (wifiOnly) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }
}
