package unnamed;

import android.os.Environment;

/**
 * Folders on external storage where the app keeps files the user sees.
 */
public class AppPaths {

    /**
     * Pictures saved from web pages, a folder the gallery scans.
     */
    public static final String PATH_IMAGE_SCAN = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getPath() + "/vipgift";
}
