package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The push module's provider, at /push/provider/PushProviderService.
 */
public interface PushService2 extends IProvider {
}
