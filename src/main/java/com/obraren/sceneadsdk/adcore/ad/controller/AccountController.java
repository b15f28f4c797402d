package com.obraren.sceneadsdk.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.AuditModeManager;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.IBeforeLogoutHint;
import com.obraren.sceneadsdk.base.net.BaseNetService;
import com.obraren.sceneadsdk.base.net.ServiceNames;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.PreferenceStore;

/**
 * Whether the user has logged out (cancelled) their account: asked from the server, kept on the
 * device, and undone by restoreAccount. A logged-out account runs the SDK in audit mode, without
 * its lock screen.
 */
public class AccountController extends BaseNetService {

    private static final String KEY_LOGOUT = "account_logout";
    private static volatile AccountController instance;

    private final PreferenceStore store;

    private AccountController(Context context) {
        super(context);
        store = new PreferenceStore(this.context, "scenesdkother");
    }

    public static AccountController getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountController.class) {
                if (instance == null) {
                    instance = new AccountController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return ServiceNames.ACCOUNT_SERVICE;
    }

    public boolean checkAccountIsLogout() {
        return store.getBoolean(KEY_LOGOUT);
    }

    /**
     * Asks the server; a logged-out account first shows the app's hint, then turns the SDK to
     * audit mode.
     */
    public void accountCheckStatus(Activity activity) {
        newRequestBuilder()
                .Url(buildServicePath("/api/account/status"))
                .Success(response -> {
                    boolean logout = response.optBoolean("logout");
                    store.putBoolean(KEY_LOGOUT, logout);
                    if (logout) {
                        runBeforeLogoutHint();
                        AuditModeManager.logoutOperating();
                    }
                })
                .Fail(error -> LogUtils.loge(null, "account status failed: " + error.getMessage()))
                .build()
                .request();
    }

    public void restoreAccount() {
        store.putBoolean(KEY_LOGOUT, false);
        AuditModeManager.getInstance().setAuditMode(false);
    }

    private void runBeforeLogoutHint() {
        SceneAdParams params = SceneAdSdk.getParams();
        if (params == null || params.getBeforeLogoutHint() == null) {
            return;
        }
        try {
            IBeforeLogoutHint hint = params.getBeforeLogoutHint().newInstance();
            hint.run();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
