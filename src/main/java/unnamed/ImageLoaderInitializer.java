package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader, which the SDK's views load their images with.
 */
public class ImageLoaderInitializer {

    private static final DisplayImageOptions DEFAULT_OPTION = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void initImageLoaderConfig(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(DEFAULT_OPTION)
                    .build());
        }
    }

    public static DisplayImageOptions getDefaultOption() {
        return DEFAULT_OPTION;
    }
}
