package com.obraren.sceneadsdk.adcore.base.views.base;

/**
 * A page that shows a progress dialog while it waits.
 */
public interface DialogView {

    void showDialog();

    void hideDialog();
}
