/*
 * Checks AiLeYouActivity's static SDK bridge by reading what reaches the logs. HuosdkManager logs
 * each call made on it under its own tag, and the activity logs under its class name. Messages to
 * Unity are logged under UnityPlayer's tag with a NativeObject NativeCallback prefix. Launching
 * the activity initialises the SDK. Each test then calls one static entry point (Logion, logout,
 * switchAccount, Pay or sendRoleinfo), idles the main looper where answers are posted, and
 * compares the JSON Unity got. SDK failures are played by calling the registered login or logout
 * listener directly.
 */
package com.cyrinix.g6.sdk.aileyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.LoginErrorMsg;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AiLeYouActivityTest {

    /**
     * Role JSON whose exact text is expected back inside the showPay and setRoleInfo log lines, so
     * key order and number forms matter.
     */
    private static final String ROLE = "{\"role_type\":1,\"server_id\":\"s1\",\"server_name\":\"One\",\"role_id\":\"r1\","
            + "\"role_name\":\"Ann\",\"party_name\":\"P\",\"role_level\":3,\"role_vip\":2,\"role_balence\":12.5,"
            + "\"rolelevel_ctime\":\"100\",\"rolelevel_mtime\":\"200\"}";
    /**
     * Unity's answer both to logout and to the first half of a switch.
     */
    private static final String LOGOUT = "{\"success\":true,\"method\":\"ALY_SDK_LOGOUT\"}";

    @Before
    public void launch() {
        // Setup runs onCreate, which makes the five SDK calls checked in launchInitialisesTheSdk.
        Robolectric.buildActivity(AiLeYouActivity.class).setup();
    }

    /** The messages of a tag, in order. */
    private static List<String> log(String tag) {
        List<String> got = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            got.add(item.msg);
        }
        return got;
    }

    /**
     * Throws when the tag has no messages, so a missing callback fails with an exception rather
     * than an assertion.
     */
    private static String last(String tag) {
        List<String> got = log(tag);
        return got.get(got.size() - 1);
    }

    /** The last message Unity got on NativeObject.NativeCallback. */
    private static String unity() {
        // Strips the prefix so that what remains parses as JSON.
        return last(UnityPlayer.TAG).replaceFirst("^NativeObject NativeCallback ", "");
    }

    private static void idle() {
        // Runs the main looper's queued tasks; login results reach Unity only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchInitialisesTheSdk() {
        // The order matters: both listeners are added after initSdk.
        assertEquals(Arrays.asList("setDirectLogin false", "setFloatInitXY 500 200", "initSdk", "addLoginListener",
                "addLogoutListener"), log("HuosdkManager"));
        assertTrue(log("AiLeYouActivity").contains("initSdk=init success"));
    }

    @Test
    public void loginReachesUnityThenTheFloatViewShows() throws Exception {
        AiLeYouActivity.Logion();
        idle();
        // The session is generated, so it is read back and spliced into the expected string.
        String session = new JSONObject(unity()).getString("session");
        assertEquals("{\"success\":true,\"session\":\"" + session + "\",\"accountid\":\"1\",\"method\":\"InlandSDK\"}", unity());
        // Entries 5 and 6 follow the five launch calls: the login screen, then the float view at
        // the same 500, 200 position set at launch.
        assertEquals(Arrays.asList("showLogin true", "showFloatView 500 200"), log("HuosdkManager").subList(5, 7));

        // The code and message of the failed login pass to Unity as they come.
        HuosdkManager.getInstance().getLoginListener().loginError(new LoginErrorMsg(4, "bad password"));
        assertEquals("{\"success\":false,\"errorCode\":4,\"errorMessage\":\"bad password\",\"method\":\"InlandSDK\"}", unity());
    }

    @Test
    public void logoutAndSwitchReachUnity() {
        AiLeYouActivity.logout();
        assertEquals(LOGOUT, unity());

        // switchAccount reports a logout at once, then a new login once the looper runs.
        AiLeYouActivity.switchAccount();
        assertEquals(LOGOUT, unity());
        idle();
        assertTrue(unity().startsWith("{\"success\":true,\"session\":"));

        // The error code arrives as the string 7 and is sent to Unity as the number 7.
        HuosdkManager.getInstance().getLogoutListener().logoutError(1, "7", "busy");
        assertEquals("{\"success\":false,\"errorCode\":7,\"errorMessage\":\"busy\",\"method\":\"InlandSDK\"}", unity());
    }

    @Test
    public void payHandsBothJsonsOnAndReportsTheOutcome() {
        AiLeYouActivity.Pay(ROLE, "{\"cp_order_id\":\"o1\",\"product_price\":\"6.00\",\"product_count\":1,\"product_id\":\"p1\","
                + "\"product_name\":\"Gems\",\"product_desc\":\"60 gems\",\"exchange_rate\":10,\"currency_name\":\"gem\",\"ext\":\"x\"}");
        // The product JSON gains the role JSON under roleinfo, and the price string 6.00 is sent
        // as the number 6.
        assertEquals("showPay {\"cp_order_id\":\"o1\",\"product_price\":6,\"product_count\":1,\"product_id\":\"p1\","
                + "\"product_name\":\"Gems\",\"product_desc\":\"60 gems\",\"exchange_rate\":10,\"currency_name\":\"gem\","
                + "\"ext\":\"x\",\"roleinfo\":" + ROLE + "}", last("HuosdkManager"));
        // While HuosdkManager is not marked paid, the outcome is a failure with code -1.
        assertEquals("{\"success\":false,\"errorCode\":-1,\"errorMessage\":\"not paid\",\"method\":\"InlandSDK\"}", unity());

        // The paid flag is shared state, so the finally block puts it back for other tests.
        HuosdkManager.getInstance().setPaid(true);
        try {
            // Fields missing from either JSON are left out of showPay rather than filled with
            // defaults.
            AiLeYouActivity.Pay("{\"role_type\":1}", "{\"cp_order_id\":\"o2\",\"product_price\":6}");
            assertEquals("showPay {\"cp_order_id\":\"o2\",\"product_price\":6,\"roleinfo\":{\"role_type\":1}}",
                    last("HuosdkManager"));
            assertEquals("{\"success\":true,\"method\":\"InlandSDK\"}", unity());
        } finally {
            HuosdkManager.getInstance().setPaid(false);
        }
    }

    @Test
    public void roleInfoReachesTheSdkAndTheOutcomeIsLogged() {
        AiLeYouActivity.sendRoleinfo(ROLE);
        assertEquals("setRoleInfo " + ROLE, last("HuosdkManager"));
        // The Chinese text is the success message AiLeYouActivity logs once setRoleInfo returns.
        assertEquals("数据提交成功！", last("AiLeYouActivity"));
    }
}
