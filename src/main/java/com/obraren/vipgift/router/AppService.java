package com.obraren.vipgift.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.IAppService;

/**
 * Hands the application context to the modules that reach the app through ProviderRouter.
 */
@Route(path = "/app/provider/AppService")
public class AppService implements IAppService {

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }
}
