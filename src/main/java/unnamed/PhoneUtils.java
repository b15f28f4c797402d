package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Reads the phone's own number.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * The SIM's phone number, or "" when the app may not read the phone state or the SIM does not
     * hold its number.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = manager == null ? null : manager.getLine1Number();
        return number == null ? "" : number;
    }
}
