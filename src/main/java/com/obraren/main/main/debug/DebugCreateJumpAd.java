/*
 * Builds a debug panel with two ad tests that run through AdWorker. A button loads and shows the
 * fixed ad position "365", and an edit item loads and shows whatever position ID is typed in. In
 * both, the listener is set before load() is called and show() is called from onAdLoaded, so
 * showing waits for loading to finish. The edit path also shows a toast when loading starts, when
 * showing starts, and with the failure message from onAdFailed.
 */
package com.obraren.main.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.base.utils.ToastUtils;
import com.obraren.business.utils.AppUtils2;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;
import com.obraren.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.sceneadsdk.adcore.ad.listener.AdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class DebugCreateJumpAd {
    public DebugModel getDebugModel(final Activity activity) {

        DebugModelItem fixedJumpItem = new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton("365固定广告展示") {
            @Override public void onClick(Context context) {
                SceneAdRequest request = new SceneAdRequest("365");
                // A new worker is made on each click; it is final so the anonymous listener can
                // call show on it.
                final AdWorker adWorker = new AdWorker(activity, request);
                // Only onAdLoaded is overridden, so a failed load here stays silent.
                adWorker.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adWorker.show();
                    }
                });
                adWorker.load();
            }
        });


        DebugModelItem jumpItem = DebugModelItemEditFac.getDebugModelItemEdit(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(
                "365", "激励视频跳转", "编辑广告位ID", "手动输入编辑广告位ID跳转") {
            // Supplies prompt text as the default instead of an ID.
            @Override public String defaultValue() {
                return "输入广告位置ID";
            }

            // Null or empty input (TextUtils.isEmpty covers both) shows a toast and returns false
            // without any request. Otherwise the load starts and true is returned at once, before
            // any ad loads, so true only means the load began.
            @Override public boolean onChangeValue(Context context, String val) {
                if (TextUtils.isEmpty(val)) {
                    ToastUtils.makeText(AppUtils2.getApplicationContext(), "输入广告位ID", Toast.LENGTH_SHORT).show();
                    return false;
                }

                SceneAdRequest request = new SceneAdRequest(val);
                final AdWorker adWorker = new AdWorker(activity, request);
                ToastUtils.makeText(activity, "开始加载广告", Toast.LENGTH_SHORT).show();
                adWorker.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        // The failure message is shown through the application context rather than
                        // the activity.
                        ToastUtils.makeText(AppUtils2.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        ToastUtils.makeText(activity, "开始展示广告", Toast.LENGTH_SHORT).show();
                        adWorker.show();
                    }
                });
                adWorker.load();
                return true;
            }
        });

        // The edit item is appended before the fixed button, so it appears first.
        return DebugModel.newDebugModel(activity, "激励视频测试").appendItem(jumpItem).appendItem(fixedJumpItem);
    }
}
