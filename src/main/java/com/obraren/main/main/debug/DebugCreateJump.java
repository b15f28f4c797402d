/*
 * Builds a debug panel of four buttons, each of which jumps somewhere. One opens the share screen
 * through ARouter with a share payload string, one starts Weixin authorization through the account
 * provider, and two start DebugAdShowActivity and XmossDemoActivity. Each item is made by a new
 * DebugModelItemButtonFac that wraps an anonymous MISettingButton whose onClick runs the action.
 * The captured activity, not the click's context, is used to start screens and show toasts. Items
 * are appended in the order share, Weixin, demo, ad show, which is not the order in which they are
 * declared.
 */
package com.obraren.main.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.abcde.xmoss.ui.activity.XmossDemoActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.router.ProviderRouter;
import com.obraren.business.router.account.weixin.WeixinAuthListenerAdapter;
import com.obraren.business.router.account.weixin.WeixinUserInfo;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;

public class DebugCreateJump {

    /**
     * The activity is captured by every click handler, so handlers that fire later still start
     * screens and show toasts on this activity.
     */
    public DebugModel getDebugModel(final Activity activity) {
        DebugModelItem share = new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton("分享") {
            @Override
            public void onClick(Context context) {
                // The share payload goes as a raw string extra under "sharecontent"; parsing it is
                // left to the share screen.
                ARouter.getInstance()
                        .build("/business/share/ShareActivity")
                        .withString("sharecontent", "{\n" +
                                "\t\"iconUrl\": \"https://mobile.umeng.com/images/pic/home/social/img-1.png\",\n" +
                                "\t\"title\": \"标题\",\n" +
                                "\t\"content\": \"内容\",\n" +
                                "\t\"webUrl\": \"http://www.baidu.com\",\n" +
                                "}")
                        .navigation();
            }
        });


        DebugModelItem weixinAuth = new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton("微信登陆") {
            @Override
            public void onClick(Context context) {
                // The outcome arrives only through the listener. Each callback calls super first
                // and then shows a short toast naming the callback that fired.
                ProviderRouter.getInstance()
                        .getAccountProvider()
                        .weixinAuthorize(activity, new WeixinAuthListenerAdapter() {
                            @Override
                            public void onCancel() {
                                super.onCancel();
                                Toast.makeText(activity, "onCancel", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete(WeixinUserInfo userInfo) {
                                super.onComplete(userInfo);
                                Toast.makeText(activity, "onComplete", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(String errorMsg) {
                                super.onError(errorMsg);
                                Toast.makeText(activity, "onError", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });

        DebugModelItem adShowJump = new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton("广告展示") {
            @Override
            public void onClick(Context context) {
                // The explicit Intent targets the ad placement test activity in this package.
                activity.startActivity(new Intent(activity, DebugAdShowActivity.class));
            }
        });

        DebugModelItem demoJump =  new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton("跳转到外广demo测试页") {
            @Override
            public void onClick(Context context) {
                activity.startActivity(new Intent(activity, XmossDemoActivity.class));
            }
        });
        // Appending demoJump before adShowJump sets the display order, independent of declaration
        // order.
        return DebugModel.newDebugModel(activity, "跳转测试")
                .appendItem(share)
                .appendItem(weixinAuth)
                .appendItem(demoJump)
                .appendItem(adShowJump);
    }
}
