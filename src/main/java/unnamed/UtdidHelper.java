/*
 * Returns a device id string, falling back to a fixed string of 24 'f' characters when none is
 * found. getUtdid reads a stored record, while getUtdidForUpdate asks UtdidManager.
 */
package unnamed;

import android.content.Context;

public class UtdidHelper {

    public static String getUtdid(Context context) {
        UtdidRecord record = UtdidStore.getRecord(context);
        if (record != null && !StringUtils2.isEmpty(record.getUtdid())) {
            return record.getUtdid();
        }
        return "ffffffffffffffffffffffff";
    }

    public static String getUtdidForUpdate(Context context) {
        String utdid = UtdidManager.getInstance(context).getUtdid();
        if (utdid != null && !StringUtils2.isEmpty(utdid)) {
            return utdid;
        }
        return "ffffffffffffffffffffffff";
    }

}
