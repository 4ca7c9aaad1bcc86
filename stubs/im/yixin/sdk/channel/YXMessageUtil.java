// Stand-in for the Yixin open SDK's string helper.
package im.yixin.sdk.channel;

public class YXMessageUtil {

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
