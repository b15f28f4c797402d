package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The account module's provider, at /account/provider/AccountServiceImp.
 */
public interface IAccountService extends IProvider {
}
