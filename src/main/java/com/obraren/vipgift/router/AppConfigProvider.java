package com.obraren.vipgift.router;

import com.obraren.vipgift.application.SdkInitializer;

import unnamed.IAppBuildConfig;
import unnamed.SdkInitCallback;

/**
 * The app's side of IAppBuildConfig: the SDKs that start once the privacy agreement is agreed.
 */
public class AppConfigProvider implements IAppBuildConfig {

    @Override
    public void initializationOnAgreePrivacyCheckInit(SdkInitCallback callback) {
        SdkInitializer.checkInit(callback);
    }

    @Override
    public boolean initializationOnAgreePrivacyIsHasInitAdSDK() {
        return SdkInitializer.isHasInitAdSDK();
    }
}
