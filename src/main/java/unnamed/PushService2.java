package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The push module's provider, at /push/provider/PushProviderService.
 */
public interface PushService2 extends IProvider {

    /**
     * Called by every screen as it is created.
     */
    void registerPushOnBaseActivity(Activity activity);
}
