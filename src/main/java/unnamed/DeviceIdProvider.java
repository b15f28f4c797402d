/*
 * Picks one device identifier together with its kind. getDeviceIdentity tries subclass-supplied
 * values in order: UDID, then IMEI, then serial number. When the serial is empty, it falls back to
 * one of two flag-driven helpers, chosen by whether the cached id marker could be filled. The
 * private helpers read the DeviceIdCache from the AppStore singleton and fill each empty field
 * once, so later calls reuse the stored value. In getIdFlags, bit 1 enables the serial and bit 2
 * enables the IMEI. In the marker-less path, bit 4 together with bit 1 asks for a UDID encoded
 * from the serial.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 设备ID的获取
 *
 */

public abstract class DeviceIdProvider {

    /**
     * Used when the id marker stayed empty. Unlike the fallback, it never reads the cached UDID,
     * and it may return an empty IMEI or encoded UDID rather than falling further. Example: flags
     * 3 with no serial gives IMEI, and flags 4 alone gives EMPTY.
     */
    private com.huawei.hianalytics.c.a getDeviceIdentityByMemberFirst(int memberFirstStrategy, Context context) {
        com.huawei.hianalytics.c.a mDeviceId;
        String sn = "";
        String imei;
        // Flags 5 or 7 land here: the cached serial is encoded whatever it holds, empty included.
        if ((memberFirstStrategy & 0x4) != 0 && (memberFirstStrategy & 1) != 0) {
            sn = getSerialNumberFromContext(context);
            // udid:按照规则生成的
            mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.UDID, encodeUdid(sn));
        } else if ((memberFirstStrategy & 1) != 0) { // 优先SN
            sn = getSerialNumberFromContext(context);
            if (!TextUtils.isEmpty(sn)) {
                mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.SN, sn);
            } else if ((memberFirstStrategy & 0x2) != 0) {
                imei = getImeiFromContext(context);
                mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.IMEI, imei);
            } else {
                mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.EMPTY, sn);
            }
        } else if ((memberFirstStrategy & 0x2) != 0) {
            imei = getImeiFromContext(context);
            mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.IMEI, imei);
        } else {
            mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.EMPTY, sn);
        }
        return mDeviceId;
    }

    /**
     * Used when the id marker is set. Any nonzero flags try the cached UDID first, then IMEI or
     * serial according to bits 2 and 1. Example: flags 2 with no UDID and no IMEI gives EMPTY,
     * while flags 3 gives SN instead.
     */
    private com.huawei.hianalytics.c.a getDeviceIdentityByFailBack(int memberFirstStrategy, Context context) {
        com.huawei.hianalytics.c.a mDeviceId;
        String udid = "";
        String sn = "";
        String imei;
        // Zero flags skip every lookup, including the cache fills.
        if (memberFirstStrategy == 0) {
            mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.EMPTY, sn);
        } else {
            udid = getCachedUdid();
            if (!TextUtils.isEmpty(udid)) {
                mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.UDID, udid);
            } else if ((memberFirstStrategy & 0x2) != 0) {
                imei = getImeiFromContext(context);
                if (!TextUtils.isEmpty(imei)) {
                    mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.IMEI, imei);
                } else if ((memberFirstStrategy & 1) != 0) {
                    sn = getSerialNumberFromContext(context);
                    mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.SN, sn);
                } else {
                    mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.EMPTY, imei);
                }
            } else if ((memberFirstStrategy & 1) != 0) {
                sn = getSerialNumberFromContext(context);
                mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.SN, sn);
            } else {
                mDeviceId = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.EMPTY, udid);
            }
        }
        return mDeviceId;
    }

    /**
     * Fills the cache from c.c.e only while the cached serial is empty, so a non-empty value is
     * fetched once and reused by later calls.
     */
    private String getSerialNumberFromContext(Context context) {
        DeviceIdCache cache = AppStore.getInstance().getIdCache();
        if (TextUtils.isEmpty(cache.getSerialNumber())) {
            cache.setSerialNumber(com.huawei.hianalytics.c.c.e(context));
        }
        return cache.getSerialNumber();
    }

    /**
     * Same fill-once pattern as the serial, applied to the IMEI field.
     */
    private String getImeiFromContext(Context context) {
        DeviceIdCache cache = AppStore.getInstance().getIdCache();
        if (TextUtils.isEmpty(cache.getImei())) {
            cache.setImei(com.huawei.hianalytics.c.c.c(context));
        }
        return cache.getImei();
    }

    /**
     * Returns true only when the marker is non-empty after a fill attempt. This result decides
     * between the fallback and flag-order paths in getDeviceIdentity.
     */
    private boolean ensureCachedValue() {
        DeviceIdCache cache = AppStore.getInstance().getIdCache();
        if (TextUtils.isEmpty(cache.getIdMarker())) {
            cache.setIdMarker(com.huawei.hianalytics.c.c.b());
        }
        return TextUtils.isEmpty(cache.getIdMarker()) ? false : true;
    }

    /**
     * 读取缓存的udid，为空时重新获取并缓存
     *
     * @return udid
     */
    private String getCachedUdid() {
        DeviceIdCache cache = AppStore.getInstance().getIdCache();
        if (TextUtils.isEmpty(cache.getUdid())) {
            cache.setUdid(com.huawei.hianalytics.c.c.a());
        }
        return cache.getUdid();
    }

    /**
     * 获取设备的唯一标识<br/>
     * udid : device_id,<br/>
     * sn<br/>
     * imei<br/>
     *
     * @param context Application's context
     * @return return the id with type
     */
    public com.huawei.hianalytics.c.a getDeviceIdentity(Context context) {
        int memberFirstStrategy;
        com.huawei.hianalytics.c.a mDeviceID;

        // 优先udid
        String udid = getUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.UDID, udid);
        }

        // 次优先imei
        String imei = getImei();
        if (!TextUtils.isEmpty(imei)) {
            return new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.IMEI, imei);
        }

        // sn, 用于生成udid
        boolean success = ensureCachedValue();
        String sn = getSerialNumber();
        // The marker was filled just above, before this check, so it is set even when this branch
        // returns early. This serial comes from the subclass, not the cache. With a marker it is
        // returned as SN; without one it is encoded into a UDID.
        if (!TextUtils.isEmpty(sn)) {
            if (success) {
                mDeviceID = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.SN, sn);
            } else {
                // udid, 由sn编码生成
                mDeviceID = new com.huawei.hianalytics.c.a(com.huawei.hianalytics.c.b.UDID, encodeUdid(sn));
            }
            return mDeviceID;
        } else if (success) {
            memberFirstStrategy = getIdFlags();
            mDeviceID = getDeviceIdentityByFailBack(memberFirstStrategy, context);
        } else {
            // 按照flag优先次序获取设备ID
            memberFirstStrategy = getIdFlags();
            mDeviceID = getDeviceIdentityByMemberFirst(memberFirstStrategy, context);
        }
        return mDeviceID;
    }

    /**
     * 获取udid
     *
     * @return udid
     */
    public abstract String getUdid();

    /**
     * encode字符串
     *
     * @param sn sn字符串
     * @return udid
     */
    public abstract String encodeUdid(String sn);

    /**
     * 获取设备的IMEI
     *
     * @return imei
     */
    public abstract String getImei();

    /**
     * 获取设备的序列号
     *
     * @return sn
     */
    public abstract String getSerialNumber();

    /**
     * 用于获取设备唯一标识的flag标志位
     *
     * @return flags
     */
    public abstract int getIdFlags();
}
