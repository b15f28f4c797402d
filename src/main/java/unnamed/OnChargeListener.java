package unnamed;

/**
 * What the charge manager reports: the battery's changes and the coins that charging earns.
 */
public interface OnChargeListener {

    /** The user's charge coins as the server counted them at the last upload. */
    void getAllCoin(float allCoin);

    /** One more coin earned; time is the current grade's interval in ms. */
    void onAddCoin(float addCoin, long time);

    void onChargeChange(int battery, boolean isCharging);

    /** Earning stopped, for the daily limit or for want of network (or a failed upload). */
    void stopAddCoin(boolean isDailyLimit, boolean isNetLimit);

    /** The coins earned since the last upload are due to go to the server. */
    void uploadCoin(float coin);
}
