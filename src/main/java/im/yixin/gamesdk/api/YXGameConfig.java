package im.yixin.gamesdk.api;

/**
 * 版本信息
 */
public class YXGameConfig {
    /**
     * Holds the same values as YXGameApi.VERSION and VERSION_NAME. Change both places together.
     */
    public static int getVersionCode() {
        return 42;
    }

    public static String getVersionName() {
        return "5.0.1";
    }
}
