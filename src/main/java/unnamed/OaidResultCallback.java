/*
 * Handles the outcome of an OAID request. On success it stores a non-empty id in the static
 * OaidProvider.oaid, and in both branches it stops the OaidLoader. It then always releases the
 * supplier and saves the current id through OaidStorage, unless that id begins with "KWE".
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

final class OaidResultCallback implements OaidCallback {
    private OaidProvider oaidProvider;

    private Context context;

    OaidResultCallback(OaidProvider provider, Context context) {

        this.oaidProvider = provider;

        this.context = context;
    }

    @Override
    public final void onOaidResult(boolean z, OaidIdSupplier oaidIdSupplier) {
        String id;
        try {
            if (!z || oaidIdSupplier == null) {
                Logger.info("not support OAID");
            } else {
                id = oaidIdSupplier.getOaid();
                Logger.info("get OAID " + id);
                if (!TextUtils.isEmpty(id)) {
                    OaidProvider.oaid = id;
                }
            }
            OaidLoader.getInstance().stop();
        } catch (Throwable t) {
            Logger.error(t);
        } finally {
            try {
                if (oaidIdSupplier != null) {
                    oaidIdSupplier.release();
                }
                // Runs even when this result failed, so an id that was set earlier still gets
                // saved. Any error in this block is dropped.
                if (!TextUtils.isEmpty(OaidProvider.oaid)) {
                    if (!OaidProvider.oaid.startsWith("KWE")) {
                        new OaidStorage(context).save(OaidProvider.oaid);
                    }
                }
            } catch (Throwable t) {
            }
        }
    }
}
