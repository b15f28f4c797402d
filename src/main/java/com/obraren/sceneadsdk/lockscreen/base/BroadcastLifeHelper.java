/*
 * Negotiates which of several installed lock-screen apps keeps its screen, using two app-wide
 * broadcasts. bindLockScreen registers a receiver for both actions and then announces this app's
 * start with its package name. A receiver that outranks the starter tells it to finish by name,
 * and an outranked receiver finishes its own host. recycle unregisters the receiver and drops the
 * host and context, so it must follow a bind.
 */
package com.obraren.sceneadsdk.lockscreen.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastLifeHelper implements LockScreenLifeHelper {

   /**
    * Action and extra names shared by every cooperating lock-screen app. Changing them breaks
    * coordination with apps that use the current names.
    */
   interface BroadcastActions{
       String ACTION_NOTICE_SELF_START = "com.fafa.action_notice_self_start";
       String EXTRA_START_PKGNAME = "extra_start_pkgname";
       String ACTION_NOTICE_LOW_PRIORITY_FINISH = "com.fafa.action_notice_low_priority_finish";
       String EXTRA_LOW_PRIORITY_PKGNAME = "extra_low_priority_pkgname";
    }
    private BroadcastReceiver receiver;

    private Context context;
    private LockScreenHost host;

    @Override
    public void bindLockScreen(LockScreenHost host) {
        this.host = host;
        // Without a context, nothing is registered or sent.
        context = host.context();
        if(context == null){
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(BroadcastActions.ACTION_NOTICE_SELF_START.equals(intent.getAction()) && intent.getExtras() != null){
                    String pkgname = intent.getStringExtra(BroadcastActions.EXTRA_START_PKGNAME);
                    // The result is positive when the starting package outranks this one. This
                    // app's own start broadcast also arrives here, and comparing a package with
                    // itself gives 0, so that broadcast triggers nothing.
                    int res = LockCompatUtils.compareLockPriority(BroadcastLifeHelper.this.context, pkgname, context.getPackageName());
                    // For example, a starter with priority 1000 against this app with 998 gives 2,
                    // so this host finishes. The reverse gives -2, so the starter is told to
                    // finish.
                    if(res > 0){
                        //自己优先级较低，finish自己
                        if(BroadcastLifeHelper.this.host != null){
                            BroadcastLifeHelper.this.host.onHighPriorityLockStart();
                        }
                    }else if(res < 0) {
                        //自己优先级较高，通知启动的低优先级应用，让其finish
                        sendLowPriorityFinish(pkgname);
                    }
                }else if(BroadcastActions.ACTION_NOTICE_LOW_PRIORITY_FINISH.equals(intent.getAction()) && intent.getExtras() != null){
                    String pkgname = intent.getStringExtra(BroadcastActions.EXTRA_LOW_PRIORITY_PKGNAME);
                    // Acts only when this app is the package named in the finish request. Requests
                    // aimed at other apps are ignored.
                    if(context.getPackageName().equals(pkgname)){
                        if(BroadcastLifeHelper.this.host != null){
                            //finish自己
                            BroadcastLifeHelper.this.host.onHighPriorityLockStart();
                        }
                    }
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_NOTICE_SELF_START);
        filter.addAction(BroadcastActions.ACTION_NOTICE_LOW_PRIORITY_FINISH);
        // The filter priority is set only when a lock priority is known for this package.
        // Otherwise the default priority applies.
        Integer priority = LockCompatUtils.getLockPriority(context, context.getPackageName());
        if(priority != null){
            filter.setPriority(priority);
        }
        context.registerReceiver(receiver, filter);
        // The start is announced only after the receiver is registered, so replies that arrive
        // afterwards can be handled.
        sendSelfStart();
    }


    @Override
    public void recycle() {
        context.unregisterReceiver(receiver);

        host = null;
        context = null;
    }


    private void sendLowPriorityFinish(String pkgName){
        if(context == null) return;
        Intent intent = new Intent(BroadcastActions.ACTION_NOTICE_LOW_PRIORITY_FINISH);
        intent.putExtra(BroadcastActions.EXTRA_LOW_PRIORITY_PKGNAME, pkgName);
        context.sendBroadcast(intent);
    }


    private void sendSelfStart(){
        if(context == null) return;

        Intent intent = new Intent(BroadcastActions.ACTION_NOTICE_SELF_START);
        intent.putExtra(BroadcastActions.EXTRA_START_PKGNAME, context.getPackageName());
        context.sendBroadcast(intent);
    }
}
