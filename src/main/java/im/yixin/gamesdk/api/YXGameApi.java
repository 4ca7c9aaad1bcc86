package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;

/**
 * 游戏API
 */
public interface YXGameApi {
    int VERSION = 42;
    String VERSION_NAME = "5.0.1";

    /**
     * 启动账号登录
     *
     * @param act 调用登录的页面
     */
    void login(Activity act);

    /**
     * Same as login(Activity), with a transaction string passed on to the implementation.
     */
    void login(Activity act, String transaction);

    /**
     * 退出账号登录
     */
    void logout();

    /**
     * 判断是否处于登录状态
     *
     * @return true表示用户登录，否则处于未登录状态
     */
    boolean isLogin();

    /**
     * 退出游戏
     */
    void exit(Activity act, YXGameCallbackListener<Boolean> listener);

    /**
     * 判断是否支持收藏功能.
     *
     * @return true - 支持, false - 不支持.
     */
    boolean isSupportCollect();

    /**
     * 判断易信是否已安装
     *
     * @return true - 已安装, false - 未安装
     */
    boolean isYXAppInstalled();

    /**
     * 向易信注册游戏, 当接收到客户端发送的通知广播后, 调用此方法进行注册.
     *
     * @return true - 注册成功, false - 失败
     */
    boolean registerGame();

    /**
     * 向易信取消注册游戏
     */
    void unRegisterGame();

    /**
     * @return 返回Application Context
     */
    Context getApplicationContext();

    /**
     * 获取易信账号信息
     */
    void getAccountInfo(YXGameCallbackListener<GameAccount> listener) throws Exception;

    /**
     * @return 返回Token
     */
    String getToken();

    /**
     * 获取注册ID
     */
    String getGameId();

    /**
     * 获取密钥
     */
    String getGameSecret();

    /**
     * SDK是否已经初始化完成
     */
    boolean isReady();

    /**
     * 处理Intent中易信发送的消息，结果交给eventHandler。
     */
    boolean handleIntent(Intent intent, IYXAPICallbackEventHandler eventHandler);

    /**
     * 呼叫易信以完成操作的发送，如登录授权、分享会话等。
     */
    boolean sendRequest(BaseReq req);

    /**
     * In this package both implementations return false while the core is not loaded.
     */
    boolean isSupportOauth();

    /**
     * 注册监听器，初始化结果及后续事件将通知监听器
     *
     */
    void registerGameMonitor(YXGameCallbackListener<Void> listener);

    /**
     * 取消注册监听
     *
     */
    void unregisterGameMonitor(YXGameCallbackListener<Void> listener);
}
