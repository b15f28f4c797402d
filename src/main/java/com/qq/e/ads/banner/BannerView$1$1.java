/*
 * Runnable that finishes setting up a banner once a POFactory is available. It builds the banner
 * ad view, attaches a listener adapter and adds the view to the BannerView, then reapplies the
 * download policy, refresh, roll animation and close settings stored before the core existed.
 * Loads requested earlier are then replayed. Any Throwable is logged and swallowed, and
 * access$4700 is called with true in finally, whether setup succeeded or the factory was null.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

class BannerView$1$1 implements Runnable {
    private BannerView$1 owner;
    private POFactory factory;

    BannerView$1$1(BannerView$1 owner, POFactory factory) {
        this.owner = owner;
        this.factory = factory;
    }

    @Override
    public void run() {
        try {
            if (this.factory != null) {
                this.owner.bannerView.adView = this.factory.getBannerView(this.owner.activity, this.owner.adSize, this.owner.appId, this.owner.posId);
                this.owner.bannerView.adView.setAdListener(this.owner.bannerView.new ADListenerAdapter());
                this.owner.bannerView.addView(this.owner.bannerView.adView.getView());
                BannerView.access$4700(this.owner.bannerView, true);
                if (this.owner.bannerView.downConfirmPolicy != null) {
                    this.owner.bannerView.setDownConfirmPilicy(this.owner.bannerView.downConfirmPolicy);
                }
                if (this.owner.bannerView.refresh != null) {
                    this.owner.bannerView.setRefresh(this.owner.bannerView.refresh);
                }
                if (this.owner.bannerView.rollAnimation != null) {
                    this.owner.bannerView.setRollAnimation(this.owner.bannerView.rollAnimation);
                }
                if (this.owner.bannerView.showClose != null) {
                    this.owner.bannerView.setShowClose(this.owner.bannerView.showClose);
                }
                // Run the loads that were requested before the core was ready
                while (true) {
                    // Post-decrement: with a count of 2, loadAD runs for i = 2 and i = 1, then i =
                    // 0 returns and leaves the count at -1.
                    int i = this.owner.bannerView.pendingLoadCount;
                    this.owner.bannerView.pendingLoadCount = i - 1;
                    if (i > 0) {
                        this.owner.bannerView.loadAD();
                    } else {
                        return;
                    }
                }
            }
        } catch (Throwable th) {
            GDTLogger.e("Exception while init Banner Core", th);
        } finally {
            BannerView.access$4700(this.owner.bannerView, true);
        }
    }
}
