package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The main module's provider, at /mall/provider/MainService.
 */
public interface IMainService extends IProvider {
}
