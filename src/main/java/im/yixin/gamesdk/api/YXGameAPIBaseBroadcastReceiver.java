/*
 * Base broadcast receiver that parses Yixin client broadcasts into a YXMessageProtocol and passes
 * them to subclass hooks. A launch command tries to register the game through the factory's API
 * and then calls onAfterYixinStart. Any other valid command goes to onOtherYixinNotify with the
 * intent's extras. Broadcasts that fail to parse or validate are logged and dropped without
 * calling any hook.
 */
package im.yixin.gamesdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.sdk.channel.YXMessageProtocol;
import im.yixin.sdk.channel.YXMessageUtil;
import im.yixin.util.YXLog;

import java.util.Date;

public abstract class YXGameAPIBaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        YXMessageProtocol protocol = YXMessageProtocol.parseProtocol(intent);
        if (protocol != null && protocol.isValid()) {
            YXLog.i(YXGameAPIBaseBroadcastReceiver.class,
                    "Client data received@" + new Date() + ": PackageName="
                            + context.getPackageName() + ",AppId="
                            + protocol.getAppId()
                            + ",Command=" + protocol.getCommand() + ",SdkVersion=" + protocol.getSdkVersion()
                            + ",appPackage=" + protocol.getAppPackage());

            // The command match ignores case, so "YIXINLAUNCH" also counts as a launch.
            if ("yixinlaunch".equalsIgnoreCase(protocol.getCommand())) {
                String gameId = getGameId();
                // When YXMessageUtil.isBlank rejects the id, only an error is logged and
                // registration is skipped, but onAfterYixinStart still runs.
                if (YXMessageUtil.isBlank(gameId)) {
                    YXLog.e(YXGameAPIBaseBroadcastReceiver.class, "Error gameId， gameId=" + gameId);
                } else {
                    // 注册游戏
                    YXGameApi api = YXGameApiFactory.get();

                    // get() returns null before init, and registration is then skipped. The
                    // result is ignored and is false until the core plugin has loaded.
                    if (api != null) {
                        api.registerGame();
                    }
                }
                this.onAfterYixinStart(protocol);
            } else {
                // The extras Bundle can be null when the broadcast carries none.
                this.onOtherYixinNotify(protocol, intent.getExtras());
            }
        } else {
            YXLog.e(YXGameAPIBaseBroadcastReceiver.class, "data received, but !protocol.isValid()");
        }
    }

    /**
     * 获取应用ID
     *
     * @return 返回应用的注册ID
     */
    protected abstract String getGameId();

    /**
     * Default does nothing. It is called after the registration attempt, whether or not
     * registration took place.
     */
    protected void onAfterYixinStart(YXMessageProtocol protocol) {
        // do nothing
    }

    /**
     * @param protocol 收到的协议消息，command不是yixinlaunch
     * @param bundle   针对command传递的相关参数
     */
    protected void onOtherYixinNotify(YXMessageProtocol protocol, Bundle bundle) {
    }
}
