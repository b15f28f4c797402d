package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The Cocos game module's provider behind /cocos/provider/CocosService: hands scripts to the
 * engine's JavaScript bridge.
 */
@Route(path = "/cocos/provider/CocosService")
public class CocosServiceProvider implements ICocosService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void cocos2dxJavascriptJavaBridgeEvalString(String script) {
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}
