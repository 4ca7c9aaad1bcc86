import android.app.Activity;

import im.yixin.YixinSupport;
import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameApiFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Yixin game SDK as a game uses it: initialise it, wait for its core, sign in, and print what
 * the API answers.
 */
@RunWith(RobolectricTestRunner.class)
public class YixinExample {

	@Test
	public void run() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		CountDownLatch ready = new CountDownLatch(1);
		YXGameApi api = YXGameApiFactory.init(game, (code, nothing) -> {
			System.out.println("init: " + code);
			ready.countDown();
		});
		ready.await(30, TimeUnit.SECONDS);
		System.out.println("isReady: " + api.isReady() + ", gameId: " + api.getGameId() + ", gameSecret: "
				+ api.getGameSecret() + ", isYXAppInstalled: " + api.isYXAppInstalled());

		api.login(game);
		System.out.println("isLogin: " + api.isLogin() + ", token: " + api.getToken());
		api.getAccountInfo((code, account) -> System.out.println("getAccountInfo: " + code + ", accountId: "
				+ account.getAccountId() + ", nick: " + account.getNick()));
		api.exit(game, (code, exited) -> System.out.println("exit: " + code + ", " + exited));
	}

	/** Robolectric's tear-down needs its own Instrumentation back from the SDK's proxy. */
	@After
	public void tearDown() {
		YixinSupport.restoreInstrumentation();
	}
}
