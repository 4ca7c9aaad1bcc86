// Stand-in for the Huo SDK's logout listener (type 1: logout, 3: account switch).
package com.game.sdk.listener;

public interface OnLogoutListener {

    void logoutSuccess(int type, String code, String msg);

    void logoutError(int type, String code, String msg);
}
