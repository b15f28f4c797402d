package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app module's provider, at /app/provider/AppService.
 */
public interface IAppService extends IProvider {

    Context getApplicationContext();
}
