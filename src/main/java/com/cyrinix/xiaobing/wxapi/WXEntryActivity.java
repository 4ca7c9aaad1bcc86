/*
 * Receives WeChat callbacks through the ShareSDK handler base class: a non-null request message
 * relaunches this app, and a displayed app-extend message shows its extra info in a toast.
 */
package com.cyrinix.xiaobing.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // 使用微信启动应用后重写该方法接收应用发来的消息
        if (msg != null) {
            // Looks up this app's own launcher intent by package name, so any non-null message
            // opens the usual start screen.
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // 从微信消息或者第三方平台的消息界面启动本应用
        if (msg != null && msg.mediaObject != null
            && (msg.mediaObject instanceof WXAppExtendObject)) {
            // The instanceof check above makes this cast safe to perform.
            Toast.makeText(this, ((WXAppExtendObject) msg.mediaObject).extInfo,
                Toast.LENGTH_SHORT).show();
        }
    }
}
