import android.content.Intent;
import android.net.Uri;

import com.cyrinix.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android's and the engine's part. Launches -Dactivity (default MainActivity) through
 * its lifecycle, with a VIEW intent carrying -Duri when one is given, prints what the Java side
 * sends to Unity, then what getEnterGameData() answers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Class<?> activity = Class.forName(System.getProperty("activity", MainActivity.class.getName()));
		Intent intent = new Intent(Intent.ACTION_MAIN);
		String uri = System.getProperty("uri");
		if (uri != null && !uri.isEmpty()) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
		Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), intent)
				.setup().pause().stop().destroy();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			System.out.println("to Unity: " + item.msg);
		}
		System.out.println("getEnterGameData: " + MainActivity.getEnterGameData());
	}
}
