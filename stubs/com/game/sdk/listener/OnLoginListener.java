// Stand-in for the Huo SDK's login listener.
package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

public interface OnLoginListener {

    void loginSuccess(LogincallBack back);

    void loginError(LoginErrorMsg msg);
}
