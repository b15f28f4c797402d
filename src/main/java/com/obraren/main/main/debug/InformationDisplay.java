package com.obraren.main.main.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ClipboardUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.net.ServerRequestHelper;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemButtonFac;

import unnamed.ChannelUtils;
import unnamed.DebugConfig;

/**
 * The debug page that shows who the app is to the server: device id, channel, version, server and
 * the whole request header; a tap copies the value.
 */
public class InformationDisplay {

    public static DebugModel getInformationDisplay(final Activity activity) {
        return DebugModel.newDebugModel(activity, "信息展示")
                .appendItem(row("phoneid", ServerRequestHelper.getPhoneId(activity)))
                .appendItem(row("渠道", ChannelUtils.getChannelFromApk(activity)))
                .appendItem(row("版本", ServerRequestHelper.VERSION_NAME + "(" + ServerRequestHelper.VERSION_CODE + ")"))
                .appendItem(row("服务器", ServerRequestHelper.getHost(DebugConfig.isDebug())))
                .appendItem(row("phead", ServerRequestHelper.getPheadJson(activity).toString()));
    }

    private static DebugModelItem row(String name, final String value) {
        return new DebugModelItemButtonFac().initializeItem(new DebugModelItemButtonFac.MISettingButton(name + "：" + value) {
            @Override
            public void onClick(Context context) {
                ClipboardUtils.copyText(value);
                ToastUtils.showSingleToast(context, "已复制");
            }
        });
    }
}
