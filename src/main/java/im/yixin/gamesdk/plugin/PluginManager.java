/*
 * Loads plugin apks into a private directory tree and gives each one its own Resources,
 * PluginClassLoader and Application, keeping loaded plugins in a map keyed by package name. init
 * must run once on the main thread; it builds the single instance and swaps the process
 * Instrumentation for an InstrumentationProxy, and getInstance throws until then. Loading flows
 * from loadPlugins or loadCore into loadPlugin, then copyApk (copy and unpack when needed),
 * PluginParser, the asset and resource setup, the class loader, createApplication,
 * replaceBaseContext and finally addPlugin. Launching, intent lookup and getGameApi then read that
 * shared map.
 */
package im.yixin.gamesdk.plugin;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import im.yixin.gamesdk.YXActivityLauncher;
import im.yixin.gamesdk.api.ShellYXGameApi;
import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.a.ApkUnpacker;
import im.yixin.gamesdk.plugin.hook.InstrumentationHolder;
import im.yixin.gamesdk.plugin.c.ActivityData;
import im.yixin.gamesdk.plugin.proxy.InstrumentationProxy;
import im.yixin.gamesdk.plugin.Plugin;
import im.yixin.gamesdk.plugin.c.PluginClassLoader;
import im.yixin.gamesdk.plugin.c.PluginContext;
import im.yixin.gamesdk.plugin.d.Strategy;
import im.yixin.gamesdk.plugin.d.StrategyFactory;
import im.yixin.gamesdk.plugin.e.CoreUpdater;
import im.yixin.gamesdk.plugin.f.Logger;
import im.yixin.gamesdk.plugin.f.PluginParser;
import im.yixin.gamesdk.plugin.g.Comparator;
import im.yixin.gamesdk.plugin.g.DefaultComparator;
import im.yixin.gamesdk.plugin.g.PluginException;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.YXLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as its own FileFilter so that listFiles(this) in loadPlugins returns only regular files
 * ending in ".apk".
 */
public class PluginManager  implements FileFilter {

	/**
	 * Set only by init; getInstance throws IllegalStateException while it is null.
	 */
	private static PluginManager instance;
	
	private PluginListener listener;
	
	/**
	 * Only stored and returned here; plugin class loaders use this class's own loader as parent,
	 * not this field.
	 */
	private ClassLoader classLoader ;
	
	private Context context;
	
	/**
	 * Keyed by getPackageName(), which differs from the plugin id used for directories: the core
	 * plugin is stored under id "core" but looked up as "im.yixin.game.sdk.core".
	 */
	private final Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();
	
	/**
	 * When null, copyApk always recopies the apk.
	 */
	private Comparator comparator;
	
	private Strategy strategy;
	
	private String pluginDirPath;
	
	/**
	 * Parent of every "<id>-dir" folder that holds a plugin's apk and its lib directory.
	 */
	private File optDir;
	
	CoreUpdater coreUpdater;
	
	Handler handler;
	
	/**
	 * Cached proxy built by getGameApi; it stays null until the core plugin is loaded and the
	 * delegate is created successfully.
	 */
	YXGameApi gameApi = null;
	
	private PluginManager(Context context){
	
		classLoader = ClassLoader.getSystemClassLoader();
		
		comparator = new DefaultComparator();
		
		strategy = StrategyFactory.getDefault();
		
		// The check matters because new Handler() below binds to the calling thread's Looper, and
		// showUpdateFailure posts its toast through that handler.
		if(isMainThread() == false){
			throw new IllegalThreadStateException("PluginManager must init in UI Thread!");
		}
		this.context = context;
		
		// Context.getDir creates the private directory if it is missing; the mkdir calls below
		// ignore their result, so existing folders are simply reused.
		File rootDir = context.getDir("ncggame"	,Context.MODE_PRIVATE);
		
		File pluginFileDir = new File(rootDir,"plugins-file");
		
		pluginFileDir.mkdir();
		
		// Passed to every PluginClassLoader as its second directory argument.
		pluginDirPath = pluginFileDir.getAbsolutePath();
		
		optDir = new File(rootDir,"plugins-opt");
		
		optDir.mkdir();
		
		InstrumentationHolder holder = InstrumentationHolder.getInstance();
		YXLog.d(PluginManager.class, "activity thread:" + holder);
		
		Instrumentation instrumentation = holder.getInstrumentation();
		
		YXLog.d(PluginManager.class,"originInstrumentation:" + instrumentation);
		// Skips wrapping when a proxy is already installed, so the Instrumentation is never
		// wrapped twice.
		if(!(instrumentation instanceof InstrumentationProxy)){
			//Replace Instrumentation
			YXLog.d(PluginManager.class,"replace instrumentation");
			InstrumentationProxy  proxy = new InstrumentationProxy(instrumentation);
			holder.setInstrumentation(proxy);
		}
		
		YXLog.d(PluginManager.class,"current instrumentation" + holder.getInstrumentation());
		
		coreUpdater = new CoreUpdater(context);
		handler = new Handler();
	}
	/**
	 * 释放插件内的so与dex文件
	 * @param apk
	 * @param type
	 * @return 解压多少个 话说释放多少个
	 */
	private static int extractApk(File apk,String type) throws Exception{
		// Needs an initialized instance; the lib directory is cleared and recreated before
		// unpacking, and the result is whatever count ApkUnpacker.unpack reports.
		File libDir = getInstance().getPluginLibDir(type);
		if(libDir.exists()){
			libDir.delete();
		}
		libDir.mkdirs();
		return ApkUnpacker.unpack(apk, libDir);
	}
	
	private Application createApplication(Plugin pi,ApplicationInfo appInfo){
		String appClass = appInfo.className;
        // A manifest with no application class yields a null className, so a plain Application is
        // used instead.
        if (appClass == null) {
        	appClass = Application.class.getName() ;
        }
        
        try {
            // Needs a public no-arg constructor; any failure is rethrown as a RuntimeException
            // that keeps only the message.
            return (Application) pi.getClassLoader().loadClass(appClass)
            		.newInstance();
        } catch (Throwable re) {
            throw new RuntimeException("Unable to create Application for " + pi.getPackageName()
                    + ": " + re.getMessage());
        }
	}
	
	public static  PluginManager getInstance(){
		checkInit();
		return instance;
	}
	
	private Plugin loadPlugin(File apk,String pluginPackageName,String pluginVersion) throws Exception{
		
		Plugin  pi = new Plugin();
		pi.setPluginId(pluginPackageName);
		// The apk lives at plugins-opt/<id>-dir/<version>; for example, loadPlugin("core",
		// "core.apk") reads plugins-opt/core-dir/core.apk.
		File dstDir = getPluginDir(pluginPackageName);
		File dstApk =new File(dstDir,pluginVersion);
		pi.setApkPath(dstApk.getAbsolutePath());
		
		// When apk is null or already is the destination, nothing is copied, so the destination
		// must already exist.
		if(apk != null && apk.getAbsolutePath().equals(dstApk.getAbsolutePath()) == false){
			copyApk(apk , dstApk,pluginPackageName);
		}
		
		String path = dstApk.getAbsolutePath();
		PluginParser.parse(context,path, pi);
		
		// create a new AssetManager instance and invoke addAssetPath for dex's
        // resource
        try {
            // The AssetManager constructor and addAssetPath are not public API, so both are
            // reached through reflection.
            AssetManager am = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(am, path);

            pi.setAssetManager(am);

            // create a new Resources instance
            Resources rsc = context.getResources();
            // The plugin's Resources use the host's display metrics and configuration but only the
            // plugin's assets.
            Resources resources = new Resources(am, rsc.getDisplayMetrics(),
                    rsc.getConfiguration());

            pi.setResources(resources);
        } catch (Exception re) {
            throw new RuntimeException("Unable to create Resources&Assets for " + pi.getPackageName()
                    + " : " + re.getMessage());
        }
        //PluginClassLoader
        
        PluginClassLoader pcl = new PluginClassLoader(pi, path,
                pluginDirPath, getNativeLibDir(pi).getAbsolutePath(),getClass().getClassLoader());
        pi.setClassLoader(pcl);
        
        // The Application has no base context yet; replaceBaseContext must set it before the
        // plugin code uses the application.
        Application application = createApplication(pi,pi.getPackageInfo().applicationInfo);
        replaceBaseContext(pi,application);
        pi.setApplication(application);
        
        Logger.log("Build pluginInfo => " + pi);
        return pi;
	}
	
	private Plugin loadPlugin(String pluginPackageName,String pluginVersion) throws Exception{
		return loadPlugin(null, pluginPackageName, pluginVersion);
	}
	
	public static void init(Context context){
		// A repeated call only logs a message, and the context from the first call is kept.
		if(instance != null){
			
			Logger.log("PluginManager have been initialized, YOU needn't initialize it again!");
		}else{
			Logger.log("init PluginManager...");
			instance = new PluginManager(context);
		}
	}

	private void replaceBaseContext(Plugin pi,Application application){
		//replace ContextWrapper's mBase with PluginContext to put Plugin opt on it;
		try{
			// Writes the private mBase field of ContextWrapper; any failure is only printed, which
			// leaves the plugin context unset.
			Field mBase = ContextWrapper.class.getDeclaredField("mBase");
			mBase.setAccessible(true);
			PluginContext pc = new PluginContext(context.getApplicationContext(),
					pi);
			mBase.set(application, pc);
			pi.setPluginContext(pc);
		} catch (Throwable e) {
            e.printStackTrace();
        }		
		
	}
	
	private void copyApk(File source,File dst,String pluginPackageName){
			// Copies when there is no comparator, the destination is missing, or the comparator
			// reports a change; otherwise the existing copy is kept.
			if(comparator == null || dst.exists()==false || comparator.isChanged(source, dst)){
				YXLog.d(PluginManager.class, "copyApkToPrivatePath");
				// Deletes the whole plugin directory, including older apk versions and the lib
				// folder, before copying.
				FileUtil.delete(getPluginDir(pluginPackageName));
				FileUtil.copyFile(source, dst);
				try {
					// An unpacking error is only printed, so the copied apk is kept even when its
					// libraries failed to extract.
					extractApk(source, pluginPackageName);
				} catch (Exception e) {
					e.printStackTrace();
				}	
				return ;
			}
				
			YXLog.d(PluginManager.class, "apk is same");
				return ;

	}
	
	private Plugin loadPluginFromFile(File apk) throws Exception{
		// The file name serves as both id and version, so "game.apk" ends up at
		// plugins-opt/game.apk-dir/game.apk.
		String pluginPackageName = apk.getName();
		String pluginVersion = apk.getName();
		return loadPlugin(apk, pluginPackageName, pluginVersion);
	}
	
	private synchronized void addPlugin(Plugin p){
		// A plugin with the same package name replaces the earlier entry.
		plugins.put( p.getPackageName(), p);
	}
	
	private Plugin removePlugin(String pluginPackageName){
		synchronized(this){
			return plugins.remove(pluginPackageName);
		}
	}
	
	private static void checkInit(){
		if(instance == null){
			throw new IllegalStateException("Please init the PluginManager first!");
		}
	}
	
	
	
	private void ensureCoreSdk() throws CoreNotFoundException {
		YXLog.e(PluginManager.class, "ensureCoreSdk");
		// A missing core is reported by exception; loadCore turns it into the failure toast and
		// process exit.
		if(coreUpdater.hasCore() == false) {
			
			throw new CoreNotFoundException();
		}
		
		File newCore = coreUpdater.getRecoveryFile();
		// A pending recovery file replaces core-dir/core.apk and is then cleared, so it is applied
		// only once.
		if(newCore != null) {
			YXLog.d(PluginManager.class, "has update recovery");
			File pluginDir = getPluginDir("core");
			File dst = new File(pluginDir,"core.apk");
			copyApk(newCore, dst,"core");
			coreUpdater.clearRecovery();
		}
	}
	
	private void showUpdateFailure() {
		// Shows a short toast about the failed update on the handler's thread, then kills the
		// process 1000 ms later.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, "游戏更新失败，即将关闭，请重新启动游戏再次尝试更新。", Toast.LENGTH_SHORT).show();
				
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}, 1000);
				
			}
		});
		
	}
	
	public Plugin getPlugin(final String pluginPackageName) throws PluginException{
		Plugin resultPi =findPlugin(pluginPackageName);
		// Unlike findPlugin, this throws instead of returning null.
		if(resultPi == null){
			throw new PluginException("plug not found by:" + pluginPackageName);
		}
		return resultPi;
		
	}
	
	public File getNativeLibDir(Plugin plugin){
		return getPluginLibDir(plugin.getPluginId());
	}
	
	/*********************** public method *********************************/
	/**
	 * 
	 * @param pluginFile
	 *            could be a plugin file or a directory contains multiple
	 *            plugins
	 * @return plugin collection or null
	 * @throws Exception 
	 */
	public Collection<Plugin> loadPlugins(File pluginFile) throws Exception
			 {
		
		// Returns null instead of throwing when the path is null or missing.
		if(pluginFile == null || pluginFile.exists() == false){
			Logger.log("invalidate plugin file or Directory :" + pluginFile);
			return null;
		}
		
		if(pluginFile.isFile()){
			// When loading a single file, errors propagate to the caller.
			Plugin pi = loadPluginFromFile(pluginFile);
			if(pi != null){
				addPlugin(pi);
			}
			return Collections.singletonList(pi);
			
		}else{
			
			File[] files = pluginFile.listFiles(this);
			
			if(files == null || files.length == 0){
				// A directory with no .apk files is treated as an error.
				throw new FileNotFoundException("could not find plugins in:" + pluginFile);
			}
			
			for(File file :files){
				try {
				// Inside a directory, each failing apk is printed and skipped so the others still
				// load.
				Plugin pi = loadPluginFromFile(file);
				if(pi != null){
					addPlugin(pi);
				}
				} catch (Throwable e) {
				
					e.printStackTrace();
				}
			}
			// Returns every loaded plugin, including plugins loaded before this call, as a live
			// view of the map.
			return plugins.values();
		}
	}
	
	public void launchPlugin(Context context,Plugin pi){
		launchPlugin(context, pi, null);
	}
	
	public void launchPlugin(Context context,Plugin pi,Intent extra){
		
		// Returns silently for plugins that were never added or have been unloaded.
		if(plugins.containsKey(pi.getPackageName()) == false){
			return ;
		}
		
		ActivityInfo targetInfo = pi.getMainActivity().activityInfo;
		
		if(targetInfo == null){
			throw new ActivityNotFoundException("Cannot find Main Activity from plugin.");
		}
		YXActivityLauncher.startActivity(context, pi, targetInfo, extra);
	}
	
	public void launchPlugin(Context context, String packageName)
			throws PluginException, ActivityNotFoundException{
		// getPlugin throws PluginException for an unknown package before any launch is attempted.
		launchPlugin(context, getPlugin(packageName));
	}

	
	public void setListener(PluginListener listener){
		this.listener = listener;
	}
	
	public void setStrategy(Strategy s){
		// Passing null restores the default strategy, so the field is never left null by this
		// setter.
		strategy = s == null ? StrategyFactory.getDefault() : s;
	}
	
	public void setComparator(Comparator c){
		comparator = c;
	}
	
	public void setClassLoader(ClassLoader cl){
		if(cl != null){
			classLoader = cl;
		}else{
			// Passing null selects the parent of the system class loader.
			classLoader = ClassLoader.getSystemClassLoader().getParent();
		}
	}
	
	public  Object[] findPluginActivity(Intent pIntent){
		// On a match, slot 0 holds the Plugin and slot 1 its ActivityInfo.
		Object[] result = new Object[2];
		ComponentName component = pIntent.getComponent();
		if(component != null){
			Collection<Plugin> plugins = PluginManager.getInstance().getPlugins();
			// Returns the first plugin that declares the component's class name; the iteration
			// order of the map is unspecified.
			for(Plugin pi : plugins){
				ActivityInfo actInfo = pi.findActivity(component.getClassName());
				if(actInfo != null){
					result[0] = pi;
					result[1] = actInfo;
					return result;
				}
			}
		}	
		return null;
	}
	
	@Override
	public boolean accept(File pathname) {
		if(pathname.isDirectory() == false &&
				pathname.getName().endsWith(".apk")){
			return true;
		}else{
			return false;
		}
	}
	
	public ActivityData getActivityFlag(Intent intent){
		ActivityData ad = null;
		// Works on clones so that a failed unparcel does not leave the caller's intent with the
		// wrong extras class loader.
		Intent clone = (Intent) intent.clone();
		try{
			clone.setExtrasClassLoader(YXGameApiFactory.get().getApplicationContext().getClassLoader());
			ad = (ActivityData)clone.getSerializableExtra("flag_act_fp");
		}catch(Throwable throwable){
			Logger.log("get activity data error, try to change classloader");
			
			// Fallback runs only when the first read throws; a first read that returns null
			// without throwing skips it.
			if(getPlugins().size() > 0){
				Iterator<Plugin> iterator = getPlugins().iterator();
				while(iterator.hasNext()){
					Plugin pl = iterator.next();
					clone = (Intent)intent.clone();
					clone.setExtrasClassLoader(pl.getClassLoader());
					try{
						ad = (ActivityData)clone.getSerializableExtra("flag_act_fp");
					}catch(Throwable throwable1){
						continue;
					}
					
					if(ad != null){
						// Once a plugin's loader can read the extra, the original intent keeps
						// that loader for later reads.
						intent.setExtrasClassLoader(pl.getClassLoader());
						break;
					}
				}
			}
			
		}
		return ad;
	}
	
	
	/*********************** getter&&setter*********************************/
	
	public File getPluginDir(String pluginPackageName){
		return new File(getOptDir(), pluginPackageName + "-dir");
	}
	
	
	public Collection<Plugin> getPlugins(){
		return plugins.values();
	}
	
	public File getPluginLibDir(String pluginPackageName){
		// Same folder as getPluginDir plus "lib/", which is where extractApk unpacks.
		return new File(getOptDir(), pluginPackageName + "-dir/" + "lib/");
	}
	
	public ClassLoader getClassLoader(){
		return classLoader;
	}
	
	public Plugin findPlugin(String pluginPackageName){		
		return plugins.get(pluginPackageName);	
	}
	
	/**
     * Root directory holding each plugin's apk and native library directories.
     */
    File getOptDir() {
        return optDir;
    }
    
    public Context getContext(){
    	return context;
    }
    
    public void unloadPlugin(String pluginPackageName){
    	// Only removes the plugin from the map; its files and any cached gameApi stay.
    	removePlugin(pluginPackageName);
    }
    
    
    /************ getter ***********/
	public PluginListener getListener() {
		return listener;
	}
	public Comparator getComparator() {
		return comparator;
	}
	public Strategy getStrategy() {
		return strategy;
	}
	
	public void logPlugins(){
	
		Logger.log(plugins.size() + " Plugins is loaded, " + Arrays.toString(plugins.values().toArray()));
		
	}
    /*********************** Util method  *********************************/
    
    public boolean isMainThread(){
    	return Looper.getMainLooper() == Looper.myLooper();
    }


	public Plugin getCorePlugin() {
		Plugin corePlugin = null;
		try {
			// Looks up the package name under which the core registers, not the "core" directory
			// id.
			corePlugin = getPlugin("im.yixin.game.sdk.core");
		} catch (PluginException e) {
			e.printStackTrace();
		}
		return corePlugin;
	}
	
	public boolean loadCore() {
		boolean isSuccess = false;
		try {
			ensureCoreSdk();
			// Loads the copy at core-dir/core.apk without copying; ensureCoreSdk has placed any
			// recovery file there first.
			Plugin coreSdkPlugin = loadPlugin("core", "core.apk");
			addPlugin(coreSdkPlugin);
			YXLog.d(PluginManager.class, "current core ver : " + coreSdkPlugin.getVersion());
			// The version is saved only after the core has been added to the map.
			PreferenceUtil.setCurrentCoreVer(coreSdkPlugin.getVersion()); //当前本地core版本
			isSuccess = true;
		} catch (CoreNotFoundException e) {
			// A missing core ends the process through showUpdateFailure, while other errors just
			// return false.
			showUpdateFailure();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isSuccess;
		
	}
	
	public YXGameApi getGameApi() {
		if(null != gameApi) {
			return gameApi;
		}
		//为们主要通过此api，间接调用plugin inner api
		try {
			Plugin plugin = getCorePlugin();
			if(null == plugin) {
				// A null result is not cached, so a later call retries after the core loads.
				return null;
			}
			ClassLoader cl = plugin.getClassLoader();						
			// The delegate class comes from the core plugin's loader and is built with the shell
			// API, the application context and the plugin context as an InvocationHandler.
			Class<?> apiClazz = cl.loadClass("im.yixin.gamesdk.api.YXGameApiDelegate");
			//创建api实例
			Object shellApi = new ShellYXGameApi();
			//GameApiDelegate
			InvocationHandler handler = (InvocationHandler)apiClazz.getConstructor(Object.class, Context.class, Context.class).newInstance(shellApi, plugin.getApplication().getApplicationContext(), plugin.getPluginContext());
			
			// The proxy is defined in the core loader and implements every interface of
			// ShellYXGameApi; any failure leaves gameApi null.
			gameApi = (YXGameApi)Proxy.newProxyInstance(cl, shellApi.getClass().getInterfaces(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameApi;
	}
	
}
