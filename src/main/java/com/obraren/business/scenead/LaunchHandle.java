package com.obraren.business.scenead;

import android.content.Context;

/**
 * Opens the page of one of the app's own launch protocol types; LaunchHandleFactory picks it by the
 * protocol's type.
 */
public interface LaunchHandle {

    void jumpPage(Context context, LaunchParam param);
}
