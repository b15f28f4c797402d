package unnamed;

import com.quavafen.charge.bean.ChargeConfig;

/**
 * The charge user's side of the coin account: set up, the user's charge config from the server,
 * and the results of the coin uploads.
 */
public interface ChargeUserCallback {

    void initChargeUser();

    void onUploadCoinResult(boolean uploadSuccess, boolean serverCoinGreaterThanLocal, float serverCoin);

    void onUploadCoinResult(boolean uploadSuccess);

    void onUserChargeInfo(ChargeConfig chargeConfig);
}
