/*
 * Update pre-checker that runs no install check and returns false before every download.
 */
package com.obraren.business.download.update;

import unnamed.UpdatePreChecker;

public class DefaultPreCheck extends UpdatePreChecker {

    @Override
    protected void onCheckBeforeInstall() throws Exception {

    }

    @Override
    protected boolean onCheckBeforeDownload() throws Exception {
        return false;
    }

}
