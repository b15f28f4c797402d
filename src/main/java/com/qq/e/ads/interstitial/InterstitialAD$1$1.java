/*
 * Runnable that builds the interstitial ad view from a POFactory, attaches a listener adapter and
 * replays loads requested before setup, logging any Throwable.
 */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

class InterstitialAD$1$1 implements Runnable {
    private InterstitialAD$1 owner;
    private POFactory factory;

    InterstitialAD$1$1(InterstitialAD$1 owner, POFactory factory) {
        this.owner = owner;
        this.factory = factory;
    }

    @Override
    public void run() {
        try {
            if (this.factory != null) {
                this.owner.interstitialAD.iadView = this.factory.getIADView(this.owner.activity, this.owner.appId, this.owner.posId);
                this.owner.interstitialAD.iadView.setAdListener(this.owner.interstitialAD.new ADListenerAdapter());
                InterstitialAD.access$4700(this.owner.interstitialAD, true);
                // Run the loads that were requested before the core was ready
                while (this.owner.interstitialAD.pendingLoadCount.getAndDecrement() > 0) {
                    this.owner.interstitialAD.loadAD();
                }
            }
        } catch (Throwable th) {
            GDTLogger.e("Exception while init IAD Core", th);
        } finally {
            // Reports true only when the view was created, so a null factory or a failure before
            // assignment reports false.
            InterstitialAD.access$4700(this.owner.interstitialAD, this.owner.interstitialAD.iadView != null);
        }
    }
}
