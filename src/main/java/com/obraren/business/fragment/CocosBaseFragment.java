/*
 * Fragment base for Cocos content that can forward back presses and pause/resume events to the
 * JavaScript side. Each event queues a script with runOnGLThread, and the Cocos service evaluates
 * it through its JavaScript bridge. Back-press takeover stays off until enableOnBackPressed(true)
 * is called; pause/resume forwarding stays on until callbackWhenResumAndPause(false) is called.
 */
package com.obraren.business.fragment;

import com.obraren.business.router.ProviderRouter;

import unnamed.ICocosFragment;

public abstract class CocosBaseFragment extends LayoutBaseFragment implements ICocosFragment {

    //默认不开启，如果要使用这个功能，需要调用 enableOnBackPressed 方法。
    protected boolean takeOverBackPressed;

    /**
     * 如果不需要执行,那么可以设置为false 默认是true
     */
    protected boolean callbackWhenResumAndPause = true;

    @Override
    public void callbackWhenResumAndPause(boolean isExecute) {
        callbackWhenResumAndPause = isExecute;
    }

    @Override
    public void enableOnBackPressed(boolean needTakeOverIt) {
        takeOverBackPressed = needTakeOverIt;
    }

    @Override
    public boolean onBackPressed() {
        if (takeOverBackPressed) {
            /**
             * 接管之后,这里就不会去调用父类了
             */
            runOnGLThread(() -> ProviderRouter.getInstance().getCocosService()
                    .cocos2dxJavascriptJavaBridgeEvalString("window.onBackPressed()"));
            // Returning true tells the host that the key was consumed, so only the script decides
            // what back does.
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause, so BaseFragment's pause flag and Umeng page end are already
        // done before the script is queued.
        if (callbackWhenResumAndPause) {
            runOnGLThread(() -> ProviderRouter.getInstance().getCocosService()
                    .cocos2dxJavascriptJavaBridgeEvalString("window:onPause()"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbackWhenResumAndPause) {
            runOnGLThread(() -> ProviderRouter.getInstance().getCocosService()
                    .cocos2dxJavascriptJavaBridgeEvalString("window:onResume()"));
        }
    }
}
