package unnamed;

import android.os.Environment;

/**
 * Where the debug tools keep their files on external storage.
 */
public class GlobalConsts {

    public static final String PATH_MAIN = Environment.getExternalStorageDirectory().getPath() + "/vipgift";
    public static final String PATH_COMMON_USE_TEST_FILE = PATH_MAIN + "/debug.properties";
}
