package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The Cocos game module's provider, at /cocos/provider/CocosService.
 */
public interface ICocosService extends IProvider {

    /**
     * Runs the script in the game's JavaScript engine; call it on the GL thread.
     */
    void cocos2dxJavascriptJavaBridgeEvalString(String script);
}
