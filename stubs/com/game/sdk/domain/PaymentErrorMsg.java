// Stand-in for the Huo SDK's payment error.
package com.game.sdk.domain;

public class PaymentErrorMsg {

    public int code;
    public String msg;

    public PaymentErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
