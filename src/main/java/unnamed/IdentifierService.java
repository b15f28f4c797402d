/*
 * Binder interface reporting support and returning OAID, VAID, AAID and UDID strings.
 */
package unnamed;

import android.os.IInterface;

/**
 * 提供获取设备标识符等一系列数据的服务接口
 */
public interface IdentifierService extends IInterface {
    boolean isSupported();

    String getOaid();

    String getVaid();

    String getAaid();

    String getUdid();
}
