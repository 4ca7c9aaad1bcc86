// Stand-in for the Huo SDK's payment success info: the caller reads nothing from it.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
}
