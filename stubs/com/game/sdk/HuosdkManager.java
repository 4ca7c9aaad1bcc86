// Stand-in for the Huo SDK's HuosdkManager (the AiLeYou channel's sign-in and billing; not rebuilt).
// It logs each call it gets under the tag "HuosdkManager" and keeps the last login and logout
// listener added. Init succeeds; showLogin signs in a local guest whose number the app's
// preferences keep, reported once the main thread has handled what is queued (as after a login
// dialog); switchAccount moves to a new guest. showPay answers unpaid unless a test has called
// setPaid(true); setRoleInfo succeeds.
package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.UUID;

public class HuosdkManager {

    private static final String TAG = "HuosdkManager";
    private static final HuosdkManager instance = new HuosdkManager();

    private Context context;
    private int floatX;
    private int floatY;
    private boolean paid;
    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;

    public static HuosdkManager getInstance() {
        return instance;
    }

    public void setDirectLogin(boolean directLogin) {
        Log.d(TAG, "setDirectLogin " + directLogin);
    }

    public void setFloatInitXY(int x, int y) {
        Log.d(TAG, "setFloatInitXY " + x + " " + y);
        floatX = x;
        floatY = y;
    }

    public void initSdk(Activity activity, OnInitSdkListener listener) {
        Log.d(TAG, "initSdk");
        context = activity.getApplicationContext();
        listener.initSuccess("1", "init success");
    }

    public void addLoginListener(OnLoginListener listener) {
        Log.d(TAG, "addLoginListener");
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        Log.d(TAG, "addLogoutListener");
        logoutListener = listener;
    }

    public OnLoginListener getLoginListener() {
        return loginListener;
    }

    public OnLogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void showFloatView() {
        Log.d(TAG, "showFloatView " + floatX + " " + floatY);
    }

    public void showLogin(boolean show) {
        Log.d(TAG, "showLogin " + show);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = prefs();
                int id = prefs.getInt("guest", 0);
                if (id == 0) {
                    id = 1;
                    prefs.edit().putInt("guest", id).apply();
                }
                LogincallBack back = new LogincallBack();
                back.mem_id = String.valueOf(id);
                back.user_token = UUID.randomUUID().toString();
                back.extInfo = new LogincallBack.ExtInfo();
                back.extInfo.nickname = "guest" + id;
                loginListener.loginSuccess(back);
            }
        });
    }

    public void logout() {
        Log.d(TAG, "logout");
        logoutListener.logoutSuccess(1, "1", "logout");
    }

    public void switchAccount() {
        Log.d(TAG, "switchAccount");
        SharedPreferences prefs = prefs();
        prefs.edit().putInt("guest", prefs.getInt("guest", 0) + 1).apply();
        logoutListener.logoutSuccess(3, "1", "switch account");
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        Log.d(TAG, "showPay " + param);
        if (paid) {
            listener.paymentSuccess(new PaymentCallbackInfo());
        } else {
            listener.paymentError(new PaymentErrorMsg(-1, "not paid"));
        }
    }

    /** For tests only: true makes showPay answer paid, false unpaid again. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
        Log.d(TAG, "setRoleInfo " + roleInfo);
        callBack.submitSuccess();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("huosdk", Context.MODE_PRIVATE);
    }
}
