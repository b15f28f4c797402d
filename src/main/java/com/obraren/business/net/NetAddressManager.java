package com.obraren.business.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.base.utils.AppContextHolder;

/**
 * The backend host that the debug tools switch to; empty while none is chosen.
 */
public class NetAddressManager {

    private static final String SP_NAME = "sp_net_address";
    private static final String KEY_TEST_NET_ADDRESS = "key_test_net_address";
    private static final NetAddressManager INSTANCE = new NetAddressManager();

    public static NetAddressManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppContextHolder.get().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getTestNetAddress() {
        return preferences().getString(KEY_TEST_NET_ADDRESS, "");
    }

    public void setTestNetAddress(String address) {
        preferences().edit().putString(KEY_TEST_NET_ADDRESS, address).apply();
    }
}
