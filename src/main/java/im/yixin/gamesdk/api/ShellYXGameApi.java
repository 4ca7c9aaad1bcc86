/*
 * No-op YXGameApi that YXGameApiFactory.init installs instead of loading the plugin when running
 * outside the main process. Every boolean query returns false and every string getter returns an
 * empty string, so callers there act as if Yixin is absent and no one is logged in. Actions do
 * nothing.
 */
package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;

/**
 * 壳API空实现，非主进程中使用
 */

public class ShellYXGameApi implements YXGameApi{
    @Override
    public void login(Activity act) {

    }

    @Override
    public void login(Activity act, String transaction) {

    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void exit(Activity act, YXGameCallbackListener<Boolean> listener) {
        // exit is the only method here that calls back. A non-null listener immediately receives
        // code 0 and false, and a null listener is ignored.
        if (listener != null){
            listener.callback(0,false);
        }
    }

    @Override
    public boolean isSupportCollect() {
        return false;
    }

    @Override
    public boolean isYXAppInstalled() {
        return false;
    }

    @Override
    public boolean registerGame() {
        return false;
    }

    @Override
    public void unRegisterGame() {

    }

    @Override
    public Context getApplicationContext() {
        // Returns null, and the factory forwards this value, because the factory's isReady() only
        // checks that some implementation is set.
        return null;
    }

    @Override
    public void getAccountInfo(YXGameCallbackListener<GameAccount> listener) throws Exception {

    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getGameId() {
        return "";
    }

    @Override
    public String getGameSecret() {
        return "";
    }

    @Override
    public boolean isReady() {
        // The factory never consults this value. Its own isReady() is already true once this shell
        // is installed.
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler eventHandler) {
        return false;
    }

    @Override
    public boolean sendRequest(BaseReq req) {
        return false;
    }

    @Override
    public boolean isSupportOauth() {
        return false;
    }

    @Override
    public void registerGameMonitor(YXGameCallbackListener<Void> listener) {

    }

    @Override
    public void unregisterGameMonitor(YXGameCallbackListener<Void> listener) {

    }
}
