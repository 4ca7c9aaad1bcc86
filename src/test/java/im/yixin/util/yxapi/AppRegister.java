package im.yixin.util.yxapi;

/** The receiver class Util.checkManifest looks for, for a game of package im.yixin.util. */
public class AppRegister {
}
