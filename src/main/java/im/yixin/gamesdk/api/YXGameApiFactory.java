/*
 * Process-wide proxy for YXGameApi. init builds the single instance, and a background thread loads
 * the core plugin, whose implementation is stored in real and receives all forwarded calls. Until
 * real is set, each forwarding method does nothing or returns false, null or an empty string, and
 * isReady() reports which state applies. Monitor listeners receive the load result and, after a
 * successful load, every event the plugin reports, through a forwarder that fans each event out to
 * the current monitor list. In a non-main process, init installs ShellYXGameApi instead and loads
 * nothing.
 */
package im.yixin.gamesdk.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.hook.InstrumentationHolder;
import im.yixin.gamesdk.plugin.proxy.InstrumentationProxy;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.Util;
import im.yixin.util.YXLog;
import org.joor.Reflect;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 代理类，SDK加载完成后将调用转发给实际的实现
 */
public final class YXGameApiFactory implements YXGameApi {

    /**
     * Volatile because the loader thread assigns it while other threads read it through isReady().
     * It stays null while loading is in progress and after a failed load.
     */
    private static volatile YXGameApi real = null;

    /**
     * Application context, set by init in the main process only. It stays null in other processes.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context = null;

    /**
     * Set once by init. A second init call throws because this is already non-null.
     */
    private static YXGameApiFactory api = null;

    /**
     * Copy-on-write list, so the loader thread and the forwarder can iterate it while other
     * threads add or remove listeners.
     */
    private final List<YXGameCallbackListener<Void>> monitor = new CopyOnWriteArrayList<>();

    private YXGameApiFactory() {
    }

    /**
     * On API 28 and above, clears the classLoader field of Reflect's Class object by reflection
     * before init uses Reflect. Any exception is printed and init continues.
     */
    private static void androidPCompat() {
        
        //Android P及以上：通过反射将Reflect类的classLoader置空
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            try {
                Field classLoaderField = Class.class.getDeclaredField("classLoader");
                classLoaderField.setAccessible(true);
                classLoaderField.set(Reflect.class, null);
            }catch (Exception e){
                e.printStackTrace();
            }
        } 
    }

    /**
     * Manifest checks run only when the APK is debuggable.
     */
    private static void checkConfig() {
        if (Util.isApkDebugable(context)){
            Util.checkManifest(context);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static YXGameApi get(){
        return api;
    }

    private List<YXGameCallbackListener<Void>> getMonitor(){
        return monitor;
    }

    public static YXGameApi init(final Context con, YXGameCallbackListener<Void> listener){

        // This check comes first, so a second call throws even when the listener argument is also
        // invalid.
        if(api != null){
            throw new IllegalStateException("sdk已经初始化，请不要重复调用");
        }

        if (listener == null){
            throw new IllegalArgumentException("YXGameCallbackListener不能为空");
        }

        // Secondary processes get the shell at once. real is set, so isReady() is true, but no
        // plugin loads, context stays null and the listener is neither stored nor called.
        if (!Util.isMainProcess(con)){
            api = new YXGameApiFactory();
            real = new ShellYXGameApi();
            return api;
        }

        // The compat step, the context capture and the config check all run before
        // PluginManager.init, which receives the application context rather than the caller's
        // context.
        androidPCompat();
        YXGameApiFactory.context = con.getApplicationContext();
        checkConfig();
        api = new YXGameApiFactory();
        
        PreferenceUtil.init(context);
        PluginManager.init(context);

        //替换Activity的Instrumentation
        replaceActivityInstrumentation(con);

        // Registered before the thread starts, so the caller's listener is certain to be in the
        // list when the load result is sent.
        api.registerGameMonitor(listener);
        new Thread(){
            @Override
            public void run() {
                boolean loaded;

                try{
                    loaded = PluginManager.getInstance().loadCore();
                    if (loaded){
                        // real is set before the forwarder is attached and before monitors hear
                        // code 0. isReady() can therefore already be true before the caller has
                        // been notified.
                        real = PluginManager.getInstance().getGameApi();

                        real.registerGameMonitor(new YXGameCallbackListener<Void>() {
                            @Override
                            public void callback(int code, Void response) {
                                // Reads the list at event time, so monitors added after init also
                                // receive later plugin events. The code and response are passed
                                // through unchanged.
                                List<YXGameCallbackListener<Void>> l = api.getMonitor();
                                if(l.size() > 0){
                                    for (YXGameCallbackListener<Void> listener : l){
                                        listener.callback(code, response);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e){
                    loaded = false;
                    YXLog.e(YXGameApiFactory.class, "初始化异常", e);
                }

                // Each monitor gets code 0 after a successful load and -2 when loading failed or threw.
                List<YXGameCallbackListener<Void>> l = api.getMonitor();
                if(l.size() > 0){
                    for (YXGameCallbackListener<Void> listener : l){
                        if (loaded){
                            listener.callback(0,null);
                        } else {
                            listener.callback(-2,null);
                        }
                    }
                }
            }
        }.start();

        return api;
    }

    /**
     * Only an Activity is patched. Its mInstrumentation field is swapped for the holder's
     * Instrumentation unless the field is null, is already an InstrumentationProxy, or the holder
     * is missing. A non-Activity context, such as an application context passed to init, is left
     * untouched.
     */
    private static void replaceActivityInstrumentation(Context con) {
        if (con instanceof Activity){
            Object in = Reflect.on(con).field("mInstrumentation").get();
            if (in != null && !(in instanceof InstrumentationProxy)){
                InstrumentationHolder  holder = InstrumentationHolder.getInstance();
                if (holder != null){
                    Instrumentation instrumentation = holder.getInstrumentation();
                    Reflect.on(con).set("mInstrumentation", instrumentation);
                }
            }
        }
    }

    @Override
    public void login(Activity act) {
        if (isReady()){
            // The Activity is patched again before each login because the one given here may
            // differ from the context passed to init.
            replaceActivityInstrumentation(act);
            real.login(act);
        }
    }

    @Override
    public void login(Activity act, String transaction) {
        if (isReady()){
            replaceActivityInstrumentation(act);
            real.login(act, transaction);
        }
    }

    @Override
    public void logout() {
        if (isReady()){
            real.logout();
        }
    }

    @Override
    public boolean isLogin() {
        return isReady() && real.isLogin();
    }

    @Override
    public void exit(Activity act, YXGameCallbackListener<Boolean> listener) {
        // When not ready, the listener is never called.
        if (isReady()){
            real.exit(act, listener);
        }
    }

    @Override
    public boolean isSupportCollect() {
        return isReady() && real.isSupportCollect();
    }

    @Override
    public boolean isYXAppInstalled() {
        return isReady() && real.isYXAppInstalled();
    }

    @Override
    public boolean registerGame() {
        return isReady() && real.registerGame();
    }

    @Override
    public void unRegisterGame() {
        if (isReady()){
            real.unRegisterGame();
        }
    }

    @Override
    public Context getApplicationContext() {
        // Before the plugin is loaded, this falls back to the application context saved by init.
        return isReady()? real.getApplicationContext() : context;
    }

    @Override
    public void getAccountInfo(YXGameCallbackListener<GameAccount> listener) throws Exception {
        if (isReady()){
            real.getAccountInfo(listener);
        }
    }

    @Override
    public String getToken() {
        // When not ready this returns null, unlike the empty string returned by getGameId and
        // getGameSecret.
        return isReady()? real.getToken() : null;
    }

    @Override
    public String getGameId() {
        return isReady()? real.getGameId() : "";
    }

    @Override
    public String getGameSecret() {
        return isReady()? real.getGameSecret() : "";
    }

    @Override
    public boolean isReady() {
        // True whenever any implementation is set, including the shell in a secondary process.
        // False while loading and after a failed load.
        return real != null;
    }

    @Override
    public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler eventHandler) {
        return isReady() && real.handleIntent(intent, eventHandler);
    }

    @Override
    public boolean sendRequest(BaseReq req) {
        return isReady() && real.sendRequest(req);
    }

    @Override
    public boolean isSupportOauth() {
        return isReady() && real.isSupportOauth();
    }

    @Override
    public void registerGameMonitor(YXGameCallbackListener<Void> listener) {
        // Null listeners are ignored. Adding the same listener twice leaves two entries, so it is
        // called twice per event, and one remove call drops only the first entry.
        synchronized (monitor){
            if (listener != null){
                monitor.add(listener);
            }
        }
    }

    @Override
    public void unregisterGameMonitor(YXGameCallbackListener<Void> listener) {
        synchronized (monitor){
            if (listener != null){
                monitor.remove(listener);
            }
        }
    }
}
