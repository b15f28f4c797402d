/*
 * Blurs a bitmap with the given radius, creating a fresh StackBlur native processor on each call
 * and returning its result.
 */
package unnamed;

import android.graphics.Bitmap;

import com.enrique.stackblur.NativeBlurProcess;

public class BitmapBlurHelper {

    public static Bitmap process(Bitmap bitmap, int radius) {
        NativeBlurProcess process = new NativeBlurProcess();
        return process.blur(bitmap, radius);
    }

}
