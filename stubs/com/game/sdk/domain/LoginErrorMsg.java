// Stand-in for the Huo SDK's login error.
package com.game.sdk.domain;

public class LoginErrorMsg {

    public int code;
    public String msg;

    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
