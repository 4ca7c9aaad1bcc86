// Stand-in for the Huo SDK's role-submit callback.
package com.game.sdk.domain;

public interface SubmitRoleInfoCallBack {

    void submitSuccess();

    void submitFail(String msg);
}
