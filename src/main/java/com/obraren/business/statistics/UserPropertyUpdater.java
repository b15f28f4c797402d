package com.obraren.business.statistics;

import com.obraren.sceneadsdk.sensorsdata.SensorsDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets properties of the user's analytics profile.
 */
public final class UserPropertyUpdater {

    private UserPropertyUpdater() {
    }

    /**
     * Whether this build carries the GDT (Tencent) ad network.
     */
    public static void updateUserPackSupportGDT(boolean support) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("pack_support_gdt", support);
            SensorsDataManager.getInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
