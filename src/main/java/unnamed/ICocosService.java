package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The Cocos game module's provider, at /cocos/provider/CocosService.
 */
public interface ICocosService extends IProvider {
}
