/*
 * Base for Cocos bridge objects: holds the game page until destroy clears it, while the
 * Application, read once in the constructor, stays available afterwards; getActivity returns null
 * after destroy.
 */
package com.obraren.business.cocos.bridge_interface;

import android.app.Activity;
import android.app.Application;

import unnamed.CocosGamePage;

public abstract class CocosBridgeBase {

    protected CocosGamePage mGamePage;
    private Application mApplication;

    public CocosBridgeBase(CocosGamePage gamePage) {
        mGamePage = gamePage;
        mApplication = mGamePage.getActivity().getApplication();
    }

    public void destroy() {
        mGamePage = null;
    }

    protected Activity getActivity() {
        return mGamePage == null ? null : mGamePage.getActivity();
    }

    protected Application getApplication() {
        return mApplication;
    }

}
