/*
 * Bridges a Unity game to the HuosdkManager SDK: onCreate initialises the SDK once, registering
 * login and logout listeners, and the static methods called from Unity then act on that shared
 * sdkManager. SDK outcomes are sent back to Unity through CallUnity, mostly under InlandSDKKey,
 * with a Result that carries either data or an error code and message. Pay and sendRoleinfo take
 * JSON strings and parse them into SDK objects with initCustomParam and initRoleInfo. Every static
 * entry point needs onCreate to have run first, because sdkManager is only assigned in initData.
 */
package com.cyrinix.g6.sdk.aileyou;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.cyrinix.MainActivity;
import com.cyrinix.utils.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class AiLeYouActivity extends MainActivity {

    private static final String TAG = "AiLeYouActivity";

    /**
     * Shared by all static entry points and assigned only in initData.
     */
    static HuosdkManager sdkManager;
    /**
     * Taken from MainActivity.mainActivity rather than this, and used as the Context for
     * showToast.
     */
    static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MainActivity.mainActivity;
        initData();
    }

    private void initData() {
        // Login and logout listeners are registered right after initSdk is requested, so they are
        // in place before Unity can call Logion.
        sdkManager = HuosdkManager.getInstance();
        sdkManager.setDirectLogin(false);// 设置自动登录为false
        sdkManager.setFloatInitXY(500, 200);// 设置悬浮按钮初始位置
        sdkManager.initSdk(this, new OnInitSdkListener() {

            @Override
            public void initSuccess(String code, String msg) {
                Log.e(TAG, "initSdk=" + msg);
            }

            @Override
            public void initError(String code, String msg) {
                Log.e(TAG, "initSdk fail:" + msg + " code:" + code);
            }
        });
        // 设置登录监听
        sdkManager.addLoginListener(new OnLoginListener() {

            @Override
            public void loginSuccess(LogincallBack back) {
                Log.e(TAG, "登陆成功 memId=" + back.mem_id
                        + "  昵称=" + back.extInfo.nickname);
                sdkManager.showFloatView();
                // A successful login gives Unity the SDK user token under "session" and the member
                // id under "accountid".
                Result result = new Result();
                result.put("session",back.user_token);
                result.put("accountid",back.mem_id);
                CallUnity(InlandSDKKey,result);
            }

            @Override
            public void loginError(LoginErrorMsg msg) {
                Log.e(TAG, " code=" + msg.code + "  msg=" + msg.msg);
                Result result = new Result(msg.code, msg.msg);
                CallUnity(InlandSDKKey,result);
            }
        });
        // 监听登出状态
        sdkManager.addLogoutListener(new OnLogoutListener() {

            @Override
            public void logoutSuccess(int type, String code, String msg) {
                Log.e(TAG, "登出成功，类型type=" + type + " code=" + code + " msg=" + msg);
                // Types 1 and 2 only tell Unity the player was logged out. Type 3 also reopens the
                // login box first. Any other type is logged and nothing else happens.
                if (type == 1) {
                    //调unity注销玩家
                    CallUnity(AiLeYou_Logout,new Result());
                }
                if (type == 2) {

                    //调unity注销玩家
                    CallUnity(AiLeYou_Logout,new Result());
                }
                if (type == 3) {

                    // 直接弹出登陆框
                    sdkManager.showLogin(true);
                    //调unity注销玩家
                    CallUnity(AiLeYou_Logout,new Result());
                }
            }

            @Override
            public void logoutError(int type, String code, String msg) {
                Log.e(TAG, "登出失败，类型type=" + type + " code=" + code + " msg=" + msg);
                if (type == 1) {
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric code,
                    // which ends the callback before anything reaches Unity. Types outside 1 to 3
                    // send nothing.
                    Result result = new Result(Integer.parseInt(code), msg);
                    CallUnity(InlandSDKKey,result);
                }
                if (type == 2) {
                    Result result = new Result(Integer.parseInt(code), msg);
                    CallUnity(InlandSDKKey,result);
                }
                if (type == 3) {
                    Result result = new Result(Integer.parseInt(code), msg);
                    CallUnity(InlandSDKKey,result);
                }
            }
        });
    }

    /**
     * 调用 登陆
     */
    public static void Logion() {
        sdkManager.showLogin(true);
    }

    /**
     * Unity调用登出
     */
    public static void logout() {
        sdkManager.logout();
    }

    /**
     *  sdk支付
     */
    public static void Pay(String roleData, String cpData) {
        CustomPayParam customPayParam = initCustomParam(cpData);
        customPayParam.setRoleinfo(initRoleInfo(roleData));
        sdkManager.showPay(customPayParam, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo callbackinfo) {
                Result result = new Result();
                CallUnity(InlandSDKKey,result);
            }

            @Override
            public void paymentError(PaymentErrorMsg msg) {
                Result result = new Result(msg.code, msg.msg);
                CallUnity(InlandSDKKey,result);
            }
        });
    }

    /**
     * Returns the order even when parsing fails. Fields set before the failing key are kept and
     * later ones stay at their defaults, so a missing "product_id" leaves the id, name,
     * description, rate, currency and ext unset.
     */
    private static CustomPayParam initCustomParam(String data) {
        CustomPayParam poParam = new CustomPayParam();
        writeLog("Eclipse CustomPayParam :" + data);
        try {
            JSONObject json = new JSONObject(data);
            poParam.setCp_order_id(json.getString("cp_order_id"));
            // The price is read as text and then parsed, so {"product_price": 6} becomes 6.0f.
            poParam.setProduct_price(Float.valueOf(json.getString("product_price")));
            poParam.setProduct_count(json.getInt("product_count"));
            poParam.setProduct_id(json.getString("product_id"));
            poParam.setProduct_name(json.getString("product_name"));
            poParam.setProduct_desc(json.getString("product_desc"));
            poParam.setExchange_rate(json.getInt("exchange_rate"));
            poParam.setCurrency_name(json.getString("currency_name"));
            poParam.setExt(json.getString("ext"));
            return poParam;
        } catch (JSONException e) {
            e.printStackTrace();
            return poParam;
        }
    }

    /**
     * Unity调用切换账号
     */
    public static void switchAccount() {
        sdkManager.switchAccount();
    }

    /**
     * Unity角色信息提交接口
     */
    public static void sendRoleinfo(String value) {
        // The submit result is only written to the log and never reaches Unity.
        RoleInfo roleInfo = initRoleInfo(value);
        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack() {

            @Override
            public void submitSuccess() {
                writeLog("数据提交成功！");
            }

            @Override
            public void submitFail(String msg) {
                writeLog("数据提交失败：" + msg);
            }
        });
    }

    /**
     * Unity 角色信息初始化
     */
    private static RoleInfo initRoleInfo(String value) {
        RoleInfo role = new RoleInfo();
        writeLog("Eclipse roleinfo :" + value);
        try {
            JSONObject json = new JSONObject(value);
            role.setRole_type(json.getInt("role_type"));
            role.setServer_id(json.getString("server_id"));
            role.setServer_name(json.getString("server_name"));
            role.setRole_id(json.getString("role_id"));
            role.setRole_name(json.getString("role_name"));
            role.setParty_name(json.getString("party_name"));
            role.setRole_level(json.getInt("role_level"));
            role.setRole_vip(json.getInt("role_vip"));
            // Converting the value with toString before Float.valueOf accepts the balance either
            // as a JSON number or as a numeric string.
            role.setRole_balence(Float.valueOf(json.get("role_balence").toString()));
            role.setRolelevel_ctime(json.getString("rolelevel_ctime"));
            role.setRolelevel_mtime(json.getString("rolelevel_mtime"));
            return role;
        } catch (JSONException e) {
            e.printStackTrace();
            return role;
        }
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Logs at error level so these messages show with the SDK callback logs in this class, which
     * also use Log.e.
     */
    static public void writeLog(String msg) {
        Log.e(TAG, msg);
    }


}
